/*
 * Tests that a cricket match can be paused, saved through the on-screen menu button, and taken up
 * again after the game restarts. One canvas is started once for the class and reset to a new match
 * before each test. restart builds a fresh canvas from the current MIDlet and swaps it into the
 * shared static field, so later steps use that canvas. playAndLeave sets known match values and
 * then leaves through the menu button.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class SaveTest
{
    static CricketCanvas canvas;

    @BeforeClass
    public static void startGame() throws Exception
    {
        canvas = Phone.start();
    }

    @Before
    public void newMatch() throws Exception
    {
        Phone.newMatch(canvas);
    }

    // the game as it is started again: a new canvas reads the store
    static CricketCanvas restart() throws Exception
    {
        EMidlet midlet = (EMidlet)MIDletBridge.getCurrentMIDlet();
        canvas = new CricketCanvas(midlet);
        Display.getDisplay(midlet).setCurrent(canvas);
        // Waits at most 50 × 100 ms = 5 s for menuPhase to leave 0, and returns the canvas even if
        // it never does.
        for(int i = 0; i < 50 && canvas.menuPhase == 0; i++)
            Thread.sleep(100);
        return canvas;
    }

    // difficulty 2, match 2, some of it played, left through the menu button
    static void playAndLeave()
    {
        canvas.difficulty = 2;
        canvas.maxOvers = 10;
        canvas.leagueIndex = 1;
        canvas.wicketsLost = 2;
        canvas.ballsBowled = 9;
        canvas.runs = 30;
        canvas.targetRuns = 77;
        // The point (230, 300) is the menu button; afterwards the menu shows (state 9) and the
        // scores are saved.
        Phone.touch(canvas, 230, 300);
    }

    @Test
    public void thePauseButtonStopsTheMatchAndGoesOnWithIt() throws Exception
    {
        canvas.startTimer();
        // The point (5, 300) toggles pause; the second touch below resumes play.
        Phone.touch(canvas, 5, 300);
        assertTrue(canvas.paused);
        assertNull(canvas.timer);
        assertTrue(canvas.bgMusic.getState() != Player.STARTED);
        int frames = canvas.ticksSinceBall;
        Thread.sleep(300);
        // An unchanged frame count after 300 ms shows nothing ticks while paused.
        assertEquals(frames, canvas.ticksSinceBall);
        Phone.touch(canvas, 5, 300);
        assertFalse(canvas.paused);
        Thread.sleep(300);
        assertTrue(canvas.ticksSinceBall > frames);
        // Stops the timer so later tests do not start with one running.
        canvas.stopTimer();
    }

    @Test
    public void theMenuButtonSavesTheMatchAndOffersContinue()
    {
        Phone.Lines small = new Phone.Lines();
        // Records the text drawn in the small font, so the menu entries can be checked.
        canvas.smallFont = small;
        playAndLeave();
        assertEquals(9, canvas.screenState);
        assertNull(canvas.timer);
        assertEquals(9, canvas.scores.size());
        // Element 7 of the saved list holds the runs as text.
        assertEquals("30", canvas.scores.elementAt(7));
        assertTrue(small.seen.toString().startsWith("CONTINUE\n"));
        Phone.press(canvas, Canvas.UP);
        assertEquals(1, canvas.menuIndex);
    }

    @Test
    public void continueAfterARestartTakesUpTheSavedMatch() throws Exception
    {
        playAndLeave();
        restart();
        // A fresh canvas starts with 5 overs; the saved 10 comes back only once Continue is
        // chosen.
        assertEquals(5, canvas.maxOvers);
        Phone.press(canvas, Canvas.UP);
        Phone.press(canvas, Canvas.FIRE);
        assertEquals(2, canvas.screenState);
        assertEquals(1, canvas.leagueIndex);
        assertEquals(2, canvas.wicketsLost);
        assertEquals(9, canvas.ballsBowled);
        assertEquals(30, canvas.runs);
        assertEquals(77, canvas.targetRuns);
        assertEquals(10, canvas.maxOvers);
        assertEquals(5, canvas.maxWickets);
        Phone.press(canvas, Canvas.FIRE);
        assertEquals(12, canvas.screenState);
        assertEquals(30, canvas.runs);
        canvas.stopTimer();
    }

    @Test
    public void aLostMatchLeavesNothingToContinue() throws Exception
    {
        playAndLeave();
        Phone.newMatch(canvas);
        // Reaching maxWickets loses the match on the next tick, which also clears the saved match,
        // so the restarted canvas reads no scores.
        canvas.wicketsLost = canvas.maxWickets;
        Phone.tick(canvas);
        assertEquals(9, canvas.screenState);
        assertEquals(0, restart().scores.size());
    }
}
