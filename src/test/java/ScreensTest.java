import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The screens outside the stages, played from the title menu; one record store shared by the JVM. */
public class ScreensTest {
	static final int UP = GameDriver.UP, DOWN = GameDriver.DOWN, LEFT = GameDriver.LEFT, RIGHT = GameDriver.RIGHT,
			FIRE = GameDriver.FIRE, BACK = GameDriver.SOFT_RIGHT;

	/** A fresh MIDlet run through the logo and loading scenes to the title menu. */
	static GameDriver title() {
		GameDriver g = new GameDriver();
		for (int i = 0; i < 30 && g.canvas.phase != 4; i++) {
			g.paintFrames(1);
		}
		assertEquals(4, g.canvas.phase);
		return g;
	}

	/** Presses each key with one frame painted after it, as a player's presses come. */
	static void keys(GameDriver g, int... ks) {
		for (int k : ks) {
			g.press(k);
			g.paintFrames(1);
		}
	}

	static void hold(GameDriver g, int key, int frames) {
		g.canvas.keyPressed(key);
		g.paintFrames(frames);
		g.canvas.keyReleased(key);
	}

	static String record(int id) throws Exception {
		RecordStore rs = RecordStore.openRecordStore("hiscoremagic", false);
		byte[] b = rs.getRecord(id);
		rs.closeRecordStore();
		return id == 1 ? new DataInputStream(new ByteArrayInputStream(b)).readUTF() : new String(b);
	}

	@After
	public void inputBackOn() {
		CardGameCanvas.inputEnabled = true; // static: a failed hideNotify test must not lock the next test's keys
	}

	@Test
	public void titleMenuOpensEachEntryAndComesBack() {
		GameDriver.resetRms();
		GameDriver g = title();
		CardGameCanvas c = g.canvas;
		int[] opens = { 6, 20, 25, 11 }; // performance's trick select, shop, help, about
		for (int i = 1; i <= 4; i++) {
			keys(g, RIGHT, FIRE);
			assertEquals("entry " + i, opens[i - 1], c.phase);
			keys(g, BACK);
			assertEquals(4, c.phase);
		}
		assertEquals(2, c.gameType);
		keys(g, RIGHT, RIGHT, FIRE); // past exit, wrapping to story: a player with no name meets Qiqi first
		assertEquals(7, c.phase);
		assertEquals(10, c.stage);
		assertEquals(1, c.gameType);
	}

	@Test
	public void trickSelectShowsFiveTricksPerModeStartsOnlyAnOpenOneAndGoesBack() {
		GameDriver.resetRms();
		new GameDriver().canvas.saveRecord(10, 21); // performance trick 3 open, played twice
		CardGameCanvas.saveName("Qiqi");
		GameDriver g = title();
		CardGameCanvas c = g.canvas;
		keys(g, FIRE); // story; the player has a name
		assertEquals(6, c.phase);
		for (int i = 0; i < 4; i++) {
			keys(g, RIGHT, FIRE); // tricks 1..4 of story mode are locked
			assertEquals(6, c.phase);
		}
		keys(g, BACK, RIGHT, FIRE);
		assertEquals(2, c.gameType);
		assertEquals(0, c.cursor);
		for (int i = 0; i < 3; i++) {
			keys(g, FIRE, RIGHT); // performance tricks 0..2 are locked
			assertEquals(6, c.phase);
		}
		keys(g, FIRE);
		assertEquals(7, c.phase);
		assertEquals(8, c.stage);
	}

	@Test
	public void menusWrapAndTrickSelectStopsAtItsEnds() {
		CardGameCanvas c = new GameDriver().canvas;
		int[][] cases = { // phase, start, key, expected: title 6 entries, shop 5, help 2, trick select 5 (no wrap)
				{ 4, 5, RIGHT, 0 }, { 4, 0, LEFT, 5 }, { 20, 4, DOWN, 0 }, { 20, 0, UP, 4 }, { 25, 1, DOWN, 0 },
				{ 25, 0, UP, 1 }, { 6, 4, RIGHT, 4 }, { 6, 0, LEFT, 0 } };
		for (int[] t : cases) {
			c.phase = (byte) t[0];
			c.menuIndex = c.bonusIndex = c.pageIndex = c.cursor = t[1];
			c.keyPressed(t[2]);
			int[] now = { c.menuIndex, c.bonusIndex, c.pageIndex, c.cursor };
			assertEquals("phase " + t[0] + " from " + t[1], t[3], now[t[0] == 4 ? 0 : t[0] == 20 ? 1 : t[0] == 25 ? 2 : 3]);
		}
	}

