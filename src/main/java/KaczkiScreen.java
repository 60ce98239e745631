/*
 * Runs the duck game screen: it holds four Kaczka objects, one Shooter and one SurviverDuck, and
 * draws them over a background from a colour or black-and-white image set. showNotify loads that
 * set into static images that Shooter and SurviverDuck read while painting, so the screen must be
 * shown before anything paints. KaczkiGame drives the play: it calls moveAll on each tick,
 * newRound and showGame between levels, and the accessors to read or restore state. Key presses
 * aim the shooter and try a shot at the aimed duck, reporting kills back through game.notifyKill.
 * The game field must be assigned before the screen is shown, since showNotify and paint call
 * through it.
 */
import breakpoint.canvas.BreakpointCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KaczkiScreen extends BreakpointCanvas {
    /**
     * Top-left corner of the first life icon; showLifes puts each further icon one icon width plus
     * 2 pixels to the right.
     */
    private final int LIFES_X = 74;
    private final int LIFES_Y = 74;
    KaczkiGame game;
    Jajka midlet;
    private Kaczka[] kaczki;
    private Shooter shooter;
    public SurviverDuck surviver;
    private Random random;
    private boolean levelScreen;
    public static Image bkGround;
    private Image lifesDuck;
    /**
     * 0 means no images are held, 1 the black-and-white set and 2 the colour set; paint passes
     * zaladowane == 2 to Shooter and Kaczka as their colour flag.
     */
    private byte zaladowane;
    private String strLevel;
    /**
     * Public static so Shooter and SurviverDuck can draw from the images loaded here; they stay
     * null until loadImages has run.
     */
    public static Image imgShooter;
    public static Image imgKaczkal;
    public static Image imgKaczkar;
    public static Image imgSurviverr;
    public static Image imgSurviverl;
    private GraphicFontBP font;
    
    KaczkiScreen() {
        kaczki = new Kaczka[4];
        random = new Random();
        zaladowane = 0;
        font = Jajka.font;
        for (byte i = 0; i < 4; ++i) {
            kaczki[i] = new Kaczka(i);
        }
        shooter = new Shooter();
        surviver = new SurviverDuck();
    }

    protected void showNotify() {
        // tu poprostu bezpiecznie można ustalić grafikę akt.
        midlet = game.myMIDlet();
        // Reloads only when the held set differs from the current colour setting, e.g. colour on
        // with zaladowane 1 clears and loads the colour set, while zaladowane 0 matches neither
        // case and always loads.
        if ((midlet.getColor() && zaladowane != 2) || (!midlet.getColor() && zaladowane != 1)) {
            // Clearing first drops the old set's references before the new set is created.
            clearImages();
            loadImages(midlet.getColor());
        }
    }

    protected void paint(Graphics g) {
        g.drawImage(bkGround, 0, 0, 0);
        shooter.paint(g, zaladowane == 2);
        // newRound sets levelScreen and showGame clears it; while set, the level label is centred
        // horizontally at y 70 using the GraphicFontBP width.
        if (levelScreen) {
            strLevel = "Уровень: " + game.getLevel();
            int lx = font.stringWidth(strLevel);
            font.drawString(g, strLevel, (MX-lx)/2, 70);
        }
        for (byte i = 0; i < 4; ++i) {
            kaczki[i].paint(g, zaladowane == 2);
        }
        surviver.paint(g);
        showKilled(g);
        showLifes(g);
        g.setClip(0, 0, 176, 208);
    }

    private void loadImages(boolean color) {

        String path = "";

        if (color) {
            path = "/ruskie/kolor/";
        } else {
            path = "/ruskie/bw/";
        }

        try {
            bkGround = Image.createImage(path + "tlo.png");
            imgKaczkal = Image.createImage(path + "lewy.png");
            imgKaczkar = Image.createImage(path + "prawy.png");
            imgSurviverl = Image.createImage(path + "lewy_ucieczka.png");
            imgSurviverr= Image.createImage(path + "prawy_ucieczka.png");
            imgShooter = Image.createImage(path + "wilk.png");
            lifesDuck = Image.createImage(path + "life.png");

        } catch (IOException ie) {
            System.out.println("Nie zaladowano grafik");
        }
        if (color) {
            zaladowane = 2;
        } else {
            zaladowane = 1;
        }
    }

    public void clearImages() {
        bkGround = null;
        imgShooter = null;
        imgKaczkal = null;
        imgKaczkar = null;
        imgSurviverr = null;
        imgSurviverl = null;
        lifesDuck = null;
        System.gc();
        // Zero makes the next showNotify load a set whatever the colour setting is.
        zaladowane = 0;
    }

    /**
     * Ducks already on screen move, and each non-zero result of move counts as an escape and
     * starts the SurviverDuck on the left for ducks 0 and 1, on the right for 2 and 3. At most one
     * off-screen duck is started per call, each with odds of one in probability: a draw of -7
     * becomes 7, and with probability 3 the remainder is 1, so that duck stays off screen.
     */
    public byte moveAll(int probability) {
        boolean atLeastOneOnScreen = false;
        boolean anyMoved = false;
        byte escapes = 0;
        int rand;
        for (byte i = 0; i < 4; ++i) {
            if (kaczki[i].onScreen()) {
                atLeastOneOnScreen = true;
                if(kaczki[i].move() != 0) {
                    escapes++;
                    surviver.show(i < 2);
                }
            } else {
                rand = random.nextInt();
                if (rand < 0) rand = -rand;
                rand %= probability;
                if(!anyMoved && rand == 0) {
                    anyMoved = true;
                    kaczki[i].move();
                    atLeastOneOnScreen = true;
                }
            }
        }
        // The aimed slot is checked after moving, so a duck that rolls into it is shot without a
        // key press.
        if(kaczki[shooter.getDirection()].shoot()) {
                game.notifyKill();
        }
        repaint();
        // The rolling sound plays only while a duck is on screen, sound is enabled and the level
        // is 15 or lower.
        if(atLeastOneOnScreen && Jajka.getSound() && game.getLevel() <= 15)
            Sounds.playRoll();
        return escapes;
    }


    public void newRound() {
        shooter.aim((byte) 0);
        levelScreen = true;
        surviver.reset();
        for (int i = 0; i < 4; i++) {
            kaczki[i].finish();
        }
        repaint();
    }

    protected void keyPressed(int keyCode) {
        int num = 5;

        // jak jestesmy w rozgrywce i naciana procha
        // zapauzujemy
        if (keyCode == -7 || keyCode == -6) {
            game.myMIDlet().pauseApp();
            game.myMIDlet().showMenu(true);
        }

        int key = getGameAction(keyCode);

        // Negative key codes go through game actions. Directions run 0 upper-left, 1 lower-left, 2
        // upper-right and 3 lower-right, so LEFT and RIGHT change the value by 2 and UP and DOWN
        // by 1, each within bounds; e.g. 1 with RIGHT becomes 3.
        if (keyCode < 0) {
            byte dir = shooter.getDirection();
            switch (key) {
                case Canvas.LEFT:
                    if (dir > 1) {
                        dir -= 2;
                    }
                    break;
                case Canvas.RIGHT:
                    if (dir < 2) {
                        dir += 2;
                    }
                    break;
                case Canvas.UP:
                    if (dir % 2 == 1) {
                        dir--;
                    }
                    break;
                case Canvas.DOWN:
                    if (dir % 2 == 0) {
                        dir++;
                    }
            }
            shooter.aim(dir);
            if (kaczki[dir].shoot()) {
                 game.notifyKill();
            }
            repaint();
            // Only this branch forces the repaint at once; the keypad branch just queues one.
            serviceRepaints();
        } else {
            switch (keyCode) {
                case KEY_NUM1:
                    num = 0;
                    break;
                case KEY_NUM3:
                    num = 2;
                    break;
                case KEY_NUM4:
                    num = 1;
                    break;
                case KEY_NUM6:
                    num = 3;
                    break;
            }
            // 5 stays when the key is not 1, 3, 4 or 6, and such keys change nothing.
            if (num == 5) {
                return;
            }
            shooter.aim((byte) num);
            if (kaczki[num].shoot()) {
                 game.notifyKill();
            }
            repaint();
        }
    }

    public void showGame() {
        levelScreen = false;
    }

    private void showKilled(Graphics g) {
        String score = String.valueOf(game.getKilledNum());
        int cx = font.stringWidth(score);
        font.drawString(g, score, (MX-cx)/2, 55);
    }

    private void showLifes(Graphics g) {
        // At most three icons are drawn, so any count above 3 looks the same as 3.
        int npoz = game.getSurvivedNum();
        if(npoz > 0)
            g.drawImage(lifesDuck, LIFES_X, LIFES_Y, 0);
        if(npoz > 1)
            g.drawImage(lifesDuck, LIFES_X + lifesDuck.getWidth()+2, LIFES_Y, 0);
        if(npoz > 2)
            g.drawImage(lifesDuck, LIFES_X + 2*(lifesDuck.getWidth()+2), LIFES_Y, 0);
    }

    // zeby KaczkiGame dojrzal do odpoidnich metod 
    public byte getDuckPos(int n) {
        // n must be 0 to 3, the four slots of kaczki.
        return kaczki[n].getPos();
    }

    public void setDuckPos(int n, byte pos) {
         kaczki[n].setPos(pos);
    }

        public boolean getDuckAlive(int n) {
        return kaczki[n].isAlive();
    }

    public void setDuckAlive(int n, boolean alive) {
         kaczki[n].setAlive(alive);
    }

    public byte getShooterDirection() {
        return shooter.getDirection();
    }

    public void setShooterDirection(byte direction) {
         shooter.setDirection(direction);
    }
}
