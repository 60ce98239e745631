// Stand-in for Nokia's com.nokia.mid.ui.DirectGraphics: only the ARGB colour the code sets.
package com.nokia.mid.ui;

public interface DirectGraphics {
    void setARGBColor(int argbColor);
}
