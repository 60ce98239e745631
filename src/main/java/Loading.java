/*
 * Draws a static loading screen: white text centred on a black field inside a one-pixel white
 * frame.
 */
import breakpoint.canvas.BreakpointCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Loading extends BreakpointCanvas { 

    /**
     * The midlet argument is not used.
     */
    public Loading(Jajka midlet) {
    }

    protected void paint(Graphics g) {
        
        String txt = "погрузка...";
        
        Font f2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        g.setColor(0x00FFFFFF); // biały
        // White fill, then black inset by one pixel, leaves the frame on a 176x208 screen.
        g.fillRect(0,0,176,208);
        
        g.setColor(0x00000000); 
        g.fillRect(1,1,174,206);

        g.setFont(f2);
        
        g.setColor(0x00FFFFFF);
        
        g.drawString(txt, 92, 95, Graphics.TOP | Graphics.HCENTER);
        
    }
}
