/*
 * Posts a fixed arrival notice whenever its broadcast fires, and sends a tap to HomeActivity when
 * Preferences reports a login or to LoginActivity otherwise.
 */
package com.lannozo.dm.utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannozo.dm.HomeActivity;
import com.lannozo.dm.LoginActivity;
import com.lannozo.dm.R;

public class NotificationReceiver extends BroadcastReceiver {

	NotificationManager nm;
	Preferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {

			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			CharSequence from = "Daily Monitor E-Paper Arrived";
			CharSequence message = "Today's Daily Monitor E-Paper has arrived..";

			 // The PendingIntent to be fired when the notification is
			 // clicked

			prefs = new Preferences(context);
			
			PendingIntent contentIntent;
			// Login state is read when the broadcast arrives, so a later logout does not change
			// where an already posted notice leads.
			if (prefs.getLoginStatus()) {
				
				contentIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, HomeActivity.class), 0);
				
			}else {
				contentIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, LoginActivity.class), 0);
			}
			
			

			// Set the icon, scrolling text and notification time
			Notification notif = new Notification(R.drawable.app_icon, from, System
					.currentTimeMillis());
			notif.setLatestEventInfo(context, from, message, contentIntent);
 
			// Auto-cancel removes the notice once it is tapped, and because notify always uses the
			// same id, a new arrival replaces the previous notice instead of stacking.
			notif.flags |= Notification.FLAG_AUTO_CANCEL;
			notif.defaults |= Notification.DEFAULT_VIBRATE;
			notif.defaults |= Notification.DEFAULT_SOUND;

			// Send the notification.
			nm.notify(1, notif);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

}
