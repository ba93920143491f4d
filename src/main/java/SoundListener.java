/*
 * Listens to a player and starts it again each time it reaches its end, as long as the canvas has
 * sound on.
 */
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundListener implements PlayerListener
{
    public SoundListener(CricketCanvas2 c)
    {
        canvas = c;
    }

    // the menu music starts again when it ends while sound is on
    public void playerUpdate(Player player, String event, Object eventData)
    {
        // soundEnabled is read at each end, so lowering the level to 0 ends the loop the next time
        // the track finishes.
        if(END_OF_MEDIA.equals(event) && canvas.soundEnabled)
        {
            try
            {
                player.start();
            }
            catch(MediaException mediaexception)
            {
                mediaexception.printStackTrace();
            }
        }
    }

    private CricketCanvas2 canvas;
}
