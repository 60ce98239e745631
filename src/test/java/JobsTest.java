/*
 * Drives each job of Jajka end to end through the helpers it inherits. Every test calls start, so
 * it runs on a new MIDlet with an empty memory store and the defaults that store gives. Screens
 * come from current, which waits for the display to switch. Keys go straight to the screen
 * objects, and private state is read or set by reflection. A game's timer is stopped as soon as
 * the game opens, so ducks move only when the test calls moveAll or runs a DuckMoover by hand.
 * Each such call is one tick, and the loops over ticks are bounded so that a failure ends the test
 * instead of hanging it.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** One test a job, each on Jajka as the emulator starts it, pressing keys on the current screen. */
public class JobsTest extends Emulator {
    /**
     * Paints the menu into an offscreen image of the menu's own size and returns its pixels, so
     * two paints can be compared without the display.
     */
    static int[] paint(MainMenu menu) {
        Image img = Image.createImage(menu.getWidth(), menu.getHeight());
        menu.paint(img.getGraphics());
        return rgb(img);
    }

    /**
     * Snapshot of the four duck positions, compared before and after a pause or a restart to show
     * the same game came back.
     */
    static byte[] ducks(KaczkiScreen screen) {
        byte[] pos = new byte[4];
        for (int i = 0; i < 4; i++)
            pos[i] = screen.getDuckPos(i);
        return pos;
    }

    @Test
    public void startShowsTitleThenMenuWithDefaults() throws Exception {
        // With nothing saved yet, sound and colour start on and Continue is not offered.
        Jajka midlet = start();
        MainMenu menu = current(midlet, MainMenu.class);
        assertTrue(Jajka.getSound());
        assertTrue(midlet.getColor());
        assertFalse(menu.getContinue());

        // the first key only leaves the title: the menu row appears, and the next FIRE picks New game
        int[] title = paint(menu);
        menu.keyPressed(FIRE);
        assertFalse(Arrays.equals(title, paint(menu)));
        menu.keyPressed(FIRE);
        current(midlet, KaczkiScreen.class).game.stopTimer();
    }

    @Test
    public void menuWrapsAndOffersContinueOnlyDuringAGame() throws Exception {
        Jajka midlet = start();
        MainMenu menu = menu(midlet);
        // Without a game, index 0 is skipped: LEFT from New game at 1 wraps to 6, and RIGHT from 6
        // wraps to 1.
        assertEquals(1, field(menu, "mainIndex"));
        menu.keyPressed(LEFT);
        assertEquals(6, field(menu, "mainIndex"));
        menu.keyPressed(RIGHT);
        assertEquals(1, field(menu, "mainIndex"));
        menu.keyPressed(RIGHT);
        assertEquals(2, field(menu, "mainIndex"));

        // LEFT returns from 2 to 1, so this FIRE picks New game.
        menu.keyPressed(LEFT);
        menu.keyPressed(FIRE);
        KaczkiScreen screen = current(midlet, KaczkiScreen.class);
        screen.game.stopTimer();
        screen.keyPressed(SOFT);
        // The pause returns to the same menu object, now opened on Continue at 0, and the wrap
        // takes in 0: LEFT from 0 gives 6, and RIGHT from 6 gives 0.
        assertSame(menu, current(midlet, MainMenu.class));
        assertTrue(menu.getContinue());
        assertEquals(0, field(menu, "mainIndex"));
        menu.keyPressed(LEFT);
        assertEquals(6, field(menu, "mainIndex"));
        menu.keyPressed(RIGHT);
        assertEquals(0, field(menu, "mainIndex"));
    }

    @Test
    public void newGameStartsAtLevelOneWithNoKills() throws Exception {
        KaczkiScreen screen = newGame(start());
        assertTrue(screen.game.isGameInProgress());
        assertEquals(1, screen.game.getLevel());
        assertEquals(0, screen.game.getKilledNum());
    }

    @Test
    public void aimedShotCountsAndTheTwentiethKillStartsRoundTwo() throws Exception {
        KaczkiScreen screen = newGame(start());
        KaczkiGame game = screen.game;
        // Key and expected slope pairs. The arrows move the aim from the slope the previous key
        // left it on, so this order visits 1, 0, 2 and 3 in turn and ends aimed at 3.
        int[][] aims = {{Canvas.KEY_NUM1, 0}, {Canvas.KEY_NUM3, 2}, {Canvas.KEY_NUM4, 1}, {Canvas.KEY_NUM6, 3},
                        {LEFT, 1}, {UP, 0}, {RIGHT, 2}, {DOWN, 3}};
        for (int[] aim : aims) {
            screen.keyPressed(aim[0]);
            assertEquals(aim[1], screen.getShooterDirection());
        }
        // Five steps put duck 0 on step 5, its last. With the aim still on 3 nothing is shot, so
        // the kill comes only from the KEY_NUM1 press.
        for (int i = 0; i < 5; i++)
            screen.moveAll(1);
        assertEquals(5, screen.getDuckPos(0));
        assertEquals(0, game.getKilledNum());
        screen.keyPressed(Canvas.KEY_NUM1);
        assertEquals(1, game.getKilledNum());
        assertFalse(screen.getDuckAlive(0));

        // The tick interval before any round change, compared at the end to show round two runs
        // faster.
        int interval = (Integer) field(game, "interval");
        // the aim held on slope 0 catches each duck that reaches its last step there
        for (int tick = 0; tick < 500 && game.getKilledNum() < 20; tick++)
            screen.moveAll(1);
        game.stopTimer();
        assertEquals(20, game.getKilledNum());
        assertEquals(2, game.getLevel());
        assertTrue((Integer) field(game, "interval") < interval);
    }

