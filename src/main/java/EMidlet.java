/*
 * Shows the one game canvas: startApp builds it only on the first call, so a resume after a pause
 * shows the same canvas and its state.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class EMidlet extends MIDlet
{
    protected void startApp()
    {
        if(canvas == null)
            canvas = new CricketCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    private CricketCanvas canvas;
}
