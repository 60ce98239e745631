// Stand-in for Nokia's com.nokia.mid.ui.DirectUtils: gives a DirectGraphics over a MIDP
// Graphics. MIDP's Graphics has no alpha, so the ARGB colour is set without it and draws opaque.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {
    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void setARGBColor(int argbColor) {
                g.setColor(argbColor & 0x00FFFFFF);
            }
        };
    }
}
