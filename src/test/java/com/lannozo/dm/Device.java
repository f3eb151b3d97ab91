package com.lannozo.dm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

/** What the tests do as a user and a device would. */
final class Device {

	/** The server stand-in's data folder. */
	static final File DATA = new File(System.getProperty("server.data"));

	static void giveId() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId("356938035643809");
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static Activity click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return Start.follow(screen);
	}

	/** Logs in on the login screen and returns the screen it leads to. */
	static Activity login(String mail, String password) {
		Activity login = Start.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		type(login, R.id.email_login, mail);
		type(login, R.id.password_login, password);
		return click(login, R.id.login);
	}
}
