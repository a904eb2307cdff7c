/*
 * Checks the judging on a canvas of its own, swapped into app.canvas with a zeroed 64-byte
 * sequence and a single beat in slot 2 of an 18-slot beat map. The canvas is put back after the
 * class, while the real game waits at its main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The judging of advanceFrame and keyPressed, and the packed files, on the game waiting at its main menu.
public class RulesTest
{
    static AppMOS app;

    static DanceCanvas playing;

    static DanceCanvas canvas;

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.startInEnglish();
        app = Phone.app;
        playing = app.canvas;
        canvas = new DanceCanvas(app);
        canvas.sequence = new byte[64];
        // one beat, key '4', in slot 2
        canvas.beatMap = new byte[18];
        canvas.beatMap[2] = 1;
        app.canvas = canvas;
    }

    @AfterClass
    public static void stop()
    {
        app.canvas = playing;
    }

    // Judges slot 2 with the press recorded at this tick of the slot; returns perfect, good, normal, miss.
    static String judge(int activeSlot)
    {
        // score starts at 5 each time, so a gain, a hold or a reset to 0 shows in the returned
        // text: the four counts, then the score.
        canvas.perfectCount = canvas.goodCount = canvas.normalCount = canvas.missCount = 0;
        canvas.score = 5;
        canvas.tick = 15;
        canvas.activeSlot = (byte)activeSlot;
        // tick 16 clears the last slot's hit flags, tick 17 judges
        app.advanceFrame();
        app.advanceFrame();
        assertEquals(-1, canvas.activeSlot);
        return "" + canvas.perfectCount + canvas.goodCount + canvas.normalCount + canvas.missCount + " " + canvas.score;
    }

    @Test
    public void eachTimingBandScoresItsOwnCount() throws Exception
    {
        // Bands 3 to 5 add 2, bands 2 and 6 add 1, and bands 1 and 7 add nothing. Band 0, or no
        // press at -1, resets the score to 0. After three perfects, meterLevel stands at 100.
        for(int band = 3; band <= 5; band++)
            assertEquals("1000 7", judge(band));
        assertEquals(100, canvas.meterLevel);
        assertEquals("0100 6", judge(2));
        assertEquals("0100 6", judge(6));
        assertEquals("0010 5", judge(1));
        assertEquals("0010 5", judge(7));
        assertEquals("the streak drops to 0", "0001 0", judge(0));
        assertEquals(1, canvas.missMode);
        assertEquals("0001 0", judge(-1));
    }

    @Test
    public void aWrongKeyOrAPressWithNoBeatComingIsAMiss() throws Exception
    {
        // 54 is KEY_NUM6, the wrong key at tick 12. 52 is KEY_NUM4, right at tick 12 and judged
        // perfect. Two presses at tick 4 still end as a miss.
        int keys[] = {54, 52, 52};
        int ticks[] = {12, 12, 4};
        String judged[] = {"0001 0", "1000 7", "0001 0"};
        for(int i = 0; i < keys.length; i++)
        {
            canvas.activeSlot = -1;
            canvas.tick = ticks[i];
            canvas.keyPressed(keys[i]);
            if(ticks[i] == 4)
                canvas.keyPressed(52);
            assertEquals(judged[i], judge(canvas.activeSlot));
        }
        // a key frame with no beat judges nothing
        canvas.score = 5;
        canvas.tick = 7;
        app.advanceFrame();
        app.advanceFrame();
        assertEquals(5, canvas.score);
        assertEquals(1, canvas.missCount);
    }

    @Test
    public void aPackedFileHandsOverEachEntryOnce() throws Exception
    {
        // Each entry of the pack is handed out once and then gives null. Unknown names, a missing
        // pack and a cleared resources table give null or false rather than throwing.
        assertTrue(app.loadResources("/res12.dat"));
        assertEquals(192, app.takeResource("/ds.num").length);
        assertNull(app.takeResource("/ds.num"));
        byte star[] = app.takeResource("/ns2.num");
        assertEquals(50, star.length);
        assertTrue(star[2] >= 1 && star[2] <= 4);
        assertNull(app.takeResource("/none.num"));
        assertFalse(app.loadResources("/none.dat"));
        app.resources = null;
        assertNull(app.takeResource("/ns0.num"));
    }
}
