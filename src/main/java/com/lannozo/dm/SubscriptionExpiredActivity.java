/*
 * Shown when a user's subscription has ended. It offers four actions: renew, view orders, open
 * info, or send an email to buy offline. Renewing fetches the available subscriptions with the
 * stored session. The results go into the shared static Constants.subproductList, and the
 * subscription list screen opens after this activity finishes. A receiver registered in onCreate
 * finishes the activity on an "ACTION_LOGOUT" broadcast and is unregistered in onDestroy.
 */
package com.lannozo.dm;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannozo.dm.utilities.ConnectionDetector;
import com.lannozo.dm.utilities.Constants;
import com.lannozo.dm.utilities.JSONParser;
import com.lannozo.dm.utilities.Preferences;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptionExpiredActivity extends Activity implements
		View.OnClickListener {

	TextView btn_renew_sub;
	ImageView btn_info;
	LinearLayout orders;
	Preferences prefs;
	TextView subscriptionExpired;
	ConnectionDetector cd;
	BroadcastReceiver broadcastReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscription_expired);

		btn_renew_sub = (TextView) findViewById(R.id.btn_renew_sub);
		btn_renew_sub.setOnClickListener(this);

		btn_info = (ImageView) findViewById(R.id.btn_info);
		orders = (LinearLayout) findViewById(R.id.orders);
		btn_info.setOnClickListener(this);
		orders.setOnClickListener(this);
		subscriptionExpired = (TextView) findViewById(R.id.subscriptionEnded);

		cd = new ConnectionDetector(SubscriptionExpiredActivity.this);
		// The fixed text passes through Html.fromHtml, so any markup in it would be rendered
		// rather than shown as tags.
		subscriptionExpired.setText(Html.fromHtml("Your subscription of Morning Ledger e-paper App has expired."));
		prefs = new Preferences(SubscriptionExpiredActivity.this);

		registerLogoutReceiver();
		
		//Change text font to roboto black
		Typeface myTypefaceBlack  = Typeface.createFromAsset(getAssets(), "font/roboto_black.ttf");
		TextView header_txt = (TextView) findViewById(R.id.header);
		header_txt.setTypeface(myTypefaceBlack);
		
		TextView buyOffline = (TextView) findViewById(R.id.buyOfline);
		
		buyOffline.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
				// addresses.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto","epaper@morningledger.example", null));
						startActivity(Intent.createChooser(emailIntent, "Send email..."));				
			}
		});


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_renew_sub:
				// Each tap starts a separate fetch task, each with its own progress dialog.
				new GetSubscriptionsListTask().execute("");
		break;
		case R.id.orders:
			Intent i = new Intent(SubscriptionExpiredActivity.this,
					MyOrdersActivity.class);
			startActivity(i);

			break;
		case R.id.btn_info:
			startInfoActivity();
			break;
		}

	}

	private void startInfoActivity() {
		Intent i = new Intent(SubscriptionExpiredActivity.this,
				InfoActivity.class);
		startActivity(i);
		googleAnalyticsButtonPressTracker_info();
	}

	void googleAnalyticsButtonPressTracker_info() {
		EasyTracker easyTracker = EasyTracker.getInstance(this);

		// MapBuilder.createEvent().build() returns a Map of event fields and
		// values that are set and sent with the hit.
		easyTracker.send(MapBuilder.createEvent("ui_action", "button_press",
				"info_button", null).build());
	}

	/**
	 * Builds a borderless dialog that shows the given title and message and returns it unshown;
	 * the caller must call show().
	 */
	public Dialog getMessageDialog(String title, String msg) {
		final Dialog dialog = new Dialog(SubscriptionExpiredActivity.this);
		// The no-title feature must be requested before setContentView, or the window feature call
		// throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own background define the dialog's
		// look.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.activity_message_dialog);

		TextView dialogTitle = (TextView) dialog.findViewById(R.id.title);
		dialogTitle.setText(title);
		TextView dialogMsg = (TextView) dialog.findViewById(R.id.msg);
		dialogMsg.setText(msg);

		return dialog;				
	}
	
	private void registerLogoutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOGOUT");

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finishes this screen whenever the logout action is broadcast to the app's
                // registered receivers.
                finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second onDestroy from unregistering twice, which would
        // throw IllegalArgumentException.
        if(broadcastReceiver!=null){
        	unregisterReceiver(broadcastReceiver);
        	broadcastReceiver = null;
        }
       
    }
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		FlurryAgent.onEndSession(this);
	}
	
	private void showToast(String str) {
		Toast toast = Toast.makeText(SubscriptionExpiredActivity.this, str,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * Background Async Task to load the subscription list by making HTTP Request
	 * */
	private class GetSubscriptionsListTask extends AsyncTask<String, String, Boolean> {

		private static final String TAG = "SubscriptionsList";
		ProgressDialog pDialog;
		String json = null;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(
					SubscriptionExpiredActivity.this);
			pDialog.setMessage(getString(R.string.pls_wait));
			pDialog.setIndeterminate(false);
			// Unlike the sign-up dialog, this one can be dismissed with Back. The task still runs,
			// and onPostExecute still acts on its result.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * getting all subscriptions from url
		 * */
		@Override
		protected Boolean doInBackground(String... args) {
			Boolean res = true;
			try {
				JSONParser jParser = new JSONParser(
						SubscriptionExpiredActivity.this);

				// The stored session string is sent with the request. Its response body is kept
				// for parsing in onPostExecute.
				json = jParser
						.getSubscriptions(
								"https://api.morningledger.example/apiV2/subscriptions",
								prefs.getSession());

			} catch (Exception e) {
				Log.v(TAG, e.getMessage());
				res = false;
			}
			return res;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(Boolean result) {
			// dismiss the dialog
			pDialog.dismiss();
			if (result) {
				try {
					JSONArray jsonArray = new JSONArray(json);
					// An empty array leaves the previous shared list untouched and shows the
					// failure toast.
					if (jsonArray.length() > 0) {
						// The shared list is cleared before filling. If an element lacks a key,
						// the list may be left partly filled when the exception reaches the catch
						// below.
						Constants.subproductList.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject c = jsonArray.getJSONObject(i);
							// Only product_id, sku and title come from the response; the last two
							// model fields start as empty strings.
							SubsProductModel product_sub = new SubsProductModel(
									c.getString("product_id"),
									c.getString("sku"),
									c.getString("title"), "", "");
							Constants.subproductList.add(product_sub);
						}
						Intent i = new Intent(SubscriptionExpiredActivity.this,
								SubscriptionListActivity.class);
						startActivity(i);
						// Finishing removes the expired screen, so Back from the list does not
						// return to it.
						finish();

					} else {
						showToast(getString(R.string.subscription_failed));
					}
				} catch (Exception e) {
					Log.v(TAG, e.getMessage());
					showToast(getString(R.string.subscription_failed));
				}
			} else {
				showToast(getString(R.string.subscription_failed));
			}
		}
	}

}
