import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.Test;

/** The five court cards: stages 1 (story) and 6 (performance), commands 1-10. */
public class CourtCardsTest {

	/** From the title menu through trick select into stage 1 (story) or 6 (performance). */
	private static GameDriver enter(int stage) {
		return GameDriver.startStage(stage == 1 ? 1 : 2, stage);
	}

	/** Jumps to a row the way the game moves on (level, needsRedraw) and lets loadStep read it. */
	private static void row(GameDriver g, int level) {
		g.canvas.level = level;
		g.canvas.needsRedraw = true;
		g.paintFrames(1);
	}

	/** Cuts k cards: sets the count with UP/DOWN, FIRE, and paints until the cut has settled. */
	private static void cut(GameDriver g, int k) {
		CardGameCanvas c = g.canvas;
		while (c.cursorA != k)
			g.press(k < 6 ? GameDriver.UP : GameDriver.DOWN);
		g.paintFrames(1); // an idle frame lays the deck out again
		g.press(GameDriver.FIRE);
		assertEquals(1, c.animPhase);
		for (int n = 0; c.animPhase != 0; n++) {
			assertTrue("cut " + k + " never settles", n < 100);
			g.paintFrames(1);
		}
	}

	/** Plays the stage as a player: FIRE through the text, cut k cards, pick five cards. */
	private static String play(GameDriver g, int k) {
		CardGameCanvas c = g.canvas;
		StringBuffer seen = new StringBuffer();
		for (int n = 0; c.phase == 5; n++) {
			assertTrue("stuck at row " + c.level, n < 20000);
			if (c.mode == 2 && seen.indexOf("," + c.commandCode + ",") < 0 && c.commandCode < 11)
				seen.append(",").append(c.commandCode).append(",");
			if (c.mode == 1) {
				g.press(GameDriver.FIRE);
				g.paintFrames(2);
			} else if (c.commandCode == 2) {
				g.press(GameDriver.FIRE);
				g.paintFrames(1);
			} else if (c.commandCode == 4) {
				cut(g, k);
				g.press(GameDriver.SOFT_RIGHT);
				g.paintFrames(1);
			} else if (c.commandCode == 6 && !c.locked) {
				g.press(GameDriver.RIGHT);
				g.press(GameDriver.FIRE);
				g.paintFrames(10);
			} else {
				g.paintFrames(1);
			}
		}
		return seen.toString();
	}

	@Test
	public void storyStagePlaysThroughAndOpensStages2And6() {
		GameDriver g = enter(1);
		assertEquals(",1,,2,,3,,4,,5,,6,,7,,8,,9,,10,", play(g, 3));
		assertEquals(6, g.canvas.phase);
		assertEquals(1, g.canvas.flags[2]);
		assertEquals(1, g.canvas.flags[6]);
	}

	@Test
	public void performanceStagePlaysThroughAndCountsWithGold() {
		GameDriver g = enter(6);
		int gold = g.canvas.gold, count = g.canvas.choiceNumbers[1];
		assertEquals(",1,,2,,3,,4,,5,,6,,7,,8,,9,,10,", play(g, 9));
		assertEquals(6, g.canvas.phase);
		assertEquals(gold + 1, g.canvas.gold);
		assertEquals(count + 1, g.canvas.choiceNumbers[1]);
	}

	@Test
	public void theDealGivesFiveAndFourDistinctCourtCardsNoneInBothHands() {
		GameDriver g = enter(6);
		for (int n = 0; n < 200; n++) {
			row(g, 13);
			assertEquals(6, g.canvas.commandCode);
			int[][] all = new int[9][];
			System.arraycopy(g.canvas.firstPath, 0, all, 0, 5);
			System.arraycopy(g.canvas.cardPositions2, 0, all, 5, 4);
			for (int i = 0; i < 9; i++) {
				assertTrue(all[i][0] >= 0 && all[i][0] <= 3 && all[i][1] >= 11 && all[i][1] <= 13);
				for (int j = 0; j < i; j++)
					assertFalse(all[i][0] == all[j][0] && all[i][1] == all[j][1]);
			}
		}
	}

	@Test
	public void theCutCountWrapsAndTheCutCardsEndOnTop() {
		GameDriver g = enter(6);
		row(g, 9);
		CardGameCanvas c = g.canvas;
		assertEquals(4, c.commandCode);
		g.press(GameDriver.UP);
		assertEquals(11, c.cursorA);
		g.press(GameDriver.DOWN);
		assertEquals(1, c.cursorA);
		for (int k : new int[] { 1, 5, 11 }) {
			cut(g, k);
			// the k cut cards stack from the top, the other 12 - k below them
			assertEquals(36, c.cardPositions[12 - k][1]);
			assertEquals(36 + 8 * (k - 1), c.cardPositions[11][1]);
			assertEquals(36 + 8 * k, c.cardPositions[0][1]);
		}
		cut(g, 1);
		g.press(GameDriver.FIRE);
		g.press(GameDriver.SOFT_RIGHT); // refused while the cut runs
		g.paintFrames(1);
		assertEquals(9, c.level);
		while (c.animPhase != 0)
			g.paintFrames(1);
		g.press(GameDriver.SOFT_RIGHT);
		g.paintFrames(1);
		assertEquals(10, c.level);
	}

	@Test
	public void thePickCursorSkipsTakenCardsAndFivePicksLock() {
		GameDriver g = enter(6);
		row(g, 13);
		CardGameCanvas c = g.canvas;
		g.press(GameDriver.FIRE);
		g.press(GameDriver.FIRE); // ignored while the card moves
		assertEquals(0, c.choices2[0]);
		assertEquals(99, c.choices2[1]);
		assertEquals(1, c.cardIndex);
		g.paintFrames(10);
		g.press(GameDriver.LEFT);
		assertEquals(11, c.cardIndex);
		g.press(GameDriver.RIGHT);
		assertEquals(1, c.cardIndex);
		for (int i = 1; i < 5; i++) {
			g.press(GameDriver.FIRE);
			g.paintFrames(10);
		}
		assertTrue(c.locked);
		assertEquals(14, c.level);
		for (int i = 0; i < 5; i++) {
			assertEquals(i, c.choices2[i]);
			assertEquals(124, c.slot1[i][1]);
		}
		for (int i = 0; i < 12; i++) {
			g.press(GameDriver.RIGHT);
			assertTrue(c.cardIndex >= 5);
		}
	}

	@Test
	public void storySkipLandsOnRow67AndIsRefusedAtTheCut() {
		GameDriver g = enter(1);
		CardGameCanvas c = g.canvas;
		row(g, 25);
		g.press(GameDriver.SOFT_RIGHT); // the cut's own "go on"
		g.paintFrames(1);
		assertEquals(26, c.level);
		row(g, 7);
		assertEquals(1, c.commandCode);
		g.press(GameDriver.SOFT_RIGHT);
		g.paintFrames(40); // command 1's timer must not move the row on
		assertEquals(67, c.level);
	}

	/** The card atlas draws a mirrored frame turned left to right, its right edge on the point. */
	@Test
	public void aMirroredCardFrameIsDrawnTurned() {
		GameDriver.start();
		Image card = Image.createImage(40, 58), screen = Image.createImage(240, 320);
		card.getGraphics().fillRect(0, 0, 20, 58); // the region's left half is black
		new SpriteAtlas("/card.dat").drawFrame(screen.getGraphics(), card, 100, 0, true, false, 0);
		int[] argb = new int[1];
		screen.getRGB(argb, 0, 1, 95, 10, 1, 1);
		assertEquals(0, argb[0] & 0xffffff);
	}
}
