/*
 * Runs the game's menu screens as a state machine on one integer, screenState: 9 main menu, 7
 * overs choice, 2 pre-match screen, 12 match, 4 sound level, and 1, 3, 5 and 6 for the menu
 * entries continue, help, about and exit. keyPressed moves between states and asks for a repaint,
 * and paint draws whichever state is current, so both must agree on these numbers. The match
 * itself is left to a subclass through the abstract methods, called at fixed points: startGame on
 * entering 12, handleKey during it, prepareContinue on resuming. The sound helpers share
 * soundEnabled, set by the sound screen.
 */
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public abstract class CricketCanvas2 extends GameCanvas
{
    public CricketCanvas2()
    {
        // False leaves key events flowing to keyPressed, keyReleased and keyRepeated, which route
        // every key below.
        super(false);
        setFullScreenMode(true);
        // The off-screen buffer's graphics, which the timer task draws the match into; sizeChanged
        // fetches it again.
        screenGraphics = getGraphics();
        bigFont = new GameFont(Font.SIZE_LARGE, 0xffff00);
        smallFont = new GameFont(Font.SIZE_SMALL, 0xffffff);
    }

    public abstract void loadSounds();

    public abstract void paintGame(Graphics g);

    public abstract void paintSetup(Graphics g);

    public abstract void startGame();

    public abstract void prepareFrame();

    public abstract void startTimer();

    public abstract void stopTimer();

    public abstract void startMenuMusic();

    public abstract void handleKey(int i);

    public abstract void releaseKey(int i);

    public abstract void repeatKey(int i);

    public abstract void saveProgress();

    public abstract void prepareContinue();

    public abstract void exitGame();

    public void paint(Graphics g)
    {
        // Exit is acted on at draw time: FIRE on EXIT only sets the state, and the repaint that
        // follows ends the game here.
        if(screenState == 6)
        {
            exitGame();
            return;
        }
        // Continue: with saved scores, the ninth entry holds the difficulty as text, so the limits
        // are restored before the subclass resumes; either way the pre-match screen follows.
        if(screenState == 1)
        {
            if(scores.size() > 0)
            {
                difficulty = Integer.parseInt(scores.elementAt(8).toString());
                setLimits();
                prepareContinue();
            }
            screenState = 2;
        }
        // the match: the off-screen buffer, drawn by each tick (GameTimerTask)
        if(screenState == 12)
        {
            super.paint(g);
            return;
        }
        if(screenState == 2)
        {
            paintSetup(g);
            return;
        }
        // Every state drawn past this point shares the dark green background and the title at the
        // top.
        g.setColor(0, 64, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        bigFont.drawText(g, texts[0], getWidth() / 2, 40, 3);
        if(screenState == 9)
        {
            startMenuMusic();
            for(int k = 1; k <= 6; k++)
            {
                // CONTINUE (entry 1) is drawn only when there is something to resume; entries 2 to
                // 6 always are. Each row is panelSpacing high, so with spacing 30 entry 3 starts
                // at menuY + 60 and its text is centred at menuY + 75.
                if(k > 1 || frozen || scores.size() > 0)
                {
                    if(k == menuIndex)
                        g.drawImage(cursorImage, menuX, menuY + (k - 1) * panelSpacing, 0);
                    smallFont.drawText(g, texts[k], getWidth() / 2, menuY + (k - 1) * panelSpacing + panelSpacing / 2, 3);
                }
            }
            return;
        }
        if(screenState == 7)
        {
            smallFont.drawText(g, texts[7], getWidth() / 2, 140, 3);
            // Rows 1 to 3 show texts 11 to 13 at y 172, 202 and 232 with the default spacing; the
            // cursor marks the current difficulty.
            for(int d = 1; d <= 3; d++)
            {
                if(d == difficulty)
                    g.drawImage(cursorImage, getWidth() / 2 - 80, 172 + (d - 1) * panelSpacing, 0);
                smallFont.drawText(g, texts[10 + d], getWidth() / 2, 172 + (d - 1) * panelSpacing + panelSpacing / 2, 3);
            }
        } else
        if(screenState == 4)
        {
            smallFont.drawText(g, texts[9], getWidth() / 2, getHeight() / 2 - 10, 3);
            // Level 0 is shown as the OFF word rather than as a digit.
            if(volumeLevel == 0)
                bigFont.drawText(g, texts[25], getWidth() / 2, getHeight() / 2 + 10, 3);
            else
                bigFont.drawText(g, String.valueOf(volumeLevel), getWidth() / 2, getHeight() / 2 + 10, 3);
            paintArrows(g);
        } else
        {
            // Help and about share this layout: texts 19 to 24 for help, 14 to 17 for about, one
            // line every 18 pixels from y 90.
            int first = 19;
            int last = 24;
            if(screenState == 5)
            {
                first = 14;
                last = 17;
            }
            for(int k = first; k <= last; k++)
                smallFont.drawText(g, texts[k], getWidth() / 2, 90 + (k - first) * 18, 3);
        }
        // The back button sits in the bottom right corner of the overs, sound, help and about
        // screens.
        g.drawImage(backButton, getWidth() - backButton.getWidth(), getHeight() - backButton.getHeight(), 0);
    }

    // the left and right arrows, where pointerPressed looks for them
    void paintArrows(Graphics g)
    {
        g.drawImage(leftArrow, 0, (getHeight() - leftArrow.getHeight()) / 2, 0);
        g.drawImage(rightArrow, getWidth() - rightArrow.getWidth(), (getHeight() - rightArrow.getHeight()) / 2, 0);
    }

    protected void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode);
        if(screenState == 12)
        {
            handleKey(keyCode);
            return;
        }
        if(screenState == 9)
        {
            int first = 2;
            // The top entry is CONTINUE only when there is something to resume, so otherwise UP
            // and DOWN wrap past it: from 2, UP goes to 6, and DOWN from 6 returns to 2.
            if(frozen || scores.size() > 0)
                first = 1;
            if(action == UP)
            {
                menuIndex--;
                if(menuIndex < first)
                    menuIndex = 6;
            } else
            if(action == DOWN)
            {
                menuIndex++;
                if(menuIndex > 6)
                    menuIndex = first;
            } else
            if(action == FIRE)
            {
                // Menu entries and their states share numbers, except NEW GAME, which opens the
                // overs choice (7) first.
                screenState = menuIndex;
                if(menuIndex == 2)
                    screenState = 7;
            }
        } else
        if(screenState == 7)
        {
            if(action == UP && difficulty > 1)
                difficulty--;
            else
            if(action == DOWN && difficulty < 3)
                difficulty++;
            else
            if(action == FIRE)
            {
                // A new league resets the match counters; leagueIndex is zeroed before the target
                // reads it, so it adds nothing here.
                setLimits();
                // The remainder of nextInt by 5 lies in -4..4, so its absolute value picks a
                // teamOrder row from 0 to 4.
                selectedTeam = Math.abs(random.nextInt() % 5);
                leagueIndex = 0;
                tutorialFrame = 0;
                runs = 0;
                ballsBowled = 0;
                wicketsLost = 0;
                // The target is overs times runsPerOver, plus a random 0 to 4, plus 5 per league
                // step and 5 per difficulty level; 20 overs at difficulty 3 gives 220 + 0..4 + 0 +
                // 15, so 235 to 239.
                targetRuns = maxOvers * runsPerOver + Math.abs(random.nextInt() % 5) + leagueIndex * 5 + difficulty * 5;
                screenState = 2;
            }
        } else
        if(screenState == 2)
        {
            if(action == FIRE)
            {
                screenState = 12;
                startGame();
            }
        } else
        if(screenState == 4)
        {
            if(action == LEFT && volumeLevel > 0)
                volumeLevel--;
            else
            if(action == RIGHT && volumeLevel < 5)
                volumeLevel++;
            else
            if(action == FIRE)
                screenState = 9;
            // Every key on this screen reapplies the level: each player present gets 20 per step,
            // 0 to 100, and level 0 also turns soundEnabled off, so startSound then plays nothing.
            soundEnabled = volumeLevel > 0;
            VolumeControl controls[] = {
                bgVolume, crowdVolume, cheerVolume, commentaryVolume
            };
            for(int k = 0; k < controls.length; k++)
            {
                if(controls[k] != null)
                    controls[k].setLevel(20 * volumeLevel);
            }
            menuPhase = 0;
            startMenuMusic();
        } else
        if(action == FIRE)
        {
            // On help, about and any other state not handled above, FIRE goes back to the main
            // menu.
            screenState = 9;
        }
        // Every key ends with a repaint, even when nothing changed.
        repaint();
    }

    protected void keyReleased(int keyCode)
    {
        releaseKey(keyCode);
    }

    protected void keyRepeated(int keyCode)
    {
        repeatKey(keyCode);
    }

    // the number keys are the game actions too, as on the phones this was made for
    public int getGameAction(int keyCode)
    {
        int action = super.getGameAction(keyCode);
        // Only keys the platform maps to no game action fall through to the keypad digits 2, 4, 6,
        // 8 and 5.
        if(action != 0)
            return action;
        if(keyCode == KEY_NUM2)
            return UP;
        if(keyCode == KEY_NUM4)
            return LEFT;
        if(keyCode == KEY_NUM6)
            return RIGHT;
        if(keyCode == KEY_NUM8)
            return DOWN;
        if(keyCode == KEY_NUM5)
            return FIRE;
        return 0;
    }

    // the host makes a new off-screen buffer when the screen changes size
    protected void sizeChanged(int w, int h)
    {
        screenGraphics = getGraphics();
    }

    public void resetGame()
    {
        stopTimer();
        screenState = 9;
    }

    public void stopBgMusic()
    {
        stopSound(bgMusic);
    }

    public void stopCrowd()
    {
        stopSound(crowdSound);
    }

    public void stopCheer()
    {
        stopSound(cheerSound);
    }

    public void stopCommentary()
    {
        stopSound(commentarySound);
    }

    public void startCrowd()
    {
        startSound(crowdSound);
    }

    public void startCheer()
    {
        startSound(cheerSound);
    }

    public void startCommentary()
    {
        startSound(commentarySound);
    }

    private void stopSound(Player player)
    {
        try
        {
            if(player != null)
                player.stop();
        }
        catch(MediaException mediaexception)
        {
            mediaexception.printStackTrace();
        }
    }

    private void startSound(Player player)
    {
        try
        {
            // Each start rewinds to the beginning, so a sound already playing starts over; nothing
            // plays while sound is off, though stopping works either way.
            if(soundEnabled && player != null)
            {
                player.stop();
                player.setMediaTime(0L);
                player.start();
            }
        }
        catch(MediaException mediaexception)
        {
            mediaexception.printStackTrace();
        }
    }

    // overs and wickets of the difficulty
    private void setLimits()
    {
        // Any difficulty other than 1 or 2 gets the longest match, 20 overs and 10 wickets.
        if(difficulty == 1)
        {
            maxOvers = 5;
            maxWickets = 5;
        } else
        if(difficulty == 2)
        {
            maxOvers = 10;
            maxWickets = 5;
        } else
        {
            maxOvers = 20;
            maxWickets = 10;
        }
    }

    /**
     * Screens index these by number: 0 title, 1 to 6 menu entries, 7 overs heading, 8 and 10 match
     * results, 9 volume label, 11 to 13 difficulty rows, 14 to 17 about, 18 the runs label, 19 to
     * 24 help, 25 the level-0 word.
     */
    static String texts[] = {
        "SUPER T20", "CONTINUE", "NEW GAME", "HELP", "SOUND", "ABOUT", "EXIT", "CHOOSE THE OVERS", "YOU WON THE MATCH!", "VOLUME",
        "YOU LOST THE MATCH", "5 OVERS - 5 WICKETS", "10 OVERS - 5 WICKETS", "20 OVERS - 10 WICKETS", "SUPER T20 CRICKET", "LEAD MUMBAI WARRIORS", "THROUGH THREE MATCHES,", "A SEMI-FINAL AND THE FINAL", "RUNS", "AN ARROW SHOWS WHERE",
        "THE BALL GOES: SWING THAT WAY.", "LEFT, 4 OR TOUCH LEFT EDGE", "RIGHT, 6 OR TOUCH RIGHT EDGE", "UP, 2 OR TOUCH THE TOP", "REACH THE TARGET TO WIN", "OFF"
    };
    /**
     * Five rotations of the same five opponents; the row is selectedTeam and the column is
     * leagueIndex, so match n of a league draws column n - 1.
     */
    String teamOrder[][] = {
        {
            "CHENNAI KINGS", "DELHI DAREDEVILS", "KOLKATA RIDERS", "PUNJAB LIONS", "RAJASTHAN ROYALS"
        }, {
            "DELHI DAREDEVILS", "KOLKATA RIDERS", "PUNJAB LIONS", "RAJASTHAN ROYALS", "CHENNAI KINGS"
        }, {
            "KOLKATA RIDERS", "PUNJAB LIONS", "RAJASTHAN ROYALS", "CHENNAI KINGS", "DELHI DAREDEVILS"
        }, {
            "PUNJAB LIONS", "RAJASTHAN ROYALS", "CHENNAI KINGS", "DELHI DAREDEVILS", "KOLKATA RIDERS"
        }, {
            "RAJASTHAN ROYALS", "CHENNAI KINGS", "DELHI DAREDEVILS", "KOLKATA RIDERS", "PUNJAB LIONS"
        }
    };
    Random random;
    Graphics screenGraphics;
    GameFont bigFont;
    GameFont smallFont;
    /**
     * Starts on the main menu with NEW GAME (2) highlighted.
     */
    int screenState = 9;
    int menuIndex = 2;
    int menuPhase;
    int tutorialFrame;
    int ticksSinceBall;
    int ballsBowled;
    int fours;
    int sixes;
    int runs;
    int targetRuns;
    int wicketsLost;
    int leagueIndex;
    int selectedTeam;
    int difficulty = 1;
    int maxOvers = 5;
    int maxWickets = 5;
    /**
     * Runs per over the target asks for, before the random and level extras.
     */
    int runsPerOver = 11;
    int menuX;
    int menuY;
    /**
     * Row height in pixels of the menu and overs lists; the tests use it to find a row.
     */
    int panelSpacing = 30;
    /**
     * Ranges from 0 to 5 and starts at 3, a player level of 60.
     */
    int volumeLevel = 3;
    int firstTickDelay;
    boolean frozen;
    boolean paused;
    boolean dialogShown;
    boolean resultShowing;
    boolean newGameChosen;
    boolean ballCounted;
    boolean holdLeft;
    boolean holdRight;
    boolean holdUp;
    boolean soundEnabled = true;
    /**
     * Saved records read back as strings; paint takes the difficulty from the ninth, and a
     * non-empty list makes CONTINUE reachable.
     */
    Vector scores;
    SaveStore scoreStore = new SaveStore();
    Image leftArrow;
    Image rightArrow;
    Image cursorImage;
    Image pauseButton;
    Image backButton;
    Player bgMusic;
    Player crowdSound;
    Player cheerSound;
    Player commentarySound;
    VolumeControl bgVolume;
    VolumeControl crowdVolume;
    VolumeControl cheerVolume;
    VolumeControl commentaryVolume;
    SoundListener playerListener;
    Timer timer;
    GameTimerTask timerTask;
}
