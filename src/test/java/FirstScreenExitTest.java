/*
 * Starts the game, waits for the language screen and sends the English Exit; half a second later
 * the emulator's current MIDlet must differ, showing that Exit quits from that screen.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class FirstScreenExitTest
{
    @Test
    public void exitOnTheLanguageScreenQuits() throws Exception
    {
        AppMOS app = Phone.start();
        MenuScreen screen = Phone.await(app.menu);
        assertSame(app, MIDletBridge.getCurrentMIDlet());
        Phone.command(screen.exitCommands[0]);
        Thread.sleep(500);
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
    }
}
