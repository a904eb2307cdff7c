/*
 * Runs a rhythm-dance screen on a 176 by 182 canvas. The constructor fixes the layout constants
 * and one quadrant of ring-animation offsets. keyPressed stores the last digit or action key and
 * checks it against the direction expected at the next beat. paint draws, in order, the
 * background, the eight-segment ring, the dancer frame, the beat markers and hit flashes, the
 * score, the rating message, the meter and the stage banner. All of this reads shared public state
 * such as tick, sequence, beatMap, the hit flags, score, meterLevel, stage, pauseState and the
 * images, which must be set before the first paint because paint indexes them unchecked.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DanceCanvas extends Canvas
{
    /**
     * Ticks in one full ring cycle. paint's four-quadrant mirroring maps phases 0 to 63 onto
     * offset rows 0 to 16, so it relies on this being 64.
     */
    public int cycleLength;

    public int lastStep;

    /**
     * Rows are animation phases and columns are the eight ring segments; danceYOffsets is laid out
     * the same way.
     */
    public int[] danceXOffsets[];

    public int[] danceYOffsets[];

    /**
     * Set, together with goodHit and missHit, outside this class. paint picks the flash and the
     * message from these flags, and resetFlags clears all three.
     */
    boolean perfectHit;

    /**
     * After this call paint draws no flash on the current slot and sets messageIndex back to -1.
     */
    public final void resetFlags()
    {
        missHit = false;
        goodHit = false;
        perfectHit = false;
    }

    public final void hideNotify()
    {
        // Every time the canvas leaves the screen, the pause request 6 is posted to the midlet.
        app.pauseRequest = 6;
    }

    protected final void showNotify()
    {
    }

    public DanceCanvas(AppMOS midlet)
    {
        cycleLength = 64;
        lastStep = 7;
        perfectHit = false;
        goodHit = false;
        missHit = false;
        running = true;
        messageIndex = -1;
        // One banner y per stage 1 to 7, read as messageY[stage - 1].
        messageY = (new int[] {
            50, 50, 50, 60, 60, 60, 60
        });
        // Eight marker positions clockwise from the top, relative to boardX and boardY. paint
        // picks one with slot % 8, so the markers wrap every eight beats.
        ringPosX = (new int[] {
            40, 67, 78, 67, 40, 12, 0, 12
        });
        ringPosY = (new int[] {
            0, 14, 41, 67, 79, 67, 41, 14
        });
        // A beat value b in beatMap (1 to 4) expects directionKeys[b - 1], so the values 1, 2, 3
        // and 4 stand for the keys 4, 6, 2 and 8.
        directionKeys = (new int[] {
            KEY_NUM4, KEY_NUM6, KEY_NUM2, KEY_NUM8
        });
        // For each ring segment, the offset of that segment's sprite inside circleImage. paint
        // subtracts it so the sprite lands inside the segment's clip.
        spriteOffsetX = (new int[] {
            0, 17, 32, 34, 25, 18, 13, 10
        });
        spriteOffsetY = (new int[] {
            0, 0, 0, 13, 15, 16, 17, 18
        });
        // Clip width and height of each segment, shrinking from 17 pixels at segment 0 to 3 at
        // segment 7.
        spriteWidths = (new int[] {
            17, 15, 13, 11, 9, 7, 5, 3
        });
        // A nonzero value makes paint take dancer frames from missFrames for ticks 0 to 6 of each
        // beat.
        missMode = 0;
        spriteCount = 4;
        frameCount = 4;
        visibleSlots = 5;
        // baseOffset and rowBase shift the whole layout and must be set before the coordinates
        // derived from them. For example, ringOriginX = 19 + 28 = 47 and ringOriginY = 11 + 26 =
        // 37.
        baseOffset = 28;
        rowBase = 26;
        ringOriginX = 19 + baseOffset;
        ringOriginY = 11 + rowBase;
        tempos = (new int[] {
            130, 130, 135, 135
        });
        boardX = 21 + baseOffset;
        boardY = 14 + rowBase;
        // The hit flash box starts 7 pixels up and left of a marker cell: hitX = 49 - 7 = 42 and
        // hitY = 40 - 7 = 33.
        hitX = boardX - 7;
        hitY = boardY - 7;
        faceOffsetX = -2 + baseOffset;
        bannerY = 20 + rowBase;
        scoreX = 6 + baseOffset;
        scoreY = 0 + rowBase;
        lightOffset = 51;
        pauseLimit = 15;
        // The rating message moves right by stepWidth pixels per tick within a beat. Tick 12 gives
        // x = 34 + (11 % 8) * 3 = 43, while tick 0 gives a remainder of -1, so x = 31.
        stepWidth = 3;
        eyeX = 0 + baseOffset;
        eyeY = 101 + rowBase;
        // meterLevel is scaled by meterHeight / 100, so level 50 draws the meter at y = 127 - 44 =
        // 83.
        meterHeight = 88;
        counterX = 95 + baseOffset;
        counterY = 112 + rowBase;
        app = midlet;
        display = Display.getDisplay(app);
        setCommandListener(app);
        // Holds one marker image per beat value 1 to 4. The slots start null, and paint reads them
        // for every visible beat that is neither the current slot nor the last one.
        feedbackImages = new Image[spriteCount];
        // Only rows 0 to 16 are filled below. The other rows stay null, and paint's phase mapping
        // never reaches them.
        danceXOffsets = new int[33][];
        danceYOffsets = new int[33][];
        // Row k holds the offsets of the eight segments at phase k. Across rows, x grows from 0 to
        // 39 while y goes from -39 to 0. Within each row both shrink to 0 at segment 7, so that
        // segment stays at one point.
        danceXOffsets[0] = (new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        });
        danceYOffsets[0] = (new int[] {
            -39, -33, -26, -19, -13, -8, -4, 0
        });
        danceXOffsets[1] = (new int[] {
            4, 3, 2, 2, 1, 1, 0, 0
        });
        danceYOffsets[1] = (new int[] {
            -39, -33, -26, -19, -13, -8, -4, 0
        });
        danceXOffsets[2] = (new int[] {
            8, 7, 5, 4, 3, 2, 1, 0
        });
        danceYOffsets[2] = (new int[] {
            -39, -33, -26, -19, -13, -8, -4, 0
        });
        danceXOffsets[3] = (new int[] {
            12, 10, 8, 6, 4, 2, 1, 0
        });
        danceYOffsets[3] = (new int[] {
            -38, -31, -25, -18, -12, -7, -4, 0
        });
        danceXOffsets[4] = (new int[] {
            15, 13, 10, 8, 5, 3, 2, 0
        });
        danceYOffsets[4] = (new int[] {
            -36, -30, -23, -17, -11, -7, -3, 0
        });
        danceXOffsets[5] = (new int[] {
            18, 16, 12, 9, 6, 4, 2, 0
        });
        danceYOffsets[5] = (new int[] {
            -34, -29, -22, -15, -10, -6, -2, 0
        });
        danceXOffsets[6] = (new int[] {
            21, 18, 13, 9, 6, 4, 2, 0
        });
        danceYOffsets[6] = (new int[] {
            -32, -28, -21, -14, -9, -6, -3, 0
        });
        danceXOffsets[7] = (new int[] {
            25, 21, 16, 11, 8, 5, 2, 0
        });
        danceYOffsets[7] = (new int[] {
            -30, -26, -19, -13, -9, -5, -2, 0
        });
        danceXOffsets[8] = (new int[] {
            27, 23, 17, 12, 8, 5, 2, 0
        });
        danceYOffsets[8] = (new int[] {
            -28, -24, -18, -12, -8, -5, -2, 0
        });
        danceXOffsets[9] = (new int[] {
            30, 26, 19, 13, 9, 5, 2, 0
        });
        danceYOffsets[9] = (new int[] {
            -25, -21, -16, -11, -8, -5, -2, 0
        });
        danceXOffsets[10] = (new int[] {
            32, 28, 21, 14, 9, 6, 3, 0
        });
        danceYOffsets[10] = (new int[] {
            -21, -18, -13, -9, -6, -4, -2, 0
        });
        danceXOffsets[11] = (new int[] {
            34, 29, 22, 15, 10, 6, 2, 0
        });
        danceYOffsets[11] = (new int[] {
            -18, -16, -12, -9, -6, -4, -2, 0
        });
        danceXOffsets[12] = (new int[] {
            36, 30, 23, 17, 11, 7, 3, 0
        });
        danceYOffsets[12] = (new int[] {
            -15, -13, -10, -8, -5, -3, -2, 0
        });
        danceXOffsets[13] = (new int[] {
            38, 31, 25, 18, 12, 7, 4, 0
        });
        danceYOffsets[13] = (new int[] {
            -12, -10, -8, -6, -4, -2, -1, 0
        });
        danceXOffsets[14] = (new int[] {
            39, 33, 26, 19, 13, 8, 4, 0
        });
        danceYOffsets[14] = (new int[] {
            -8, -7, -5, -4, -3, -2, -1, 0
        });
        danceXOffsets[15] = (new int[] {
            39, 33, 26, 19, 13, 8, 4, 0
        });
        danceYOffsets[15] = (new int[] {
            -4, -3, -2, -2, -1, -1, 0, 0
        });
        danceXOffsets[16] = (new int[] {
            39, 33, 26, 19, 13, 8, 4, 0
        });
        danceYOffsets[16] = (new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        });
    }

    /**
     * lastKey is 0 whenever no key is held; keyPressed sets it again on the next press.
     */
    protected final void keyReleased(int keyCode)
    {
        lastKey = 0;
    }

    // Digit, '*' and '#' keys pass through unchanged; all other keys are mapped to game actions.
    private int mapKey(int keyCode)
    {
        // In MIDP these are the codes 48 to 57 for the digits, 42 for '*' and 35 for '#'.
        if(keyCode == KEY_NUM0 || keyCode == KEY_NUM1 || keyCode == KEY_NUM2 || keyCode == KEY_NUM3 || keyCode == KEY_NUM4 || keyCode == KEY_NUM5 || keyCode == KEY_NUM6 || keyCode == KEY_NUM7 || keyCode == KEY_NUM8 || keyCode == KEY_POUND || keyCode == KEY_STAR || keyCode == KEY_NUM9)
            return keyCode;
        else
            return getGameAction(keyCode);
    }

    protected final void keyPressed(int keyCode)
    {
        // Cases 48 to 57 are the digit keys, and 1, 6 and 8 are the UP, DOWN and FIRE game
        // actions; '*' and '#' fall to default. lastKey keeps the raw keyCode, not the mapped
        // value.
        switch(mapKey(keyCode))
        {
        default:
            break;

        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
        case 1:
        case 6:
        case 8:
            lastKey = keyCode;
            break;
        }
        // The next beat slot is tick / 8 + 1. On a match while activeSlot is -1, the tick within
        // the beat is kept: tick 21 checks slot 3 and stores 5. Any other press sets activeSlot to
        // 0, not -1, so later presses in the same beat no longer match until activeSlot is set
        // back to -1 elsewhere.
        if(beatMap[tick / 8 + 1] > 0 && lastKey == directionKeys[beatMap[tick / 8 + 1] - 1] && activeSlot == -1)
            activeSlot = (byte)(tick % 8);
        else
            activeSlot = 0;
    }

    /**
     * Shows the w by h region at (offsetX, offsetY) of a sprite sheet at (x, y). It clips to the
     * target box, shifts the image back by the offset, then restores the full 176 by 182 clip.
     */
    private final void drawClipped(Graphics g, Image image, int x, int y, int offsetX, int offsetY, int w, int h)
    {
        g.setClip(x, y, w, h);
        g.drawImage(image, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 176, 182);
    }

    protected final void paint(Graphics g)
    {
        g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
        // The +4 shifts the ring cycle by half a beat, so tick 60 gives phase 0.
        int phase = (tick + 4) % cycleLength;
        if(pauseState == -1)
        {
            // The offset tables cover one quadrant of the movement and are mirrored for the other three.
            for(int segment = 0; segment < 8; segment++)
            {
                int dx;
                int dy;
                // Phases 0 to 16 read row phase directly; 17 to 32 read row 32 - phase with y
                // negated; 33 to 48 read row phase - 32 with both negated; 49 to 63 read row 64 -
                // phase with x negated. For example, phase 40, segment 0 reads row 8: dx = -27 +
                // 48 - 8 = 13 and dy = 28 + 49 - 8 = 69.
                if(phase > 48)
                {
                    dx = -danceXOffsets[64 - phase][segment] + 48 - (8 - segment);
                    dy = danceYOffsets[64 - phase][segment] + 49 - (8 - segment);
                } else
                if(phase > 32)
                {
                    dx = -danceXOffsets[phase - 32][segment] + 48 - (8 - segment);
                    dy = -danceYOffsets[phase - 32][segment] + 49 - (8 - segment);
                } else
                if(phase > 16)
                {
                    dx = danceXOffsets[32 - phase][segment] + 48 - (8 - segment);
                    dy = -danceYOffsets[32 - phase][segment] + 49 - (8 - segment);
                } else
                {
                    dx = danceXOffsets[phase][segment] + 48 - (8 - segment);
                    dy = danceYOffsets[phase][segment] + 49 - (8 - segment);
                }
                // The clip height is cut so that no segment draws below y 176. The clip stays set
                // after the loop, and drawClipped sets its own clip before the dancer is drawn.
                g.setClip(ringOriginX + dx, ringOriginY + dy, spriteWidths[segment], ringOriginY + dy + spriteWidths[segment] >= 176 ? 176 - ringOriginY - dy : spriteWidths[segment]);
                g.drawImage(circleImage, (ringOriginX + dx) - spriteOffsetX[segment], (ringOriginY + dy) - spriteOffsetY[segment], Graphics.TOP | Graphics.LEFT);
            }
        }

        byte frame;
        // In miss mode, ticks 0..6 of each beat read missFrames[0..3], two ticks per entry. Tick
        // 7 falls back to sequence, which advances one entry every two ticks.
        if(missMode != 0 && tick % 8 <= 6)
            frame = missFrames[(tick % 8) / 2];
        else
            frame = sequence[tick / 2];
        // frameTable holds six ints per frame: source x, source y, width, height, then the x and y
        // offsets. frame / 10 picks the sheet, so frame 12 reads entries 72 to 77 from
        // dancerFrames[1].
        drawClipped(g, dancerFrames[frame / 10], faceOffsetX + frameTable[(frame * 6) + 4] + 64, bannerY + frameTable[(frame * 6) + 5] + 96, frameTable[(frame * 6) + 0], frameTable[(frame * 6) + 1], frameTable[(frame * 6) + 2], frameTable[(frame * 6) + 3]);
        if(pauseState == -1)
        {
            // Draws eight dark 14-pixel discs, one per marker position, underneath the beat
            // markers.
            g.setColor(0x2f3181);
            for(int index = 0; index < 8; index++)
                g.fillArc(boardX + ringPosX[index] + 1, boardY + ringPosY[index] + 1, 14, 14, 0, 360);
        }
        // Any pauseState other than -1 stops here, so a paused screen shows only the background
        // and the dancer.
        if(pauseState != -1)
            return;
        byte beats[] = beatMap;
        // sequence has one entry per two ticks, so it spans sequence.length * 2 / 8 beats. The
        // loop draws at most visibleSlots (5) of them, starting at the current one.
        int firstSlot = tick / 8;
        for(int slot = firstSlot; slot < firstSlot + visibleSlots && slot < (sequence.length * 2) / 8; slot++)
        {
            if(beats[slot] > 0)
            {
                if(slot == firstSlot + visibleSlots - 1)
                {
                    g.setClip(ringPosX[slot % 8] + boardX + 4, ringPosY[slot % 8] + boardY + 3, 7, 10);
                    int cursorShift;
                    // Only the last visible slot shows the cursor. Its 7-pixel window shows
                    // cursorImage from column cursorShift: 100 for ticks 0 to 3 of the beat, 0 for
                    // ticks 4 and 5, and 7 for ticks 6 and 7.
                    if(tick % 8 < 4)
                        cursorShift = 100;
                    else
                    if(tick % 8 < 6)
                        cursorShift = 0;
                    else
                        cursorShift = 7;
                    g.drawImage(cursorImage, (ringPosX[slot % 8] + boardX) - cursorShift + 4, ringPosY[slot % 8] + boardY + 3, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 176, 182);
                } else
                if(slot == firstSlot)
                {
                    // The current slot's flash box is 30 by 31, with its top clamped to at least 3
                    // and its height cut at y 176. hitImage holds 30-pixel frames side by side, so
                    // shifts of 0, 30, 60 and 90 show frames 0 to 3. At ticks 2 and 4 of the beat,
                    // perfect shows frames 0 then 1, good shows only 0, and miss shows 2 then 3.
                    g.setClip(ringPosX[slot % 8] + hitX, ringPosY[slot % 8] + hitY < 3 ? 3 : ringPosY[slot % 8] + hitY, 30, ringPosY[slot % 8] + hitY + 31 > 176 ? 176 - (ringPosY[slot % 8] + hitY) : 31);
                    // Flash precedence is perfectHit, goodHit, missHit, the reverse of the
                    // message order below.
                    if(perfectHit)
                    {
                        if(tick % 8 == 2)
                            g.drawImage(hitImage, ringPosX[slot % 8] + hitX, ringPosY[slot % 8] + hitY, Graphics.TOP | Graphics.LEFT);
                        else
                        if(tick % 8 == 4)
                            g.drawImage(hitImage, (ringPosX[slot % 8] + hitX) - 30, ringPosY[slot % 8] + hitY, Graphics.TOP | Graphics.LEFT);
                    } else
                    if(goodHit)
                    {
                        if(tick % 8 == 2)
                            g.drawImage(hitImage, ringPosX[slot % 8] + hitX, ringPosY[slot % 8] + hitY, Graphics.TOP | Graphics.LEFT);
                    } else
                    if(missHit)
                    {
                        if(tick % 8 == 2)
                            g.drawImage(hitImage, (ringPosX[slot % 8] + hitX) - 60, ringPosY[slot % 8] + hitY, Graphics.TOP | Graphics.LEFT);
                        else
                        if(tick % 8 == 4)
                            g.drawImage(hitImage, (ringPosX[slot % 8] + hitX) - 90, ringPosY[slot % 8] + hitY, Graphics.TOP | Graphics.LEFT);
                    }
                    g.setClip(0, 0, 176, 182);
                } else
                {
                    // Beats between the current slot and the last visible slot draw their marker
                    // image without a clip.
                    g.drawImage(feedbackImages[beats[slot] - 1], ringPosX[slot % 8] + boardX + 4, ringPosY[slot % 8] + boardY + 3, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        drawNumber(score, g, counterX, counterY);
        // Message precedence is missHit, goodHit, perfectHit; with none set the message is
        // cleared on every frame.
        if(missHit)
            messageIndex = 30;
        else
        if(goodHit)
            messageIndex = 28;
        else
        if(perfectHit)
            messageIndex = 27;
        else
            messageIndex = -1;
        // Needed because drawNumber leaves the clip on its last digit.
        g.setClip(0, 0, 176, 182);
        // Each message is drawn as four black copies, each offset diagonally by one pixel, then a
        // white copy on top. When app.menu.choice is 4 the text is wrapped in an inverted and a
        // plain exclamation mark; otherwise " !" is appended.
        if(messageIndex != -1)
            if(app.menu.choice != 4)
            {
                g.setColor(0);
                g.drawString((new StringBuffer()).append(app.resources2.strings[messageIndex]).append(" !").toString(), (scoreX + (tick - 1) % 8 * stepWidth) - 1, scoreY - 1, Graphics.LEFT | Graphics.TOP);
                g.drawString((new StringBuffer()).append(app.resources2.strings[messageIndex]).append(" !").toString(), scoreX + (tick - 1) % 8 * stepWidth + 1, scoreY - 1, Graphics.LEFT | Graphics.TOP);
                g.drawString((new StringBuffer()).append(app.resources2.strings[messageIndex]).append(" !").toString(), (scoreX + (tick - 1) % 8 * stepWidth) - 1, scoreY + 1, Graphics.LEFT | Graphics.TOP);
                g.drawString((new StringBuffer()).append(app.resources2.strings[messageIndex]).append(" !").toString(), scoreX + (tick - 1) % 8 * stepWidth + 1, scoreY + 1, Graphics.LEFT | Graphics.TOP);
                g.setColor(0xffffff);
                g.drawString((new StringBuffer()).append(app.resources2.strings[messageIndex]).append(" !").toString(), scoreX + (tick - 1) % 8 * stepWidth, scoreY, Graphics.LEFT | Graphics.TOP);
            } else
            {
                g.setColor(0);
                g.drawString((new StringBuffer()).append("¡").append(app.resources2.strings[messageIndex]).append("!").toString(), (scoreX + (tick - 1) % 8 * stepWidth) - 1, scoreY - 1, Graphics.LEFT | Graphics.TOP);
                g.drawString((new StringBuffer()).append("¡").append(app.resources2.strings[messageIndex]).append("!").toString(), scoreX + (tick - 1) % 8 * stepWidth + 1, scoreY - 1, Graphics.LEFT | Graphics.TOP);
                g.drawString((new StringBuffer()).append("¡").append(app.resources2.strings[messageIndex]).append("!").toString(), (scoreX + (tick - 1) % 8 * stepWidth) - 1, scoreY + 1, Graphics.LEFT | Graphics.TOP);
                g.drawString((new StringBuffer()).append("¡").append(app.resources2.strings[messageIndex]).append("!").toString(), scoreX + (tick - 1) % 8 * stepWidth + 1, scoreY + 1, Graphics.LEFT | Graphics.TOP);
                g.setColor(0xffffff);
                g.drawString((new StringBuffer()).append("¡").append(app.resources2.strings[messageIndex]).append("!").toString(), scoreX + (tick - 1) % 8 * stepWidth, scoreY, Graphics.LEFT | Graphics.TOP);
            }
        g.drawImage(meter, eyeX, eyeY - (meterLevel * meterHeight) / 100, Graphics.LEFT | Graphics.TOP);
        String caption = "";
        if(stage > 0 && stage < 8)
        {
            switch(stage)
            {
            case 1:
                drawOutlinedText(g, app.resources2.strings[34], 88, messageY[stage - 1] - 8, 0xffff00, 0xff0000);
                break;

            case 2:
                drawOutlinedText(g, app.resources2.strings[35], 88, messageY[stage - 1] - 8, 0xffff00, 0xff0000);
                break;

            case 3:
                drawOutlinedText(g, app.resources2.strings[36], 88, messageY[stage - 1] - 8, 0xffff00, 0xff0000);
                break;

            case 4:
                drawOutlinedText(g, app.resources2.strings[37], 88, messageY[stage - 1] - 32, 0xffff00, 0xff0000);
                drawOutlinedText(g, app.resources2.strings[38], 88, messageY[stage - 1] - 16, 0xffff00, 0xff0000);
                drawOutlinedText(g, app.resources2.strings[39], 88, messageY[stage - 1], 0xffff00, 0xff0000);
                drawOutlinedText(g, app.resources2.strings[40], 88, messageY[stage - 1] + 16, 0xffff00, 0xff0000);
                drawOutlinedText(g, app.resources2.strings[41], 88, messageY[stage - 1] + 32, 0xffff00, 0xff0000);
                break;

            case 7:
                drawOutlinedText(g, app.resources2.strings[42], 88, messageY[stage - 1] - 16, 0xe8e822, 0x197b30);
                drawOutlinedText(g, app.resources2.strings[43], 88, messageY[stage - 1], 0xe8e822, 0x197b30);
                break;

            default:
                break;
            }
        }
    }

    // Draws centred bold text with a one-pixel outline in the outline colour.
    private final void drawOutlinedText(Graphics g, String text, int x, int y, int color, int outlineColor)
    {
        // x is the text centre and y its top.
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        // The outline is four copies, to the left, up-left, right and down-right, not all eight
        // neighbours. The bold large font stays set on g afterwards.
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x - 1, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.setColor(color);
        g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
    }

    // Draws a number from the digit sheet, lowest digit first, moving right to left.
    private final void drawNumber(int value, Graphics g, int x, int y)
    {
        // Digit d starts at column 13 * d of digitSheet, and each digit cell is 13 by 16 pixels.
        int digitOffsets[] = {
            0, 13, 26, 39, 52, 65, 78, 91, 104, 117
        };
        Image image = digitSheet;
        // Values of 10 or more are drawn from the right. Two digits move the start 13 pixels
        // right, and three or more move it 19. Each pass draws value % 10 in the cell ending one
        // pixel left of digitX, then steps 13 pixels left, so 42 draws 2 and then 4 one cell
        // further left.
        if(value >= 10)
        {
            if(value < 100)
                x += 6 + 7;
            else
                x += 6 + 13;
            int digitX = x;
            while(value > 0) 
            {
                g.setClip(digitX - 13 - 1, y, 13, 16);
                g.drawImage(image, digitX - 13 - 1 - digitOffsets[value % 10], y, Graphics.TOP | Graphics.LEFT);
                digitX -= 13;
                value /= 10;
            }
        } else
        {
            // Values 0 to 9, including 0, take this branch. value must not be negative, since it
            // indexes digitOffsets directly.
            x += 6;
            g.setClip(x - 13 - 1, y, 13, 16);
            g.drawImage(image, x - digitOffsets[value] - 13 - 1, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Dancer frame index for each pair of ticks; its length also bounds the number of beats paint
     * draws.
     */
    public byte sequence[];

    /**
     * Banner selector for paint: values 1 to 4 and 7 draw text, and any other value draws none.
     */
    public int stage;

    public int missMode;

    /**
     * Read at index (tick % 8) / 2, so it needs at least four entries.
     */
    public byte missFrames[];

    public int spriteCount;

    public int frameCount;

    public int visibleSlots;

    public int baseOffset;

    public int rowBase;

    public int ringOriginX;

    public int ringOriginY;

    public int tempos[];

    public int boardX;

    public int boardY;

    public int hitX;

    public int hitY;

    public int faceOffsetX;

    public int bannerY;

    public int scoreX;

    public int scoreY;

    /**
     * One entry per beat slot: 0 for no beat, or 1 to 4 for the expected direction.
     */
    public byte beatMap[];

    public int lightOffset;

    public int pauseLimit;

    public int stepWidth;

    public int directionKeys[];

    public int eyeX;

    public int eyeY;

    public int meterHeight;

    public int counterX;

    public int counterY;

    public Image background;

    public Image dancerFrames[];

    public Image feedbackImages[];

    public Image meter;

    public Image digitSheet;

    private AppMOS app;

    private Display display;

    boolean missHit;

    /**
     * While this is -1, keyPressed stores the tick within the beat of a matching press.
     */
    public byte activeSlot;

    public int score;

    public int goodCount;

    public int perfectCount;

    public int missCount;

    public int normalCount;

    public int meterLevel;

    public int lastKey;

    boolean goodHit;

    boolean running;

    /**
     * Eight ticks make one beat slot. paint and keyPressed derive the slot, the ring phase and the
     * position within the beat from this value.
     */
    public int tick;

    public int pauseState;

    /**
     * Recomputed on every paint from the hit flags.
     */
    int messageIndex;

    private int messageY[];

    private int ringPosX[];

    private int ringPosY[];

    public Image cursorImage;

    public Image hitImage;

    public int spriteOffsetX[];

    public int spriteOffsetY[];

    public int spriteWidths[];

    public Image circleImage;

    public int frameTable[];


}
