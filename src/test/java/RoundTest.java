/*
 * Plays whole rounds through Phone on one English game. Each test loads a tune from the main menu,
 * dances it with dance, and follows the result list to the tune list, where Back returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

// Whole rounds at the NORMAL level, from the main menu to the result list and back to the tune list.
public class RoundTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.startInEnglish();
    }

    // Plays the round, pressing each beat's key in its perfect band when hit is set, and ends the replay.
    static MenuList dance(boolean hit) throws Exception
    {
        Phone.key(Canvas.KEY_NUM5);
        DanceCanvas canvas = Phone.await(Phone.app.canvas);
        int pressed = -1;
        boolean passCaption = false;
        while(Phone.display().getCurrent() == canvas)
        {
            int tick = canvas.tick;
            // Each slot spans eight ticks, and the press aims at the next one: at tick 12, slot is
            // 2 and tick % 8 is 4, inside the perfect band 3 to 5.
            int slot = tick / 8 + 1;
            passCaption |= canvas.stage == 4;
            // pressed allows one press per slot, and the key is directionKeys at the beat's value
            // less one.
            if(hit && canvas.pauseState == -1 && tick % 8 == 4 && slot != pressed && canvas.beatMap[slot] > 0)
            {
                Phone.display().keyPressed(canvas.directionKeys[canvas.beatMap[slot] - 1]);
                pressed = slot;

            }
            if(canvas.pauseState == 1 && canvas.tick > 40)
                Phone.command(AppMOS.stopCommand);
            Thread.sleep(1);
        }
        // Only the round with every beat pressed must reach stage 4.
        assertEquals(hit, passCaption);
        return Phone.await(Phone.app.resultMenu);
    }

    @Test
    public void aRoundDancedToThePassUnlocksTheNextTune() throws Exception
    {
        Phone.await(Phone.main);
        Phone.loadTune(0);
        MenuList result = dance(true);
        assertTrue(Phone.app.totalScore >= Phone.app.maxScore);
        // Each perfect is worth 1000, and the first result line reads Perfect : count, two spaces,
        // points.
        assertEquals(Phone.app.canvas.perfectCount * 1000, Phone.app.perfectScore);
        assertTrue(Phone.app.canvas.perfectCount > 5);
        assertEquals(Phone.english[27] + " : " + Phone.app.canvas.perfectCount + "  " + Phone.app.perfectScore, result.items[0]);
        assertEquals(Phone.english[33] + Phone.app.maxScore, result.items[5]);
        Phone.command(AppMOS.stopCommand);
        MenuList tunes = Phone.await(MenuList.class);
        assertEquals("Tune 2", tunes.items[1]);
        // Tune 2 now shows unpadded, and the record holds bit 0 for tune argument 1.
        assertTrue((new Settings()).isUnlocked(1, 0));
        Phone.command(AppMOS.backCommand);
    }

    @Test
    public void aRoundWithoutKeysFailsAndUnlocksNothing() throws Exception
    {
        Phone.await(Phone.main);
        Phone.loadTune(2);
        MenuList result = dance(false);
        assertEquals(0, Phone.app.totalScore);
        assertEquals(Phone.english[30] + " : " + Phone.app.canvas.missCount, result.items[2]);
        // FIRE on the failed result also leads to the tune list, with Tune 4 still padded as
        // locked.
        Phone.action(Canvas.FIRE);
        MenuList tunes = Phone.await(MenuList.class);
        assertEquals(" Tune 4 ", tunes.items[3]);
        Phone.command(AppMOS.backCommand);
    }
}
