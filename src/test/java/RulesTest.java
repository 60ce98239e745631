/*
 * Checks the single rules the jobs depend on, one class at a time. The duck and runaway-duck
 * checks build those objects alone and step them by hand. The high-score, aim and round checks run
 * inside a game that the emulator started, with its timer stopped.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The rules the jobs rest on, grouped by the class that holds them. */
public class RulesTest extends Emulator {
    // Kaczka

    @Test
    public void duckStepsToItsLastStepAndEscapesPastIt() {
        // A new duck is off screen. Each move returns 0 and advances it one step, up to step 5,
        // and a shot fails on every step before that.
        Kaczka duck = new Kaczka((byte) 0);
        assertFalse(duck.onScreen());
        for (int step = 1; step <= 5; step++) {
            assertFalse(duck.shoot()); // only the last step can be hit
            assertEquals(0, duck.move());
            assertEquals(step, duck.getPos());
        }
        // The sixth move returns 1, an escape, and takes the duck off screen.
        assertEquals(1, duck.move());
        assertFalse(duck.onScreen());
    }

    @Test
    public void shotDuckIsHitOnceAndClearedOnItsNextMove() {
        Kaczka duck = new Kaczka((byte) 2);
        for (int step = 1; step <= 5; step++)
            duck.move();
        // A hit counts once only. The next move returns 0 rather than an escape, clears the duck
        // from the screen, and leaves isAlive true.
        assertTrue(duck.shoot());
        assertFalse(duck.shoot());
        assertEquals(0, duck.move()); // cleared, not escaped
        assertFalse(duck.onScreen());
        assertTrue(duck.isAlive());
    }

    // SurviverDuck

    @Test
    public void runawayDuckShowsForFourStepsThenHides() {
        // Stays visible through the first three moves after show(true) and is hidden after the
        // fourth.
        SurviverDuck runaway = new SurviverDuck();
        assertFalse(runaway.isVisible());
        runaway.show(true);
        for (int step = 1; step < 4; step++) {
            runaway.move();
            assertTrue(runaway.isVisible());
        }
        runaway.move();
        assertFalse(runaway.isVisible());
    }

    // MainMenu.setHighscores

    @Test
    public void highScoreTableKeepsOrderAndDropsTheSeventh() throws Exception {
        // Six scores fill the table in descending order. 35 pushes 10 out, 5 is below every row
        // and is dropped, and a second 40 replaces the first without shifting anything, leaving 20
        // as the lowest.
        MainMenu menu = start().getMenu();
        int[] scores = {30, 10, 50, 20, 40, 60};
        for (int score : scores)
            menu.setHighscores("n" + score, score);
        menu.setHighscores("x", 35); // shifts the lower ones down, 10 drops out
        menu.setHighscores("y", 5);  // below all six: not kept
        menu.setHighscores("z", 40); // an equal score takes that place, nothing shifts
        String[] table = (String[]) field(menu, "highscoresItems");
        assertArrayEquals(new String[] {"n60: 60", "n50: 50", "z: 40", "x: 35", "n30: 30", "n20: 20"}, table);
        assertEquals(20, menu.getLastHighscore());
    }

    // KaczkiScreen.keyPressed

    @Test
    public void aimStaysWithinTheSlopesAtTheEdges() throws Exception {
        KaczkiScreen screen = newGame(start());
        // The aim moves on a two-by-two grid: 0 and 1 on the left, 2 and 3 on the right, top row
        // first. A key toward an edge, and KEY_NUM5, keeps the current aim.
        int[][] presses = {{LEFT, 0}, {UP, 0}, {DOWN, 1}, {DOWN, 1}, {LEFT, 1}, {RIGHT, 3}, {RIGHT, 3},
                           {DOWN, 3}, {UP, 2}, {UP, 2}, {RIGHT, 2}, {Canvas.KEY_NUM5, 2}};
        for (int[] press : presses) {
            screen.keyPressed(press[0]);
            assertEquals(press[1], screen.getShooterDirection());
        }
    }

    // KaczkiGame

    @Test
    public void escapesAreCountedPerRound() throws Exception {
        KaczkiGame game = newGame(start()).game;
        // Two escapes, then twenty kills reach round two and reset the escape count to 0. Two more
        // escapes keep the game going, though across the whole game they would total four.
        game.notifySurvived(2);
        for (int kill = 0; kill < 20; kill++)
            game.notifyKill();
        game.stopTimer();
        assertEquals(2, game.getLevel());
        assertEquals(0, game.getSurvivedNum());
        game.notifySurvived(2);
        assertTrue(game.isGameInProgress());
    }
}
