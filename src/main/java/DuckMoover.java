import java.util.TimerTask;

/**
 * Obiekt zadania Timera do poruszania kaczkami.
 * @see Kaczka#move()
 */
class DuckMoover extends TimerTask {
    int freq;
    KaczkiScreen ks;
    KaczkiGame game;

    /**
     * Konstruktor inicjuje pola klasy.
     * @param freq Frequency ;-)
     * @param ks referencja do obiektu generujacego grafike.
     * @param g referencja do obiektu przechowywujacego stan gry.
     */
    DuckMoover(int freq,
               KaczkiScreen ks, KaczkiGame g) {
        this.freq = freq;
        this.ks = ks;
        this.game = g;
    }
    /**
     * Metoda uruchamiana przez Timer, porusza ocalala kaczke albo wszystkie kaczki na ekranie.
     */
    public void run() {
        ks.showGame();
        // While the survivor is visible, only it moves each tick and the other ducks stay where
        // they are. The survive sound plays only below level 16.
        if(ks.surviver.isVisible()){
            ks.surviver.move();
            ks.repaint();
        if(Jajka.getSound() && game.getLevel()<16)
                Sounds.playSurvive();}
        else{
            // moveAll returns how many ducks got past the end on this tick. Only a positive count
            // is reported to the game.
            byte survived = ks.moveAll(freq);
            if (survived > 0) {
                game.notifySurvived(survived);
                
            }
        }
        ks.repaint();
    }
}
