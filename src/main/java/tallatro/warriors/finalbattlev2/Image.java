package tallatro.warriors.finalbattlev2;

import android.graphics.Rect;

/**
 * Something to draw: a texture (Size), the size it is drawn at (0 until set), the part of the
 * texture it shows, its alpha and colour, and its animation frame and row.
 */
public class Image {
	private Size size;
	private int width;
	private int height;
	private final Rect sourceRect = new Rect();
	/**
	 * Starts fully opaque.
	 */
	private float alpha = 1.0f;
	/**
	 * Red, green, blue and alpha from 0 to 255, starting as opaque white.
	 */
	private final int[] colors = {255, 255, 255, 255};
	private int frame;
	private int row;

	public Image() {
	}

	public Image(Size size) {
		this.size = size;
	}

	public Size getSize() {
		return size;
	}

	// Sets the texture; the size the image is drawn at stays as it is.
	public void setSize(Size size) {
		this.size = size;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSourceRect(int left, int top, int width, int height) {
		// Takes a width and height and stores edges: (10, 20, 30, 40) gives right 40 and bottom
		// 60.
		sourceRect.set(left, top, left + width, top + height);
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(int r, int g, int b, int a) {
		colors[0] = r;
		colors[1] = g;
		colors[2] = b;
		colors[3] = a;
	}

	public int[] colors() {
		// Returns the live array, so writes to it change the image's colour.
		return colors;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public int animFrame() {
		return frame;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int animRow() {
		return row;
	}
}
