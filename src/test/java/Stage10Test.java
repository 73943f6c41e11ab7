import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import org.junit.Test;

/** Stage 10: a new player meets Qiqi and Qiaqia and gives a name (NameInputForm at row 10). */
public class Stage10Test {

	/** A fresh start, title -> story: a player with no name is sent to stage 10, row 10 shows the form. */
	private static GameDriver toNameEntry() {
		GameDriver.resetRms();
		GameDriver g = new GameDriver();
		for (int i = 0; i < 40 && g.canvas.phase != 4; i++)
			g.paintFrames(1);
		g.press(GameDriver.FIRE);
		assertEquals(10, g.canvas.stage);
		for (int i = 0; i < 400 && g.canvas.level < 10; i++) {
			g.press(GameDriver.FIRE);
			g.paintFrames(3);
		}
		assertEquals(10, g.canvas.level);
		assertShown(g, g.canvas.nameInput.form);
		return g;
	}

	private static void assertShown(GameDriver g, Displayable d) {
		assertTrue(GameDriver.waitFor(3000, () -> g.midlet.display.getCurrent() == d));
	}

	private static String savedName() throws Exception {
		RecordStore store = RecordStore.openRecordStore("hiscoremagic", false);
		String name = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
		store.closeRecordStore();
		return name;
	}

	@Test
	public void firstRunSavesTheNameAndReachesTrickSelect() throws Exception {
		GameDriver g = toNameEntry();
		CardGameCanvas c = g.canvas;
		((TextField) c.nameInput.form.get(0)).setString("小明");
		c.nameInput.commandAction(c.nameInput.okCommand, c.nameInput.form);
		assertEquals("小明", savedName());
		assertShown(g, c);
		g.paintFrames(1);
		assertTrue(c.bottomPager.lines[0].startsWith("小明"));
		for (int i = 0; i < 400 && c.phase == 5; i++) {
			g.press(GameDriver.FIRE);
			g.paintFrames(3);
		}
		assertEquals(6, c.phase);
		assertEquals(0, c.flags[1]); // stage 10 unlocks nothing

		GameDriver again = new GameDriver();
		for (int i = 0; i < 40 && again.canvas.phase != 4; i++)
			again.paintFrames(1);
		again.press(GameDriver.FIRE);
		assertEquals(6, again.canvas.phase);
	}

	@Test
	public void onlyANameMovesPastTheNameEntry() throws Exception {
		GameDriver g = toNameEntry();
		CardGameCanvas c = g.canvas;
		c.nameInput.commandAction(c.nameInput.okCommand, c.nameInput.form);
		g.press(GameDriver.FIRE);
		g.press(GameDriver.SOFT_RIGHT);
		g.paintFrames(3);
		assertEquals(10, c.level);
		assertEquals("null", c.playerName);
		assertEquals("null", savedName());

		// Back shows the canvas, whose next frame runs row 10 again and shows the form again.
		c.nameInput.commandAction(c.nameInput.backCommand, c.nameInput.form);
		assertShown(g, c);
		g.paintFrames(1);
		assertShown(g, c.nameInput.form);
		assertEquals(10, c.level);

		// The canvas was hidden, so it waits for the star key (hideNotify) after the name.
		((TextField) c.nameInput.form.get(0)).setString("Tom");
		c.nameInput.commandAction(c.nameInput.okCommand, c.nameInput.form);
		assertShown(g, c);
		g.press(GameDriver.STAR);
		assertTrue(CardGameCanvas.inputEnabled);
		assertEquals(11, c.level);
	}
}
