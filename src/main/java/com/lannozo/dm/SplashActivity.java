package com.lannozo.dm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lannozo.dm.utilities.Constants;
import com.lannozo.dm.utilities.Preferences;

/**
 * Launcher: a signed-in user goes to the home screen, anyone else to the login.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent next;
		// Only the saved login flag decides here; no network or server check happens.
		if (new Preferences(this).getLoginStatus()) {
			next = new Intent(this, HomeActivity.class);
			next.putExtra(Constants.KEY_ISFROMSPLASH, true);
		} else {
			next = new Intent(this, LoginActivity.class);
		}
		startActivity(next);
		// Finished so that Back from the next screen leaves the app instead of coming back here.
		finish();
	}

}
