/**
 * Holds the Spanish interface text as a single positional array. Each string is found only by its
 * index, so inserting or removing an entry shifts every index after it.
 */
class TextResources
{
	/**
	 * Some sentences are split across consecutive entries so that each half fits on one line, for
	 * example 37 with 38 and 39 with 40. Entries 27 to 30 are the four rating words. Several
	 * entries carry their own opening inverted exclamation mark, and 12 to 14 use newline
	 * characters to break lines.
	 */
	String strings[] = {
		"Cargando...", "\u00a1Artista estrella!", "\u00a1Impresionante!", "\u00a1Ya casi lo tienes!",
		"Sigue intent\u00e1ndolo.", "Atr\u00e1s", "Seleccionar", "Salir", "OK", "Pausa", "Acerca de", "Ayuda",
		"MOS\nDance Nation\nVersion ",
		"\u00a91976, 2003\nACME LICENSING\nUtilizado bajo licencia de Northwind Mobile Corp. Northwind, Northwind Mobile y sus respectivos logotipos son marcas o marcas registradas de Northwind Corp. Todos los derechos reservados. Las dem\u00e1s marcas, logotipos y copyrights son propiedad de sus respectivos propietarios.\n\n7-19575-83017-1",
		"El objetivo consiste en pulsar el n\u00famero del teclado alfanum\u00e9rico que coincide con el n\u00famero que aparece en el c\u00edrculo de baile seg\u00fan avanza la barra de reacci\u00f3n. La bailarina baila al son de la melod\u00eda en el centro del c\u00edrculo. Cuando se ilumine un n\u00famero, pulsa la tecla correspondiente. Los puntos se asignan seg\u00fan tu precisi\u00f3n. La mayor precisi\u00f3n se se\u00f1ala con \"\u00a1Genial!\".\nIntenta pulsar las teclas con precisi\u00f3n para ver c\u00f3mo mejoran los movimientos de la bailarina. Si consigues suficientes puntos, sigue bailando; puedes jugar hasta que desbloquees todas las melod\u00edas.\nDesactiva el sonido del teclado si quieres o\u00edr la m\u00fasica del juego.\nContacta con el servicio de asistencia de\nNorthwind Mobile en:\nsupport@northwind.example",
		"Nivel: ", "NORMAL", "AVANZADO", "ESTRELLA", "Sonido: ", "S\u00cd", "NO", "Pulsa una tecla...",
		"Seleccionar melod\u00eda", "Nueva partida", "Opciones", "Continuar", "Genial", "Bien", "Normal", "Fallo",
		"TOTAL: ", "Total: ", "El objetivo: ", "\u00bfPREPARADO?", "\u00a1VAMOS ALL\u00c1!", "COMPLETADO",
		"\u00a1UNA", "ACTUACI\u00d3N ESTELAR!", "\u00a1BAILEMOS UN", "POCO M\u00c1S!", "", "\u00a1LO SENTIMOS!",
		"SIGUE INTENT\u00c1NDOLO.", "Reiniciar nivel"
	};
}
