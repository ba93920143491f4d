import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// starts EMidlet in MicroEmulator without a window, as the README's start command does with one
public class Phone
{
    static CricketCanvas start() throws Exception
    {
        Headless.main(new String[] {
            "--resizableDevice", "240", "320", "--appclassloader", "system", "EMidlet"
        });
        for(int i = 0; i < 100; i++)
        {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if(midlet instanceof EMidlet)
            {
                Displayable current = Display.getDisplay(midlet).getCurrent();
                if(current instanceof CricketCanvas)
                {
                    ((CricketCanvas)current).serviceRepaints();
                    return (CricketCanvas)current;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("EMidlet shows no CricketCanvas");
    }

    // a private field of the canvas
    static Object get(Object o, String name) throws Exception
    {
        Field field = CricketCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(o);
    }

    static void set(Object o, String name, Object value) throws Exception
    {
        Field field = CricketCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(o, value);
    }
}
