import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// starts EMidlet in MicroEmulator without a window, as the README's start command does with one, and drives it
public class Phone
{
    static CricketCanvas start() throws Exception
    {
        // The system class loader makes the midlet's canvas a CricketCanvas to the test's own
        // classes, so the casts and field reads work.
        Headless.main(new String[] {
            "--resizableDevice", "240", "320", "--appclassloader", "system", "EMidlet"
        });
        // This polls for up to 10 s.
        for(int i = 0; i < 100; i++)
        {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if(midlet instanceof EMidlet)
            {
                Displayable current = Display.getDisplay(midlet).getCurrent();
                // shown once the main menu has set up its music
                if(current instanceof CricketCanvas && ((CricketCanvas)current).menuPhase == 1)
                    return (CricketCanvas)current;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("EMidlet shows no CricketCanvas");
    }

    static void press(CricketCanvas canvas, int gameAction)
    {
        canvas.keyPressed(canvas.getKeyCode(gameAction));
        // serviceRepaints makes the paint finish before the test looks at the drawn text.
        canvas.serviceRepaints();
    }

    static void touch(CricketCanvas canvas, int x, int y)
    {
        canvas.pointerPressed(x, y);
        canvas.serviceRepaints();
    }

    // NEW GAME, 5 overs and PLAY by keys from the main menu; the test then gives the ticks itself
    static void newMatch(CricketCanvas canvas) throws Exception
    {
        canvas.screenState = 9;
        canvas.menuIndex = 2;
        canvas.difficulty = 1;
        canvas.holdLeft = false;
        canvas.holdRight = false;
        canvas.holdUp = false;
        // The three FIREs are NEW GAME, then the first overs choice, then PLAY.
        press(canvas, Canvas.FIRE);
        press(canvas, Canvas.FIRE);
        press(canvas, Canvas.FIRE);
        // The timer started by PLAY is stopped so only the test's ticks move the game; the sleep
        // lets a tick already running end.
        canvas.stopTimer();
        Thread.sleep(200);
        canvas.tutorialFrame = 31;
        // the ticks since the last ball: the next is bowled at 25
        canvas.ticksSinceBall = 0;
    }

    static void tick(CricketCanvas canvas)
    {
        // This runs one tick on the test thread, the same work the timer does.
        new GameTimerTask(canvas).run();
        canvas.serviceRepaints();
    }

    // a random that always answers value: it picks the ball's path, its arrow, its speed and the result of a hit
    static void fix(CricketCanvas canvas, final int value)
    {
        // Only nextInt() is replaced; the other Random methods stay random.
        canvas.random = new Random()
        {
            public int nextInt()
            {
                return value;
            }
        };
    }

    // bowls one ball, presses key (if any) after keyTick ticks of its flight, and ticks until its result is shown
    static void bowl(CricketCanvas canvas, int value, int keyTick, int key) throws Exception
    {
        deliver(canvas, value);
        playOut(canvas, keyTick, key);
    }

    static void deliver(CricketCanvas canvas, int value) throws Exception
    {
        fix(canvas, value);
        set(canvas, "ballPathTick", new Integer(0));
        canvas.ticksSinceBall = 24;
        tick(canvas);
    }

    static void playOut(CricketCanvas canvas, int keyTick, int key) throws Exception
    {
        // Ticks run while the ball flies or its result overlay shows. The key goes in at loop
        // count keyTick, and -1 presses nothing.
        for(int i = 0; i < 100 && ((Boolean)get(canvas, "ballInFlight")).booleanValue() || ((Sprite)get(canvas, "overlaySprite")).isVisible(); i++)
        {
            if(i == keyTick)
                canvas.keyPressed(key);
            tick(canvas);
        }
        // One more tick shows the state after the overlay is hidden.
        tick(canvas);
    }

    // a private field of the canvas
    static Object get(CricketCanvas canvas, String name) throws Exception
    {
        // getDeclaredField sees only fields declared in CricketCanvas itself, not those in
        // CricketCanvas2.
        Field field = CricketCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(canvas);
    }

    static void set(CricketCanvas canvas, String name, Object value) throws Exception
    {
        Field field = CricketCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(canvas, value);
    }

    // a font that keeps the lines the game writes with it
    static class Lines extends GameFont
    {
        Lines()
        {
            // The colour is never used because drawText is replaced.
            super(Font.SIZE_SMALL, 0);
        }

        public void drawText(Graphics g, String s, int x, int y, int anchor)
        {
            // Nothing is drawn. Each text ends with a newline, so tests search for sequences such
            // as "2\nRUNS\n".
            seen.append(s).append('\n');
        }

        StringBuffer seen = new StringBuffer();
    }
}
