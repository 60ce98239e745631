import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Jajka in MicroEmulator's headless host, in this JVM, as the phone starts it. */
class Emulator {
    static final String RS_NAME = "r_kaczki";

    /** Starts a new Jajka; with emptyStore the record store r_kaczki is deleted first. */
    static Jajka start(boolean emptyStore) throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (emptyStore && MIDletBridge.getCurrentMIDlet() != null) {
            try {
                RecordStore.deleteRecordStore(RS_NAME);
            } catch (RecordStoreNotFoundException e) {
                // nothing stored yet
            }
        }
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Jajka"});
        return (Jajka) MIDletBridge.getCurrentMIDlet();
    }

    /** Waits for the display to show a screen of the given class, which it sets asynchronously. */
    static <T> T current(Jajka midlet, Class<T> type) throws InterruptedException {
        Object shown = null;
        for (int i = 0; i < 100; i++) {
            shown = Display.getDisplay(midlet).getCurrent();
            if (type.isInstance(shown))
                return type.cast(shown);
            Thread.sleep(50);
        }
        throw new AssertionError("expected " + type.getName() + " but the display shows " + shown);
    }
}
