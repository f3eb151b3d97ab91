/*
 * Runs under Robolectric to check that logging in schedules a daily alarm at 03:19 whose
 * notification opens the home screen for a signed-in user and the login screen otherwise, and that
 * the info screen loads the about page by default or the FAQ page when asked.
 */
package com.lannozo.dm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.lannozo.dm.utilities.NotificationReceiver;
import com.lannozo.dm.utilities.Preferences;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

	final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void alarmAt0319PostsNotificationOpeningHomeOrLogin() throws Exception {
		Start.giveId();
		Device.login("reader@example.com", "secret1");
		// The alarm is read back from Robolectric's AlarmManager shadow instead of waiting for the
		// time to come.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class))
				.getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// Only hour and minute are compared, so the test holds whichever day the alarm is set for.
		assertEquals("03:19", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		// Firing the alarm's PendingIntent runs the app's receiver now; settle lets its work
		// finish before the notification is read.
		alarm.operation.send();
		Start.settle();
		assertEquals(HomeActivity.class.getName(), notifiedActivity());

		// After the login flag is cleared, calling the receiver directly must point the new
		// notification at the login screen.
		new Preferences(app).setLoginStatus(false);
		new NotificationReceiver().onReceive(app, new Intent());
		assertEquals(LoginActivity.class.getName(), notifiedActivity());
	}

	@Test
	public void infoShowsAboutAppOrFaq() {
		Intent info = new Intent(app, InfoActivity.class);
		assertEquals("file:///android_asset/info_faq_html/about_app.html", loaded(info));
		assertEquals("file:///android_asset/info_faq_html/faq.html", loaded(info.putExtra("infoType", "faq")));
	}

	private String notifiedActivity() {
		// Reads the notification with id 1 and the activity class its content intent would start.
		return shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).contentIntent)
				.getSavedIntent().getComponent().getClassName();
	}

	private static String loaded(Intent intent) {
		// Opens InfoActivity with the given intent and returns the last URL its web view loaded.
		return shadowOf((WebView) Start.open(intent).findViewById(R.id.mainWebView1)).getLastLoadedUrl();
	}
}
