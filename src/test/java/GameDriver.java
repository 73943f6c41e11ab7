import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the game in a headless MicroEmulator 2.0.4 (one per JVM, 240x320 full-screen device).
 * new GameDriver(): a fresh RPmidlet of the test's own, no startApp, no game thread; only
 * paintFrames paints it. GameDriver.emulator(): the RPmidlet the emulator started; its thread
 * asks a repaint every 100 ms and the emulator's event thread paints, so its state moves alone.
 */
public final class GameDriver {
	// Key codes of MicroEmulator's default keymap (getGameAction maps -1..-5; -6/-7 map to none).
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42;

	private static RPmidlet started;

	public final RPmidlet midlet;
	public final CardGameCanvas canvas;
	public final Image screen;

	/** A fresh RPmidlet made in this thread, inside the running emulator; startApp is not called. */
	public GameDriver() {
		this(null);
	}

	private GameDriver(RPmidlet m) {
		start();
		if (m == null) {
			// Give the new MIDlet a context of its own, not one a previous driver in this thread left.
			MIDletBridge.setThreadMIDletContext(null);
			m = new RPmidlet();
		}
		midlet = m;
		canvas = canvasOf(m);
		screen = Image.createImage(240, 320);
	}

	/** The RPmidlet the emulator started; its canvas thread runs, so read its state with care. */
	public static GameDriver emulator() {
		start();
		waitFor(5000, () -> started.display.getCurrent() != null); // setCurrent takes effect later
		return new GameDriver(started);
	}

	/** Starts the emulator once per JVM: Headless runs RPmidlet's constructor and startApp, then returns. */
	public static synchronized void start() {
		if (started != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		final RPmidlet[] out = new RPmidlet[1];
		// A thread of its own, so the emulator's MIDlet context stays off the test thread.
		Thread t = new Thread(() -> {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "240", "320", "RPmidlet" });
			out[0] = (RPmidlet) MIDletBridge.getCurrentMIDlet();
		});
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		started = java.util.Objects.requireNonNull(out[0], "MicroEmulator did not start RPmidlet");
	}

	/** Empties every record store (all MIDlets of the emulator share one in-memory store). */
	public static void resetRms() {
		start();
		MIDletBridge.getRecordStoreManager().deleteStores();
	}

	/** A new player named Tester with the trick open, who picks it from the title menu. */
	public static GameDriver startStage(int gameType, int stage) {
		resetRms();
		GameDriver game = new GameDriver();
		game.paintFrames(25);
		CardGameCanvas.saveName("Tester");
		game.canvas.saveRecord(2 + stage, 1);
		game.canvas.loadRecords();
		if (gameType == 2)
			game.press(RIGHT);
		game.press(FIRE);
		for (int i = stage % 5; i > 0; i--)
			game.press(RIGHT);
		game.press(FIRE);
		game.paintFrames(12);
		assertEquals(5, game.canvas.phase);
		assertEquals(stage, game.canvas.stage);
		return game;
	}

	/** keyPressed then keyReleased, called straight on the canvas in this thread. */
	public void press(int keyCode) {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}

	/** Paints n frames into the offscreen 240x320 image; each paint advances the game one tick. */
	public void paintFrames(int n) {
		for (int i = 0; i < n; i++) {
			canvas.paint(screen.getGraphics());
		}
	}

	/** The ARGB pixel at (x, y) of the last frame painted by paintFrames. */
	public int pixel(int x, int y) {
		int[] argb = new int[1];
		screen.getRGB(argb, 0, 1, x, y, 1, 1);
		return argb[0];
	}

	/** Waits up to ms milliseconds for cond, polling every 10 ms; returns whether it came true. */
	public static boolean waitFor(long ms, BooleanSupplier cond) {
		for (long end = System.currentTimeMillis() + ms; !cond.getAsBoolean();) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	private static CardGameCanvas canvasOf(RPmidlet m) {
		try {
			Field f = RPmidlet.class.getDeclaredField("canvas");
			f.setAccessible(true);
			return (CardGameCanvas) f.get(m);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
