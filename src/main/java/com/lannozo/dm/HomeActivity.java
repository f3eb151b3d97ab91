/*
 * Hosts HomeFragment as the whole content of the screen, placed in the activity's root content
 * view.
 */
package com.lannozo.dm;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Home screen: shows the ePaper days of HomeFragment.
 */
public class HomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With saved state, the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new HomeFragment()).commit();
		}
	}

}
