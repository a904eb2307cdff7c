/**
 * Holds the English text table, the first language on the first screen; the tests read it as
 * Phone.english to know what each screen should show.
 */
class IntroScene
{
	/**
	 * Indexes matter more than wording here. Entry 15 plus one of 16 to 18 builds the options
	 * level line, 26 heads the pause menu, and 27, 30 and 33 open result lines. Entry 41 stays
	 * empty so that the five slots from 37 keep their places.
	 */
	String strings[] = {
		"Loading...", "Star performer!", "Impressive!", "Almost there!", "Keep trying.", "Back", "Select", "Exit",
		"OK", "Pause", "About", "Help",
		"MOS\nDance Nation\nVersion ",
		"\u00a91976, 2003\nACME LICENSING\nUsed under licence by Northwind Mobile Corp. Northwind, Northwind Mobile and their respective logos are trademarks or registered trademarks of Northwind Corp. All rights reserved. All other trademarks, logos and copyrights are the property of their respective owners.\n\n7-19575-83017-1",
		"The aim is to press the number on the keypad that matches the number shown in the dance circle as the reaction bar moves on. The dancer dances to the tune in the middle of the circle. When a number lights up, press the matching key. Points are given for your accuracy. The best accuracy is marked \"Perfect!\".\nTry to press the keys accurately to see the dancer's moves get better. If you score enough points, keep dancing; you can play until you unlock all the tunes.\nTurn the keypad sound off if you want to hear the game's music.\nContact the support service of\nNorthwind Mobile at:\nsupport@northwind.example",
		"Level: ", "NORMAL", "ADVANCED", "STAR", "Sound: ", "ON", "OFF", "Press a key...", "Select tune", "New game",
		"Options", "Continue", "Perfect", "Good", "Normal", "Miss", "TOTAL: ", "Total: ", "Target: ", "READY?",
		"GO!", "COMPLETE", "A STAR", "PERFORMANCE!", "LET'S DANCE", "SOME MORE!", "", "SORRY!", "KEEP TRYING.",
		"Restart level"
	};
}
