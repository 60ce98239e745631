/*
 * Shows the end-of-game screen and, when the score beats MainMenu's last high score, a five-slot
 * name entry. The constructor compares the score once. The first key press after a new high score
 * only reveals the entry panel. Later keys edit the slots through keyActionNewHighscore, and each
 * one repaints. FIRE on the slot after the last one stores the name with setHighscores and returns
 * to the menu. Without a new high score, any key goes straight back to the menu.
 */
import breakpoint.canvas.BreakpointCanvas;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Ekran koncowy
 */
public class GameOverScreen extends BreakpointCanvas {
    /**
     * Obrazek ekranu koncowego
     */
    private Image imgGameOver;

    private Jajka midlet;
    private int score;                  // punkty do wyswietlenia
    /**
     * The five editable name slots; '_' marks an empty slot and becomes a space in the stored
     * name.
     */
    private char c[] = {'_',
                        '_',
                        '_',
                        '_',
                        '_'};
    /**
     * Runs from 0 to c.length; the value c.length (5) selects the OK button instead of a letter.
     */
    private int index = 0;
    private String nick = "";
    private boolean isNewHighScore = false;
    private GraphicFontBP smallFont = Jajka.font;
    final String newhs = "\u041D\u043E\u0432\u044B\u0439 \u0440\u0435\u043A\u043E\u0440\u0434!";
    final String pts = "\u0411\u0430\u043B\u044B: ";
    final String enterNick = "\u0412\u0432\u0435\u0434\u0438 \u0438\u043C\u044F: ";
    final String game_over = "\u041A\u041E\u041D\u0415\u0426 \u0418\u0413\u0420\u042B";
    /**
     * Stays false until the first key after a new high score, so that press is consumed and paint
     * shows only the title before it.
     */
    private boolean keyPressed = false;
    
    /**
     * Konstruktor inicjuje referencje do glownego obiektu aplikacji MIDlet
     * @param m obiekt "glowny"
     * @param score liczba zabitych jajek
     */
    GameOverScreen(Jajka m, int score) {
        super();
        midlet = m;
        this.score = score;
        int lastHighscore = midlet.getMenu().getLastHighscore();
        // Strict comparison, so a score equal to the last high score does not open name entry.
        if(this.score > lastHighscore)
        {
            isNewHighScore = true;
        }
    }

    /**
     * Akcja po nacisnieciu kolejnego klawisza 
     * @param keyCode kod wcisnietego klawisza
     */
    protected void keyPressed(int keyCode) {
        if(!keyPressed && isNewHighScore)
        {
            keyPressed = true;
            repaint();
            return;
        }
        if(isNewHighScore)
        {
            keyActionNewHighscore(keyCode);
        }
        else
        {
            midlet.showMenu(false);
        }
    }
    
    private void keyActionNewHighscore(int keyCode)
    {
        // klawisze funkcyjne (-7, -6) sa pomijane
        if(keyCode != -7 && keyCode != -6)
        {
            switch(getGameAction(keyCode))
            {
            case UP:
                // Guards the array access, because index equals c.length while OK is selected.
                if(index < c.length)
                {
                    switch(c[index])
                    {
                    case '_':
                        c[index] = '\u0430';
                        break;
                    case '\u044F':
                        c[index] = '_';
                        break;
                    default:
                        if(c[index] >= '\u0430' && c[index] < '\u044F' ){
                            c[index]++;
                        }
                        else{
                            c[index] = '\u0430';
                        }
                    }
                }
                break;
                
            case DOWN:
                if(index < c.length)
                {
                    switch(c[index])
                    {
                    case '_':
                        c[index] = '\u044F';
                        break;
                    case '\u0430':
                        c[index] = '_';
                        break;
                    default:
                        if(c[index] > '\u0430' && c[index] <= '\u044F' ){
                            c[index]--;
                        }
                        else{
                            c[index] = '\u044F';
                        }
                    }
                }
                break;
                
            case LEFT:
                if(index > 0)
                    index--;
                break;
                
            case RIGHT:
                // Lets index reach c.length, which moves the cursor onto OK.
                if(index < c.length)
                    index++;
                break;
                
            case FIRE:
                // On a letter slot FIRE only advances the cursor; only on OK does it commit. For
                // example, slots a,b,_,_,_ give the name "ab" followed by three spaces.
                if(index == c.length)
                {
                    for(int i = 0; i < c.length; i++)
                    {
                        if(c[i] == '_')
                            c[i] = ' ';
                        nick += c[i];
                    }
                    midlet.getMenu().setHighscores(nick, score);
                    // Clearing isNewHighScore means any later key on this screen takes the plain
                    // return-to-menu branch.
                    nick = "";
                    index = 0;
                    isNewHighScore = false;
                    for(int i = 0; i < c.length; i++)
                        c[i] = '_';
                    midlet.showMenu(false);
                }
                else if(index < c.length)
                    index++;
                break;
            }
        }
        repaint();
    }
    // rysowanie okna
    protected void paint(Graphics g) {
        g.drawImage(KaczkiScreen.bkGround, 0, 0, Graphics.TOP | Graphics.LEFT);
        int titleLength = smallFont.stringWidth(game_over);
        // The title is centred both ways, for example x = (MX - width) / 2.
        smallFont.drawString(g, game_over, (MX - titleLength)/2,(MY - smallFont.getHeight())/2);
        
        if(keyPressed && isNewHighScore) {
            paintFrame(g);
            paintNewHighscore(g);
        }
    }
    
