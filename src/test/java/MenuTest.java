/*
 * Drives the main menu through Phone on one English game started for the whole class. Each test
 * waits for the main menu and returns to it, except the last, which builds Settings objects
 * directly without touching the screens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

// The main menu's Options, Help and New game, each test starting and ending on the main menu.
public class MenuTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.startInEnglish();
    }

    /**
     * Assumes the cursor starts on the first item: item DOWNs and FIRE then open the list at that
     * place, 0 being the tune list and 1 Options.
     */
    static MenuList open(int item) throws Exception
    {
        Phone.await(Phone.main);
        for(int i = 0; i < item; i++)
            Phone.action(Canvas.DOWN);
        Phone.action(Canvas.FIRE);
        return Phone.await(MenuList.class);
    }

    @Test
    public void optionsCycleTheLevelToggleTheSoundAndShowAbout() throws Exception
    {
        MenuList options = open(1);
        assertSame(Phone.app.optionsMenu, options);
        assertEquals(Phone.english[15] + Phone.english[16], options.items[0]);
        // Each Select moves the level on from NORMAL: to ADVANCED, then STAR, then back to NORMAL.
        String levels[] = {Phone.english[17], Phone.english[18], Phone.english[16]};
        for(int i = 0; i < levels.length; i++)
        {
            Phone.command(AppMOS.selectCommand);
            Phone.await(options);
            assertEquals(Phone.english[15] + levels[i], options.items[0]);
        }
        boolean sound = Phone.app.musicOn;
        Phone.action(Canvas.DOWN);
        Phone.command(AppMOS.selectCommand);
        Phone.await(options);
        assertEquals(!sound, Phone.app.musicOn);
        // After the toggle the options list is shown again with its cursor still on Sound, index
        // 1.
        assertEquals("the cursor stays on Sound", 1, Phone.app.menuIndex);
        Phone.action(Canvas.DOWN);
        Phone.command(AppMOS.selectCommand);
        Form about = Phone.await(Form.class);
        String text = ((StringItem)about.get(0)).getText();
        assertTrue(text, text.startsWith(Phone.english[12] + "1.0.0" + Phone.english[13].substring(0, 10)));
        Phone.command(AppMOS.okCommand);
        Phone.await(options);
        Phone.command(AppMOS.backCommand);
        Phone.await(Phone.main);
    }

    @Test
    public void helpShowsItsTextAndOkReturns() throws Exception
    {
        Phone.await(Phone.main);
        // Two UPs wrap from the first item to the one two from the end, Help.
        Phone.action(Canvas.UP);
        Phone.action(Canvas.UP);
        Phone.action(Canvas.FIRE);
        Form help = Phone.await(Form.class);
        assertEquals(Phone.english[11], help.getTitle());
        assertEquals(Phone.english[14], ((StringItem)help.get(0)).getText());
        Phone.command(AppMOS.okCommand);
        Phone.await(Phone.main);
    }

    @Test
    public void theTuneListPadsTheLockedTunesOnceAndBackReturns() throws Exception
    {
        // Two passes prove that each locked tune gets one space on each side per build, not
        // another pair each time the list is rebuilt.
        for(int pass = 0; pass < 2; pass++)
        {
            MenuList tunes = open(0);
            assertNotSame(Phone.main, tunes);
            assertEquals("Tune 1", tunes.items[0]);
            assertEquals(" Tune 2 ", tunes.items[1]);
            assertEquals(" Tune 4 ", tunes.items[3]);
            Phone.command(AppMOS.backCommand);
        }
        Phone.await(Phone.main);
    }

    @Test
    public void settingsLastBeyondTheirRecordStore() throws Exception
    {
        Settings settings = new Settings();
        // unlock(2, 1) sets bit 1 << 1 in data[3]; the checks of level 0 and tune 3 make sure no
        // neighbouring bit or byte changed.
        assertTrue(!settings.isUnlocked(2, 1));
        settings.writeDifficulty(2);
        settings.writeMusic(false);
        settings.unlock(2, 1);
        settings.save();
        // A second Settings reads record 1 back, so these values come from the store, not from the
        // first object's array.
        Settings again = new Settings();
        assertEquals(2, again.readDifficulty());
        assertTrue(!again.readMusic());
        assertTrue(again.isUnlocked(2, 1));
        assertTrue(!again.isUnlocked(2, 0));
        assertTrue(!again.isUnlocked(3, 1));
    }
}
