import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
    static int[] pixels(MainMenu canvas) {
        Image img = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(img.getGraphics());
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return rgb;
    }

    @Test
    public void startShowsTitleThenMenuWithDefaults() throws Exception {
        Jajka midlet = Emulator.start(true);
        MainMenu menu = Emulator.current(midlet, MainMenu.class);
        assertTrue(Jajka.getSound());
        assertTrue(midlet.getColor());
        assertFalse(menu.getContinue());

        // the first key only leaves the title: the menu row appears, and the next FIRE picks New game
        int[] title = pixels(menu);
        int fire = menu.getKeyCode(Canvas.FIRE);
        menu.keyPressed(fire);
        assertFalse(Arrays.equals(title, pixels(menu)));
        menu.keyPressed(fire);
        Emulator.current(midlet, KaczkiScreen.class).game.stopTimer();
    }
}
