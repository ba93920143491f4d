/*
 * Checks that choosing EXIT ends the game: four DOWN presses move the menu from NEW GAME to EXIT,
 * FIRE selects it, and the test then waits up to five seconds for the running MIDlet to change.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void exitEndsTheMidlet() throws Exception
    {
        CricketCanvas canvas = Phone.start();
        Object midlet = MIDletBridge.getCurrentMIDlet();
        for(int i = 0; i < 4; i++)
            Phone.press(canvas, Canvas.DOWN);
        assertEquals(6, canvas.menuIndex);
        Phone.press(canvas, Canvas.FIRE);
        for(int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
            Thread.sleep(100);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
