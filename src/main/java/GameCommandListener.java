import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class GameCommandListener
    implements CommandListener
{

    public final void commandAction(Command command, Displayable displayable)
    {
        // Only the cancel command acts, setting pendingAction 2 on the engine's owner; others are
        // ignored.
        if(command == AppMOS.cancelCommand)
        {
            GameEngine.ownerOf(game).pendingAction = 2;
        }
    }

    private final GameEngine game;

    GameCommandListener(GameEngine engine)
    {
        game = engine;
    }
}
