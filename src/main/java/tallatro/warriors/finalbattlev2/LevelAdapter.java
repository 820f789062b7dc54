package tallatro.warriors.finalbattlev2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each level entry in its row layout: locked, new (open and not yet completed), or
 * unlocked (open and completed). A locked entry is not enabled.
 */
public class LevelAdapter extends ArrayAdapter<LevelEntry> {
	private final LevelSelectActivity activity;
	private final int newLayout;
	private final int lockedLayout;
	private final int unlockedLayout;
	private final int nameId;
	private final int scoreId;

	public LevelAdapter(Context context, LevelSelectActivity theActivity, int theNewLayout, int theLockedLayout,
			int theUnlockedLayout, int theNameId, int theScoreId, ArrayList<LevelEntry> entries) {
		// The new-level layout is passed as the default; getView picks the real one.
		super(context, theNewLayout, theNameId, entries);
		activity = theActivity;
		newLayout = theNewLayout;
		lockedLayout = theLockedLayout;
		unlockedLayout = theUnlockedLayout;
		nameId = theNameId;
		scoreId = theScoreId;
	}

	/**
	 * Each row is inflated anew, since the three layouts differ and a recycled view may be of
	 * another kind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LevelEntry entry = getItem(position);
		int layout;
		if (!entry.unlocked) {
			layout = lockedLayout;
		} else if (!entry.spawnInfo.paused) {
			layout = newLayout;
		} else {
			layout = unlockedLayout;
		}
		// The parent supplies layout params; false keeps the view from being attached here.
		View view = activity.getLayoutInflater().inflate(layout, parent, false);
		((TextView) view.findViewById(nameId)).setText(entry.spawnInfo.label);
		((TextView) view.findViewById(scoreId)).setText(entry.spawnInfo.text);
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Locked rows ignore taps.
		return getItem(position).unlocked;
	}
}
