/*
 * Keeps the shooter's aim, a value from 0 to 3, and draws the matching pose cut out of one shared
 * image through a clip window.
 */
import breakpoint.canvas.BreakpointCanvas;

import javax.microedition.lcdui.Graphics;

class Shooter {

    public byte direction; // 0-3

    private int pointx = 0;
    private int pointy = 0;
    
    private int poczx = 0;
    private int szer = 0;

    public void paint(Graphics g, boolean colour) {

            pointx = BreakpointCanvas.MX / 2;
            pointy = BreakpointCanvas.MY - KaczkiScreen.imgShooter.getHeight() - 60;
            // Left aims put the window 54 pixels left of centre, right aims 8 pixels right of it.
            if(direction < 2) pointx -= 54; else pointx +=8;


            switch (direction) {
                case 0:
                    szer=52; //keysNUM1
                    // do lewej czesc obrazka
                    poczx = pointx;
                    break;
                case 1:
                    szer = 55; //keyNUm4
                    poczx = pointx -100;
                    break;
                case 2:
                    //keysNUm3
                    poczx = pointx-52;
                    szer = 48;
                    break;
                case 3:
                    //keyNUM6
                    szer = 46;
                    poczx = pointx-155;
                    break;
            }
            // The image is drawn pointx - poczx pixels left of the window, so the window shows one
            // slice: aim 0 shows image columns 0 to 51, aim 2 columns 52 to 99, aim 1 columns 100
            // to 154 and aim 3 columns 155 to 200.
            g.setClip(pointx, pointy, szer, 208);
            g.drawImage(KaczkiScreen.imgShooter, poczx, pointy, 0);
            g.setClip(0,0,176,208);
    }

    public void aim(byte dir) {
        direction = dir;
    }

    public byte getDirection() {
        return direction;
    }
    
    public void setDirection(byte dir) {
        direction = dir;
    }
}
