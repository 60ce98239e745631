// Stand-in for Nokia's com.nokia.mid.ui.DirectUtils: gives a DirectGraphics over a MIDP
// Graphics. MIDP's Graphics has no alpha, so the ARGB colour is set on the AWT graphics that
// MicroEmulator draws with, and fills and lines blend with the alpha as on the phone.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

import org.microemu.device.j2se.J2SEDisplayGraphics;

public class DirectUtils {
    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void setARGBColor(int argbColor) {
                g.setColor(argbColor & 0x00FFFFFF);
                if (g instanceof J2SEDisplayGraphics)
                    ((J2SEDisplayGraphics) g).getGraphics().setColor(new java.awt.Color(argbColor, true));
            }
        };
    }
}
