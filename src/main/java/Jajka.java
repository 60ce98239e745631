import com.nokia.mid.ui.DeviceControl;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Glowna klasa aplikacji MIDlet
 */
public class Jajka extends MIDlet {

    /**
     * Ekran gry, obiekt bedacy rownoczesnie rowniez Canvasem, dzieki czemu gracz moze zobaczyc grafike gry oraz naciskac klawisze.
     * 
     * @see javax.microedition.lcdui.Canvas
     */
    private KaczkiScreen screen;
    /**
     * Referencja dla obiektu przechowywaczego i obslugujacego stan rozgrywki
     */
    private KaczkiGame game;
    /** czy wlaczony dzwiek */
    private static boolean sound;
    /** czy wlaczona wibracja */
    private static boolean vibra;
    /** Referencja obiektu graficznej czcionki */
    public static GraphicFontBP font = new GraphicFontBP();
    private MainMenu mscreen;
    private Display display;
    private Loading loading;
    private boolean firstStart = true;
    private final String RS_NAME = "r_kaczki";
    private boolean colorGame = true;
    
    public Sounds sounds;
    
    /** Tworzy obiekt glowny i uruchamia gre  */
    public Jajka() {
        colorGame = true;
        // All setup runs from the constructor, so startApp only has to reshow the menu.
        startGame();
    }

    protected void initGame(){}
    
    protected void startGame() {
        display = Display.getDisplay(this);
        // Turns device light 0 on at level 100.
        DeviceControl.setLights(0, 100);
        
        // Pierwsze uruchomienie gry
        if(firstStart)
        {
            loading = new Loading(this);
            display.setCurrent(loading);
            sounds = new Sounds();
            mscreen = new MainMenu(this);
            screen = new KaczkiScreen();
            game = new KaczkiGame(this, screen);
            // The screen and the game refer to each other, so this link is set right after both
            // exist.
            screen.game = game;
    
            // Koniec pierwszego uruchomienia
            firstStart = false;
            // loadGame forwards to game, so game has to be created before the menu loads stored
            // data.
            mscreen.load(RS_NAME);
        }
        showMenu(game.isGameInProgress());
    }

    /** Action to perform when the application is paused  */
    protected void pauseApp() {
        // A cancelled TimerTask cannot be scheduled again, so resuming relies on continueGame
        // creating a new DuckMoover.
        game.stopTimer();
    }

    /**
     * Action to perform when the application is started, or resumed, in
     * turn after a <code>pauseApp()</code>.
     */
    protected void startApp() {
        // Z pauzy
        if(!firstStart)
            showMenu(game.isGameInProgress());
    }

    /** Action to perform when the application is terminated.
     * @param unconditional a flag to indicate that application must cleanup
     * and release all resources
     */
    protected void destroyApp(boolean unconditional) {
        // Persisting happens here under RS_NAME. pauseApp stores nothing.
        mscreen.save(RS_NAME);
    }

    public void showGame(boolean cont) {
        display.setCurrent(screen);
        // cont resumes with the current interval and level. Otherwise the game restarts at level
        // 1.
        if(cont)
            game.continueGame();
        else
            game.newGame();
    }

    public void showGameOver(int score) {
        GameOverScreen goscreen = new GameOverScreen(this, score);
        display.setCurrent(goscreen);
        
        if(getSound())
            Sounds.playGameOver();
    }

    public void showMenu(boolean cont) {
        mscreen.setContinue(cont);
        display.setCurrent(mscreen);
    }

    public MainMenu getMenu() {
        return mscreen;
    }

    public void loadGame(DataInputStream dis) {
        game.load(dis);
    }

    public void saveGame(DataOutputStream dos) {
        game.save(dos);
    }

    /**
     * Sound and vibra are static so that DuckMoover and KaczkiGame can read them without a
     * reference to the MIDlet.
     */
    public static void setSound(boolean b) {
        sound = b;
    }

    public static void setVibra(boolean b) {
        vibra = b;
    }

    public static boolean getSound() {
        return sound;
    }

    public static boolean getVibra() {
        return vibra;
    }

    public void setColor(boolean b) {
        colorGame = b;
    }

    public boolean getColor() {
        return colorGame;
    }
}
