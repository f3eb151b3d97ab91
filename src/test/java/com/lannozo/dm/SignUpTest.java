/*
 * Checks sign-up under Robolectric: a new address creates an account that, with no subscription
 * yet, lands on the subscription-expired screen, while an address already taken keeps the sign-up
 * screen and shows the server's message as a toast.
 */
package com.lannozo.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	@Before
	public void setUp() {
		// Each sign-up needs the device identifier, as login does.
		Start.giveId();
	}

	@Test
	public void newAccountLandsOnSubscriptionExpired() {
		// nanoTime gives an address the server can't already have, whatever earlier runs
		// registered.
		assertTrue(signUp("new" + System.nanoTime() + "@example.com") instanceof SubscriptionExpiredActivity);
	}

	@Test
	public void takenEmailShowsServerError() {
		assertTrue(signUp("reader@example.com") instanceof SignUpActivity);
		// The toast must carry the server's message word for word.
		assertEquals("The e-mail address reader@example.com is already taken.", ShadowToast.getTextOfLatestToast());
	}

	private static Activity signUp(String mail) {
		Activity screen = Start.open(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
		Device.type(screen, R.id.name_signup, "Ann");
		Device.type(screen, R.id.email_signup, mail);
		Device.type(screen, R.id.password_signup, "secret3");
		return Device.click(screen, R.id.signup);
	}
}
