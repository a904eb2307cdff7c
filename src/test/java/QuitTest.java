/*
 * Starts the game in Español, the fifth language, sets Options to the second level and the sound
 * off, backs out to the main menu and cancels there. The game must quit, and a fresh Settings must
 * read level 1 and no sound.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest
{
    @Test
    public void exitFromTheMainMenuQuitsAndKeepsTheOptions() throws Exception
    {
        AppMOS app = Phone.start();
        MenuList main = Phone.chooseLanguage(4);
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        MenuList options = Phone.await(app.optionsMenu);
        Phone.action(Canvas.FIRE);
        Phone.await(options);
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        Phone.await(options);
        Phone.command(AppMOS.backCommand);
        Phone.await(main);
        // cancelCommand on the main menu is the quit path.
        Phone.command(AppMOS.cancelCommand);
        Thread.sleep(1000);
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
        Settings kept = new Settings();
        assertEquals(1, kept.readDifficulty());
        assertEquals(false, kept.readMusic());
    }
}
