/*
 * Checks that a freshly started game opens on the main menu, state 9, at index 2, with music
 * loaded.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
    @Test
    public void startsOnTheMainMenuWithItsMusic() throws Exception
    {
        CricketCanvas canvas = Phone.start();
        assertEquals(9, canvas.screenState);
        assertEquals(2, canvas.menuIndex);
        assertNotNull(canvas.bgMusic);
        assertEquals(1, canvas.menuPhase);
    }
}
