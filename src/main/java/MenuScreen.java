/*
 * Lists the language names on a blue screen, with the current one on a yellow bar. UP or 2 and
 * DOWN or 8 move the choice round the five rows, and each move swaps in that language's Select and
 * Exit, so the soft keys read in the language being pointed at. FIRE only sets exitRequested.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

// The first screen: the five languages, each by its own name, in the order of AppMOS.run's tables.
class MenuScreen extends Canvas
{
    /**
     * Index into names, the tables and both command arrays, from 0 to 4; it starts at 0, English.
     */
    public int choice;

    public boolean finished;

    public boolean exitRequested;

    // One Select and one Exit per language, labelled from entries 6 and 7 of its table.
    public Command selectCommands[];

    public Command exitCommands[];

    /**
     * Must keep the order of the tables built in the constructor, since one index picks both the
     * name and the command labels.
     */
    private String names[] = {
        "English", "Fran\u00e7ais", "Deutsch", "Italiano", "Espa\u00f1ol"
    };

    public MenuScreen()
    {
        String tables[][] = {
            (new IntroScene()).strings, (new PlayScene()).strings, (new ResultScene()).strings, (new HelpScene()).strings, (new TextResources()).strings
        };
        selectCommands = new Command[tables.length];
        exitCommands = new Command[tables.length];
        for(int i = 0; i < tables.length; i++)
        {
            selectCommands[i] = new Command(tables[i][6], Command.OK, 1);
            exitCommands[i] = new Command(tables[i][7], Command.EXIT, 2);
        }
        // English's pair goes up first because choice starts at 0.
        addCommand(selectCommands[0]);
        addCommand(exitCommands[0]);
    }

    protected final void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode);
        // next stays equal to choice on FIRE or any other key, so those keys return before the
        // commands change. From 0, UP gives (0 + 5 - 1) % 5 = 4, Español.
        int next = choice;
        if(action == FIRE)
            exitRequested = true;
        else if(action == UP || keyCode == KEY_NUM2)
            next = (choice + names.length - 1) % names.length;
        else if(action == DOWN || keyCode == KEY_NUM8)
            next = (choice + 1) % names.length;
        if(next == choice)
            return;
        // Only the current choice's pair of commands is on the screen.
        removeCommand(selectCommands[choice]);
        removeCommand(exitCommands[choice]);
        choice = next;
        addCommand(selectCommands[choice]);
        addCommand(exitCommands[choice]);
        repaint();
    }

    protected final void paint(Graphics g)
    {
        g.setColor(0x2f3181);
        g.fillRect(0, 0, getWidth(), getHeight());
        for(int i = 0; i < names.length; i++)
        {
            int y = 24 + i * 26;
            if(i == choice)
            {
                g.setColor(0xffff00);
                g.fillRect(20, y - 3, getWidth() - 40, 22);
                g.setColor(0);
            } else
            {
                g.setColor(0xffffff);
            }
            g.drawString(names[i], getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
