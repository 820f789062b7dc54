package tallatro.warriors.finalbattlev2;

import java.util.Comparator;

/**
 * Orders level entries by row, then by index within the row.
 */
public class LevelRowComparator implements Comparator<LevelEntry> {
	@Override
	public int compare(LevelEntry a, LevelEntry b) {
		if (a.row != b.row) {
			// Integer.compare rather than subtraction, so rows far apart cannot overflow the
			// result.
			return Integer.compare(a.row, b.row);
		}
		return Integer.compare(a.index, b.index);
	}
}
