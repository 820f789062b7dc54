package tallatro.warriors.finalbattlev2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's GL renderer: a plain View that draws the last frame handed to it, each
 * image as its placeholder bitmap at its place. Game y grows upward; camera-relative images are
 * placed around the camera focus, the others on the screen.
 */
public class World extends View {
	private List<Renderer.Draw> frame = new ArrayList<Renderer.Draw>();
	private float focusX;
	private float focusY;
	private final Paint paint = new Paint();
	private final RectF rect = new RectF();

	public World(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(120, 170, 220));
	}

	// Frames are shown as they come, so the game never waits for the screen.
	public void waitForDraw() {
	}

	synchronized void show(List<Renderer.Draw> draws, float x, float y) {
		// The list is kept, not copied. Renderer hands over a list it no longer writes to.
		frame = draws;
		focusX = x;
		focusY = y;
		// postInvalidate works from any thread, unlike invalidate.
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		for (Renderer.Draw draw : frame) {
			Size texture = draw.image.getSize();
			// Images with no texture are skipped rather than drawn blank.
			if (texture == null) {
				continue;
			}
			float x = draw.x;
			float y = draw.y;
			if (draw.cameraRelative) {
				// Puts the focus at the view's centre, so an image at the focus lands mid-screen.
				x += getWidth() / 2.0f - focusX;
				y += getHeight() / 2.0f - focusY;
			}
			// Flips y so game y 0 is the view's bottom edge. With a view 470 high, y 0 and an
			// image 32 high, the rect runs from top 438 to bottom 470.
			rect.set(x, getHeight() - y - draw.image.getHeight(), x + draw.image.getWidth(), getHeight() - y);
			// Clamped to 0..1 before scaling, so paint alpha stays within 0..255.
			paint.setAlpha((int) (255 * Math.max(0.0f, Math.min(1.0f, draw.image.getAlpha()))));
			canvas.drawBitmap(texture.bitmap, null, rect, paint);
		}
	}
}
