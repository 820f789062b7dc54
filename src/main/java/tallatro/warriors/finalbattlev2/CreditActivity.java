/*
 * When created, sets the credits layout as its content; it keeps no state.
 */
package tallatro.warriors.finalbattlev2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the credits text.
 */
public class CreditActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credits);
	}
}
