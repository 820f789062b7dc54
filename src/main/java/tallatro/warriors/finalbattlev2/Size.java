package tallatro.warriors.finalbattlev2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A texture: a placeholder image from the app's drawables, and its size in pixels.
 */
public class Size {
	public final Bitmap bitmap;
	public final int width;
	public final int height;

	public Size(Resources resources, int drawableId) {
		// The size is the decoded bitmap's, which decodeResource may scale for screen density.
		bitmap = BitmapFactory.decodeResource(resources, drawableId);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
}
