/*
 * Each test walks Phone from the main menu into a tune's load and back, on one game started once
 * for the class. Since JUnit fixes no order, every test first waits for the main menu and leaves
 * on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

// A tune's load, its cancel, and the pause menu's answers; each test starts and ends on the main menu.
public class LoadAndPauseTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.startInEnglish();
    }

    /**
     * Tells the pause menu from other lists by its first item, English entry 26, Continue.
     */
    static MenuList awaitPauseMenu() throws Exception
    {
        MenuList pause = Phone.await(MenuList.class);
        assertEquals(Phone.english[26], pause.items[0]);
        return pause;
    }

    @Test
    public void aKeyStartsTheLoadedTuneAndPauseExitEndsIt() throws Exception
    {
        Phone.await(Phone.main);
        GameEngine engine = Phone.loadTune(1);
        // Once loaded, the caption becomes entry 22, Press a key, and the second tune's tempo
        // reads 130.
        assertEquals(Phone.english[22], engine.title);
        assertEquals(130, Phone.app.tempo);
        Phone.key(Canvas.KEY_NUM5);
        DanceCanvas canvas = Phone.await(Phone.app.canvas);
        Phone.awaitTick(canvas, 2);
        Phone.command(AppMOS.pauseCommand);
        awaitPauseMenu();
        // Three DOWNs from Continue reach the fourth item, which must lead back to the main menu.
        for(int i = 0; i < 3; i++)
            Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        Phone.await(Phone.main);
    }

    @Test
    public void exitDuringATunesLoadReturnsToTheTuneList() throws Exception
    {
        Phone.await(Phone.main);
        Phone.loadTune(0);
        Phone.command(AppMOS.cancelCommand);
        MenuList tunes = Phone.await(MenuList.class);
        assertEquals("Tune 1", tunes.items[0]);
        Phone.command(AppMOS.backCommand);
        Phone.await(Phone.main);
    }

    @Test
    public void thePauseMenuContinuesShowsHelpAndStartsANewGame() throws Exception
    {
        Phone.await(Phone.main);
        Phone.loadTune(0);
        Phone.key(Canvas.KEY_NUM5);
        DanceCanvas canvas = Phone.await(Phone.app.canvas);
        Phone.awaitTick(canvas, 10);
        Phone.command(AppMOS.pauseCommand);
        awaitPauseMenu();
        int tick = canvas.tick;
        // The tick must not move during 300 ms while the pause menu is up.
        Thread.sleep(300);
        assertEquals("the round stands still while paused", tick, canvas.tick);
        Phone.action(Canvas.FIRE);
        // FIRE on Continue brings the canvas back; a second later it must still be current, with
        // its tick past the paused value.
        Phone.await(canvas);
        Thread.sleep(1000);
        assertSame("the pause menu stays away after Continue", canvas, Phone.display().getCurrent());
        assertTrue(canvas.tick > tick);
        // the game screen being hidden pauses too
        canvas.hideNotify();
        MenuList pause = awaitPauseMenu();
        // The third item opens help, a form whose first item holds entry 14.
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        Form help = Phone.await(Form.class);
        assertEquals(Phone.english[14], ((javax.microedition.lcdui.StringItem)help.get(0)).getText());
        Phone.command(AppMOS.okCommand);
        Phone.await(pause);
        // Back on the pause menu, one DOWN and FIRE must open the tune list, the new game of the
        // test's name.
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        MenuList tunes = Phone.await(MenuList.class);
        assertEquals("Tune 1", tunes.items[0]);
        Phone.command(AppMOS.backCommand);
        Phone.await(Phone.main);
    }
}
