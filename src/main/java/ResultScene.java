/**
 * Holds the German text table, third on the first screen; its labels at 6 and 7 become that
 * language's Select and Exit commands there.
 */
class ResultScene
{
	/**
	 * Unlike the English, French and Italian tables, this one spends only slots 37 and 38 on the
	 * first phrase and 39 to 41 on the second. That keeps all five slots filled, so entry 42
	 * onward lines up with the English table.
	 */
	String strings[] = {
		"Laden...", "Tanzstar!", "Beeindruckend!", "Fast geschafft!", "Weiter \u00fcben.", "Zur\u00fcck",
		"Ausw\u00e4hlen", "Beenden", "OK", "Pause", "Info", "Hilfe",
		"MOS\nDance Nation\nVersion ",
		"\u00a91976, 2003\nACME LICENSING\nVerwendet unter Lizenz von Northwind Mobile Corp. Northwind, Northwind Mobile und die zugeh\u00f6rigen Logos sind Marken oder eingetragene Marken der Northwind Corp. Alle Rechte vorbehalten. Alle anderen Marken, Logos und Copyrights sind Eigentum ihrer jeweiligen Inhaber.\n\n7-19575-83017-1",
		"Ziel ist es, die Zifferntaste zu dr\u00fccken, die der Zahl im Tanzkreis entspricht, w\u00e4hrend der Reaktionsbalken vorr\u00fcckt. Die T\u00e4nzerin tanzt in der Mitte des Kreises zur Melodie. Wenn eine Zahl aufleuchtet, dr\u00fccke die passende Taste. Punkte gibt es f\u00fcr Genauigkeit. Die h\u00f6chste Genauigkeit wird mit \"Perfekt!\" angezeigt.\nDr\u00fccke die Tasten genau, damit die Bewegungen der T\u00e4nzerin besser werden. Mit genug Punkten tanzt du weiter; du kannst spielen, bis alle Melodien freigeschaltet sind.\nSchalte den Tastenton aus, wenn du die Musik des Spiels h\u00f6ren willst.\nWende dich an den Kundendienst von\nNorthwind Mobile unter:\nsupport@northwind.example",
		"Stufe: ", "NORMAL", "PROFI", "STAR", "Ton: ", "AN", "AUS", "Taste dr\u00fccken...", "Melodie w\u00e4hlen",
		"Neues Spiel", "Optionen", "Weiter", "Perfekt", "Gut", "Normal", "Daneben", "GESAMT: ", "Gesamt: ", "Ziel: ",
		"BEREIT?", "LOS!", "GESCHAFFT", "EIN", "STARAUFTRITT!", "LASS UNS", "WEITER", "TANZEN!", "SCHADE!",
		"WEITER \u00dcBEN.", "Stufe neu starten"
	};
}
