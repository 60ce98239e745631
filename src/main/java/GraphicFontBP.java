import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Czcionka gry: rysuje litery po jednej czcionka MIDP, zawsze na czarno, z odstepem space
 * miedzy literami. Szerokosci, ktore podaje, sa rowne temu, co rysuje drawString.
 */
public class GraphicFontBP {
    private final int COLOR = 0x000000;
    private Font font;
    /** odstep miedzy literami, -1 domyslnie */
    private int space = -1;

    public GraphicFontBP() {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public int stringWidth(String str) {
        return substringWidth(str, 0, str.length());
    }

    public int substringWidth(String str, int offset, int length) {
        int w = 0;
        for (int i = offset; i < offset + length; i++) {
            w += font.charWidth(str.charAt(i)) + space;
        }
        return w;
    }

    /** x, y to lewy gorny rog napisu */
    public void drawString(Graphics g, String str, int x, int y) {
        g.setColor(COLOR);
        g.setFont(font);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
            x += font.charWidth(c) + space;
        }
    }
}
