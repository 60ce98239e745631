import breakpoint.canvas.BreakpointCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SurviverDuck {

    // pos moze przyjmowac wartosci od -4 do 4
    // dla ujemnych Duck uciekl w lewo, dla dodatnich w prawo
    private int pos ;

    private int punktX;
    private int punktY;
    private int step;

    // dla czesci grafiki
    private int shift;

    // parametry "okna"
    private int wys;
    private int szer;

    private int totalSzer;
    private Image imgToPaint;

    public  void show(boolean left) {
        // A new escape replaces any one still running.
        pos = left ? -1 : 1;
    }

    public  void move() {
        if(pos > 0) ++pos;
        if(pos < 0) --pos;
        // At ±5 the duck leaves view and pos wraps to 0.
        if(pos == 5 || pos == -5) pos = 0; // invisible
    }

    public boolean isVisible() {
        return (pos != 0);
    }

    public  void paint(Graphics g) {
        if(isVisible()) {
            // Step 1 shows a 25-pixel slice. Steps 2-4 show 9-pixel slices further out on a
            // 52-pixel image.
            switch(Math.abs(pos)) {
                case 1:
                    szer = 25;
                    wys = 13;
                    shift = 27;
                    break;
                case 2:
                    szer = 9;
                    wys = 13;
                    shift=18;
                    break;
                case 3:
                    szer = 9;
                    wys = 13;
                    shift = 9;
                    break;
                case 4:
                    szer = 9;
                    wys = 13;
                    shift = 0;
                    break;
            }
            totalSzer= 52;
            step = 9;
            if(pos < 0) {
                imgToPaint = KaczkiScreen.imgSurviverl;
                // At pos -2, x = 34 - 18 = 16. The image is drawn at x = -2, so columns 18-27 fill
                // the clip 16-25. Each step left reveals the next slice beside the last.
                punktX = 34 + step*pos;
                // shift jest w tym przypadku odpowiedni
            } else { // pos > 0
                imgToPaint = KaczkiScreen.imgSurviverr;
                // jedziemy od środka do prawej krawędzi
                // potrzebujemy odpowiedniego shift
                shift = totalSzer - shift - szer;
                // The image stays at x = 129, so each step right reveals the next slice beside the last.
                punktX = 129 + shift;
            }
            
            punktY = BreakpointCanvas.MY - wys - 57;
            g.setClip(punktX, punktY, szer, wys);
            g.drawImage(imgToPaint, punktX-shift, punktY, 0);
            g.setClip(0, 0, 176, 208);
        }
    }

    public  void reset() {
        pos = 0;
    }
}
