/**
 * Holds the Italian text table, the fourth language on the first screen. Every entry sits at the
 * same index as its English counterpart, because the game picks its strings by number.
 */
class HelpScene
{
	/**
	 * Entry 0 is the loading caption, and 6 and 7 label Select and Exit. 14 is the help page, and
	 * 22 replaces the loading caption once a tune has loaded. Entries 37 to 41 split two phrases
	 * over five slots, here three words and then two.
	 */
	String strings[] = {
		"Caricamento...", "Star della danza!", "Impressionante!", "Ci sei quasi!", "Continua a provare.", "Indietro",
		"Seleziona", "Esci", "OK", "Pausa", "Info", "Guida",
		"MOS\nDance Nation\nVersione ",
		"\u00a91976, 2003\nACME LICENSING\nUtilizzato su licenza di Northwind Mobile Corp. Northwind, Northwind Mobile e i rispettivi loghi sono marchi o marchi registrati di Northwind Corp. Tutti i diritti riservati. Gli altri marchi, loghi e copyright appartengono ai rispettivi proprietari.\n\n7-19575-83017-1",
		"Lo scopo \u00e8 premere il tasto numerico che corrisponde al numero mostrato nel cerchio di danza mentre avanza la barra di reazione. La ballerina balla sulla melodia al centro del cerchio. Quando un numero si illumina, premi il tasto corrispondente. I punti dipendono dalla tua precisione. La precisione migliore \u00e8 indicata da \"Perfetto!\".\nPremi i tasti con precisione per vedere migliorare i movimenti della ballerina. Se ottieni abbastanza punti, continui a ballare; puoi giocare finch\u00e9 non sblocchi tutte le melodie.\nDisattiva il suono dei tasti se vuoi sentire la musica del gioco.\nContatta il servizio di assistenza di\nNorthwind Mobile all'indirizzo:\nsupport@northwind.example",
		"Livello: ", "NORMALE", "AVANZATO", "STELLA", "Suono: ", "S\u00cc", "NO", "Premi un tasto...",
		"Scegli la melodia", "Nuova partita", "Opzioni", "Continua", "Perfetto", "Bene", "Normale", "Mancato",
		"TOTALE: ", "Totale: ", "Obiettivo: ", "PRONTO?", "VIA!", "COMPLETATO", "UNA", "ESIBIZIONE", "DA STAR!",
		"BALLIAMO", "ANCORA!", "SPIACENTI!", "RIPROVA.", "Riavvia livello"
	};
}
