import java.util.TimerTask;

public class GameTimerTask extends TimerTask
{
    public GameTimerTask(CricketCanvas c)
    {
        canvas = c;
    }

    // one tick of the match: the frame counter bowls a ball at 25.
    // The match is drawn here, off the event thread, into the off-screen buffer that paint() shows,
    // so that the popups it flushes while it waits are seen.
    public void run()
    {
        // Counting comes before prepareFrame, so a count of 24 becomes 25 and bowls in this tick.
        canvas.ticksSinceBall++;
        canvas.prepareFrame();
        if(canvas.screenState == 12)
        {
            canvas.paintGame(canvas.screenGraphics);
            canvas.paintArrows(canvas.screenGraphics);
            canvas.flushGraphics();
        } else
        {
            // Outside the match, paint() draws the screen.
            canvas.repaint();
        }
    }

    private CricketCanvas canvas;
}
