/*
 * Checks the login screen under Robolectric with accounts the server knows: a running subscription
 * leads to home, an ended one to the subscription-expired screen, and a missing device id, a wrong
 * password, a server failure and an empty email are refused with toasts or a field error. The
 * forgot-password dialog must confirm the mail only for a known address.
 */
package com.lannozo.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void runningSubscriptionLandsOnHome() {
		Start.giveId();
		Activity screen = Device.login("reader@example.com", "secret1");
		assertTrue(screen instanceof HomeActivity);
		// The home intent must carry the extra as false; the default of true makes a missing extra
		// fail too.
		assertEquals(false, screen.getIntent().getBooleanExtra("from_splash", true));
	}

	@Test
	public void endedSubscriptionLandsOnSubscriptionExpired() {
		Start.giveId();
		assertTrue(Device.login("ended@example.com", "secret2") instanceof SubscriptionExpiredActivity);
	}

	@Test
	public void refusalsShowToasts() {
		// giveId hasn't run yet, so the device has no identifier and login is refused with the
		// no-SIM-card message.
		Activity screen = Device.login("reader@example.com", "secret1");
		assertTrue(screen instanceof LoginActivity);
		assertEquals(screen.getString(R.string.no_sim_card), ShadowToast.getTextOfLatestToast());

		Start.giveId();
		screen = Device.login("reader@example.com", "wrong");
		assertTrue(screen instanceof LoginActivity);
		// The server's own refusal text reaches the toast for a wrong password.
		assertEquals("Wrong username or password.", ShadowToast.getTextOfLatestToast());

		screen = Device.login("broken@example.com", "secret4");
		assertTrue(screen instanceof LoginActivity);
		// For this account the toast shows the app's login_failed text instead of a server
		// message.
		assertEquals(screen.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyEmailIsRefused() {
		Activity screen = Device.login("", "secret1");
		assertTrue(screen instanceof LoginActivity);
		// An empty email is refused on the field itself, with an error set on the EditText.
		assertEquals("This field is required.",
				((EditText) screen.findViewById(R.id.email_login)).getError().toString());
	}

	@Test
	public void forgotPasswordSendsMailToKnownAddressOnly() {
		Start.giveId();
		Activity login = Start.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		assertEquals("An email has been sent to reader@example.com for password reset",
				resetPassword(login, "reader@example.com"));
		// An unknown address gives the app's forgot_pswd_failed text.
		assertEquals(login.getString(R.string.forgot_pswd_failed), resetPassword(login, "nobody@example.com"));
	}

	private static String resetPassword(Activity login, String mail) {
		login.findViewById(R.id.tv_forgot_paswd).performClick();
		// The forgot-password dialog is a plain AlertDialog whose custom view is the email field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(mail);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// follow waits for the reply before the toast is read.
		Start.follow(login);
		return ShadowToast.getTextOfLatestToast();
	}
}
