/*
 * Converts each MotionEvent into a press or release on Scene.registry.controls. Each call carries
 * the pointer id and coordinates divided by the viewport size, so positions run from 0 to 1 across
 * the viewport.
 */
package tallatro.warriors.finalbattlev2;

import android.view.MotionEvent;

// Passes touch presses and releases, scaled to the viewport, to the touch manager.

public class TouchInputHandler extends InputHandler {
    private boolean touchActive = false;
    private boolean touchHeld = false;

    public TouchInputHandler() {

    }

    @Override
    public void handleMotion(final MotionEvent event) {
        final Viewport viewport = Scene.registry.viewport;
        // The action index picks the pointer that this down or up event concerns. The stable
        // pointer id is what controls receives.
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Example: a touch at x 540, y 480 on a 1080 by 1920 viewport is pressed at 0.5
                // and 0.25.
                Scene.registry.controls.press(pointerId,
                        event.getX(pointerIndex) * (1.0f / viewport.width), 1.0f
                                / viewport.height * event.getY(pointerIndex));
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A cancel is treated the same as a lift, so a cancelled gesture releases its
                // pointer.
                Scene.registry.controls.release(pointerId,
                        event.getX(pointerIndex) * (1.0f / viewport.width), 1.0f
                                / viewport.height * event.getY(pointerIndex));
                break;

            case MotionEvent.ACTION_MOVE:
                // A move is sent as another press, updating the pointer's position without a
                // release in between.
                Scene.registry.controls.press(pointerId,
                        event.getX(pointerIndex) * (1.0f / viewport.width), 1.0f
                                / viewport.height * event.getY(pointerIndex));
                break;
        }
    }
}
