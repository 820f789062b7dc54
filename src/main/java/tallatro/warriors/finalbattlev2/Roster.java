/*
 * Plain holder: three counters that start at zero and two lists left null.
 */
package tallatro.warriors.finalbattlev2;

import java.util.ArrayList;

public class Roster {
	public int cursor;
	public int offset;
	public int count;

	public ArrayList entries;
	public ArrayList links;

	public Roster() {
		cursor = 0;
		offset = 0;
		count = 0;
	}
}