    /**
     * A DuckMoover built with step 1 and run by hand. The tick counter carries over between the
     * two loops, so both together stay within 200 runs.
     */
    @Test
    public void thirdEscapeInARoundEndsTheGame() throws Exception {
        Jajka midlet = start();
        KaczkiScreen screen = newGame(midlet);
        DuckMoover mover = new DuckMoover(1, screen, screen.game);
        int tick = 0;
        while (tick++ < 50 && screen.game.getSurvivedNum() == 0)
            mover.run();
        assertEquals(1, screen.game.getSurvivedNum());
        assertTrue(screen.surviver.isVisible());
        assertTrue(screen.game.isGameInProgress());
        while (tick++ < 200 && screen.game.isGameInProgress())
            mover.run();
        assertEquals(3, screen.game.getSurvivedNum());
        current(midlet, GameOverScreen.class);
    }

    @Test
    public void softKeyPausesAndContinueResumesTheSameGame() throws Exception {
        Jajka midlet = start();
        KaczkiScreen screen = newGame(midlet);
        KaczkiGame game = screen.game;
        // With the aim left where a new game puts it, these five steps bring one kill, which the
        // checks after the pause expect.
        for (int i = 0; i < 5; i++)
            screen.moveAll(1);
        byte[] ducks = ducks(screen);
        screen.keyPressed(SOFT);
        MainMenu menu = current(midlet, MainMenu.class);
        assertTrue(menu.getContinue());
        menu.keyPressed(FIRE);
        assertSame(screen, current(midlet, KaczkiScreen.class));
        // the host's pause stops the timer Continue started
        midlet.pauseApp();
        // cancel returns false because the task is no longer scheduled: the host's pause had
        // already cancelled the timer that Continue started.
        assertFalse(game.getTask().cancel());
        assertEquals(1, game.getKilledNum());
        assertEquals(1, game.getLevel());
        assertArrayEquals(ducks, ducks(screen));

        // Resuming shows the menu with Continue rather than dropping straight back into the game.
        midlet.startApp();
        assertTrue(current(midlet, MainMenu.class).getContinue());
    }

    @Test
    public void newHighScoreTakesANickAndOpensTheTable() throws Exception {
        Jajka midlet = start();
        KaczkiScreen screen = newGame(midlet);
        DuckMoover mover = new DuckMoover(1, screen, screen.game);
        for (int tick = 0; tick < 200 && screen.game.isGameInProgress(); tick++)
            mover.run(); // the aim held on slope 0 shoots there, the other slopes escape
        GameOverScreen over = current(midlet, GameOverScreen.class);
        int score = (Integer) field(over, "score");
        // The score is above 0 because slope 0 is shot while the other slopes escape. That puts it
        // above the empty rows, so a nick is asked for.
        assertTrue(score > 0);
        over.keyPressed(FIRE); // shows the nick entry
        // Enters a nick and confirms it. The table then opens as activeMenu 2, with the nick
        // padded to five characters before its score and the next row still empty.
        int[] keys = {UP, UP, RIGHT, DOWN, LEFT, UP, FIRE, FIRE, DOWN, UP, RIGHT, RIGHT, RIGHT, FIRE};
        for (int key : keys)
            over.keyPressed(key);
        MainMenu menu = current(midlet, MainMenu.class);
        assertEquals(2, field(menu, "activeMenu"));
        String[] table = (String[]) field(menu, "items");
        assertEquals("\u0432\u044F   : " + score, table[0]);
        assertEquals("-----: 0", table[1]);
    }

    @Test
    public void scoreNotAboveTheLowestGoesBackToTheMenu() throws Exception {
        Jajka midlet = start();
        KaczkiScreen screen = newGame(midlet);
        // Slopes 1 to 3 start on their last step, away from the aim, so one tick carries all three
        // past it at once. The score of 0 is not above the empty rows, which hold 0.
        for (int i = 1; i < 4; i++)
            screen.setDuckPos(i, (byte) 5);
        new DuckMoover(1, screen, screen.game).run();
        GameOverScreen over = current(midlet, GameOverScreen.class);
        over.keyPressed(Canvas.KEY_NUM5);
        MainMenu menu = current(midlet, MainMenu.class);
        assertEquals(0, field(menu, "activeMenu"));
        assertFalse(menu.getContinue());
    }

