package breakpoint.vibration;

public class VibrationBP {
  /**
   * Both flags are fixed false, so callers never see vibration enabled.
   */
  public static final boolean on_vibra = false;
  public static final boolean if_vibra = false;
  // Vibration is not supported; this is a no-op.
  public static final void startVibra(int freq, long duration) {}
}
