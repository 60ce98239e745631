// Stand-in for Nokia's com.nokia.mid.ui.DeviceControl: the phone's backlight, which the
// emulator has not, so setting it does nothing.
package com.nokia.mid.ui;

public class DeviceControl {
    public static void setLights(int light, int level) {
    }
}
