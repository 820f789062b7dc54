/*
 * Starts a stored activity when an Animation ends, then applies a transition. If
 * TransitionMethodHolder.method has been set, it is invoked on the activity by reflection with the
 * fade_in and hold animation resources. Reflection failures are logged through DebugLog and not
 * rethrown.
 */
package tallatro.warriors.finalbattlev2;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;

import java.lang.reflect.InvocationTargetException;

public class ActivityTransitionListener implements Animation.AnimationListener {
    final Activity activity;
    private Intent intent;

    ActivityTransitionListener(final Activity _activity, final Intent _intent) {
        activity = _activity;
        intent = _intent;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        activity.startActivity(intent);

        // When no method has been set, the new activity is started and no transition call is made.
        if (TransitionMethodHolder.method != null) {
            try {
                // This runs after startActivity, so the transition call always follows the launch
                // of the new activity.
                TransitionMethodHolder.method.invoke(activity, R.anim.fade_in, R.anim.hold);
            } catch (InvocationTargetException e) {
                DebugLog.error("Activity Transition", "Invocation Target Exception");
            } catch (IllegalAccessException e) {
                DebugLog.error("Activity Transition", "Illegal Access Exception");
            }
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }
}
