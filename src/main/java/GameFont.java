/*
 * Draws text in one bold proportional font and colour, working the anchor out as a top-left
 * position itself before each draw.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// a system font in one colour; places the text itself, as drawString refuses VCENTER
public class GameFont
{
    public GameFont(int size, int colour)
    {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, size);
        this.colour = colour;
    }

    public void drawText(Graphics g, String s, int x, int y, int anchor)
    {
        // HCENTER moves x left by half the string's width and RIGHT by all of it; VCENTER lifts y
        // by half the font height, so a 16-pixel font centred on y 40 starts at 32.
        if((anchor & Graphics.HCENTER) != 0)
            x -= font.stringWidth(s) / 2;
        else
        if((anchor & Graphics.RIGHT) != 0)
            x -= font.stringWidth(s);
        if((anchor & Graphics.VCENTER) != 0)
            y -= font.getHeight() / 2;
        else
        if((anchor & Graphics.BOTTOM) != 0)
            y -= font.getHeight();
        g.setColor(colour);
        g.setFont(font);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    private Font font;
    private int colour;
}
