/**
 * Holds the French text table, second on the first screen, with its 45 entries in the same order
 * as the English table, so an index means the same message in both.
 */
class PlayScene
{
	/**
	 * Entries 16 to 18 name the levels that Options steps through in that order before wrapping
	 * back to 16. 20 and 21 are the sound's on and off words, 34 and 35 the two start captions,
	 * and 37 to 41 carry two phrases split three and two.
	 */
	String strings[] = {
		"Chargement...", "Star de la danse !", "Impressionnant !", "Vous y \u00eates presque !",
		"Continuez d'essayer.", "Retour", "S\u00e9lectionner", "Quitter", "OK", "Pause", "\u00c0 propos", "Aide",
		"MOS\nDance Nation\nVersion ",
		"\u00a91976, 2003\nACME LICENSING\nUtilis\u00e9 sous licence par Northwind Mobile Corp. Northwind, Northwind Mobile et leurs logos respectifs sont des marques ou des marques d\u00e9pos\u00e9es de Northwind Corp. Tous droits r\u00e9serv\u00e9s. Les autres marques, logos et copyrights appartiennent \u00e0 leurs propri\u00e9taires respectifs.\n\n7-19575-83017-1",
		"Le but est d'appuyer sur la touche du clavier qui correspond au num\u00e9ro affich\u00e9 dans le cercle de danse pendant que la barre de r\u00e9action avance. La danseuse danse sur la m\u00e9lodie au centre du cercle. Quand un num\u00e9ro s'allume, appuyez sur la touche correspondante. Les points d\u00e9pendent de votre pr\u00e9cision. La meilleure pr\u00e9cision est indiqu\u00e9e par \"Parfait !\".\nAppuyez sur les touches avec pr\u00e9cision pour voir les mouvements de la danseuse s'am\u00e9liorer. Si vous marquez assez de points, continuez \u00e0 danser ; vous pouvez jouer jusqu'\u00e0 d\u00e9bloquer toutes les m\u00e9lodies.\nD\u00e9sactivez le son du clavier pour entendre la musique du jeu.\nContactez le service d'assistance de\nNorthwind Mobile \u00e0 :\nsupport@northwind.example",
		"Niveau : ", "NORMAL", "AVANC\u00c9", "STAR", "Son : ", "OUI", "NON", "Appuyez sur une touche...",
		"Choisir une m\u00e9lodie", "Nouvelle partie", "Options", "Continuer", "Parfait", "Bien", "Normal",
		"Rat\u00e9", "TOTAL : ", "Total : ", "Objectif : ", "PR\u00caT ?", "C'EST PARTI !", "TERMIN\u00c9", "UNE",
		"PRESTATION", "DE STAR !", "DANSONS", "ENCORE !", "D\u00c9SOL\u00c9 !", "R\u00c9ESSAYEZ.",
		"Recommencer le niveau"
	};
}
