import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class GameCommandListener
    implements CommandListener
{

    public final void commandAction(Command command, Displayable displayable)
    {
        // Only the cancel command acts, setting state 2 (abort the load) on the engine's owner; others are
        // ignored.
        if(command == AppMOS.cancelCommand)
        {
            GameEngine.ownerOf(game).state = 2;
        }
    }

    private final GameEngine game;

    GameCommandListener(GameEngine engine)
    {
        game = engine;
    }
}
