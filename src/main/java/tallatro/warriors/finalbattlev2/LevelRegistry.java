package tallatro.warriors.finalbattlev2;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The level list from res/xml/levels.xml: groups holds one ItemBox per row, and each row's items
 * hold a SpawnInfo per level, whose level is the raw resource id of the level's map.
 */
public final class LevelRegistry {
	/**
	 * A raw list of ItemBox; callers cast, so anything else stored here fails at the cast.
	 */
	public static ArrayList groups = new ArrayList();

	private LevelRegistry() {
	}

	/**
	 * Loads the list only while groups is empty, so every screen may call it.
	 */
	static void load(Context context) {
		// A failed or empty parse leaves the list empty, so the next call tries again.
		if (!groups.isEmpty()) {
			return;
		}
		XmlResourceParser parser = context.getResources().getXml(R.xml.levels);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Only level tags are read; all other tags are skipped.
				if (event == XmlPullParser.START_TAG && parser.getName().equals("level")) {
					// A missing row attribute means row 0.
					int row = parser.getAttributeIntValue(null, "row", 0);
					// Gaps become empty rows, so an entry in row 3 first makes rows 0 to 3 exist.
					while (groups.size() <= row) {
						groups.add(new ItemBox());
					}
					// A missing map attribute gives resource id 0. Every level starts not paused.
					SpawnInfo spawnInfo = new SpawnInfo(parser.getAttributeResourceValue(null, "map", 0), null,
							parser.getAttributeValue(null, "text"), parser.getAttributeValue(null, "label"), false, false, false);
					((ItemBox) groups.get(row)).items.add(spawnInfo);
				}
			}
		} catch (XmlPullParserException e) {
			DebugLog.error("LevelRegistry", "Bad level list: " + e.getMessage());
		} catch (IOException e) {
			DebugLog.error("LevelRegistry", "Unreadable level list: " + e.getMessage());
		} finally {
			// Closed whether parsing ends normally or fails.
			parser.close();
		}
	}

	/**
	 * The number of paused levels in the row; LevelSelectActivity pauses every level up to the
	 * one selected.
	 */
	static int completedCount(int row) {
		int count = 0;
		for (Object item : ((ItemBox) groups.get(row)).items) {
			// A paused level counts as completed.
			if (((SpawnInfo) item).paused) {
				count++;
			}
		}
		return count;
	}
}
