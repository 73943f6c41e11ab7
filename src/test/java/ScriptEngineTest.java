/*
 * Plays script-driven stages through GameDriver as a player would and checks where the rows lead.
 * play paints three frames per turn, then picks keys from mode and commandCode: hold keeps a key
 * down across frames, and step spends a move command's displayValue one direction at a time. The
 * static lastMonth is written by play whenever command 46 or 79 shows and read by the month tests
 * after play returns. The last test drives TextPager directly on an offscreen Graphics, outside
 * any stage.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class ScriptEngineTest {

	/**
	 * Paints one more frame after the release, so a command that reacts on release or on the next
	 * tick has done so before the caller reads state.
	 */
	static void hold(GameDriver game, int key, int frames) {
		game.canvas.keyPressed(key);
		game.paintFrames(frames);
		game.canvas.keyReleased(key);
		game.paintFrames(1);
	}

	/** Moves the cursor one legal step; returns false when no key moved it. */
	static boolean step(GameDriver game) {
		int before = game.canvas.displayValue;
		// Directions are tried in this fixed order and the first that changes displayValue wins;
		// if none changes it, step returns false and the caller's loop ends.
		for (int key : new int[] { GameDriver.RIGHT, GameDriver.DOWN, GameDriver.LEFT, GameDriver.UP }) {
			game.press(key);
			if (game.canvas.displayValue != before)
				return true;
		}
		return false;
	}

	/**
	 * Static, so a test must run play itself before reading it, or it sees a value left by an
	 * earlier test.
	 */
	static int lastMonth;

	/** Plays rows as a player would: FIRE through text; a choice answers `yes` except at row `no`. */
	static void play(GameDriver game, int no, int untilRow) {
		CardGameCanvas c = game.canvas;
		for (int k = 0; k < 3000; k++) {
			game.paintFrames(3);
			// With untilRow -1 no row matches, so play runs until phase leaves 5; otherwise it
			// stops on untilRow once needsRedraw is clear again.
			if (c.phase != 5 || c.level == untilRow && !c.needsRedraw)
				return;
			int row = c.level;
			// selectedSlot is zero-based: slot 7 is recorded as month 8.
			if (c.mode == 2 && (c.commandCode == 46 || c.commandCode == 79))
				lastMonth = c.selectedSlot + 1;
			if (c.mode == 1) {
				game.press(GameDriver.FIRE);
				continue;
			}
			switch (c.commandCode) {
			case 19:
				// cursor2 0 answers yes and 1 answers no; a single RIGHT is relied on to reach the
				// other answer before FIRE.
				if (c.cursor2 != (row == no ? 1 : 0))
					game.press(GameDriver.RIGHT);
				game.press(GameDriver.FIRE);
				break;
			case 28:
				if (c.moveState == 0)
					hold(game, GameDriver.FIRE, 30);
				assertEquals("the first FIRE only turns the cards", row, c.level);
				break;
			case 29: hold(game, GameDriver.LEFT, 2); break;
			// Two frames once doneFlag is set, eight before; the command-31 test swaps these
			// lengths to make a wrong press.
			case 31: hold(game, GameDriver.LEFT, c.doneFlag ? 2 : 8); break;
			case 33: case 67: game.press(GameDriver.RIGHT); game.press(GameDriver.FIRE); break;
			default:
				// displayValue above zero marks a move command; step repeats until the row changes
				// or no direction changes displayValue.
				if (c.displayValue > 0) // a move command: step until it is used up
					while (c.level == row && step(game)) ;
				else
					game.press(GameDriver.FIRE);
			}
		}
	}

	@Test
	public void storyStage3EndsOpeningStage4AndItsPerformanceWhichAddsToTheCountAndTheGold() {
		GameDriver game = GameDriver.startStage(1, 3);
		CardGameCanvas c = game.canvas;
		play(game, -1, -1);
		assertEquals(6, c.phase);
		assertEquals(1, c.flags[4]);
		assertEquals(1, c.flags[8]);
		final int R = GameDriver.RIGHT, F = GameDriver.FIRE;
		ScreensTest.keys(game, R, R, R, F); // stage 3 again, in the same start
		game.paintFrames(12);
		assertEquals(3, c.stage);
		play(game, -1, -1);
		// SOFT_RIGHT leaves trick select, RIGHT then FIRE picks performance, and three RIGHTs
		// reach its fourth trick, stage 8.
		ScreensTest.keys(game, GameDriver.SOFT_RIGHT, R, F, R, R, R, F); // then its performance
		game.paintFrames(12);
		assertEquals(8, c.stage);
		play(game, 16, -1);
		assertEquals(6, c.phase);
		assertEquals(1, c.choiceNumbers[3]);
		// The first start holds 10 gold, so 11 is one gold earned.
		assertEquals(11, c.gold);
	}

	@Test
	public void storyStage4LeadsThePlayerToTheMonthForetold() {
		GameDriver game = GameDriver.startStage(1, 4);
		CardGameCanvas c = game.canvas;
		play(game, -1, 23);
		game.press(GameDriver.UP); // command 34 on the top row: the edge stops the move, and it costs no step
		assertEquals(2, c.displayValue);
		play(game, -1, -1);
		assertEquals(8, lastMonth);
		assertEquals(6, game.canvas.phase);
		assertEquals(1, game.canvas.flags[9]);
	}

	@Test
	public void performanceStage9EndsOnTheMonthThePicksPrepared() {
		GameDriver game = GameDriver.startStage(2, 9);
		play(game, -1, -1);
		assertEquals(game.canvas.cardD, lastMonth);
		for (int i = 0; i < 11; i++) // every removed month has flown off the grid
			assertTrue(game.canvas.slot1[game.canvas.cardOrder[i] - 1][1] <= -50);
		assertEquals(6, game.canvas.phase);
		assertEquals(1, game.canvas.choiceNumbers[4]);
		assertEquals(11, game.canvas.gold);
	}

	@Test
	public void choicesJumpByTheirRowAndTheNoBranchEndsTheStage() {
		GameDriver game = GameDriver.startStage(1, 3);
		CardGameCanvas c = game.canvas;
		play(game, 6, 6);
		game.press(GameDriver.FIRE);
		assertEquals(11, c.level);
		game = GameDriver.startStage(1, 3);
		play(game, 6, 7);
		play(game, 6, -1);
		assertEquals(6, game.canvas.phase);
	}

	@Test
	public void command31IsAskedForOnceAndAWrongPressSendsThePlayerBackToIt() {
		GameDriver game = GameDriver.startStage(1, 3);
		CardGameCanvas c = game.canvas;
		play(game, -1, 51);
		// FIRE with three frames between presses moves the row on; it must land on 53, skipping
		// 52.
		while (c.level == 51) {
			game.paintFrames(3);
			game.press(GameDriver.FIRE);
		}
		assertEquals("row 52 is the other instruction", 53, c.level);
		play(game, -1, 53);
		// The hold lengths are swapped against play's command-31 case, so this is the wrong press;
		// row 54 follows, and playing on must lead back to command 31 at row 53.
		hold(game, GameDriver.LEFT, c.doneFlag ? 8 : 2);
		assertEquals(54, c.level);
		play(game, -1, 53);
		assertEquals(31, c.commandCode);
	}

	@Test
	public void theSkipKeyJumpsOnlyInStoryModeAndOnlyForward() {
		GameDriver game = GameDriver.startStage(1, 4);
		CardGameCanvas c = game.canvas;
		play(game, -1, 3);
		game.press(GameDriver.SOFT_RIGHT);
		game.paintFrames(1);
		// A second skip at 56 leaves the row, and the performance stage 9 ignores the skip at row
		// 0.
		assertEquals(56, c.level);
		game.press(GameDriver.SOFT_RIGHT);
		assertEquals(56, c.level);
		game = GameDriver.startStage(2, 9);
		game.press(GameDriver.SOFT_RIGHT);
		assertEquals(0, game.canvas.level);
	}

	@Test
	public void thePauseMenuResumesShowsTheControlsAndLeavesForTheTitle() {
		GameDriver game = GameDriver.startStage(1, 3);
		CardGameCanvas c = game.canvas;
		game.press(GameDriver.SOFT_LEFT);
		game.press(GameDriver.FIRE);
		assertFalse(c.pauseMenuOpen);
		game.press(GameDriver.SOFT_LEFT);
		game.press(GameDriver.DOWN);
		game.press(GameDriver.FIRE);
		game.paintFrames(2);
		assertEquals(22, c.phase);
		game.press(GameDriver.SOFT_RIGHT);
		game.paintFrames(2);
		assertEquals(5, c.phase);
		// Pressed without SOFT_LEFT, these two keys still reach the title, phase 4.
		game.press(GameDriver.DOWN);
		game.press(GameDriver.FIRE);
		game.paintFrames(2);
		assertEquals(4, c.phase);
	}

	/** FIRE while a page types jumps to the last line of that page, whatever the page size. */
	@Test
	public void aSkipFinishesTheLastLineOfThePageBeingTyped() {
		GameDriver.start();
		Graphics g = Image.createImage(240, 320).getGraphics();
		// Two lines per page: after one advance and a paint, the typed text is b, the first page's
		// last line.
		TextPager pager = new TextPager(null, "a\nb\nc\nd\ne", 2, 200);
		pager.advance();
		pager.paint(g);
		assertEquals("b", pager.partialText);
		// With charDelay 2 the empty third line still finishes at once, so one paint reaches the
		// page break.
		pager = new TextPager(null, "a\nb\n\nd", 3, 200);
		pager.charDelay = 2;
		pager.advance();
		pager.paint(g); // the empty third line is done at once
		assertTrue(pager.isPageBreak);
	}
}
