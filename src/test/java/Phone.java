import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the game in MicroEmulator's headless phone and works it as a user does: keys and commands.
class Phone
{
    static AppMOS app;

    static MenuList main;

    static String english[] = (new IntroScene()).strings;

    static AppMOS start() throws Exception
    {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "target/AppMOS.jad", "AppMOS"});
        long end = System.currentTimeMillis() + 20000;
        while(AppMOS.instance == null || AppMOS.instance.menu == null)
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError("the MIDlet did not start");
            Thread.sleep(50);
        }
        app = AppMOS.instance;
        return app;
    }

    static void startInEnglish() throws Exception
    {
        start();
        main = chooseLanguage(0);
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(app).getDisplayAccess();
    }

    // What the screen shows; null while the MIDlet's display is not yet set up.
    static Displayable current()
    {
        return display() == null ? null : display().getCurrent();
    }

    // Waits until a displayable of this type is on the screen.
    static <T> T await(Class<T> type) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 40000;
        while(!type.isInstance(current()))
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError("no " + type.getName() + " on the screen, but " + current());
            Thread.sleep(20);
        }
        return type.cast(current());
    }

    static <T> T await(T displayable) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 40000;
        while(current() != displayable)
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError(displayable + " is not on the screen, but " + current());
            Thread.sleep(20);
        }
        Thread.sleep(100);
        return displayable;
    }

    static void command(Command command) throws InterruptedException
    {
        Displayable current = display().getCurrent();
        display().commandAction(command, current);
        Thread.sleep(100);
    }

    static void key(int keyCode) throws InterruptedException
    {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        Thread.sleep(100);
    }

    static void action(int gameAction) throws InterruptedException
    {
        key(((Canvas)display().getCurrent()).getKeyCode(gameAction));
    }

    // Takes the language at this place of the first screen; the main menu comes up in it.
    static MenuList chooseLanguage(int choice) throws Exception
    {
        MenuScreen screen = await(app.menu);
        for(int i = 0; i < choice; i++)
            action(Canvas.DOWN);
        command(screen.selectCommands[screen.choice]);
        return await(MenuList.class);
    }

    // From the main menu: New game, the tune at this place of the list, and its load.
    static GameEngine loadTune(int tune) throws Exception
    {
        action(Canvas.FIRE);
        await(MenuList.class);
        for(int i = 0; i < tune; i++)
            action(Canvas.DOWN);
        action(Canvas.FIRE);
        GameEngine engine = await(GameEngine.class);
        long end = System.currentTimeMillis() + 20000;
        while(engine.title != app.resources2.strings[22])
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError("the tune did not load");
            Thread.sleep(20);
        }
        return engine;
    }

    // Waits for the round to pass this tick, READY? and GO! taking two seconds first.
    static void awaitTick(DanceCanvas canvas, int tick) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        while(canvas.tick <= tick)
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError("the round stands at tick " + canvas.tick);
            Thread.sleep(10);
        }
    }
}
