/*
 * Checks where launching the app leads: a fresh install goes to login, and saved credentials for
 * an account whose subscription has ended go to the subscription-expired screen.
 */
package com.lannozo.dm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lannozo.dm.utilities.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallLandsOnLogin() {
		Activity screen = Start.launch();
		// The class name is the failure message, so a failure names the screen actually reached.
		assertTrue(screen.getClass().getName(), screen instanceof LoginActivity);
	}

	@Test
	public void savedAccountWithEndedSubscriptionIsSentToRenew() {
		Start.giveId();
		Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
		// Saved login state and credentials let the launch skip the login screen and go on to the
		// subscription check.
		prefs.setLoginStatus(true);
		prefs.setUserName("ended@example.com");
		prefs.setPassword("secret2");
		Activity screen = Start.launch();
		assertTrue(screen.getClass().getName(), screen instanceof SubscriptionExpiredActivity);
	}
}
