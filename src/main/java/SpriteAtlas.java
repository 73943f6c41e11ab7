/*
 * Loads sprite geometry from a resource stream and draws frames of it onto a Graphics. The
 * constructor reads, in order: a byte image flag, the region rectangles, the frames with their
 * part lists and four anchor bytes per axis, the point lists, and an embedded image when the flag
 * is set. drawFrame combines a frame's parts with regionData, and getPointX reads the point lists.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAtlas {
	/**
	 * Any read error is printed and swallowed, so the arrays for sections after the failing one
	 * stay null.
	 */
	public SpriteAtlas(String szPath) {
		DataInputStream strm = new DataInputStream(getClass().getResourceAsStream(szPath));
		try {
			load(strm);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			strm.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Every section count is an unsigned short. The per-frame part counts and per-list point
	 * counts are unsigned bytes.
	 */
	private void load(DataInputStream strm) throws Exception {
		byte[] data;
		this.hasImage = strm.readByte() != 0;
		int n, m, tmp;
		n = strm.readUnsignedShort();
		this.regionData = new short[(n << 2)];
		for (m = 0; m < n; m++) {
			tmp = 0;
			while (tmp < 4) {
				this.regionData[(m << 2) + tmp] = strm.readShort();
				tmp++;
			}
		}

		n = strm.readUnsignedShort();
		this.frames = new short[n][];
		// Holds four anchor bytes per frame, so frame m's values sit at m * 4 to m * 4 + 3.
		this.anchorX = new byte[n << 2];
		this.anchorY = new byte[n << 2];
		for (m = 0; m < n; m++) {
			int count = strm.readUnsignedByte(), lenx, i;
			this.frames[m] = new short[lenx = (count << 2)];
			for (i = 0; i < lenx; i++)
				this.frames[m][i] = strm.readShort();
			strm.readFully(this.anchorX, m << 2, 4);
			strm.readFully(this.anchorY, m << 2, 4);
		}

		n = strm.readUnsignedShort();
		this.pointCounts = new byte[n];
		this.pointData = new short[n][];
		for (m = 0; m < n; m++) {
			int count = strm.readUnsignedByte(), i;
			this.pointCounts[m] = (byte) count;
			this.pointData[m] = new short[count << 1];
			for (i = 0; i < (count << 1); i++)
				this.pointData[m][i] = strm.readShort();
		}

		if (this.hasImage) {
			data = new byte[strm.readUnsignedShort()];
			strm.readFully(data);
			Image.createImage(data, 0, data.length);
		}
	}

	/**
	 * Returns the x of point n in list m, or -1 when either index is out of range; a stored x of
	 * -1 looks the same.
	 */
	public final int getPointX(int m, int n) {
		if (m < 0 || m >= this.pointCounts.length) {
			return -1;
		}
		if (n < 0 || n >= this.pointCounts[m]) {
			return -1;
		}
		return this.pointData[m][(n << 1)];
	}
	
	/**
	 * Each part holds a region index, transform bits in its low byte, and x and y offsets. Flip
	 * flags negate the offsets, and bits 2 and 1 of the transform toggle them. The result is drawn
	 * as Sprite's transforms: 2 mirrors left to right, 1 turns upside down, 3 does both.
	 */
	public final void drawFrame(Graphics g, Image img, int x, int y,
			boolean flipX, boolean flipY, int frameIndex) {
		short[] data = this.frames[frameIndex];
		for (int i = 0, tmp = 0; i < data.length; i += 4) {
			// The region index times four locates that region's x, y, width and height in
			// regionData.
			tmp = data[i] << 2;
			int transFrom = data[i + 1] & 0xff;
			short regionX = this.regionData[tmp + 0];
			short regionY = this.regionData[tmp + 1];
			short regionW = this.regionData[tmp + 2];
			short regionH = this.regionData[tmp + 3];

			boolean transMirror = (flipX) ^ ((transFrom & 2) != 0);
			boolean transFlip = (flipY) ^ ((transFrom & 1) != 0);

			int drawx, drawy;
			drawx = x;
			drawy = y;
			drawx = flipX ? drawx - data[(i + 2)] : drawx + data[(i + 2)];
			drawy = flipY ? drawy - data[(i + 3)] : drawy + data[(i + 3)];

			// Mirroring keeps the top-left anchor, so subtracting the width places the region on
			// the other side of the offset point. For example, with x 100, offset 10 and width 8,
			// the region covers 110..118 normally and 82..90 with flipX.
			g.drawRegion(img, regionX, regionY, regionW, regionH,
					(transMirror ? 2 : 0) | (transFlip ? 1 : 0), drawx
					- (transMirror ? regionW : 0), drawy
					- (transFlip ? regionH : 0),
					20);
		}
	}

	public byte[] anchorX;
	public byte[] anchorY;

	private short[] regionData;
	private short[][] frames;
	private byte[] pointCounts;
	private short[][] pointData;
	private boolean hasImage;
}
