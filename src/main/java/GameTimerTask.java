import java.util.TimerTask;

public class GameTimerTask extends TimerTask
{
    public GameTimerTask(CricketCanvas c)
    {
        canvas = c;
    }

    // one tick of the match: the frame counter bowls a ball at 25
    public void run()
    {
        canvas.runsScored++;
        canvas.prepareFrame();
        canvas.repaint();
    }

    private CricketCanvas canvas;
}