    private void paintFrame(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // The clip is reset to the full 176x208 area so the frame is not cut off by an earlier
        // narrower clip.
        g.setClip(0, 0, 176, 208);
              
        // Both colours have alpha 0xDD, so the title and background drawn first stay partly
        // visible under the frame.
        dg.setARGBColor(0xDD909184);
        g.fillRect(1, 1, MX-2, MY-2);
       
        dg.setARGBColor(0xDD717268);
        g.drawRect(1, 1, MX-3, MY-3);
    }
    
    private void paintNewHighscore(Graphics g) {
        int newhsW = smallFont.stringWidth(newhs);
        // Rows sit at y = 4 + row * (font height + 8). Row 1 is left empty and row 4 holds the
        // slots; with a font height of 10 the rows fall at 4, 40, 58 and 76.
        smallFont.drawString(g, newhs, (MX-newhsW)/2, 4+0*(smallFont.getHeight()+8));
        int ptsW = smallFont.stringWidth(pts + score);
        smallFont.drawString(g, pts + score, (MX-ptsW)/2, 4+2*(smallFont.getHeight()+8));
        int enterNickW = smallFont.stringWidth(enterNick);
        smallFont.drawString(g, enterNick, (MX-enterNickW)/2, 4+3*(smallFont.getHeight()+8));
        
        // Slots are 16 px apart from x = 20, so OK is drawn at 20 + 5 * 16 = 100. Its highlight
        // adds 6 px to skip the leading space.
        int posX = 20;
        for(int i = 0; i < c.length; i++)
        {
            if(i == index)
            {
                // Narysuj prostokąt
                DirectUtils.getDirectGraphics(g).setARGBColor(0xDD3C3D36);
                // The highlight starts one pixel above the text, is one pixel taller than it and
                // is as wide as that single character.
                g.fillRect(posX + i*16, 3+4*( smallFont.getHeight()+8), smallFont.stringWidth(""+c[i]), smallFont.getHeight()+1);
            }
            
            // Letter spacing is widened for the nick row and set back to -1 afterwards, because
            // smallFont is the shared Jajka.font.
            smallFont.setSpace(1);
            smallFont.drawString(g, ""+c[i], posX + i*16, 4+4*(smallFont.getHeight()+8));
        }
        
        if(index == c.length){
            DirectUtils.getDirectGraphics(g).setARGBColor(0xDD3C3D36);
            g.fillRect(posX + 6 + c.length*16, 3+4*( smallFont.getHeight()+8), smallFont.stringWidth("[\u041E\u041A]")+1, smallFont.getHeight()+1);
        }
        smallFont.drawString(g, " [\u041E\u041A]", posX + c.length*16, 4+4*(smallFont.getHeight()+8));
        smallFont.setSpace(-1);
    }
}
