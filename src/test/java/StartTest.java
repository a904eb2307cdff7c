/*
 * Drives the app through Phone from startup: waits for the first menu, moves its selection with
 * key actions, picks language 2, then checks main menu, command and result labels against a fresh
 * ResultScene's strings.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest
{
    @Test
    public void theLanguageChosenOnTheFirstScreenGivesTheMainMenuInThatLanguage() throws Exception
    {
        AppMOS app = Phone.start();
        MenuScreen screen = Phone.await(app.menu);
        assertEquals(0, screen.choice);
        Phone.action(Canvas.UP);
        assertEquals("UP wraps round to the last language", 4, screen.choice);
        Phone.action(Canvas.DOWN);
        MenuList main = Phone.chooseLanguage(2);
        assertEquals(2, app.menu.choice);
        // The expected texts come from a ResultScene created after the language is chosen, not
        // from fixed literals.
        String german[] = (new ResultScene()).strings;
        assertEquals(german[24], main.items[0]);
        assertEquals(german[6], AppMOS.selectCommand.getLabel());
        assertEquals(german[1], app.resultTitles[0]);
    }
}
