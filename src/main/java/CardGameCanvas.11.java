import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardGameCanvas extends Canvas implements Runnable {
	/**
	 * Arguments are FACE_SYSTEM, STYLE_PLAIN, SIZE_SMALL.
	 */
	public Font font = Font.getFont(0, 0, 8);
	public int fontHeight = font.getHeight();
	public NameInputForm helper = new NameInputForm(this);

	// ---- 核心状态
	public byte phase = 1;
	public int stage = 2;
	public boolean finished;
	public int level;
	public int elapsed;
	public int tick;
	public int inputKey;

	public static boolean inputEnabled = true;

	// ---- 菜单状态
	public int commandCode;
	public int selectedSlot = 0;
	public OptionMenu dialog;

	// ---- 游戏内状态
	public int confirmFlag = 0;
	public int comboA = 0;
	public int comboB = 0;

	public RPmidlet midlet;
	public Image[] images;

	// ---- 核心逻辑

	public final void keyReleased(int var1) {
		if (this.stage == 5 || this.stage == 0 && this.level > 30) {
			this.finished = false;
		}

		if (this.stage == 3 || this.stage == 8) {
			this.confirmFlag = 0;

			if (this.commandCode == 29 || this.commandCode == 31) {
				if (this.comboA > 0) {
					this.inputKey = this.comboA > 5 ? 2 : 1;
					this.comboA = 0;
				}

				// When both counters are set, this check runs second, so the comboB result (3 or
				// 4) wins; counts above 5 map to 2 or 4, otherwise to 1 or 3.
				if (this.comboB > 0) {
					this.inputKey = this.comboB > 5 ? 4 : 3;
					this.comboB = 0;
				}

				this.log("xuanzhuan_press_type:" + this.inputKey);
			}
		}

		switch (this.phase) {
		case 10:
		case 11:
		case 22:
		case 26:
			if (this.dialog != null) {
				this.dialog.action = 0;
			}
		// Only phases 10, 11, 22 and 26 reset the dialog action; every other phase leaves it
		// unchanged.
		default:
		}
	}

	private static long nowMillis() {
		return System.currentTimeMillis();
	}

	public final void run() {
		while (true) {
			System.out.println("GameState" + phase);
			long startMs = nowMillis();
			this.repaint();
			// repaint() only queues a paint request, so dtMs is usually tiny and the sleep pads
			// each pass to about 100 ms.
			long dtMs = nowMillis() - startMs;
			// Cap the loop at roughly one frame per 100 ms
			if (dtMs < 100L) {
				try {
					Thread.sleep(100L - dtMs);
				} catch (InterruptedException var7) {
				}
			}

			nowMillis();
		}
	}

	// ---- 绘制方法
	private void drawMenuButtons(Graphics g, int type) {
		byte[] anchorOffset = new byte[] { -4, 0, 4, 0 };
		// frame cycles 0..3, so the offsets move the arrow 4 px one way, back, then 4 px the other
		// way.
		int frame = this.tick % 4;

		if (type == 0) {
			// Anchor 20 is Graphics.TOP | Graphics.LEFT (16 | 4).
			drawImageAt(g, this.images[21], 29, 78, 20);
			drawImageAt(g, this.images[24], 29, 78 + anchorOffset[frame], 20);
			drawImageAt(g, this.images[21], 133, 78, 20);
			drawImageAt(g, this.images[23], 133, 78, 20);
			drawImageAt(g, this.images[22], 26, 75, 20);
		} else if (type == 1) {
			drawImageAt(g, this.images[21], 29, 78, 20);
			drawImageAt(g, this.images[24], 29, 78, 20);
			drawImageAt(g, this.images[21], 133, 78, 20);
			drawImageAt(g, this.images[23], 133 + anchorOffset[frame], 78, 20);
			drawImageAt(g, this.images[22], 130, 75, 20);
		}

	}

	private void drawImageColumn(Graphics g, Image img, int cellIndex, int cellCount, int transform, int x, int y,
			int anchor) {
		// Integer division: width 90 with cellCount 3 gives 30 px cells, and cellIndex 2 starts at
		// x 60.
		int cellWidth = img.getWidth() / cellCount;
		this.drawImageRegion(g, img, cellWidth * cellIndex, 0, cellWidth, img.getHeight(), transform, x, y, anchor);
	}

	private void drawImageRow(Graphics g, Image img, int rowIndex, int rowCount, int transform, int x, int y, int anchor) {
		int width = img.getWidth();
		int cellHeight = img.getHeight() / rowCount;
		this.drawImageRegion(g, img, 0, cellHeight * rowIndex, width, cellHeight, transform, x, y, anchor);
	}

	private static void drawImageAt(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	private void drawImageCell(Graphics g, Image img, int cellIndex, int colCount, int rowCount, int transform, int x, int y,
			int anchor) {
		int cellWidth = img.getWidth() / colCount;
		int cellHeight = img.getHeight() / rowCount;
		// Cells are numbered row by row: with colCount 4, cellIndex 6 is column 2, row 1.
		int dx = cellWidth * (cellIndex % colCount);
		int dy = cellHeight * (cellIndex / colCount);
		this.drawImageRegion(g, img, dx, dy, cellWidth, cellHeight, transform, x, y, anchor);
	}

	private static void drawImageRegion(Graphics g, Image img, int dx, int dy, int w, int h, int transform, int x, int y,
			int anchor) {
		g.drawRegion(img, dx, dy, w, h, transform, x, y, anchor);
	}

	public final void showNotify() {
	}

	public final void hideNotify() {
		inputEnabled = false;
	}
}
