import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The date grid: stage 0 (story) and stage 5 (performance). */
public class DateGridTest {
	private GameDriver g;
	private CardGameCanvas c;

	// Title entry `menu` (0 story, 1 performance), then the first trick from trick select.
	private void start(int menu) {
		g = GameDriver.startStage(menu + 1, 5 * menu);
		c = g.canvas;
	}

	private void key(int k, int n) {
		for (int i = 0; i < n; i++)
			g.press(k);
	}

	private void pick(int cell) {
		key(GameDriver.DOWN, (cell / 4 - c.cursorRow + 4) % 4);
		key(GameDriver.RIGHT, (cell % 4 - c.cursorCol + 4) % 4);
		g.press(GameDriver.FIRE);
	}

	// Sets the four digits (counters[0] is the units) to v with UP/DOWN and LEFT.
	private void enter(int v) {
		for (int d = 0; d < 4; d++, v /= 10) {
			key(GameDriver.DOWN, (v % 10 - c.counters[c.digitCursor] + 10) % 10);
			g.press(GameDriver.LEFT);
		}
	}

	private void paintUntilLevelMoves() {
		for (int level = c.level, i = 0; i < 300 && c.level == level; i++)
			g.paintFrames(1);
	}

	// Plays as a player until row stopAt is loaded or the stage ends: FIRE through the text, FIRE
	// held while a grid is dealt (from row 30 of stage 0 on), the cells of picks in turn, each sum
	// first entered wrong (the digits left as they are), then right. Returns the rows passed.
	private List<Integer> play(int[] picks, int stopAt) {
		List<Integer> rows = new ArrayList<Integer>();
		int k = 0, wrongAt = -1;
		for (int n = 0; n < 5000 && c.phase == 5; n++) {
			g.paintFrames(1);
			int level = c.level;
			if (level == stopAt)
				break;
			if (rows.isEmpty() || rows.get(rows.size() - 1) != level)
				rows.add(level);
			if (c.mode == 1) {
				g.press(GameDriver.FIRE);
			} else if (c.commandCode == 11) {
				// the demonstration deal turns over by itself; later ones only while FIRE is held
				assertEquals(c.stage == 0 && level < 30, c.finished);
				c.keyPressed(GameDriver.FIRE);
				paintUntilLevelMoves();
				c.keyReleased(GameDriver.FIRE);
			} else if (c.commandCode == 12 || c.commandCode == 14 || c.commandCode == 16 || c.commandCode == 17) {
				pick(picks[k++ % picks.length]);
				assertEquals(level + 1, c.level);
			} else if (c.commandCode == 18 && c.answered) {
				int sum = 0, rowsAndCols = 0;
				for (int i = 0; i < 4; i++) {
					sum += c.tileValues[i];
					rowsAndCols |= 1 << c.answerSlots[i] / 4 | 16 << c.answerSlots[i] % 4;
				}
				assertEquals(c.answer, sum);
				assertEquals(255, rowsAndCols);
				if (wrongAt != level)
					wrongAt = level;
				else
					enter(c.answer);
				g.press(GameDriver.FIRE);
			} else if (c.commandCode == 18) {
				g.press(GameDriver.FIRE); // the picks still slide in: no key yet
				assertEquals(level, c.level);
			} else if (c.commandCode == 19) {
				g.press(GameDriver.FIRE);
			}
		}
		return rows;
	}

	@Test
	public void story0PlaysFromTrickSelectToItsEnd() {
		start(0);
		assertEquals(0, c.stage);
		List<Integer> rows = play(new int[] { 1, 7, 8, 14, 15, 10, 0, 5 }, -1);
		String p = rows.toString();
		// a wrong sum at 58 goes through 59-61 back to it, the right one to 62; the answers to the
		// question at 65 go on at 68; the second sum at 131 loops over 132-133, then 134
		assertTrue(p, p.contains("57, 58, 59, 60, 61, 58, 62,") && p.contains("65, 66, 68,"));
		assertTrue(p, p.contains("130, 131, 132, 133, 131, 134,") && p.endsWith("137, 138]"));
		assertEquals(6, c.phase);
		assertEquals(1, c.flags[1]);
		assertEquals(1, c.flags[5]);
	}

	@Test
	public void theSkipDuringTheDateLandsOnRow80() {
		start(0);
		play(new int[] { 1, 7, 8, 14 }, 62);
		g.paintFrames(5);
		g.press(GameDriver.SOFT_RIGHT);
		g.paintFrames(40);
		assertEquals(80, c.level);
	}

	@Test
	public void performance5PlaysFromTrickSelectToItsEnd() {
		start(1);
		assertEquals(5, c.stage);
		int gold = c.gold;
		String p = play(new int[] { 3, 6, 9, 12 }, -1).toString();
		assertTrue(p, p.contains("23, 24, 25, 24, 26, 27, 28, 29, 31, 32]"));
		assertEquals(6, c.phase);
		assertEquals(1, c.choiceNumbers[0]);
		assertEquals(gold + 1, c.gold);
	}

	@Test
	public void anyCellOfEachRowAndColumnAddsUpToTheDate() throws Exception {
		c = new GameDriver().canvas;
		Method setupGrid = CardGameCanvas.class.getDeclaredMethod("setupGrid");
		setupGrid.setAccessible(true);
		int[][] perms = { { 0, 1, 2, 3 }, { 3, 2, 1, 0 }, { 1, 3, 0, 2 }, { 2, 0, 3, 1 }, { 1, 0, 3, 2 } };
		for (int date : new int[] { 101, 102, 103, 104, 229, 1231 }) {
			c.answer = date;
			setupGrid.invoke(c);
			for (int[] col : perms)
				assertEquals(date, c.cardFaces[0][col[0]] + c.cardFaces[1][col[1]] + c.cardFaces[2][col[2]]
						+ c.cardFaces[3][col[3]]);
			int cells = 0;
			for (int i = 0; i < 16; i++)
				cells |= 1 << c.flipOrder[i];
			assertEquals("the flip order holds every cell", 0xffff, cells);
		}
	}

	@Test
	public void eachPickTurnsOverItsRowAndColumnAndOnlyFreeCellsArePicked() {
		start(1);
		play(null, 7);
		assertEquals(12, c.commandCode);
		pick(5);
		paintUntilLevelMoves(); // 13 waits for the turned cells
		for (int i = 0; i < 16; i++)
			assertEquals("cell " + i, (i / 4 == 1 || i % 4 == 1) && i != 5 ? 7 : 0, c.cardStates[i / 4][i % 4]);
		play(null, 10);
		pick(6); // turned over
		pick(5); // the first pick
		assertEquals(10, c.level);
		pick(10);
		paintUntilLevelMoves(); // 15
		play(null, 13);
		pick(15);
		assertEquals(14, c.level);
		play(null, 15);
		pick(3); // in the row of the third
		assertEquals(15, c.level);
		pick(0);
		assertEquals(16, c.level);
		assertArrayEquals(new byte[] { 5, 10, 15, 0 }, c.answerSlots);
		assertEquals(c.answer, c.tileValues[0] + c.tileValues[1] + c.tileValues[2] + c.tileValues[3]);
	}
}
