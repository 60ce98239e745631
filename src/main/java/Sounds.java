/*
 * Plays short Nokia tones, each built from a frequency and a 50 ms duration. playRoll is skipped
 * while the shot tone plays, and playSurvive stops every playing tone before it starts.
 */
import com.nokia.mid.sound.Sound;

public class Sounds {
    
    Sounds() {
        // Gain is set only when an instance is created; the static playing methods work without
        // one.
        eggRoll.setGain(255);
        shotKaczki.setGain(255);
        surviveKaczki.setGain(255);
    }
    
    /**
     * Each tone is stopped only if its state shows it is playing.
     */
    private static void stopAll() {
        if(shotKaczki.getState() == Sound.SOUND_PLAYING) shotKaczki.stop();
        if(surviveKaczki.getState() == Sound.SOUND_PLAYING) surviveKaczki.stop();
        if(eggRoll.getState() == Sound.SOUND_PLAYING) eggRoll.stop();
    }
    
    private static Sound eggRoll = new Sound(600,500/10);
    public static void playRoll() {
        if(shotKaczki.getState() != Sound.SOUND_PLAYING)
            eggRoll.play(1);
    }
    
    private static final byte krok[] = new byte[] {0x02, 0x4A, 0x3A, 0x40, 0x04, 0x00, 0x0B, 0x1C, 0x56, (byte)0x84, 0x10, 0x41, (byte)0x85, 0x68, 0x00};
    private static Sound shotKaczki = new Sound(0x00f6,500/10);
    public static void playShot() {
        shotKaczki.play(1);
    }
    
    private static Sound surviveKaczki = new Sound(0x03a4, 500/10);
    public static void playSurvive() {
        stopAll();
        surviveKaczki.play(1);
    }
    
    public static void playGameOver() {
        
    }
    
}
