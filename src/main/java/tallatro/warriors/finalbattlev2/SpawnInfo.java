/*
 * Plain record of a spawn. The constructor fills level, roster, text, label, loop, repeat and
 * paused, while flipped and finished always start false.
 */
package tallatro.warriors.finalbattlev2;

public class SpawnInfo {
	public int level;
	public Roster roster;
	public String text;
	public String label;
	public boolean flipped;
	public boolean loop;
	public boolean finished;
	public boolean repeat;
	public boolean paused;
	
	public SpawnInfo(int theLevel, Roster theRoster, String theText, String theLabel, boolean theLoop, boolean theRepeat, boolean thePaused) {
		level = theLevel;
		roster = theRoster;
		label = theLabel;
		text = theText;
		flipped = false;
		loop = theLoop;
		finished = false;
		repeat = theRepeat;
		paused = thePaused;
	}
}
