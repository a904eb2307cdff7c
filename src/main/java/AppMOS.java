/*
 * Runs a rhythm-dance game on one worker thread: startApp starts run(), which waits for a choice
 * on a MenuScreen, loads the matching string set, builds the commands, then calls initialize() and
 * loadData() to create the menus, canvas and loading screen and load the images. The main loop in
 * run() moves between runMenu, loadLevel (a MIDI player plus a packed resource file read through
 * loadResources and takeResource), the runGame countdown, and per-frame judging in advanceFrame,
 * with pollResult handling the pause menu. commandAction runs on the UI thread and only sets
 * shared fields (resultCode, state, pauseRequest, menu.finished), which the worker thread polls in
 * its sleep loops. When the beat sequence ends, prepareScore ranks the run, may unlock a level,
 * and a result menu follows.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class AppMOS extends MIDlet implements CommandListener, Runnable {
    MenuScreen menu;
    /**
     * String table filled in run() from the scene chosen on the first screen; every label and
     * dialog text is read from it by index.
     */
    Resources resources2 = new Resources();
    public String message;
    String version = "";
    private Display display;
    public DanceCanvas canvas;
    private GameEngine engine;
    private MenuList mainMenu;
    private MenuList subMenu;
    private MenuList levelMenu;
    public MenuList optionsMenu;
    public MenuList resultMenu;
    Player player;
    public int difficulty;
    public int menuIndex;
    public boolean musicOn;
    public Settings settings;
    /**
     * Set by the constructor, so it holds the most recently created instance.
     */
    static AppMOS instance;
    public boolean started = false;
    public boolean quitting = false;
    public boolean paused;
    public int tempo;
    public boolean running;
    public String[] resultTitles;
    public int rank;
    public int totalScore;
    public long startTime;
    public long pollStart;
    /**
     * Added whenever startTime is set, so elapsed play time starts 100 ms ahead of the wall clock.
     */
    public static int timeOffset = -100;
    public int maxScore;
    int perfectScore;
    int goodScore;
    int normalScore;
    public static Command okCommand;
    public static Command altCommand;
    public static Command backCommand;
    public static Command selectCommand;
    public static Command cancelCommand;
    public static Command stopCommand;
    public static Command pauseCommand;
    /**
     * Set to 1 for okCommand and 2 for altCommand by commandAction, to -1 by destroyApp, and
     * cleared to 0 before each wait that polls it.
     */
    public int resultCode;
    /**
     * Shared status: loadImage sets 2 on failure and every loader aborts when it sees 2;
     * commandAction sets 1 for stop or list select; destroyApp sets -1.
     */
    public int state;
    /**
     * pollResult acts only on the value 6, which commandAction sets for pauseCommand.
     */
    public int pauseRequest;
    /**
     * Read once at the start of each runMenu pass and then cleared; 1 opens the level menu
     * directly instead of the main menu.
     */
    public int nextState = 0;
    /**
     * When true, the run loop leaves play and goes back through runMenu and loadLevel.
     */
    public boolean levelDone;
    /**
     * Entries of the last packed file; takeResource hands out each entry's data once.
     */
    public ResourceEntry[] resources;
    public int levelIndex = 0;
    /**
     * Reused: initialize passes it to the menus, then loadData replaces it with level names that
     * fillLabels reads.
     */
    String[] labels = null;

    /**
     * Opens "/dance" + id + ".mid" (level 2 gives "/dance2.mid") and realizes it without starting;
     * if creation throws, the field keeps its old reference and the error is swallowed.
     */
    public final void playMidi(int levelId) {
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(("/dance").concat(String.valueOf(levelId)).concat(".mid")), "audio/midi");
            player.realize();
            return;
        } catch (IOException e) {
        } catch (MediaException e) {
        }
    }

    /**
     * Called once per pass of the run loop: tick grows by one each call, a multiple of 8 clears
     * the per-frame flags, and only ticks with tick % 8 == 1 are judged. For example tick 17
     * judges beatMap[2], and with activeSlot 4 it counts a perfect hit.
     */
    public final void advanceFrame() {
    	canvas.tick++;
    	if(canvas.tick%8==0){ //need to reset frame
    		canvas.resetFlags();
    		return;
    	}
    	if(canvas.tick%8==1){ //switched to active frame
    		canvas.missMode = 0;
    	}
    	// Judging stops once tick reaches twice the sequence length, the same point where run()
    	// ends the level.
    	if(canvas.tick%8!=1 || canvas.tick <= 0 || canvas.tick>=(canvas.sequence.length*2) )
    		return; //not an active frame
    	if(canvas.beatMap[canvas.tick/8]<=0) return; //if not a key frame
    	// activeSlot picks the grade: 3, 4 or 5 perfect; 2 or 6 good; 1 or 7 normal; 0 or -1 miss.
    	if(canvas.activeSlot == 4 || canvas.activeSlot == 3 || canvas.activeSlot == 5){
    		canvas.perfectHit = true;
    		canvas.perfectCount++;
    	} else if(canvas.activeSlot == 0 || canvas.activeSlot == -1){
    		canvas.missMode = 1;
    		canvas.missHit = true;
    		canvas.missCount++;
    	} else if(canvas.activeSlot == 7 ||
    	          canvas.activeSlot == 1){
    		canvas.normalCount++;
    	} else if(canvas.activeSlot == 2 || canvas.activeSlot == 6){
    		canvas.goodHit = true;
    		canvas.goodCount++;
    	}

    	// meter level from the weighted hit counts
    	int totalFrames = (canvas.perfectCount+canvas.missCount+canvas.goodCount+canvas.normalCount);
    	// Integer math, evaluated left to right; e.g. goodCount 2, perfectCount 3, missCount 0, normalCount 1
    	// gives 2100/100 = 21, then 2100/6 = 350, then 350/5 = 70.
    	canvas.meterLevel = ((3*canvas.goodCount + 5*canvas.perfectCount)*100) / (100+canvas.missCount) *100 / totalFrames / 5;
    	// Works like a combo: a perfect adds 2, a good adds 1, and a normal leaves it unchanged.
    	canvas.score += canvas.perfectHit?2:canvas.goodHit?1:0;
    	// Applied after the add, so a miss always leaves the score at 0.
    	if(canvas.missHit)
    		canvas.score = 0;
    	// The slot is consumed, so the next key frame with no new input counts as a miss.
    	canvas.activeSlot = -1;
    }

    /**
     * Returns true only after a level was picked, with levelIndex set; false on cancel, exit, or a
     * failed dialog. Each pass takes nextState, so 0 shows the main menu and 1 jumps to the level
     * menu.
     */
    public final boolean runMenu() {
        // Kept so that backing out of the level or options menu restores the screen that was
        // showing on entry.
        Displayable displayable = display.getCurrent();
        do {
            state = nextState;
            nextState = 0;

            if (state==0) { //on run, show main menu
            	state = mainMenu.show(display);
            }
            if (state <= 0) {
                return false;
            }

            if (state == 1) {
                // Refreshes the lock marks for the current difficulty before the list is shown.
                fillLabels();
                state = levelMenu.show(display);
                if (state < 0) {
                    display.setCurrent(displayable);
                    return false;
                }

                // With nextState already cleared, continuing here shows the main menu again.
                if (state == 0) {
                    continue;
                }
                // Becomes the level id for loadLevel; picking entry 2 later loads "/dance2.mid"
                // and "/res12.dat".
                levelIndex = state;
                if (state > 0) {
                    return true;
                }
            }
            // Each choice toggles a setting and re-shows the menu with focus kept on that entry;
            // difficulty cycles 0, 1, 2, 0.
            if (state == 2) {
                menuIndex = 0;
                do {
                    updateLabels();
                    state = optionsMenu.show(display, menuIndex);
                    // After this break the state matches none of the checks below, so the outer
                    // loop shows the main menu again.
                    if (state <= 0) {
                        display.setCurrent(displayable);
                        break;
                    }
                    if (state == 1) {
                        menuIndex = 0;
                        difficulty = (difficulty + 1) % 3;
                    } else if (state == 2) {
                        menuIndex = 1;
                        musicOn = !musicOn;
                    } else if (state == 3) {
                        menuIndex = 2;
                        // Shows the version text built in run(); a result of 0 or less ends
                        // runMenu with false.
                        showDialog(resources2.strings[10], version,"", resources2.strings[8]);
                        if (resultCode <= 0) {
                            return false;
                        }
                    } else if (state == 100) {
                        // 100 also leaves the options loop and falls back to the main menu.
                        break;
                    }
                } while (true);
            }
            // Shows the message text; on OK the loop returns to the main menu.
            if (state == 3) {
                showDialog(resources2.strings[11], message,"", resources2.strings[8]);
                if (resultCode <= 0) {
                    return false;
                }
            }
            // Both values make run() treat the menu as an exit request.
            if (state == 5 || state == 4) {
                return false;
            }
        } while (true);
    }

    /**
     * Empty; pausing is handled by pauseCommand and pollResult instead.
     */
    public final void pauseApp() {
    }

    public AppMOS() {
        // Makes this instance reachable through the static field.
        instance = this;
    }

    /**
     * Tries the JAR path first, then the packed resource of the same name, which consumes that
     * entry. If both fail it returns null and sets state to 2, which the caller checks next.
     */
    public final Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (Exception e) {
        }
        if (image == null) {
            try {
                // With no loaded or matching entry, data is null and data.length throws, which
                // lands in the catch.
                byte data[] = takeResource(path);
                image = Image.createImage(data, 0, data.length);
            } catch (Exception e) {
            }
        }
        if (image == null) {
            state = 2;
        }
        System.gc();
        return image;
    }

    /**
     * Only the first call starts the game thread; later calls clear running, which ends the idle
     * wait at the top of the run loop.
     */
    public final void startApp() {
        if (!started) {
            (new Thread(this)).start();
            started = true;
        } else {
            running = false;
        }
    }

    /**
     * Setting state and resultCode to -1 ends any showDialog or waitStage poll and triggers the
     * quit branch in run(); settings are then saved with errors ignored, and the 200 ms sleep
     * gives the game thread time to see the flags.
     */
    public final void destroyApp(boolean unconditional) {
        running = false;
        state = -1;
        resultCode = -1;
        try{
        	settings.writeDifficulty(difficulty);
        	settings.writeMusic(musicOn);
        	settings.save();
        }catch(Exception e){
        }
        try{Thread.sleep(200);}
        catch(InterruptedException e){}
    }

    /**
     * Runs on the UI thread and only sets fields that the game thread polls.
     */
    public final void commandAction(Command command, Displayable displayable) {
    	if(displayable == menu){
            // On the first screen, the select command of the current choice finishes it, and its
            // exit command ends the MIDlet.
            if(command==menu.selectCommands[menu.choice])
            	menu.finished = true;
            else if(command==menu.exitCommands[menu.choice])
            	notifyDestroyed();
    	}
        // okCommand and altCommand are replaced by each showDialog call, so these comparisons
        // match the dialog currently shown.
        if (command == okCommand)
            resultCode = 1;
        else if (command == altCommand)
            resultCode = 2;
        else if (command == stopCommand || command == List.SELECT_COMMAND)
            state = 1;
        else if(command == pauseCommand)
            pauseRequest = 6;
    }

    /**
     * Weights are 1000 per perfect, 500 per good, 200 per normal and 0 per miss; for example 10
     * perfect, 6 good and 2 normal give 10000 + 3000 + 400 = 13400.
     */
    public final void prepareScore() {
        int i = (canvas.perfectCount+canvas.missCount+canvas.goodCount+canvas.normalCount);

        perfectScore = canvas.perfectCount * 1000;
        goodScore = canvas.goodCount * 500;
        normalScore = canvas.normalCount * 200;
        totalScore = perfectScore + goodScore + normalScore;
        // Every counted frame, including the misses, adds to the target;
        // e.g. 20 frames at difficulty 1 give 20 * 250 = 5000.
        maxScore = i * (200 + 50 * difficulty);

        // Rank 0 means the target was met and unlocks this level at the current difficulty; any
        // shortfall gives rank 3.
        if (totalScore >= maxScore) {
            rank = 0;
            if (!settings.isUnlocked(levelIndex, difficulty)) {
                settings.unlock(levelIndex, difficulty);
            }
        } else {
            rank = 3;
        }
        // Makes the next runMenu open the level menu directly.
        nextState = 1;
        saveSettings();
    }

    /**
     * Only entries 1 to 3 are rewritten: locked levels are shown padded with a space on each side,
     * unlocked ones plainly; entry 0 is left as loaded.
     */
    public final void fillLabels() {
        for (int i = 1; i < 4; i++)
            if (!settings.isUnlocked(i, difficulty)) {
                levelMenu.items[i] = (new StringBuffer()).append(' ').append(labels[i]).append(' ').toString();
            } else {
                levelMenu.items[i] = labels[i];
            }
    }

    /**
     * Each entry is a fixed prefix plus a value string: difficulty 0, 1 and 2 use strings 16, 17
     * and 18, and music on or off uses 20 or 21.
     */
    public final void updateLabels() {
        if (difficulty == 0)
            optionsMenu.items[0] = (new StringBuffer()).append(resources2.strings[15]).append(resources2.strings[16]).toString();
        else if (difficulty == 1)
            optionsMenu.items[0] = (new StringBuffer()).append(resources2.strings[15]).append(resources2.strings[17]).toString();
        else
            optionsMenu.items[0] = (new StringBuffer()).append(resources2.strings[15]).append(resources2.strings[18]).toString();
        if (musicOn)
            optionsMenu.items[1] = (new StringBuffer()).append(resources2.strings[19]).append(resources2.strings[20]).toString();
        else
            optionsMenu.items[1] = (new StringBuffer()).append(resources2.strings[19]).append(resources2.strings[21]).toString();
    }

    /**
     * Puts everything back to the between-levels state; levelDone true sends the run loop to
     * runMenu, and tick restarts at 2.
     */
    public final void resetState() {
    	paused=false;
        running = false;
        levelDone = true;
        canvas.tick = 2;
        canvas.score = 0;
        canvas.meterLevel = 0;
        canvas.resetFlags();
        canvas.activeSlot = -1;
        canvas.perfectCount = canvas.missCount = canvas.normalCount = canvas.goodCount=0;
        canvas.pauseState = -1;
        canvas.missMode = 0;
        try{
	        if(player != null)
	        	player.stop();
        } catch(Exception e){
        }
    }

    /**
     * Marks the level as finished and drops any pending key; it does not stop the player.
     */
    public final void pauseGame() {
        paused = true;
        running = false;
        levelDone = true;
        canvas.lastKey = 0;
    }

    /**
     * Returns true on a key, any pending command, or after millis; false only if sleeping fails.
     * With clearStage set, the stage drops back to 0 on exit.
     */
    public final boolean waitStage(int millis, int stage, boolean clearStage) {
        long last = System.currentTimeMillis();
        // Set before waiting so the canvas draws this stage throughout the wait.
        canvas.stage = stage;
        do {
            // Any key, pending result, state change or pause request ends the wait early;
            // otherwise it lasts about millis, checked every 100 ms.
            if(canvas.lastKey!=0 || resultCode!=0 ||
                    state!=0 || pauseRequest!=0 ||
                    (System.currentTimeMillis()-last > millis) ){
                // The key is consumed here so it cannot end the next wait as well.
                canvas.lastKey = 0;
                if(clearStage){
                	canvas.stage = 0;
                	canvas.repaint();
                }
                return true;
            }
            try {
                Thread.sleep(100);
                canvas.repaint();
            } catch (Exception e) {
                return false;
            }
        } while (true);
    }

    /**
     * Blocks the calling thread, polling every 100 ms until commandAction sets resultCode; an
     * empty label leaves that command out, and an interrupt returns the current value, normally 0.
     */
    public final int showDialog(String title, String text, String altLabel, String okLabel){
    // Cleared first so an old result cannot end the wait at once.
    resultCode = 0;
    Form form = new Form(title);
    form.append(text);
    if(okLabel.length()>0){
        okCommand = new Command(okLabel, Command.SCREEN, 1);
        form.addCommand(okCommand);
    }
    if(altLabel.length()>0){
        altCommand = new Command(altLabel, Command.BACK, 2);
        form.addCommand(altCommand);
    }
    form.setCommandListener(this);
    display.setCurrent(form);
    do{
        if(resultCode!=0) break;
    	try{
        	Thread.sleep(100);
    	}
        catch (InterruptedException e) {
            break;
        }
    } while(true);
    if(okLabel.length()>0)
        form.removeCommand(okCommand);
    if(altLabel.length()>0)
        form.removeCommand(altCommand);
    System.gc();
    return resultCode;
}

    /**
     * Writes both settings; a failing save is ignored.
     */
    public final void saveSettings() {
    	settings.writeDifficulty(difficulty);
    	settings.writeMusic(musicOn);
    	try{
	    	settings.save();
    	}catch(Exception e){
    	}
    }

    /**
     * Drops the previous level's data before the next load and closes the player.
     */
    public final void releaseResources() {
        canvas.beatMap = null;
        canvas.sequence = null;
        engine.splash = null;
        resources = null;
        if(player!=null) player.close();
        System.gc();
    }

    /**
     * Linear search by exact name, for example "/ds.num"; the entry's data is cleared on hand-out,
     * so asking again for the same name returns null. Returns null when nothing is loaded or
     * nothing matches.
     */
    public final byte[] takeResource(String name) {
        byte bytes[] = null;
        if(resources==null || resources[0]==null) return null;
        for (int index = 0; index < resources.length; index++)
            if (name.compareTo(resources[index].name) == 0) {
                bytes = resources[index].data;
                resources[index].data = null;
                break;
            }
        return bytes;
    }

    /**
     * Layout: one byte with the entry count, then per entry a 10-char UTF-16 name and a 4-byte
     * size, then every data block in entry order. Names gain a leading slash, so stored "ds.num"
     * becomes "/ds.num". Any read error returns false.
     */
    public final boolean loadResources(String path) {
        try {
            InputStream stream = getClass().getResourceAsStream(path);
            DataInputStream res = new DataInputStream(stream);
            resources  = new ResourceEntry[res.readByte()];
            char[] buf = new char[10];

            int i = 0;
            for (i = 0; i < resources.length; i++) {
                int len = 0;
                boolean ended = false;
                for (int j = 0; j < 10; j++) {
                    buf[j] = res.readChar();
                    // After the first zero char the rest of the name field is still read but
                    // ignored, so len is the length up to that zero.
                    if (!ended && buf[j] != 0)
                        len++;
                    else
                        ended = true;
                }
                resources[i] = new ResourceEntry();
                resources[i].name = ("/").concat(new String(buf, 0, len));
                resources[i].size = res.readInt();
                resources[i].data = new byte[resources[i].size];
            }

            // Data blocks come only after all headers; entries of size 0 keep an empty array.
            for (i = 0; i < resources.length; i++)
                if(resources[i].size > 0)
                    res.readFully(resources[i].data, 0, resources[i].size);
            res.close();
            System.gc();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Steps run in a fixed order: close the old player, open the new MIDI, load the packed file,
     * take the beat map and sequence, read the frame table, then wait for the engine.
     * engine.update() runs between steps, and state 2 aborts with false.
     */
    public final boolean loadLevel(int levelId) {
        state = 0;
        engine.update();
        // tempos is indexed from 0 while level ids start at 1.
        tempo = canvas.tempos[levelId-1];
    	if(player != null){
    		player.close();
    	}
    	System.gc();
    	playMidi(levelId);
        engine.update();
        if (state == 2)
            return false;
        if (!loadResources("/res1".concat(String.valueOf(levelId)).concat(".dat")))
            return false;

       	engine.update();
        if (state == 2)
            return false;

        try {
        	// The beat map depends on difficulty, so difficulty 2 takes "/ns2.num".
        	canvas.beatMap = takeResource(("/ns").concat(String.valueOf(difficulty)).concat(".num"));
        	canvas.sequence = takeResource("/ds.num");

        	// read frame table
        	byte b[] = readAsset("/mas.num");
        	ByteArrayInputStream bais = new ByteArrayInputStream(b);
        	DataInputStream dis = new DataInputStream(bais);
        	// Read as 4-byte big-endian ints; 12 bytes give 3 entries, and leftover bytes beyond a
        	// multiple of 4 are skipped.
        	canvas.frameTable =new int[b.length/4];
        	for(int i=0; i<(b.length/4); i++){
        		canvas.frameTable[i] = dis.readInt();
        	}
            engine.update();
            if (state == 2)
                return false;
        } catch (Exception e) {
            return false;
        }
        engine.title = resources2.strings[22];
        engine.ready = false;
        engine.repaint();
        // Polls every 50 ms until the engine reports ready or a load failure sets state 2.
        do{
        	if(engine.ready || state==2) break;
	        try {
	            Thread.sleep(50);
	        }catch (Exception e) {
	            return false;
	        }
        }while(true);

        return (state != 2);
    }

    /**
     * The first read into a 40000-byte buffer sets the length; the stream is then reopened and
     * read again into an array of exactly that size. Any exception returns null.
     */
    public final byte[] readAsset(String path) {
        try {
            byte probe[] = new byte[40000];
            InputStream stream = getClass().getResourceAsStream(path);
            int length = stream.read(probe);
            stream.close();
            byte data[] = new byte[length];
            stream = getClass().getResourceAsStream(path);
            stream.read(data);
            stream.close();
            return data;
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * Shows the loading screen, reads the level names, builds the level menu, then loads each
     * image in turn, returning false as soon as one sets state 2.
     */
    public final boolean loadData() {
        state = 0;
        display.setCurrent(engine);
        engine.update();
        byte list[] = readAsset("/t.lst");

        if (list == null)
            return false;
        // The first byte is the label count; label i occupies 40 bytes from offset 1 + 40 * i as
        // up to 20 big-endian chars, and a char whose low byte is 0 ends it. Label 1 therefore
        // starts at byte 41.
        labels = new String[list[0]];
        char chars[] = new char[20];
        for (int i = 0; i < list[0]; i++) {
            int j;
            for (j = 0; j < 20 && list[2 + 2 * j + i * 40] != 0; j++)
                chars[j] = (char)(list[1 + 2 * j + i * 40] * 256 + (list[2 + 2 * j + i * 40] & 0xff));
            labels[i] = new String(chars, 0, j);
        }
        // Entry positions in this list are the level ids that runMenu passes to loadLevel.
        levelMenu = new MenuList(this, resources2.strings[23], labels, selectCommand, backCommand, false);
        // One background image is shared by every menu; if it fails to load, the menus simply have
        // none.
        try {
          levelMenu.backgroundImage = Image.createImage("/t0.png");
          subMenu.backgroundImage = levelMenu.backgroundImage;
          mainMenu.backgroundImage = subMenu.backgroundImage;
          optionsMenu.backgroundImage = mainMenu.backgroundImage;
          resultMenu.backgroundImage = mainMenu.backgroundImage;
        }catch(Exception e){
        }
        if (state == 2)
            return false;
        engine.menuImage = loadImage("/m.png");
        engine.update();
        if (state == 2)
            return false;
        MenuList.tileImage = loadImage("/tile.png");
        engine.update();
        if (state == 2)
            return false;
        canvas.background = loadImage("/room.png");
        engine.update();
        if (state == 2)
            return false;
        canvas.meter = loadImage("/p.png");
        engine.update();
        if (state == 2)
            return false;
        canvas.circleImage = loadImage("/cir.png");
        engine.update();
        if (state == 2)
            return false;
        canvas.cursorImage = loadImage("/ap.png");
        engine.update();
        if (state == 2)
            return false;
        canvas.hitImage = loadImage("/e.png");
        engine.update();
        if (state == 2)
            return false;
        canvas.digitSheet = loadImage("/ns.png");
        engine.update();
        if (state == 2)
            return false;
        //allocate dancer frames
        canvas.missFrames = readAsset("/wm.num");
        // The number of dancer frames comes from the second-to-last byte of "/wm.num", and frames
        // load as "/d0.png", "/d1.png" and so on.
        canvas.dancerFrames = new Image[canvas.missFrames[canvas.missFrames.length-2]];
        for(int i=0; i<canvas.dancerFrames.length; i++){
        	canvas.dancerFrames[i] = loadImage("/d"+i+".png");
            engine.update();
            if (state == 2)
                return false;
        }
        for (int i = 0; i < 3; i++) {
            engine.update();
            if (state == 2)
                return false;
        }
        // Feedback sprites load as "/0.png" up to spriteCount - 1.
        for(int i=0;i<canvas.spriteCount;i++){
        	canvas.feedbackImages[i] = loadImage("/"+i+".png");
            engine.update();
            if (state == 2)
                return false;
        }
        engine.update();
        if (state == 2)
            return false;
        engine.update();
        if (state == 2)
            return false;

        engine.ready = false;
        engine.deadline = -1L;
        // Any packed entries not taken are released here.
        resources = null;
        System.gc();
        Thread.yield();
        engine.addCommand(cancelCommand);
        return true;
    }

    /**
     * Countdown before play: stages 1, 0, 1, 0 for 400 ms each, then stage 2 for 500 ms, checking
     * pollResult after each. Returns -1 if a wait fails, a nonzero pollResult value, or 0 when it
     * completes.
     */
    public final int runGame() {
    	resultCode = 0;
        state = 0;
        pauseRequest = 0;
    	levelDone = false;
        // Added before the canvas is shown, so pausing works during the countdown.
        canvas.addCommand(pauseCommand);
        display.setCurrent(canvas);


        if(!waitStage(400, 1,false)) return -1;
        int j = pollResult();
        if(j!=0)return j;
        if(!waitStage(400, 0,false)) return -1;
        j = pollResult();
        if(j!=0)return j;

        if(!waitStage(400, 1,false)) return -1;
        j = pollResult();
        if(j!=0)return j;
        if(!waitStage(400, 0,false)) return -1;
        j = pollResult();
        if(j!=0)return j;

        if(!waitStage(500, 2,true)) return -1;
        j = pollResult();
        if(j!=0)return j;

    	return 0;
    }

    public final int pollResult(){
   		// Only a pause request opens the pause menu; returns 0 to continue, 1 to return to
   		// the menu, -1 to exit.
   		if(pauseRequest != 6) return 0;
   		// Repeats only when the quit dialog is answered with OK, which shows the pause menu again.
   		for(;;){
            boolean ended = false;
   			try{
	   			if(musicOn) player.stop();
   			} catch(Exception e){
   			}
   			// Time spent in the menu is later added to startTime, so a 3000 ms pause moves
   			// startTime forward by 3000 and tick timing ignores the pause.
   			pollStart = System.currentTimeMillis();
	        int i = subMenu.show(display);  	//pause menu
   		    // Showing the menu hid the canvas, whose hideNotify posted a new request; it is spent here.
   		    pauseRequest = 0;
            if(i==0){ //continue
                try {
                    if(!paused){
                            if(musicOn)
                                player.start();
                    }
                } catch (Exception e) {
                }
                startTime += System.currentTimeMillis() - pollStart;
                display.setCurrent(canvas);
                return 0;
            } else if(i<0) return -1;
	        // Once the level is already finished, positive choices skip this switch and the play
	        // screen resumes.
	        if(!levelDone && i > 0){
                switch(i){
                // Case 2 sets nextState and then falls through to case 4, so both end the level,
                // and 2 also reopens the level menu.
                case 2:
                    nextState = 1;
                case 4:
                    pauseGame();
    	            resetState();
                    ended=true;
                    break;
                // An OK returns to the pause menu; a result of 0 or less quits.
                case 3:
                    int res = showDialog(resources2.strings[11], message, "", resources2.strings[8]);
            	    if (res > 0)
                        continue;
                    quitting = true;
        	        saveSettings();
                    pauseGame();
                    return 1;
                }
                // Choices that match no case fall through to the break and resume play.
                if(quitting || ended)
                    return 1;
            }
    		break;
   		}
        // Same resume steps as the continue branch.
        display.setCurrent(canvas);
        try {
           if(!paused){
               if(musicOn)
                   player.start();
            }
        } catch (Exception e) {
        }
        startTime += System.currentTimeMillis() - pollStart;
    	return 0;
    }

    /**
     * Fails when free memory is under 5000 bytes, when Settings cannot be created, or when the
     * splash image is missing; otherwise it restores difficulty and music and builds the canvas,
     * engine and menus.
     */
    public final boolean initialize(){
    	if(Runtime.getRuntime().freeMemory()<5000){
            showDialog("MOS","LOW MEMORY.\nUnable to access data."
                    ,"", "OK");
            return false;
        }
        display = Display.getDisplay(this);
        try {
            settings = new Settings();
        } catch (Exception e) {
            return false;
        }
    	difficulty = settings.readDifficulty();
    	musicOn = settings.readMusic();
    	canvas = new DanceCanvas(this);
        // Only choices 2 and 3 on the first screen change the light offset; other choices keep the
        // canvas default.
        switch(menu.choice){
        case 2: canvas.lightOffset = 61; break;
        case 3: canvas.lightOffset = 66; break;
        }
        engine = new GameEngine(this);
        // Each menu gets a newly created array, so reassigning labels later does not alter menus
        // already built.
        labels = new String[] {resources2.strings[24], resources2.strings[25], resources2.strings[11], resources2.strings[7] };
        mainMenu = new MenuList(this, "Dance Nation", labels, selectCommand, cancelCommand, false);
        labels = new String[] {resources2.strings[26], resources2.strings[24], resources2.strings[11], resources2.strings[7] };
        subMenu = new MenuList(this, "Dance Nation", labels, selectCommand, backCommand, false);
        labels = new String[] {resources2.strings[15], resources2.strings[19], resources2.strings[10] };
        optionsMenu = new MenuList(this, resources2.strings[25], labels, selectCommand, backCommand, false);
        engine.splash = loadImage("/splash.png");
    	System.gc();
        return engine.splash != null;
    }

    /**
     * Game thread body; it ends with notifyDestroyed on every exit path.
     */
    public final void run() {
    	System.out.println("1");
    	menu = new MenuScreen();
        display = Display.getDisplay(this);
        menu.setCommandListener(this);
        display.setCurrent(menu);
        // Polls every 50 ms until the first screen is finished or asks to exit.
        while(!menu.finished){
        	if(menu.exitRequested)
        		menu.finished =true;

        	try{Thread.sleep(50);
        	}catch(Exception e){
        	}
        }
        // The first screen's choice decides which string set fills resources2.
        switch(menu.choice){
        case 0:
        	resources2.load((new IntroScene()).strings);
        	break;
        case 1:
        	resources2.load((new PlayScene()).strings);
        	break;
        case 2:
        	resources2.load((new ResultScene()).strings);
        	break;
        case 3:
        	resources2.load((new HelpScene()).strings);
        	break;
        case 4:
        	resources2.load((new TextResources()).strings);
        	break;
        }
        // The commands exist only from here on, after the strings they use have loaded.
        backCommand = new Command(resources2.strings[5], Command.EXIT, 6);
        selectCommand = new Command(resources2.strings[6], Command.OK, 2);
        cancelCommand = new Command(resources2.strings[7], Command.EXIT, 6);
        stopCommand = new Command(resources2.strings[8], Command.SCREEN, 2);
        pauseCommand = new Command(resources2.strings[9], Command.SCREEN, 2);
        // Version text is string 12, the MIDlet-Version property, then string 13.
        version = (new StringBuffer()).append(resources2.strings[12]).append(getAppProperty("MIDlet-Version")).toString();
        version = (new StringBuffer()).append(version).append(resources2.strings[13]).toString();
        message = resources2.strings[14];
        resultTitles = new String[] {resources2.strings[1], resources2.strings[2], resources2.strings[3], resources2.strings[4]};
    	int playIndex;
    	long timeOut;
        if (!initialize() || !loadData()) {
        	notifyDestroyed();
        	return;
        }
        quitting = false;
        resetState();
        // Each pass idles while running, goes to the menus when levelDone, quits on destroyApp's
        // flags, or advances one frame.
        for (; !quitting;) {
            int r = 0;
            // While running is true the loop only sleeps in 100 ms steps; startApp clears it.
            if (running) {
                try {
                    Thread.sleep(100);
                    continue;
                } catch (InterruptedException interruptedexception) {
                    notifyDestroyed();
                    return;
                }
            }

            if (levelDone) {
                if(!runMenu()){
                	quitting = true;
                	continue;
                }
                // Old level data is released before loadLevel fills it again.
                engine.startProgress(GameEngine.stepsOf(engine));
                display.setCurrent(engine);
                releaseResources();
                // A failed load returns to the level menu through nextState 1.
                if (!loadLevel(levelIndex)) {
                    nextState = 1;
                    pauseGame();
                    resetState();
                    continue;
                }
                r = runGame();
                // Music starts only after a completed countdown.
                if(musicOn && r==0 && !running) {
                	try{player.start();}
                	catch(Exception e){}
                }
                // Frame timing is measured from this point, the countdown end.
                startTime = System.currentTimeMillis() + timeOffset;
            	if(r==-1){
            		notifyDestroyed();
            		return;
            	}
            	continue;
            } else if(state == -1 && resultCode == -1) {
            	quitting = true;
                saveSettings();
                pauseGame();
                continue;
            }
            // The pause menu is checked only on even ticks.
            if(canvas.tick%2 == 0){
            	int poll = pollResult();
            	if(poll == 1)
            		continue;
            	if(poll == -1){
            		notifyDestroyed();
            		return;
            	}
            }
            if (paused || running)
                continue;
            Thread.yield(); //get current thread out of the queue for a moment

            advanceFrame();
            // Every other frame sleeps 60 ms.
            if(canvas.tick%2 == 0){
            	try{Thread.sleep(60);
            	} catch(Exception e){
                }
            }
            // The end check matches advanceFrame's stop point.
            if (canvas.tick == (canvas.sequence.length)*2) {	//end of beat sequence reached
                // Rounds tick down to an even value below the end, for example 40 becomes 39 and
                // then 38.
                canvas.tick--;
                canvas.tick-=canvas.tick%2;
                try{player.stop();}
                catch(Exception e){};
                try {	Thread.sleep(2000);	//wait 2 secs
				} catch (Exception e1)
					{
					}
                // Shows stage 3 for up to 2 s.
                if(!waitStage(2000,3,false)){
            		notifyDestroyed();
            		return;
                }
                int poll = pollResult();
                if(poll == -1){
            		notifyDestroyed();
            		return;
                } if (poll == 1)
                  continue; //return to menu

                pauseGame();
                resultCode = 0;
                state = 0;
                pauseRequest = 0;
                prepareScore();	//compute score
                // Rank 0 gives -1, raised to 0, which runs the replay; rank 3 gives 2, so only a
                // met target replays.
                playIndex = rank-1;
                if (playIndex < 0) playIndex++;
                try{
	                // Shows stage 4 for rank 0 and stage 7 for rank 3, for up to 4 s.
	                if(!waitStage(4000, 4+rank,true)){
	            		notifyDestroyed();
	            		return;
	                }
                    canvas.lastKey = state = 0;
		            // The replay restarts the music and swaps the pause command for the stop
		            // command; it ends on key 8, a state change such as stopCommand, or the end of
		            // the sequence.
		            if(playIndex==0){//replay
		                canvas.tick = 2;
                        canvas.pauseState = 1;
		                if(musicOn)
		                    player.start();
				        startTime = System.currentTimeMillis() + timeOffset;
		                canvas.removeCommand(pauseCommand);
		                canvas.addCommand(stopCommand);
		                canvas.missMode = 0;
		                canvas.tick = 2;
		                while(canvas.lastKey!=8 && state==0){
		               		if(canvas.tick >= (canvas.sequence.length*2)) break;
		               		Thread.yield();
			                canvas.repaint();
			                canvas.serviceRepaints();
			                timeOut = System.currentTimeMillis() - startTime;
	                        // Busy-waits until tick t is due at t * 7500 / tempo ms after
	                        // startTime; at tempo 120, tick 10 is due at 625 ms.
	                        while(timeOut*2<((canvas.tick)*15000)/tempo){ //wait for next frame update
	                        	timeOut = System.currentTimeMillis() - startTime;
	                        }
	                        canvas.tick ++;
		                }//while
	                    player.stop();
		                canvas.removeCommand(stopCommand);
		                canvas.addCommand(pauseCommand);
		            }//replay
                }catch(Exception e){
                }//try-catch
        		// Result lines show perfect and good counts with their scores, the miss count, the
        		// total and the target.
        		String[] lines = new String[] {
        				(new StringBuffer()).append(resources2.strings[27]).append(" : ").append(canvas.perfectCount).append("  ").append(perfectScore).toString(),
        				(new StringBuffer()).append(resources2.strings[28]).append(" : ").append(canvas.goodCount).append("  ").append(goodScore).toString(),
        				(new StringBuffer()).append(resources2.strings[30]).append(" : ").append(canvas.missCount).toString(),
        				"-------------",
        				(new StringBuffer()).append(resources2.strings[32]).append(totalScore).toString(),
        				(new StringBuffer()).append(resources2.strings[33]).append(maxScore).toString()
        		};
                // The title comes from resultTitles at rank 0 or 3.
                resultMenu = new MenuList(this, resultTitles[rank], lines, stopCommand, null, true);
                resultMenu.backgroundImage = mainMenu.backgroundImage;
                state = resultMenu.show(display);
                canvas.pauseState = -1;
                resultMenu = null;
                System.gc();
                // -1 quits; anything else resets, and with nextState 1 from prepareScore the level
                // menu follows.
                if (state == -1)
                    quitting = true;
                else
                    resetState();
        		continue;
            }
            // On even ticks the canvas is redrawn at once with running cleared.
            if(canvas.tick%2 == 0){
                canvas.running = false;
                canvas.repaint();
                canvas.serviceRepaints();
            }
        }
        // Reached only after quitting is set; settings are saved before the MIDlet ends.
        destroyApp(true);
        notifyDestroyed();
    }

    // one named entry of a packed resource file
    private class ResourceEntry {
        String name;
        /**
         * Size as read from the header; data is allocated at this size.
         */
        int size;
        /**
         * Set to null once takeResource hands the bytes out.
         */
        byte[] data;
    }

}
