import breakpoint.vibration.VibrationBP;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;

/**
 * Obiekt przechowujący stan gry w trakcie tury, od strony logiki.
 */
public class KaczkiGame {

    /** częstotliwość przekazywana do ruchu kaczek */
    private final int FREQUENCY;
    /** początkowy czas ruchu kaczki, w milisekundach */
    private final int START_INTERVAL;
    /** o ile procent skraca się czas ruchu w każdej rundzie */
    private final int INTERVAL_STEP_PERCENT;
    /** co ile zestrzelonych kaczek zostanie wywołana metoda newRound */
    private final int NEEDED;
    /** liczba zestrzelonych kaczek */
    private int shootedDown;
    /** liczba kaczek, które ocalały w tej rundzie */
    private byte survived;
    /** bieżący czas ruchu, częstotliwość i poziom */
    private int interval, frequency, level;
    /** czy gra trwa */
    private boolean gameInProgress;
    private Timer timer;
    /** Obiekt zadania, które wykonuje Timer                              */
    private DuckMoover task;
    private KaczkiScreen screen;
    private Jajka midlet;

    /**
     * Konstruktor inicjuje pola klasy.
     *
     * @param screen referencja do obiektu generującego grafikę.
     */
    KaczkiGame(Jajka m, KaczkiScreen screen) {
        FREQUENCY = 3;
        START_INTERVAL = 550;
        INTERVAL_STEP_PERCENT = 5;
        NEEDED = 20;
        timer = new Timer();
        midlet = m;
        this.screen = screen;
        interval = START_INTERVAL;
        frequency = FREQUENCY;
        level = 0;
    }

    public DuckMoover getTask() {
        return task;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Ponieważ tura się skończyła, zwiększam prędkość i ustawiam z powrotem pierwotne ilości.
     */
    public void newRound() {
        screen.newRound();
        survived = 0;
        level++;
        // Each round shortens the interval by 5% with integer division: 550 becomes 522, then 495.
        // The first round of a new game already runs at 522.
        interval = ((100 - INTERVAL_STEP_PERCENT) * interval) / 100;
        task = new DuckMoover(frequency, screen, this);
        // Two seconds pass before a round's first move. A fresh DuckMoover is needed because a
        // cancelled task cannot be rescheduled.
        timer.schedule(task, 2000, interval);
    }

    public void continueGame() {
        screen.repaint();
        task = new DuckMoover(frequency, screen, this);
        // Continue waits one full interval before the first move.
        timer.schedule(task, interval, interval);
    }

    public void newGame() {
        level = 0;
        shootedDown = 0;
        interval = START_INTERVAL;
        gameInProgress = true;
        newRound();
    }

    public void stopTimer() {
        // zadanie nie istnieje, dopóki nie rozpoczęto gry
        if (task != null)
            task.cancel();
    }

    /**
     * Uaktualnia informacje o liczbie zabitych. Wywoływana bezpośrednio po zabiciu kaczki przez gracza.
     */
    public synchronized void notifyKill() {
        ++shootedDown;
	    if(Jajka.getSound())
	        Sounds.playShot();
        // Every 20th kill ends the round. The old task is cancelled before newRound schedules a
        // new one, so only one mover runs. Kills come from the timer's thread and from key presses,
        // so they are counted one at a time.
        if(shootedDown % NEEDED == 0) {
            stopTimer();
            System.out.println("KOniecRundy");
            newRound();
        }
    }

    /**
     * Uaktualnia informacje o liczbie kaczek, które ocalały. Wywoływana przez zadanie Timera poruszające kaczkami.
     * @param n liczba kaczek, które przeleciały przez ekran.
     */
    public void notifySurvived(int n) {
        if(Jajka.getVibra())
            VibrationBP.startVibra(50, 50L);
        // The game ends on the third survivor within a round, and newRound resets the count.
        survived += n;
        if (survived > 2) {
            gameOver();
        }
    }

    public int getKilledNum() {
        return shootedDown;
    }

    public int getSurvivedNum() {
        return survived;
    }

    public Jajka myMIDlet() {
        return midlet;
    }

    public boolean isGameInProgress() {
        return gameInProgress;
    }

    /**
     * Wywoływana gdy ocalało zbyt wiele kaczek.
     */
    private void gameOver() {
        // The timer stops before the game-over screen is shown, so no further moves are made.
        stopTimer();
        midlet.showGameOver(shootedDown);
        gameInProgress = false;
    }

    /**
     * Read order must match save exactly: three ints, a byte, four duck pairs of byte and boolean,
     * then the shooter byte.
     */
    public void load(DataInputStream dis) {
        try {
            interval = dis.readInt();
            shootedDown = dis.readInt();
            level = dis.readInt();
            survived = dis.readByte();
            for(byte i = 0; i < 4; i++) {
                screen.setDuckPos(i, dis.readByte());
                screen.setDuckAlive(i, dis.readBoolean());
            }
            screen.setShooterDirection(dis.readByte());
        } catch (IOException e) {
            System.out.println("nie udalo sie wczytac stanu gry");
        }
        gameInProgress = true;
    }

    public void save(DataOutputStream dos) {
        try {
            dos.writeInt(interval);
            dos.writeInt(shootedDown);
            dos.writeInt(level);
            dos.writeByte(survived);
            for(byte i=0; i < 4; i++) {
                dos.writeByte(screen.getDuckPos(i));
                dos.writeBoolean(screen.getDuckAlive(i));
            }
            dos.writeByte(screen.getShooterDirection());
        } catch(IOException e) {
            System.out.println("nie udalo sie zapisac stanu gry");
        }
    }
}
