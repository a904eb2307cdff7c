import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// One menu of the game: a title and its items over the background, the selected item on the tile.
class MenuList extends Canvas implements CommandListener
{
    public static Image tileImage;

    public Image backgroundImage;

    // The list's own copy, rewritten by AppMOS.fillLabels and updateLabels before each show.
    public String items[];

    private AppMOS app;

    private String title;

    private Command select;

    // The result list: lines of text with nothing to select.
    private boolean textOnly;

    private int selected;

    // -2 while the list waits for the user.
    private int answer;

    public MenuList(AppMOS midlet, String title, String items[], Command select, Command back, boolean textOnly)
    {
        app = midlet;
        this.title = title;
        this.items = new String[items.length];
        System.arraycopy(items, 0, this.items, 0, items.length);
        this.select = select;
        this.textOnly = textOnly;
        addCommand(select);
        if(back != null)
            addCommand(back);
        setCommandListener(this);
    }

    public final int show(Display display)
    {
        return show(display, 0);
    }

    /**
     * Blocks until the user acts: the chosen item counted from 1, 0 for the back command, -1 once
     * destroyApp has run.
     */
    public final int show(Display display, int index)
    {
        selected = index;
        answer = -2;
        display.setCurrent(this);
        repaint();
        while(answer == -2)
        {
            if(app.resultCode == -1)
                return -1;
            try
            {
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
                return -1;
            }
        }
        return answer;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        answer = command == select ? selected + 1 : 0;
    }

    protected final void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode);
        if(action == FIRE)
            answer = selected + 1;
        else if(!textOnly && action == UP)
            selected = (selected + items.length - 1) % items.length;
        else if(!textOnly && action == DOWN)
            selected = (selected + 1) % items.length;
        repaint();
    }

    protected final void paint(Graphics g)
    {
        int width = getWidth();
        g.setColor(0);
        g.fillRect(0, 0, width, getHeight());
        if(backgroundImage != null)
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        int lineHeight = g.getFont().getHeight() + 6;
        g.setColor(0xffff00);
        g.drawString(title, width / 2, 6, Graphics.HCENTER | Graphics.TOP);
        for(int i = 0; i < items.length; i++)
        {
            int y = 12 + lineHeight * (i + 1);
            if(!textOnly && i == selected && tileImage != null)
                g.drawImage(tileImage, width / 2, y - 3, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString(items[i], 24, y, Graphics.LEFT | Graphics.TOP);
        }
    }
}
