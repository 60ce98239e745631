import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Jajka in MicroEmulator's headless host, in this JVM, as the phone starts it. */
class Emulator {
    /** Key codes of the emulator's default device, and the left soft key the game pauses on. */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -6;

    /**
     * Starts a new Jajka, on a new, empty memory store. The last one ends first without
     * destroyApp, which the emulator would otherwise call, saving it into the new store.
     */
    static Jajka start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        if (MIDletBridge.getCurrentMIDlet() != null)
            MIDletBridge.getCurrentMIDlet().notifyDestroyed();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Jajka"});
        return (Jajka) MIDletBridge.getCurrentMIDlet();
    }

    /** Presses the first key on the menu, which leaves the title. */
    static MainMenu menu(Jajka midlet) throws Exception {
        MainMenu menu = current(midlet, MainMenu.class);
        menu.keyPressed(FIRE);
        return menu;
    }

    /** Chooses New game on a fresh start and stops the game's timer; the test drives the moves. */
    static KaczkiScreen newGame(Jajka midlet) throws Exception {
        menu(midlet).keyPressed(FIRE);
        KaczkiScreen screen = current(midlet, KaczkiScreen.class);
        screen.game.stopTimer();
        return screen;
    }

    /**
     * Presses a key through the emulator's own key route, on its event thread, and waits for the
     * MIDlet to end: a key that exits must not be pressed from the test's thread, whose repaint
     * would wait on the event thread that the exit stops.
     */
    static void pressToExit(Jajka midlet, int keyCode) throws InterruptedException {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
            Thread.sleep(50);
    }

    /**
     * Waits for the display to show a screen of the given class, which it sets asynchronously,
     * and for the events queued before it (the hideNotify of the screen it replaced) to run.
     */
    static <T> T current(Jajka midlet, Class<T> type) throws InterruptedException {
        Display display = Display.getDisplay(midlet);
        for (int i = 0; i < 100 && !type.isInstance(display.getCurrent()); i++)
            Thread.sleep(50);
        if (!type.isInstance(display.getCurrent()))
            throw new AssertionError("expected " + type.getName() + " but the display shows " + display.getCurrent());
        final CountDownLatch drained = new CountDownLatch(1);
        display.callSerially(new Runnable() {
            public void run() {
                drained.countDown();
            }
        });
        drained.await(5, TimeUnit.SECONDS);
        return type.cast(display.getCurrent());
    }

    /** Reads a private field of the program's objects, for the state no getter shows. */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    static int[] rgb(Image img) {
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return rgb;
    }
}
