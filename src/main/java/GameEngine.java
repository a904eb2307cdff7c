import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The loading screen: the splash (or m.png once it is gone), the caption and the progress.
class GameEngine extends Canvas
{
    public Image splash;

    public Image menuImage;

    public String title;

    // Set by a key press; loadLevel waits for it once the tune is loaded.
    public boolean ready;

    public long deadline;

    private AppMOS owner;

    // Steps that fill the progress bar, and the steps done since the load began.
    private int steps;

    private int progress;

    GameEngine(AppMOS midlet)
    {
        owner = midlet;
        title = midlet.resources2.strings[0];
        steps = 20;
        setCommandListener(new GameCommandListener(this));
    }

    static AppMOS ownerOf(GameEngine engine)
    {
        return engine.owner;
    }

    static int stepsOf(GameEngine engine)
    {
        return engine.steps;
    }

    // Starts the progress again, with the loading text as the caption.
    public final void startProgress(int count)
    {
        steps = count;
        progress = 0;
        title = owner.resources2.strings[0];
    }

    public final void update()
    {
        progress++;
        repaint();
        serviceRepaints();
    }

    protected final void keyPressed(int keyCode)
    {
        ready = true;
    }

    protected final void paint(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if(splash != null)
            g.drawImage(splash, 0, 0, Graphics.TOP | Graphics.LEFT);
        else if(menuImage != null)
            g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffffff);
        g.drawString(title, width / 2, height - 24, Graphics.HCENTER | Graphics.BOTTOM);
        g.drawRect(10, height - 18, width - 21, 8);
        g.fillRect(10, height - 18, (width - 20) * Math.min(progress, steps) / steps, 8);
    }
}
