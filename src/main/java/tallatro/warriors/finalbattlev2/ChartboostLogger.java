/*
 * Logs each Chartboost SDK callback at info level under the tag "Chartboost". Most callbacks
 * replace a null location with the text "null" before logging. Each should* method returns true,
 * so every request and display the SDK asks about is allowed. Failure callbacks also log the
 * error's enum name.
 */
package tallatro.warriors.finalbattlev2;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBClickError;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

class ChartboostLogger extends ChartboostDelegate {
    /**
     * Stored at construction; the logging methods here never read it.
     */
    final Activity activity;

    ChartboostLogger(final Activity _activity) {
        activity = _activity;
    }

    //Implement all the Chartboost logging delegate methods being used
    @Override
    public void didCacheInterstitial(final String location) {
        // This null-to-"null" pattern is repeated in every callback except didDisplayRewardedVideo
        // and willDisplayVideo.
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID CACHE INTERSTITIAL '" + msg);
    }

    @Override
    public void didCacheMoreApps(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID CACHE MORE APPS: " + msg);
    }

    @Override
    public void didCacheRewardedVideo(final String location) {
        String msg = location == null ? "null" : location;
        // The rewarded-video callbacks build their messages with String.format. The others use
        // string concatenation.
        Log.i("Chartboost", String.format("DID CACHE REWARDED VIDEO: '%s'", msg));
    }

    @Override
    public void didClickInterstitial(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID CLICK INTERSTITIAL: " + msg);
    }

    @Override
    public void didClickMoreApps(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID CLICK MORE APPS: " + msg);
    }

    @Override
    public void didClickRewardedVideo(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", String.format("DID CLICK REWARDED VIDEO '%s'", msg));
    }

    @Override
    public void didCloseInterstitial(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID CLOSE INTERSTITIAL: " + msg);
    }

    @Override
    public void didCloseMoreApps(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID CLOSE MORE APPS: " + msg);
    }

    @Override
    public void didCloseRewardedVideo(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", String.format("DID CLOSE REWARDED VIDEO '%s'", msg));
    }

    @Override
    public void didCompleteRewardedVideo(final String location, final int reward) {
        String msg = location == null ? "null" : location;
        // %d formats the integer reward. For example, location "Home" with reward 5 logs "DID
        // COMPLETE REWARDED VIDEO 'Home' FOR REWARD 5".
        final String str = "DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d";
        Log.i("Chartboost", String.format(str, msg, reward));
    }

    @Override
    public void didDismissInterstitial(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID DISMISS INTERSTITIAL: " + msg);
    }

    @Override
    public void didDismissMoreApps(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID DISMISS MORE APPS " + msg);
    }

    @Override
    public void didDismissRewardedVideo(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", String.format("DID DISMISS REWARDED VIDEO '%s'", msg));
    }

    @Override
    public void didDisplayInterstitial(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID DISPLAY INTERSTITIAL: " + msg);
    }

    @Override
    public void didDisplayMoreApps(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID DISPLAY MORE APPS: " + msg);

    }

    @Override
    public void didDisplayRewardedVideo(final String location) {
        // The location is passed straight to String.format. A null location is printed as "null"
        // by the %s conversion, so the output matches the other callbacks.
        Log.i("Chartboost", String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
    }

    @Override
    public void didFailToLoadInterstitial(final String location,
            final CBImpressionError error) {
        String msg = location == null ? "null" : location;
        // Only location is checked for null. The error must be non-null, since name() is called on
        // it directly.
        Log.i("Chartboost", "DID FAIL TO LOAD INTERSTITIAL '" + msg + " Error: " + error.name());
    }

    @Override
    public void didFailToLoadMoreApps(final String location, final CBImpressionError error) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "DID FAIL TO LOAD MOREAPPS " + msg + " Error: " + error.name());
    }

    @Override
    public void didFailToLoadRewardedVideo(final String location,
            final CBImpressionError error) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
                msg, error.name()));
    }

    @Override
    public void didFailToRecordClick(final String location, final CBClickError error) {
        String msg = location == null ? "null" : location;
        // The click error's enum name is logged in the same way as the impression errors.
        Log.i("Chartboost", "DID FAILED TO RECORD CLICK " + msg + ", error: "
                + error.name());
    }

    @Override
    public boolean shouldDisplayInterstitial(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "SHOULD DISPLAY INTERSTITIAL '" + msg);
        // Returning true lets the interstitial be displayed. Returning false here would block it.
        return true;
    }

    @Override
    public boolean shouldDisplayMoreApps(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "SHOULD DISPLAY MORE APPS: " + msg);
        // Returning true always allows More Apps to be shown.
        return true;
    }

    @Override
    public boolean shouldDisplayRewardedVideo(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", msg));
        // Returning true always allows rewarded videos to be shown.
        return true;
    }

    @Override
    public boolean shouldRequestInterstitial(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "SHOULD REQUEST INTERSTITIAL '" + msg);
        // Returning true always allows an interstitial request for any location.
        return true;
    }

    @Override
    public boolean shouldRequestMoreApps(final String location) {
        String msg = location == null ? "null" : location;
        Log.i("Chartboost", "SHOULD REQUEST MORE APPS: " + msg);
        // Returning true always allows a More Apps request.
        return true;
    }

    @Override
    public void willDisplayVideo(final String location) {
        // The location is formatted without the null check; %s prints a null as "null".
        Log.i("Chartboost", String.format("WILL DISPLAY VIDEO '%s", location));
    }
}
