/*
 * A mutable 2D float vector whose methods change it in place and return nothing. ObjectPool resets
 * reused points with zero, and Renderer copies x and y when queuing because callers reuse their
 * points.
 */
package tallatro.warriors.finalbattlev2;

public class Point {
	public static final Point ORIGIN = new Point();

	public float x;
	public float y;

	public Point() {
	}

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point other) {
		set(other);
	}

	public final void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final void set(Point other) {
		x = other.x;
		y = other.y;
	}

	public final void zero() {
		set(0.0f, 0.0f);
	}

	public final void add(Point other) {
		x += other.x;
		y += other.y;
	}

	public final void multiply(float scale) {
		x *= scale;
		y *= scale;
	}

	public final float length() {
		return (float) Math.sqrt(x * x + y * y);
	}
}
