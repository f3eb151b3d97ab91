package com.lannozo.dm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.widget.TextView;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/** What the tests do as a user and a device would. */
final class Device {

	/** The server stand-in's data folder. */
	static final File DATA = new File(System.getProperty("server.data"));

	/**
	 * Sets the text directly; no key events or focus changes are sent.
	 */
	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static Activity click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Returns the screen that Start.follow gives for the clicked one.
		return Start.follow(screen);
	}

	/** Logs in on the login screen and returns the screen it leads to. */
	static Activity login(String mail, String password) {
		return Start.follow(submitLogin(mail, password));
	}

	/** Logs in on the login screen and waits for the answer, but opens no next screen. */
	static Activity submitLogin(String mail, String password) {
		Activity login = Start.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		type(login, R.id.email_login, mail);
		type(login, R.id.password_login, password);
		// Clicks login without following, so the caller can build the next screen from the started
		// intent.
		login.findViewById(R.id.login).performClick();
		Start.settle();
		return login;
	}

	/** Robolectric's DownloadManager, with the local file name that a device's gives for each download. */
	@Implements(DownloadManager.class)
	public static class Downloads extends ShadowDownloadManager {
		@Implementation
		@Override
		protected Cursor query(DownloadManager.Query query) {
			// Only COLUMN_LOCAL_FILENAME is rewritten; every other column keeps Robolectric's
			// value.
			return new CursorWrapper(super.query(query)) {
				@Override
				public String getString(int column) {
					// The row's COLUMN_ID picks the request, and that request's destination path
					// is reported.
					return column == getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)
							? shadowOf(getRequest(getLong(getColumnIndex(DownloadManager.COLUMN_ID))))
									.getDestination().getPath()
							: super.getString(column);
				}
			};
		}
	}
}
