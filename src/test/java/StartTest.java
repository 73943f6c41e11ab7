/*
 * Starts the game through the emulator driver, then asserts its canvas phase becomes 4 within a
 * 10000 wait limit.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void theStartedMidletReachesTheTitleMenu() {
		final GameDriver game = GameDriver.emulator();
		assertTrue("phase " + game.canvas.phase, GameDriver.waitFor(10000, () -> game.canvas.phase == 4));
	}
}
