import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Twelve cards dealt: stage 2 (story) and stage 7 (performance). */
public class TwelveCardsTest {
	private GameDriver g;
	private CardGameCanvas c;
	private final List<Integer> rows = new ArrayList<Integer>();

	/** Title menu entry `menu` (0 story, 1 performance), then the third trick from trick select. */
	private void enter(int menu) {
		g = GameDriver.startStage(menu + 1, 2 + 5 * menu);
		c = g.canvas;
		g.paintFrames(1);
		rows.add(c.level);
	}

	/** Plays the current row to its end: text by FIRE, a finished deal (23/24) by `key`. */
	private void finish(int key) {
		int l = c.level;
		for (int i = 0; i < 3000 && c.level == l && c.phase == 5; i++) {
			g.paintFrames(1);
			if (c.level != l || c.phase != 5) break;
			if (c.mode == 1) g.press(GameDriver.FIRE);
			else if (c.commandCode == 23 || c.commandCode == 24) { if (c.step > 34) g.press(key); }
			else if (c.commandCode != 21) g.press(key);
		}
		assertTrue("stuck at row " + l, c.level != l || c.phase != 5);
		g.paintFrames(1);
		if (c.phase == 5) rows.add(c.level);
	}

	/** Chooses card p with the arrow keys and FIRE. */
	private void pick(int p) {
		for (int k = 0; k < p % 4; k++) g.press(GameDriver.RIGHT);
		for (int k = 0; k < p / 4; k++) g.press(GameDriver.DOWN);
		finish(GameDriver.FIRE);
		assertEquals(p, c.chosen);
	}

	/** Plays to the stage end: a different card each round, FIRE replays the first 23 once. */
	private void play(int answer) {
		int[] picks = {5, 11, 2, 7};
		int round = 0;
		boolean replayed = false;
		while (c.phase == 5) {
			if (c.mode == 2 && c.commandCode == 22) pick(picks[round++]);
			else if (c.mode == 2 && c.commandCode == 23) {
				if (!replayed) {
					g.paintFrames(40);
					g.press(GameDriver.FIRE);
					assertEquals(0, c.step);
					replayed = true;
				}
				finish(GameDriver.SOFT_RIGHT);
			} else if (c.mode == 2 && c.commandCode == 19) {
				for (int k = 0; k < answer; k++) g.press(GameDriver.RIGHT);
				finish(GameDriver.FIRE);
			} else finish(GameDriver.FIRE);
		}
		assertEquals(6, c.phase);
	}

	@Test
	public void storyStagePlaysThroughAndOpensStagesThreeAndSeven() {
		enter(0);
		assertEquals(2, c.stage);
		play(1);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList(12, 18, 38, 64, 65, 70)));
		assertTrue(rows.toString(), !rows.contains(72));
		assertEquals(1, c.flags[3]);
		assertEquals(1, c.flags[7]);
	}

	@Test
	public void performanceStagePlaysThroughAndAddsCountAndGold() {
		enter(1);
		assertEquals(7, c.stage);
		int gold = c.gold;
		play(1);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList(8, 13, 16, 17, 19)));
		assertTrue(rows.toString(), !rows.contains(18));
		assertEquals(gold + 1, c.gold);
		assertEquals(1, c.choiceNumbers[2]);
		assertEquals(1, c.flags[7]);
	}

	@Test
	public void everyDealKeepsTheDeckAndPutsTheChosenCardWhereTheFirstCardSays() {
		enter(1);
		for (int card = 0; card < 12; card++) {
			c.level = 3; // stage 7's deal row
			c.needsRedraw = true;
			finish(GameDriver.FIRE);
			for (int i = 0; i < 12; i++) assertEquals(i, c.cardOffsets[i]); // as paintFrames deals them
			finish(GameDriver.FIRE);
			g.paintFrames(60); // the dealt grid waits for the pick
			assertEquals(5, c.level);
			assertEquals(22, c.commandCode);
			pick(card);
			while (c.mode != 2) finish(GameDriver.FIRE);
			assertEquals(23, c.commandCode);
			for (int replay = 0; replay < 20; replay++) {
				g.paintFrames(36);
				int[] deck = c.cardOffsets.clone();
				Arrays.sort(deck);
				for (int i = 0; i < 12; i++) assertEquals(i, deck[i]);
				int first = c.cardOffsets[0];
				assertTrue("first card " + first, first >= 1 && first <= 9);
				assertEquals(card, c.cardOffsets[first]);
				g.press(GameDriver.FIRE);
			}
		}
	}
}