    @Test
    public void viewsOpenWithTheirLinesScrollAndClose() throws Exception {
        MainMenu menu = menu(start());
        String[] table = (String[]) field(menu, "highscoresItems");
        String[] instructions = (String[]) field(menu, "instructionsItems");
        String[] about = (String[]) field(menu, "aboutItems");
        // The lines joined back give the whole text, so the line split drops no character, and
        // each instruction line fits the screen width.
        assertEquals(field(menu, "INSTRUCTIONS_TEXT"), String.join("", instructions));
        assertEquals(field(menu, "ABOUT_TEXT"), String.join("", about));
        for (String line : instructions)
            assertTrue(line, Jajka.font.stringWidth(line) <= menu.getWidth());
        assertEquals("-----: 0", table[0]);

        // each view draws its box over the title: a pixel inside it changes when the view opens
        String[][] views = {table, instructions, about};
        // Pixel at row 2, column 3 of the painted image; on a screen 128 wide that is index
        // 2*128+3 = 259.
        int inBox = 2 * menu.getWidth() + 3;
        // From New game at 1, this RIGHT goes to 2. In the loop, indices 3, 4 and 5 then open the
        // table, the instructions and the about view, as activeMenu 2, 3 and 4.
        menu.keyPressed(RIGHT);
        for (int v = 0; v < views.length; v++) {
            menu.keyPressed(RIGHT);
            int shut = paint(menu)[inBox];
            menu.keyPressed(FIRE);
            assertEquals(2 + v, field(menu, "activeMenu"));
            assertSame(views[v], field(menu, "items"));
            assertNotEquals(shut, paint(menu)[inBox]);
            menu.keyPressed(FIRE);
            assertEquals(0, field(menu, "activeMenu"));
        }

        // on a screen three rows high the instructions scroll, and stop at their ends
        menu.keyPressed(LEFT);
        menu.keyPressed(FIRE);
        set(menu, "numDrawnItems", 3);
        menu.keyPressed(UP);
        assertEquals(0, field(menu, "firstDrawnItem"));
        for (int i = 0; i < instructions.length; i++)
            menu.keyPressed(DOWN);
        assertEquals(instructions.length - 3, field(menu, "firstDrawnItem"));
        menu.keyPressed(UP);
        assertEquals(instructions.length - 4, field(menu, "firstDrawnItem"));
        menu.keyPressed(FIRE);
        assertEquals(0, field(menu, "firstDrawnItem"));
    }

    @Test
    public void soundAndColourOffHoldInTheGame() throws Exception {
        Jajka midlet = start();
        MainMenu menu = menu(midlet);
        int[] keys = {RIGHT, FIRE, FIRE, DOWN, FIRE, DOWN, FIRE, // options, sound, off, back
                      DOWN, FIRE, DOWN, FIRE, DOWN, FIRE,        // colour, off, back
                      DOWN, FIRE, LEFT, FIRE};                   // back, New game
        for (int key : keys)
            menu.keyPressed(key);
        KaczkiScreen screen = current(midlet, KaczkiScreen.class);
        screen.game.stopTimer();
        assertFalse(Jajka.getSound());
        assertFalse(midlet.getColor());
        // With colour off the game's background equals the black-and-white image, pixel for pixel.
        assertArrayEquals(rgb(Image.createImage("/ruskie/bw/tlo.png")), rgb(KaczkiScreen.bkGround));
    }

    @Test
    public void exitSavesAndANewStartRestores() throws Exception {
        Jajka midlet = start();
        MainMenu menu = menu(midlet);
        menu.setColor(false);
        menu.setHighscores("abc  ", 7);
        midlet.showMenu(false); // as the game-over screen does: the menu opens on the table
        for (int key : new int[] {FIRE, LEFT, LEFT, FIRE})
            menu.keyPressed(key);
        KaczkiScreen screen = current(midlet, KaczkiScreen.class);
        screen.game.stopTimer();
        for (int i = 0; i < 5; i++)
            screen.moveAll(1);
        byte[] ducks = ducks(screen);
        screen.keyPressed(SOFT);
        current(midlet, MainMenu.class);
        // From Continue at 0, LEFT wraps to 6. Pressing FIRE there ends the MIDlet through the
        // emulator's event thread, and that exit saves to the store.
        menu.keyPressed(LEFT);
        pressToExit(midlet, FIRE);

        // Built directly rather than with start, so it reads the same memory store the exit just
        // wrote.
        Jajka restored = new Jajka();
        MainMenu menu2 = current(restored, MainMenu.class);
        assertTrue(menu2.getContinue());
        assertFalse(restored.getColor());
        assertEquals("abc  : 7", ((String[]) field(menu2, "highscoresItems"))[0]);
        menu2.keyPressed(FIRE);
        // The first FIRE leaves the title and the second picks Continue, since the menu opens at 0
        // when a game is saved.
        menu2.keyPressed(FIRE); // Continue
        KaczkiScreen screen2 = current(restored, KaczkiScreen.class);
        screen2.game.stopTimer();
        assertEquals(1, screen2.game.getKilledNum());
        assertEquals(1, screen2.game.getLevel());
        assertArrayEquals(ducks, ducks(screen2));
    }
}
