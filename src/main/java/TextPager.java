/*
 * Types wrapped text onto the screen one character at a time, a page of lines at a time, and
 * drives the canvas script when the text ends. paint runs each frame: it reveals the next
 * character through typeNextChar, holds a pause at each page break, then draws the page's finished
 * lines and the line being typed. advance, called from outside, does one of three things. It
 * shortens a page-break pause, or jumps to the end of the current page, or, once everything is
 * shown, moves the canvas's level or saves records and changes scene.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPager {
	/**
	 * text must wrap to at least one line, since typing indexes lines[lineIndex] from the first
	 * paint.
	 */
	public TextPager(CardGameCanvas screen, String text, int lines, int width) {
		this.screen = screen;
		this.lineHeight = fontHeight - 2;
		this.linesPerPage = lines;
		this.lines = wrapText(text, width);
		// This is the index of the last page, not a count: 7 lines at 3 per page give (7 - 1) / 3
		// = 2, so pages 0 to 2.
		page_all_num = ((this.lines.length - 1) / lines);
		System.out.println("text.length:" + this.lines.length);
		System.out.println("page_all_num:" + page_all_num);
		this.visibleBuffer = new String[lines];
		for (int i = 0; i < this.visibleBuffer.length; i++)
			this.visibleBuffer[i] = "";
		page_num = 0;
		finished = false;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void advance() {
		// Inside a page-break pause, this only shortens that pause to 5 frames; paint restores 50
		// once the pause ends.
		if (pauseTimer > 0) {
			pauseLength = 5;
			return;
		} else {
			// All text is shown when typing is on the last page, on the last line, with every
			// character typed.
			if ((page_num == page_all_num) && (lineIndex == lines.length - 1)
					&& (charIndex == lines[lineIndex].length())) {
				if (this.screen.stage == 5 && this.screen.level == 25) {
					this.screen.level -= 1;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 5 && this.screen.level == 29) {
					this.screen.level += 2;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 0 && this.screen.level == 61) {
					this.screen.level -= 3;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 0 && this.screen.level == 66) {
					this.screen.level += 2;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 0 && this.screen.level == 133) {
					this.screen.level -= 2;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 7 && this.screen.level == 17) {
					this.screen.level += 2;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 3 && this.screen.level == 51) {
					// rows 51 and 52 are the two instructions for command 31 at row 53
					this.screen.level += 2;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 3 && this.screen.level == 54) {
					this.screen.level -= 1;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 4 && this.screen.level == 55) {
					this.screen.level -= 2;
					this.screen.needsRedraw = true;
				} else if (this.screen.stage == 4 && this.screen.level == 119) {
					// With flags[9] at 0, this skips to level 123; otherwise progress is saved and
					// scene 6 is shown.
					if (this.screen.flags[9] == 0) {
						this.screen.level += 4;
						this.screen.needsRedraw = true;
					} else {
						if (this.screen.gameType == 1
								&& this.screen.stage != 10) {
							// For gameType 1 on stage 4, with flags[5] at 0 and choiceNumbers[4] =
							// 3, this saves record 7 as 1 and record 11 as 31.
							if (this.screen.stage < 5
									&& this.screen.flags[this.screen.stage + 1] == 0) {
								this.screen.saveRecord(3 + this.screen.stage,
										1);
								this.screen.saveRecord(
										2 + this.screen.stage + 5,
										this.screen.choiceNumbers[this.screen.stage]
												* 10 + 1);
							} else if (this.screen.flags[this.screen.stage] == 1
									&& this.screen.flags[this.screen.stage + 5] == 0) {
								this.screen.saveRecord(
										2 + this.screen.stage + 5,
										this.screen.choiceNumbers[this.screen.stage]
												* 10 + 1);
							}
						} else if (this.screen.gameType == 2
								&& this.screen.stage != 10) {
							this.screen.saveRecord(2 + this.screen.stage,
									this.screen.choiceNumbers[this.screen.stage - 5]
											* 10
											+ this.screen.flags[this.screen.stage]
											+ 10);
						}
						this.screen.loadRecords();
						this.screen.setScene((byte) 6);
					}
				} else if (this.screen.stage == 4 && this.screen.level == 122
						&& this.screen.flags[9] != 0) {
					// Does the same saving as level 119 with flags[9] set. When flags[9] is 0,
					// level 122 takes the default one-level step instead.
					if (this.screen.gameType == 1 && this.screen.stage != 10) {
						if (this.screen.stage < 5
								&& this.screen.flags[this.screen.stage + 1] == 0) {
							this.screen.saveRecord(3 + this.screen.stage, 1);
							this.screen.saveRecord(
									2 + this.screen.stage + 5,
									this.screen.choiceNumbers[this.screen.stage]
											* 10 + 1);
						} else if (this.screen.flags[this.screen.stage] == 1
								&& this.screen.flags[this.screen.stage + 5] == 0) {
							this.screen.saveRecord(
									2 + this.screen.stage + 5,
									this.screen.choiceNumbers[this.screen.stage]
											* 10 + 1);
						}
					} else if (this.screen.gameType == 2
							&& this.screen.stage != 10) {
						this.screen.saveRecord(
								2 + this.screen.stage,
								this.screen.choiceNumbers[this.screen.stage - 5]
										* 10 + this.screen.flags[this.screen.stage]
										+ 10);
					}
					this.screen.loadRecords();
					this.screen.setScene((byte) 6);
				} else {
					this.screen.level += 1;
					this.screen.needsRedraw = true;
				}
				// Blanking both the page buffer and the wrapped lines leaves nothing from this
				// text to draw afterwards.
				if (this.screen.cursorY == 1) {
					this.screen.needsReset = false;
					for (int i = 0; i < this.visibleBuffer.length; i++)
						this.visibleBuffer[i] = "";
					for (int i = 0; i < lines.length; i++)
						lines[i] = "";
				}
				this.finished = false;
			}
			// Puts lineIndex on the page's last line, clamped to the last line. charIndex is left
			// one short of the end (0 on an empty line) with partialText to match, so the next
			// typeNextChar finishes the line.
			lineIndex = page_num * linesPerPage + linesPerPage - 1;
			// For example, 3 lines per page on page 1 gives 5, lowered when the text has fewer
			// lines.
			if (lineIndex > lines.length - 1)
				lineIndex = lines.length - 1;
			charIndex = Math.max(lines[lineIndex].length() - 1, 0);
			partialText = lines[lineIndex].substring(0, charIndex);
			// Fills the page's rows from lines, but leaves out the text's final line, which shows
			// only through partialText.
			for (int i = 0; i < linesPerPage; i++)
				if (page_num * linesPerPage + i < lines.length - 1)
					visibleBuffer[i] = lines[page_num * linesPerPage + i];
		}
	}

	public final void paint(Graphics g) {
		frameCount += 1;
		if (!isPaused)
			typeNextChar();
		g.setColor(0);

		// A break holds typing for pauseLength paints (50 by default) while the full page stays
		// drawn. It then turns to the next page with an empty buffer.
		if (isPageBreak) {
			isPaused = true;
			pauseTimer += 1;
			if (pauseTimer >= pauseLength) {
				pauseTimer = 0;
				isPaused = false;
				isPageBreak = false;
				page_num += 1;
				pauseLength = 50;
				for (int i = 0; i < visibleBuffer.length; i++)
					visibleBuffer[i] = "";
			}
		}

		for (int i = 0; i < visibleBuffer.length; i++)
			g.drawString(visibleBuffer[i], this.x, this.y + i * lineHeight, 20);
		// The line being typed is drawn on its own row within the page.
		g.drawString(partialText, x, y + lineIndex % linesPerPage * lineHeight,
				20);
	}

	/**
	 * With charDelay above zero, one character appears on each frame number that charDelay divides
	 * evenly, so every third paint for 3; otherwise one appears per paint. A fully typed line is
	 * copied into the buffer, since the previous call set partialText to the whole line. Typing
	 * then moves to the next line, flagging a page break when that line starts a new page.
	 */
	private void typeNextChar() {
		if (charIndex < lines[lineIndex].length()) {
			if (charDelay > 0) {
				if (frameCount % charDelay == 0) {
					charIndex += 1;
				}
			} else {
				charIndex += 1;
			}
		} else if (lineIndex < lines.length - 1) {
			visibleBuffer[lineIndex % linesPerPage] = partialText;
			charIndex = 0;
			lineIndex += 1;
			if (lineIndex % linesPerPage == 0)
				isPageBreak = true;
		}
		if ((page_num == page_all_num) && (lineIndex == lines.length - 1)
				&& (charIndex == lines[lineIndex].length())) {
			this.finished = true;
		}
		partialText = lines[lineIndex].substring(0, charIndex);
	}

	/**
	 * Breaks text into lines no wider than maxWidth using the static textFont. Lines end at '\n',
	 * and punctuation is kept from starting a line by moving the last fitting character down with
	 * it.
	 */
	private static String[] wrapText(String text, int maxWidth) {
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
				if (textFont
						.charsWidth(text.toCharArray(), start, len + 1) <= maxWidth) {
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

	public String[] lines;
	/**
	 * Holds one entry per row of the current page, for lines that are fully typed.
	 */
	public String[] visibleBuffer;

	public int linesPerPage;
	public int page_num;
	public int page_all_num;
	public int lineHeight;
	/**
	 * Indexes into lines for the line being typed, counted across all pages.
	 */
	public int lineIndex;
	public int charIndex;
	public String partialText;

	public int x;
	public int y;

	public int frameCount;
	public boolean isPageBreak;
	public int pauseTimer;
	/**
	 * Sets how many frames a page-break pause lasts; advance can cut it to 5.
	 */
	public int pauseLength = 50;
	public boolean isPaused;
	public int charDelay;
	/**
	 * Set by typeNextChar once all text is typed, and cleared by advance.
	 */
	public boolean finished;

	public static final Font textFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static int fontHeight = textFont.getHeight();

	public CardGameCanvas screen;
}
