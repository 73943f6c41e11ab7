/*
 * Shows a block of text as a scrollable list of wrapped lines. The constructor wraps the text once
 * against the given width, using the canvas font. paint draws the lines visible from scrollIndex,
 * draws a scroll bar when they do not all fit, and then applies the pending up or down step.
 * handleKey only records that step in action, so scrolling takes effect on a later paint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class OptionMenu {
	public OptionMenu(String s, int i, int j, int w, int h, CardGameCanvas owner, int menu) {
		this.owner = owner;
		this.itemX = i;
		this.itemY = j;
		this.width = w;
		this.rowHeight = h;
		this.mode = menu;
		this.items = wrapText(s, w);
	}

	public final void paint(Graphics g) {
		int lineheight = owner.fontHeight + 2;
		// Counts the rows that fit the area, less one. For example, rowHeight 100 and fontHeight
		// 14 give 16-pixel lines and 100 / 16 - 1 = 5.
		this.visibleRows = (byte) (this.rowHeight / lineheight - 1);
		int displayIndex;
		// Clamps the first shown line so the window does not run past the end, then clamps it to
		// zero when the list is shorter than the window.
		if ((displayIndex = this.scrollIndex) + this.visibleRows > this.items.length)
			displayIndex = this.items.length - this.visibleRows;
		if (displayIndex < 0)
			displayIndex = 0;
		// The bound is inclusive, so up to visibleRows + 1 lines are drawn.
		for (int i = 0; i <= this.visibleRows; i++) {
			if (displayIndex + i >= this.items.length)
				break;
			// Mode 2 centres the first visible line at x 120 (anchor 17, HCENTER|TOP) and
			// left-aligns the rest at itemX (anchor 20, TOP|LEFT). Mode 1 centres every line, and
			// other modes draw no text.
			if (this.mode == 2) {
				if (i == 0) {
					drawOutlinedText(g, 0xffffff, 0x7f4c1f, this.items[i
							+ displayIndex], 120, this.itemY + i * lineheight,
							17);
				} else {
					drawOutlinedText(g, 0xffffff, 0x7f4c1f, this.items[i
							+ displayIndex], this.itemX, this.itemY + i
							* lineheight, 20);
				}
			} else if (this.mode == 1) {
				drawOutlinedText(g, 0xffffff, 0x7f4c1f, this.items[i
						+ displayIndex], 120, this.itemY + i * lineheight, 17);
			}
		}
		if (this.items.length > this.visibleRows) {
			drawScrollBar(g, this.width + this.itemX + 15, 80, 5,
					this.rowHeight - lineheight + 4, displayIndex,
					this.items.length - displayIndex - this.visibleRows,
					this.visibleRows);
		}
		// Runs after drawing, once per paint. This class never clears action, so the step repeats
		// on each paint until something else changes it.
		if (this.action == 1) {
			if (this.scrollIndex > 0) {
				this.scrollIndex--;
			}
		} else if (this.action == 2) {
			if (this.scrollIndex < this.items.length - this.visibleRows) {
				this.scrollIndex++;
			}

		}
	}

	/**
	 * Draws the text four times, offset one pixel left, right, up and down, in the outline colour,
	 * then once on top in the main colour.
	 */
	private static void drawOutlinedText(Graphics g, int outlineColor,
			int mainColor, String text, int x, int y, int anchor) {
		g.setColor(outlineColor);
		g.drawString(text, x - 1, y, anchor);

		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);

		g.setColor(mainColor);
		g.drawString(text, x, y, anchor);
	}

	private static void drawScrollBar(Graphics g, int x, int y, int width,
			int height, int scroll1, int scroll2, int visibleAmount) {
		// The thumb length is the visible share of all lines, because scroll1 + scroll2 +
		// visibleAmount is the line count; for example, height 80 with 5 of 20 lines shown gives
		// 20. Its offset spreads the remaining 60 pixels by scroll1 / (scroll1 + scroll2), which
		// is 15 / 15 at the last position. paint calls this only when lines outnumber visibleRows,
		// so that sum is positive.
		int indicatorHeight = height * visibleAmount
				/ (scroll1 + scroll2 + visibleAmount);
		g.setColor(0x72908d);
		g.drawLine(x + (width >> 1), y, x + (width >> 1), y + height - 1);
		int indicatorY = (height - indicatorHeight) * scroll1
				/ (scroll1 + scroll2);
		g.setColor(0x756c64);
		g.fillRect(x, y + indicatorY, width, indicatorHeight);
	}

	/**
	 * Breaks text into lines no wider than width pixels, growing each line one character at a time
	 * while the font measure still fits. A '\n' ends the current line and is consumed, and a '\n'
	 * at a line start yields an empty line, so "ab\ncd" becomes "ab" and "cd".
	 */
	private String[] wrapText(String text, int width) {
		Vector vector = new Vector();
		int start = 0;
		int length = text.length();
		while (start < length) {
			if (text.charAt(start) == '\n') {
				vector.addElement("");
				start += 1;
				continue;
			}
			boolean paper_change = false;
			int len = 1;
			while (start + len < length) {
				if (text.charAt(start + len) == '\n') {
					vector.addElement(text.substring(start, start + len));
					start += len + 1;
					paper_change = true;
					break;
				}
				if (this.owner.font.charsWidth(text.toCharArray(), start,
						len + 1) <= width) {
					len++;
					continue;
				}
				// Keep punctuation from starting a new line
				String nextChar = text.substring(start + len, start + len + 1);
				if (nextChar.equals("，") || nextChar.equals(",")
						|| nextChar.equals("。") || nextChar.equals(".")
						|| nextChar.equals("？") || nextChar.equals("?")
						|| nextChar.equals("！") || nextChar.equals("!")
						|| nextChar.equals("……") || nextChar.equals("…")
						|| nextChar.equals("：") || nextChar.equals(":")) {

					// When the character that overflowed is punctuation, the last fitting
					// character is moved down together with it.
					vector.addElement(text.substring(start, start + len - 1));
					start += len - 1;
				} else {
					vector.addElement(text.substring(start, start + len));
					start += len;
				}
				paper_change = true;
				break;
			}
			if (!paper_change) {
				vector.addElement(text.substring(start));
				break;
			}
		}
		int size = vector.size();
		String[] result = new String[size];
		for (int i = 0; i < size; i++) {
			result[i] = (String) vector.elementAt(i);
		}
		return result;
	}

	/**
	 * Game action 1 is Canvas.UP and 6 is Canvas.DOWN; any other key leaves action unchanged.
	 */
	public final void handleKey(int keyCode) {
		if (this.owner.getGameAction(keyCode) == 1) {
			this.action = 1;
		} else if (this.owner.getGameAction(keyCode) == 6) {
			this.action = 2;
		}
	}

	private String[] items;
	public CardGameCanvas owner;
	public byte scrollIndex;
	private byte visibleRows;
	private int itemX;
	private int itemY;
	public int action;
	private int mode;
	private int width;
	private int rowHeight;
}