	@Test
	public void shopMovesOverFiveRefusesWhatGoldDoesNotCoverSellsWhatItDoesAndShowsItsTwoPages() throws Exception {
		GameDriver.resetRms();
		GameDriver g = title(); // 10 gold on the first start
		CardGameCanvas c = g.canvas;
		keys(g, RIGHT, RIGHT, FIRE, UP, UP);
		assertEquals(20, c.phase);
		assertEquals(3, c.bonusIndex); // 15 gold
		keys(g, FIRE);
		assertEquals(20, c.phase);
		assertTrue(c.fieldX > 0); // "你的钱不够"
		assertEquals(10, c.gold);
		g.paintFrames(9);
		assertEquals(0, c.fieldX);
		c.gold = 3;
		keys(g, DOWN, DOWN, FIRE); // 3 gold: the gold meets the price
		assertEquals(26, c.phase);
		assertEquals(0, c.gold);
		assertEquals("0", record(12));
		keys(g, RIGHT); // the method page, long enough to scroll
		assertEquals(1, c.helpPage);
		hold(g, DOWN, 4);
		hold(g, UP, 1);
		assertEquals(3, c.dialog.scrollIndex);
		keys(g, LEFT);
		assertEquals(0, c.helpPage);
		assertEquals(0, c.dialog.scrollIndex);
		keys(g, BACK);
		assertEquals(20, c.phase);
		keys(g, BACK);
		assertEquals(4, c.phase);
	}

	@Test
	public void helpOpensTheIntroAndControlsTextsAndGoesBack() {
		GameDriver g = title();
		CardGameCanvas c = g.canvas;
		keys(g, RIGHT, RIGHT, RIGHT, FIRE);
		assertEquals(25, c.phase);
		keys(g, FIRE);
		assertEquals(10, c.phase);
		hold(g, DOWN, 2);
		assertEquals(2, c.dialog.scrollIndex);
		keys(g, BACK, DOWN, FIRE);
		assertEquals(22, c.phase);
		assertEquals(0, c.dialog.scrollIndex); // its own text
		keys(g, BACK);
		assertEquals(25, c.phase);
		keys(g, BACK);
		assertEquals(4, c.phase);
	}

	@Test
	public void aboutShowsItsTextAndGoesBack() {
		GameDriver g = title();
		keys(g, LEFT, LEFT, FIRE);
		assertEquals(11, g.canvas.phase);
		assertNotNull(g.canvas.dialog);
		keys(g, BACK);
		assertEquals(4, g.canvas.phase);
	}

	@Test
	public void exitEndsTheMidlet() {
		GameDriver started = GameDriver.emulator();
		GameDriver g = title();
		assertNotNull(MIDletBridge.getMIDletContext(g.midlet));
		keys(g, LEFT);
		try {
			g.press(FIRE); // destroyApp -> notifyDestroyed: headless MicroEmulator drops the MIDlet, opens its launcher
			assertNull(MIDletBridge.getMIDletContext(g.midlet));
		} finally {
			MIDletBridge.setCurrentMIDlet(started.midlet); // so the emulator paints the MIDlet it started again
		}
	}

	@Test
	public void recordsAreCreatedOnTheFirstStartAndReadOnTheNext() throws Exception {
		GameDriver.resetRms();
		GameDriver g = title();
		String[] made = new String[12];
		for (int i = 1; i <= 12; i++) {
			made[i - 1] = record(i);
		}
		assertArrayEquals(new String[] { "null", "1", "0", "0", "0", "0", "0", "0", "0", "0", "0", "10" }, made);
		assertEquals("null", g.canvas.playerName);
		CardGameCanvas.saveName("Qiqi"); // what the name entry, a stage's end and the shop write
		g.canvas.saveRecord(3, 1);
		g.canvas.saveRecord(12, 4);
		GameDriver next = title();
		assertEquals("Qiqi", next.canvas.playerName);
		assertArrayEquals(new byte[] { 1, 1, 0, 0, 0, 0, 0, 0, 0, 0 }, next.canvas.flags);
		assertEquals(4, next.canvas.gold);
		keys(next, FIRE); // a named player goes to trick select
		assertEquals(6, next.canvas.phase);
	}

	@Test
	public void hidingTheCanvasAsksForStarAndStarResumes() {
		GameDriver g = title();
		CardGameCanvas c = g.canvas;
		c.hideNotify();
		keys(g, RIGHT, FIRE);
		assertEquals(4, c.phase);
		assertEquals(0, c.menuIndex);
		assertTrue(darkCentre(g)); // 按*键继续
		keys(g, GameDriver.STAR, RIGHT);
		assertEquals(1, c.menuIndex);
		assertFalse(darkCentre(g));
	}

	static boolean darkCentre(GameDriver g) {
		for (int x = 60; x < 180; x++) {
			for (int y = 140; y < 180; y++) {
				if ((g.pixel(x, y) & 0xff) < 0x80) {
					return true;
				}
			}
		}
		return false;
	}
}
