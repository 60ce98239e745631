import breakpoint.canvas.BreakpointCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Klasa reprezentująca pojedynczą kaczkę. Zachowuje informację o położeniu kaczki, czy żyje oraz w którym sektorze się znajduje, z czego wynikają informacje o wyglądzie obrazka.
 * @see KaczkiScreen
 */
class Kaczka {
    /**
     * sektor 0 to 3: 0 and 1 start on the left edge, 2 and 3 on the right.
     */
    private byte sektor;
    /**
     * pos 0 means off screen and 1 to 5 are visible steps. Reaching 6 means the duck got through.
     */
    private byte pos;
    private boolean alive;

    private int poczX = 0, poczY = 0, szer = 0, shift = 0;
    private int totalSzer;
    
    /**
     *  @param sektor wskazuje w którym sektorze jest kaczka - numerowane od 0.
     *  @see KaczkiScreen dla wyjaśnienia znaczenia poszczególnych sektorów.
     */
    Kaczka(byte sektor) {
        this.sektor = sektor;
        this.pos = 0;
        alive = true;
    }

    /**
     * Rysuje kaczkę na ekranie.
     */
    public void paint(Graphics g, boolean colour) {
        // Nothing is drawn off screen or for a shot duck. A shot duck is cleared on its next move.
        if (pos == 0 || alive == false)
            return;

        switch (sektor) {
            case 0:
                poczX = 12;
                poczY = 85;
                break;
            case 1:
                poczX = 12;
                poczY = 110;
                break;
            case 2:
                poczX = BreakpointCanvas.MX - 17;
                poczY = 86;
                break;
            case 3:
                poczX = BreakpointCanvas.MX - 17;
                poczY = 110;
                break;
        }

        switch (pos) {
            case 1:
                szer = 5;
                shift = 0;
                break;
            case 2:
                szer = 7;
                shift = 5;
                break;
            case 3:
                szer = 6;
                shift = 12;
                break;
            case 4:
                szer = 6;
                shift = 18;
                break;
            case 5:
                szer = 6;
                shift = 24;
                break;
        }
        // The strip holds five frames side by side, with widths 5, 7, 6, 6, 6 at offsets 0, 5, 12,
        // 18, 24, for 30 in total.
        totalSzer = 30;

        if (sektor < 2) {
            // Each step moves the duck 5px inward and 3px down. For example, sektor 0 at pos 3 is
            // drawn at (22, 91).
            poczX += 5 * (pos - 1);
            poczY += 3 * (pos - 1);

            // The clip shows only the current frame of the strip.
            g.setClip(poczX, poczY, szer, 128);
            g.drawImage(KaczkiScreen.imgKaczkal, poczX - shift, poczY, 0);
            g.setClip(0, 0, 176, 208);
        } else {
            poczX -= 5 * (pos - 1);
            poczY += 3 * (pos - 1);

            g.setClip(poczX, poczY, szer, 128);
            // The right-side strip is mirrored, so the offset counts from the far end. pos 2 uses
            // 30 - 5 - 7 = 18.
            g.drawImage(KaczkiScreen.imgKaczkar, poczX - (totalSzer - shift - szer), poczY, 0);
            g.setClip(0, 0, 176, 208);
        }
    }

    /**
     * @return Odpowiada na pytanie czy kaczka wogole jest w grze.
     */
    public boolean onScreen() {
        return pos != 0;
    }

    /**
     * Przybliża kaczkę o jeden krok.
     *
     * @return 1 - kaczka doleciała do końca i ocalała, 0 - w pozostałych przypadkach
     */
    public synchronized byte move() {
        // A shot duck stays one tick, then is cleared and revived for reuse without counting as
        // survived.
        if (!alive) {
            alive = true; // zestrzelona kaczka zostaje zdjęta z ekranu
            pos = 0;
            return 0;
        }
        // Stepping past pos 5 counts as surviving and takes the duck off screen.
        if (++pos == 6) {
            finish();
            return 1;
        }
        return 0;
    }

    /**
     * Metoda strzelania do kaczki. Uaktualnia flagę <b>alive</b>.
     * Trafić można tylko kaczkę na ostatniej pozycji (pos >= 5).
     * @return true jeśli trafił w kaczkę, false jeśli spudłował.
     */
    public synchronized boolean shoot() {
        // Only the last visible step can be hit, and a second shot at a hit duck misses. The
        // timer's thread moves and shoots while key presses shoot, so one duck counts only once.
        if (pos < 5) return false;
        if (alive) {
            alive = false;
            return true;
        }
        return false;
    }

    /**
     * Po uderzeniu w krawędź ekranu, kaczka powinna zostać zdjęta z ekranu.
     * Pozycja kaczki na ekranie wyznaczona jest przez pole <b>pos</b>.
     * Ustawienie tego pola w 0 jest jednoznaczne ze zdjęciem kaczki z ekranu.
     */
    public void finish() {
        pos = 0;
    }

    public byte getPos() {
        return pos;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setPos(byte pos) {
        this.pos = pos;
    }

    public void setAlive(boolean isAlive) {
        this.alive = isAlive;
    }
}
