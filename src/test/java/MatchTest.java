/*
 * Plays matches on the one canvas started for the whole class; each test begins a fresh five-over
 * match and ticks it by hand. Both fonts are swapped for recorders, so the tests read back every
 * line the game drew, in order, and check scores, results and screen changes. Private match fields
 * are read and set by name, and a pinned random chooses each ball's path and outcome.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MatchTest
{
    static CricketCanvas canvas;
    static int left;
    Phone.Lines big = new Phone.Lines();
    Phone.Lines small = new Phone.Lines();

    @BeforeClass
    public static void startGame() throws Exception
    {
        canvas = Phone.start();
        // The platform key code for LEFT, pressed directly during the match to swing.
        left = canvas.getKeyCode(Canvas.LEFT);
    }

    @Before
    public void newMatch() throws Exception
    {
        Phone.newMatch(canvas);
        // Fresh recorders for each test, so seen holds only this test's lines.
        canvas.bigFont = big;
        canvas.smallFont = small;
    }

    @Test
    public void theTickBowlsABallThatTheFielderChases() throws Exception
    {
        long started = System.currentTimeMillis();
        canvas.startTimer();
        while(!((Boolean)Phone.get(canvas, "ballInFlight")).booleanValue() && System.currentTimeMillis() - started < 5000)
            Thread.sleep(20);
        long waited = System.currentTimeMillis() - started;
        // With the real timer, the first ball must be in flight between 2 and 4 seconds after the
        // start.
        assertTrue("bowled after " + waited + " ms", waited > 2000 && waited < 4000);
        // Running a little longer must carry the ball past x 48 and move the fielder's animation
        // past its first frame.
        Thread.sleep(400);
        canvas.stopTimer();
        Sprite ball = (Sprite)Phone.get(canvas, "ballSprite");
        assertTrue(ball.getX() > 48);
        assertTrue(((Sprite)Phone.get(canvas, "fielderSprite")).getFrame() > 0);
    }

    @Test
    public void swingingTheArrowsWayScoresRunsAndBoundaries() throws Exception
    {
        // path 1, the arrow points left: LEFT meets the ball late in the swing (2 runs), or at its end (a six)
        Phone.deliver(canvas, 1);
        // Seven ticks into the flight the swing meets the ball late; the key comes after the
        // ticks.
        for(int i = 0; i < 7; i++)
            Phone.tick(canvas);
        canvas.keyPressed(left);
        Sprite hit = (Sprite)Phone.get(canvas, "hitBallSprite");
        // Tick until the result overlay shows, then two more so the hit ball has moved.
        for(int i = 0; i < 20 && !((Sprite)Phone.get(canvas, "overlaySprite")).isVisible(); i++)
            Phone.tick(canvas);
        Phone.tick(canvas);
        Phone.tick(canvas);
        // shot at 121 degrees: up and to the left of the middle
        assertTrue(hit.getX() < canvas.getWidth() / 2 && hit.getY() < canvas.getHeight() / 2);
        // No further key: the ball is run out and scored.
        Phone.playOut(canvas, -1, 0);
        assertEquals(2, canvas.runs);
        assertTrue(big.seen.toString().indexOf("2\nRUNS\n") >= 0);
        // Keyed at the sixth tick this time: 2 + 6 makes 8, and the six is counted.
        Phone.bowl(canvas, 1, 6, left);
        assertEquals(8, canvas.runs);
        assertEquals(1, canvas.sixes);
        assertTrue(big.seen.toString().indexOf("6\nRUNS\n") >= 0);
        assertEquals(0, canvas.wicketsLost);
    }

    @Test
    public void holdingAnEdgeOrTheTopSwingsThatWay() throws Exception
    {
        Phone.fix(canvas, 1);
        // Each row is a touch point and the aim it must give: left edge 121, right edge 1, top 71.
        int touches[][] = {
            {5, 150, 121}, {235, 150, 1}, {60, 20, 71}
        };
        for(int i = 0; i < touches.length; i++)
        {
            // The swing is allowed again before each touch and must be used up by it.
            Phone.set(canvas, "canSwing", Boolean.TRUE);
            Phone.touch(canvas, touches[i][0], touches[i][1]);
            Phone.tick(canvas);
            assertEquals(touches[i][2], ((Integer)Phone.get(canvas, "shotAim")).intValue());
            assertFalse(((Boolean)Phone.get(canvas, "canSwing")).booleanValue());
        }
    }

    @Test
    public void theScoreBoardShowsScoreOversTargetAndWhatIsNeeded() throws Exception
    {
        // 70 to chase and 12 for 1 with no balls bowled: the board reads 0.0 overs, and the header
        // gives the five-over limit and five wickets.
        canvas.targetRuns = 70;
        canvas.runs = 12;
        canvas.wicketsLost = 1;
        Phone.tick(canvas);
        String seen = small.seen.toString();
        assertTrue(seen, seen.indexOf("70\n12 / 1\n0.0\n") >= 0);
        assertTrue(seen, seen.indexOf("VS\nMUMBAI WARRIORS\n5-OVERS;TARGET-70;WKTS-5\n") >= 0);
        // Six balls make one over, 1.0; of 30 balls, 24 remain and 58 runs are needed, 58 over 4
        // overs is 14.5, and 5 wickets less 1 leaves 4 in hand.
        canvas.ballsBowled = 6;
        for(int i = 0; i < 22; i++)
            Phone.tick(canvas);
        seen = small.seen.toString();
        assertTrue(seen, seen.indexOf("1.0\nREQ RUN RATE:14.5\nNEED 58 FROM 24 BALLS\n") >= 0);
        assertTrue(seen, seen.indexOf("WICKETS IN HAND:4\n") >= 0);
    }

    @Test
    public void reachingTheTargetOpensTheNextMatchAndTheFinalWinsTheLeague() throws Exception
    {
        // With random pinned to 1, the next target is 5 overs times 11, plus 1, plus 5 for the
        // league step, plus 5 for difficulty 1: 66.
        Phone.fix(canvas, 1);
        canvas.runs = canvas.targetRuns;
        Phone.tick(canvas);
        assertTrue(small.seen.toString().indexOf(CricketCanvas2.texts[8] + "\nGET READY FOR NEXT MATCH\n") >= 0);
        assertEquals(2, canvas.screenState);
        assertEquals(1, canvas.leagueIndex);
        assertEquals(0, canvas.runs);
        assertEquals(5 * 11 + 1 + 5 + 5, canvas.targetRuns);
        // The pre-match screen names match 2 and the second team of the chosen row.
        assertTrue(small.seen.toString().endsWith("MATCH-2\n" + canvas.teamOrder[canvas.selectedTeam][1] + "\nVS\nMUMBAI WARRIORS\n"));
        // FIRE starts match 2, then the timer is stopped so only the test ticks.
        Phone.press(canvas, Canvas.FIRE);
        canvas.stopTimer();
        // Index 4 is the final: winning it returns to the menu with the league reset, frozen
        // cleared and no timer.
        canvas.leagueIndex = 4;
        canvas.runs = canvas.targetRuns;
        Phone.tick(canvas);
        assertEquals(9, canvas.screenState);
        assertEquals(0, canvas.leagueIndex);
        assertFalse(canvas.frozen);
        assertNull(canvas.timer);
    }

    @Test
    public void runningOutOfWicketsLosesTheMatch() throws Exception
    {
        // Losing the last wicket shows the lost message and ends on the menu with the timer gone.
        canvas.wicketsLost = canvas.maxWickets;
        Phone.tick(canvas);
        assertTrue(big.seen.toString().indexOf(CricketCanvas2.texts[10]) >= 0);
        assertEquals(9, canvas.screenState);
        assertNull(canvas.timer);
    }

    @Test
    public void missedCaughtAndWideBalls() throws Exception
    {
        // path 1 missed: bowled, one ball
        Phone.bowl(canvas, 1, -1, 0);
        assertEquals(1, canvas.wicketsLost);
        assertEquals(1, canvas.ballsBowled);
        // path 0, arrow right, swung left: caught
        Phone.bowl(canvas, 0, 7, left);
        assertEquals(2, canvas.wicketsLost);
        assertEquals(2, canvas.ballsBowled);
        assertTrue(big.seen.toString().indexOf("CAUGHT OUT") >= 0);
        // path 2: a wide, a run and no ball
        Phone.bowl(canvas, 2, -1, 0);
        assertEquals(2, canvas.ballsBowled);
        assertEquals(1, canvas.runs);
    }
}
