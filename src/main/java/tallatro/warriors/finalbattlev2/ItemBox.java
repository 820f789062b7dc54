/*
 * Holds a raw public list of items that starts empty.
 */
package tallatro.warriors.finalbattlev2;

import java.util.ArrayList;

public class ItemBox {
	public ArrayList items;
	
	public ItemBox() {
		items = new ArrayList();
	}
}
