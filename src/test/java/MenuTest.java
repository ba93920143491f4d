/*
 * Drives the menu screens by keys and by touches on the one canvas started for the class; each
 * test returns to the main menu with NEW GAME selected and the small font replaced by a recorder.
 * The tests check which state each choice reaches, the overs, wickets and target a new game sets,
 * the lines the screens draw, and that the sound level reaches the music player.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
    static CricketCanvas canvas;
    Phone.Lines small = new Phone.Lines();

    @BeforeClass
    public static void startGame() throws Exception
    {
        canvas = Phone.start();
    }

    @Before
    public void toTheMenu()
    {
        // Any match an earlier test left running has its timer stopped before the state is reset.
        canvas.stopTimer();
        canvas.screenState = 9;
        canvas.menuIndex = 2;
        canvas.smallFont = small;
    }

    @Test
    public void newGameByKeysSetsTheOversWicketsAndTargetAndPlays()
    {
        // Leftover progress that choosing a difficulty must clear.
        canvas.runs = 30;
        canvas.ballsBowled = 7;
        canvas.wicketsLost = 2;
        canvas.leagueIndex = 3;
        // FIRE on NEW GAME opens the overs choice, state 7.
        Phone.press(canvas, Canvas.FIRE);
        assertEquals(7, canvas.screenState);
        // Two DOWNs reach row 3 from any start, since the choice stops at 3.
        Phone.press(canvas, Canvas.DOWN);
        Phone.press(canvas, Canvas.DOWN);
        Phone.press(canvas, Canvas.FIRE);
        assertEquals(2, canvas.screenState);
        assertEquals(20, canvas.maxOvers);
        assertEquals(10, canvas.maxWickets);
        assertEquals(0, canvas.leagueIndex);
        assertEquals(0, canvas.runs + canvas.ballsBowled + canvas.wicketsLost);
        // 20 overs at 11 runs is 220, plus 15 for difficulty 3, plus a random 0 to 4: 235 to 239.
        assertTrue(canvas.targetRuns >= 20 * 11 + 15 && canvas.targetRuns < 20 * 11 + 20);
        // The pre-match screen ends with match 1 and column 0 of the chosen team row.
        assertTrue(small.seen.toString().endsWith("MATCH-1\n" + canvas.teamOrder[canvas.selectedTeam][0] + "\nVS\nMUMBAI WARRIORS\n"));
        Phone.press(canvas, Canvas.FIRE);
        assertEquals(12, canvas.screenState);
        assertNotNull(canvas.timer);
        // The timer is stopped and one tick is run by hand so the header line is drawn with the
        // chosen limits.
        canvas.stopTimer();
        Phone.tick(canvas);
        assertTrue(small.seen.toString().indexOf("20-OVERS;TARGET-" + canvas.targetRuns + ";WKTS-10\n") >= 0);
    }

    @Test
    public void newGameByTouchTakesTheTouchedRowAndPlay()
    {
        // y 155 lands on NEW GAME, opening the overs choice.
        Phone.touch(canvas, 120, 155);
        assertEquals(7, canvas.screenState);
        // Five pixels into the second row (172 plus the spacing) picks 10 overs and 5 wickets.
        Phone.touch(canvas, 120, 172 + canvas.panelSpacing + 5);
        assertEquals(2, canvas.screenState);
        assertEquals(10, canvas.maxOvers);
        assertEquals(5, canvas.maxWickets);
        // A touch near the bottom right starts the match.
        Phone.touch(canvas, 230, 310);
        assertEquals(12, canvas.screenState);
        assertNotNull(canvas.timer);
    }

    @Test
    public void backOnTheDifficultyScreenChangesNothing()
    {
        Phone.touch(canvas, 120, 155);
        int difficulty = canvas.difficulty;
        int overs = canvas.maxOvers;
        int target = canvas.targetRuns;
        // The back button in the bottom right leaves the overs choice for the menu without
        // applying anything.
        Phone.touch(canvas, 230, 300);
        assertEquals(9, canvas.screenState);
        assertEquals(difficulty, canvas.difficulty);
        assertEquals(overs, canvas.maxOvers);
        assertEquals(target, canvas.targetRuns);
    }

    @Test
    public void helpAndAboutOpenAndGoBack()
    {
        // One DOWN from NEW GAME is HELP, state 3.
        Phone.press(canvas, Canvas.DOWN);
        Phone.press(canvas, Canvas.FIRE);
        assertEquals(3, canvas.screenState);
        assertTrue(small.seen.toString().indexOf("LEFT, 4 OR TOUCH LEFT EDGE\n") >= 0);
        Phone.press(canvas, Canvas.FIRE);
        assertEquals(9, canvas.screenState);
        // y 245 lands on ABOUT, state 5.
        Phone.touch(canvas, 120, 245);
        assertEquals(5, canvas.screenState);
        Phone.touch(canvas, 230, 300);
        assertEquals(9, canvas.screenState);
    }

    @Test
    public void theSoundLevelReachesTheMusic()
    {
        // y 215 lands on SOUND, state 4.
        Phone.touch(canvas, 120, 215);
        assertEquals(4, canvas.screenState);
        // Six LEFTs from level 3 stop at 0, which turns sound off and leaves the music stopped.
        for(int i = 0; i < 6; i++)
            Phone.press(canvas, Canvas.LEFT);
        assertEquals(0, canvas.volumeLevel);
        assertFalse(canvas.soundEnabled);
        assertTrue(canvas.bgMusic.getState() != Player.STARTED);
        // Touching the right edge raises the level to 1 and starts the music again; the left edge
        // lowers it, and the RIGHT key raises it too.
        Phone.touch(canvas, 230, 150);
        assertEquals(1, canvas.volumeLevel);
        assertTrue(canvas.soundEnabled);
        assertEquals(Player.STARTED, canvas.bgMusic.getState());
        Phone.touch(canvas, 5, 150);
        assertEquals(0, canvas.volumeLevel);
        Phone.press(canvas, Canvas.RIGHT);
        assertEquals(1, canvas.volumeLevel);
        Phone.touch(canvas, 230, 300);
        assertEquals(9, canvas.screenState);
    }

    @Test
    public void menuKeysSkipContinueWhileNothingIsSavedAndStrayTouchesDoNothing()
    {
        // With no save, UP from NEW GAME wraps to EXIT and DOWN wraps back, skipping CONTINUE.
        Phone.press(canvas, Canvas.UP);
        assertEquals(6, canvas.menuIndex);
        Phone.press(canvas, Canvas.DOWN);
        assertEquals(2, canvas.menuIndex);
        // Touches above the menu, at the left margin and on the title must change neither the
        // state nor the selection.
        Phone.touch(canvas, 120, 125);
        Phone.touch(canvas, 5, 200);
        Phone.touch(canvas, 120, 20);
        assertEquals(9, canvas.screenState);
        assertEquals(2, canvas.menuIndex);
        // CONTINUE is never drawn while nothing is saved.
        assertTrue(small.seen.toString().indexOf("CONTINUE") < 0);
    }
}
