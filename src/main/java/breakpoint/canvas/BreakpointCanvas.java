/*
 * Abstract full-screen canvas base; each constructor call stores the screen size in the shared
 * static MX and MY.
 */
package breakpoint.canvas;

import com.nokia.mid.ui.FullCanvas;

public abstract class BreakpointCanvas extends FullCanvas {
  public BreakpointCanvas() {
    BreakpointCanvas.MY = getHeight();
    BreakpointCanvas.MX = getWidth();
  }

  /**
   * Zero until the first canvas is constructed; each later construction overwrites both values.
   */
  public static int MX;
  public static int MY;
}
