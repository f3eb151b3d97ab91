/*
 * Shows a list of daily ePaper issues, one row per day counting back from today plus one
 * supplement row, and lets the user download, open or delete each issue. Every view in a row
 * carries the same yyyy-MM-dd date key as its tag. That key names the PDF in the public Downloads
 * folder and is sent to the issue endpoint, whose reply supplies the file URL handed to
 * DownloadManager. Each row's download id is kept in Preferences under the row's notification id,
 * and the click handlers, status checks and completion receiver all read that slot; DEFAULT_ID
 * there means the row is idle. Progress is polled on background threads and posted to the UI
 * thread, while the completion broadcast frees the slot, encrypts the file and rebuilds all rows.
 * On creation the fragment may log in first, then shows stored notices and schedules a daily
 * alarm.
 */
package com.lannozo.dm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.lannozo.dm.utilities.ConnectionDetector;
import com.lannozo.dm.utilities.CryptoException;
import com.lannozo.dm.utilities.CryptoUtils;
import com.lannozo.dm.utilities.JSONParser;
import com.lannozo.dm.utilities.NotificationReceiver;
import com.lannozo.dm.utilities.Preferences;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing the ePaper dates, update status and date.
 * 
 **/
public class HomeFragment extends Fragment implements OnClickListener,
		OnLongClickListener {
	/**
	 * Log tag for every Log.v call in this class, including the ones in the static file check.
	 */
	private static final String TAG = "NewsArchiveActivity";

	ImageView btn_info;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy, EEEE");
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * the arrow icons which are showing on the left side, will act as a simple
	 * icon and as well as downloading button
	 * 
	 **/
	ImageView arrow1, arrow11, arrow2, arrow22, arrow3, arrow33, arrow4,
			arrow44, arrow5, arrow55, arrow6, arrow66, arrow7, arrow77,
			arrowSup;
	AlarmManager am;
	/**
	 * Reference moment for all rows. initDay1 sets it, and the other row initializers and
	 * deleteLastDayPaper reset calendar to it after applying their offsets, so every row counts
	 * back from the same instant.
	 */
	Date date;
	TextView tv_date;
	/**
	 * tv_day1 is a textview used to represent the day(example : "1" from 1
	 * august) of current date, its tag holds the date key of the row.
	 * 
	 * */
	TextView tv_day1, tv_day2, tv_day3, tv_day4, tv_day5, tv_day6, tv_day7;
	/**
	 * this is the parent layout for tv_day*, mainly used to do some operations
	 * on Tag.
	 * */
	LinearLayout day1_layout, day2_layout, day3_layout, day4_layout,
			day5_layout, day6_layout, day7_layout, supplement_layout_rl;
	/**
	 * week_day_tv_* are the textviews that are showing on the left side (from
	 * 1-7), represent the days on each dates (Monday, Tuesday etc....)
	 * **/
	TextView week_day_tv_1, week_day_tv_2, week_day_tv_3, week_day_tv_4,
			week_day_tv_5, week_day_tv_6, week_day_tv_7;
	/**
	 * dstatus* are the textviews used to show the downloading status
	 * (percentage)
	 * **/
	TextView dstatus1, dstatus2, dstatus3, dstatus4, dstatus5, dstatus6,
			dstatus7, dstatusSup;
	TextView supText;
	/**
	 * progress bars used to show the downloading status of each row
	 * **/
	ProgressBar pb1, pb2, pb3, pb4, pb5, pb6, pb7;
	ProgressBar pbs;
	/**
	 * month_tv* are the textviews showing the months (upper case)
	 * **/
	TextView month_tv1, month_tv2, month_tv3, month_tv4, month_tv5, month_tv6,
			month_tv7;
	/**
	 * tv_year* are the textviews to show the years
	 * **/
	TextView tv_year1, tv_year2, tv_year3, tv_year4, tv_year5, tv_year6,
			tv_year7;

	RelativeLayout mainBg;
	TextView decrypt;
	MessageDBHandler msgDB;
	BroadcastReceiver paymentBroadcastReciever;
	NotificationManager pnm;
	RelativeLayout day1_rl_dwndl, day2_rl_dwndl, day3_rl_dwndl, day4_rl_dwndl,
			day5_rl_dwndl, day6_rl_dwndl, day7_rl_dwndl;
	DownloadManager manager = null;
	/**
	 * Sentinel stored in a row's Preferences slot when no download belongs to that row. The click
	 * handlers treat it as free to start, and setArrowIcons and setProgressAndStatus treat it as
	 * not downloading.
	 */
	public static final long DEFAULT_ID = -1;
	/**
	 * Id returned by the most recent enqueue. The per-row ids that drive the UI live in
	 * Preferences, not here.
	 */
	private long lastDownload = DEFAULT_ID;
	/**
	 * Blocking progress dialog shared by LoginTask and LoginTaskAnonymousUser. GetEPaperDetails
	 * replaces it with a fresh instance before showing it.
	 */
	private ProgressDialog pDialog;
	/**
	 * Shared, mutable calendar. The row initializers shift it and then reset it to date, so code
	 * that runs between them must not rely on its value.
	 */
	Calendar calendar;
	int from_where = 1;
	int from_login = 1;
	int from_getEpaperDetails = 2;
	/**
	 * typefaces used for the textviews to change the font.
	 * */
	Typeface myTypefaceLight = null, myTypefaceRegular = null,
			myTypefaceBlack = null, myTypefaceThin = null;
	/**
	 * Inflated layout, kept so initView and showArchives can look up views after onCreateView
	 * returns.
	 */
	View rootView;
	private com.google.android.gms.ads.AdView mAdView;

	/**
	 * Holds the dialog shown by the delete and cancel alerts so their button listeners can close
	 * it.
	 */
	Dialog dialog = null;
	
	/**
	 * Passphrase given to CryptoUtils both when a finished download is encrypted and when a stored
	 * issue is decrypted for viewing. The two uses must match for a file to open.
	 */
	String key ="PLACEHOLDER_KEY_";

	/**
	 * Row slots: 0 to 6 run from today back to six days ago, and 7 is the supplement. Each value
	 * also serves as the Preferences key, through String.valueOf, under which that row's download
	 * id is stored, and as the selector in the many per-row switches.
	 */
	protected static final int NOTFICATION_ID_DAY1 = 0;
	protected static final int NOTFICATION_ID_DAY2 = 1;
	protected static final int NOTFICATION_ID_DAY3 = 2;
	protected static final int NOTFICATION_ID_DAY4 = 3;
	protected static final int NOTFICATION_ID_DAY5 = 4;
	protected static final int NOTFICATION_ID_DAY6 = 5;
	protected static final int NOTFICATION_ID_DAY7 = 6;
	protected static final int NOTFICATION_ID_SUPLEMENT = 7;

	/**
	 * Builds the view, wires every row, registers three broadcast receivers, optionally logs in,
	 * schedules the daily alarm and loads the banner. Setup order matters: fonts, calendar, prefs
	 * and manager must all exist before initializeFileds reads them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_news_archive_dm,
				container, false);

		// All four Roboto faces are loaded before the row initializers run, because initDay1 to
		// initDay7 apply them to their labels.
		myTypefaceLight = Typeface.createFromAsset(getActivity().getAssets(),
				"font/roboto_light.ttf");
		myTypefaceRegular = Typeface
				.createFromAsset(getActivity().getAssets(),
						"font/roboto_regular.ttf");
		myTypefaceBlack = Typeface.createFromAsset(getActivity().getAssets(),
				"font/roboto_black.ttf");
		myTypefaceThin = Typeface.createFromAsset(getActivity().getAssets(),
				"font/roboto_thin.ttf");

		// calendar must exist before initializeFileds, which reads and shifts it for each row.
		calendar = Calendar.getInstance();
		// Initializing and type casting the views
		tv_day1 = (TextView) rootView.findViewById(R.id.tv_day1);
		day1_layout = (LinearLayout) rootView.findViewById(R.id.day1_layout);
		week_day_tv_1 = (TextView) rootView.findViewById(R.id.week_day_tv_1);
		dstatus1 = (TextView) rootView.findViewById(R.id.dstatus1);
		pb1 = (ProgressBar) rootView.findViewById(R.id.pb1);
		month_tv1 = (TextView) rootView.findViewById(R.id.month_tv1);
		tv_year1 = (TextView) rootView.findViewById(R.id.tv_year1);

		tv_day2 = (TextView) rootView.findViewById(R.id.tv_day2);
		day2_layout = (LinearLayout) rootView.findViewById(R.id.day2_layout);
		week_day_tv_2 = (TextView) rootView.findViewById(R.id.week_day_tv_2);
		dstatus2 = (TextView) rootView.findViewById(R.id.dstatus2);
		pb2 = (ProgressBar) rootView.findViewById(R.id.pb2);
		month_tv2 = (TextView) rootView.findViewById(R.id.month_tv2);
		tv_year2 = (TextView) rootView.findViewById(R.id.tv_year2);

		tv_day3 = (TextView) rootView.findViewById(R.id.tv_day3);
		day3_layout = (LinearLayout) rootView.findViewById(R.id.day3_layout);
		week_day_tv_3 = (TextView) rootView.findViewById(R.id.week_day_tv_3);
		dstatus3 = (TextView) rootView.findViewById(R.id.dstatus3);
		pb3 = (ProgressBar) rootView.findViewById(R.id.pb3);
		month_tv3 = (TextView) rootView.findViewById(R.id.month_tv3);
		tv_year3 = (TextView) rootView.findViewById(R.id.tv_year3);

		tv_day4 = (TextView) rootView.findViewById(R.id.tv_day4);
		day4_layout = (LinearLayout) rootView.findViewById(R.id.day4_layout);
		week_day_tv_4 = (TextView) rootView.findViewById(R.id.week_day_tv_4);
		dstatus4 = (TextView) rootView.findViewById(R.id.dstatus4);
		pb4 = (ProgressBar) rootView.findViewById(R.id.pb4);
		month_tv4 = (TextView) rootView.findViewById(R.id.month_tv4);
		tv_year4 = (TextView) rootView.findViewById(R.id.tv_year4);

		tv_day5 = (TextView) rootView.findViewById(R.id.tv_day5);
		day5_layout = (LinearLayout) rootView.findViewById(R.id.day5_layout);
		week_day_tv_5 = (TextView) rootView.findViewById(R.id.week_day_tv_5);
		dstatus5 = (TextView) rootView.findViewById(R.id.dstatus5);
		pb5 = (ProgressBar) rootView.findViewById(R.id.pb5);
		month_tv5 = (TextView) rootView.findViewById(R.id.month_tv5);
		tv_year5 = (TextView) rootView.findViewById(R.id.tv_year5);

		tv_day6 = (TextView) rootView.findViewById(R.id.tv_day6);
		day6_layout = (LinearLayout) rootView.findViewById(R.id.day6_layout);
		week_day_tv_6 = (TextView) rootView.findViewById(R.id.week_day_tv_6);
		dstatus6 = (TextView) rootView.findViewById(R.id.dstatus6);
		pb6 = (ProgressBar) rootView.findViewById(R.id.pb6);
		month_tv6 = (TextView) rootView.findViewById(R.id.month_tv6);
		tv_year6 = (TextView) rootView.findViewById(R.id.tv_year6);

		tv_day7 = (TextView) rootView.findViewById(R.id.tv_day7);
		day7_layout = (LinearLayout) rootView.findViewById(R.id.day7_layout);
		week_day_tv_7 = (TextView) rootView.findViewById(R.id.week_day_tv_7);
		dstatus7 = (TextView) rootView.findViewById(R.id.dstatus7);
		pb7 = (ProgressBar) rootView.findViewById(R.id.pb7);
		month_tv7 = (TextView) rootView.findViewById(R.id.month_tv7);
		tv_year7 = (TextView) rootView.findViewById(R.id.tv_year7);

		tv_date = (TextView) rootView.findViewById(R.id.tv_date);
		
		
		// The header uses the platform DateFormat with the full month name and weekday, separately
		// from the short month labels on the rows.
		CharSequence date = android.text.format.DateFormat.format("dd MMMM yyyy, EEEE", new java.util.Date().getTime());
		
		tv_date.setText(date);

		btn_info = (ImageView) rootView.findViewById(R.id.btn_info);
		btn_info.setOnClickListener(this);

		supplement_layout_rl = (LinearLayout) rootView
				.findViewById(R.id.supplement_layout_rl);

		supText = (TextView) rootView.findViewById(R.id.supText);
		pbs = (ProgressBar) rootView.findViewById(R.id.pbs);
		dstatusSup = (TextView) rootView.findViewById(R.id.dstatusSup);

		// arrow icons
		arrow1 = (ImageView) rootView.findViewById(R.id.arrow1);
		arrow1.setOnClickListener(this);

		arrow11 = (ImageView) rootView.findViewById(R.id.arrow11);
		arrow11.setOnClickListener(this);

		arrow2 = (ImageView) rootView.findViewById(R.id.arrow2);
		arrow2.setOnClickListener(this);

		arrow22 = (ImageView) rootView.findViewById(R.id.arrow22);
		arrow22.setOnClickListener(this);

		arrow3 = (ImageView) rootView.findViewById(R.id.arrow3);
		arrow3.setOnClickListener(this);

		arrow33 = (ImageView) rootView.findViewById(R.id.arrow33);
		arrow33.setOnClickListener(this);

		arrow4 = (ImageView) rootView.findViewById(R.id.arrow4);
		arrow4.setOnClickListener(this);

		arrow44 = (ImageView) rootView.findViewById(R.id.arrow44);
		arrow44.setOnClickListener(this);

		arrow5 = (ImageView) rootView.findViewById(R.id.arrow5);
		arrow5.setOnClickListener(this);

		arrow55 = (ImageView) rootView.findViewById(R.id.arrow55);
		arrow55.setOnClickListener(this);

		arrow6 = (ImageView) rootView.findViewById(R.id.arrow6);
		arrow6.setOnClickListener(this);

		arrow66 = (ImageView) rootView.findViewById(R.id.arrow66);
		arrow66.setOnClickListener(this);

		arrow7 = (ImageView) rootView.findViewById(R.id.arrow7);
		arrow7.setOnClickListener(this);

		arrow77 = (ImageView) rootView.findViewById(R.id.arrow77);
		arrow77.setOnClickListener(this);

		arrowSup = (ImageView) rootView.findViewById(R.id.arrowSup);
		arrowSup.setOnClickListener(this);

		day1_rl_dwndl = (RelativeLayout) rootView
				.findViewById(R.id.day1_rl_dwndl);
		day1_rl_dwndl.setOnClickListener(this);

		day2_rl_dwndl = (RelativeLayout) rootView
				.findViewById(R.id.day2_rl_dwndl);
		day2_rl_dwndl.setOnClickListener(this);

		day3_rl_dwndl = (RelativeLayout) rootView
				.findViewById(R.id.day3_rl_dwndl);
		day3_rl_dwndl.setOnClickListener(this);

		day4_rl_dwndl = (RelativeLayout) rootView
				.findViewById(R.id.day4_rl_dwndl);
		day4_rl_dwndl.setOnClickListener(this);

		day5_rl_dwndl = (RelativeLayout) rootView
				.findViewById(R.id.day5_rl_dwndl);
		day5_rl_dwndl.setOnClickListener(this);

		day6_rl_dwndl = (RelativeLayout) rootView
				.findViewById(R.id.day6_rl_dwndl);
		day6_rl_dwndl.setOnClickListener(this);

		day7_rl_dwndl = (RelativeLayout) rootView
				.findViewById(R.id.day7_rl_dwndl);
		day7_rl_dwndl.setOnClickListener(this);
		// Long-pressing a day row opens the delete confirmation through onLongClick. The day
		// containers themselves get no click listener here.
		for (View dayLayout : new View[] { day1_layout, day2_layout, day3_layout,
				day4_layout, day5_layout, day6_layout, day7_layout }) {
			dayLayout.setOnLongClickListener(this);
		}

		am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		// prefs, manager and cd are created before initializeFileds, because the row initializers
		// query stored download ids and the DownloadManager.
		prefs = new Preferences(getActivity());
		manager = (DownloadManager) getActivity().getSystemService(
				Context.DOWNLOAD_SERVICE);
		cd = new ConnectionDetector(getActivity());
		// Not cancelable, so the login dialog stays up until LoginTask.onPostExecute dismisses it.
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage(getString(R.string.pls_wait));
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);

		// Builds all rows from the stored state before any download broadcast is received.
		// onComplete later calls the same method to refresh them.
		initializeFileds();
		// Both receivers are registered on the hosting activity and removed in onDestroy.
		// onComplete identifies its row by comparing the finished id with the Preferences slots.
		getActivity().registerReceiver(onComplete,
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		getActivity()
				.registerReceiver(
						onNotificationClick,
						new IntentFilter(
								DownloadManager.ACTION_NOTIFICATION_CLICKED));
		// Login status check
		registerLogoutReceiver();

		// Login runs only when the launching intent carries extras and from_splash is not false; a
		// missing flag counts as true. When offline, initView still builds the supplement row and
		// a toast explains the problem.
		try {

			Bundle data = getActivity().getIntent().getExtras();
			if (data != null) {
				if (data.getBoolean("from_splash", true)) {
					if (cd.isConnectingToInternet()) {
						new LoginTask().execute();
					} else {
						initView();
						showToast(getString(R.string.no_internet));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView) rootView.findViewById(R.id.archive))
				.setTypeface(myTypefaceBlack);
		((TextView) rootView.findViewById(R.id.today))
				.setTypeface(myTypefaceBlack);
		// Schedules the daily alarm on every view creation. See setRepeatingAlarm for why repeated
		// calls do not stack alarms.
		setRepeatingAlarm();

		// Admob banner
		 mAdView = (com.google.android.gms.ads.AdView)rootView.findViewById(R.id.adView);
         // The banner is loaded with a default request. onResume and onDestroy resume and destroy
         // it.
         AdRequest adRequest = new AdRequest.Builder().build();
         mAdView.loadAd(adRequest);
		return rootView;
	}

	/**
	 * this method is used to initialize all the filds of the date and also set
	 * the data.
	 * 
	 **/
	private void initializeFileds() {
		// initDay1 must run first. It sets date, which initDay2 to initDay7 use to reset calendar
		// around their offsets.
		initDay1();

		initDay2();

		initDay3();

		initDay4();

		initDay5();

		initDay6();

		initDay7();
		// initView refreshes the supplement row and also shows any pending notice, warning, error
		// or update dialogs.
		initView();
		// Rows five to seven are made visible only here, when isTablet reports a diagonal of at
		// least six inches.
		if (isTablet(getActivity())) {
			showArchives();
		}

	}

	private void showArchives() {
		rootView.findViewById(R.id.day5_layout_rl).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.day6_layout_rl).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.day7_layout_rl).setVisibility(View.VISIBLE);
		
	}

	/**
	 * this method is used to initialize the first row elements
	 * 
	 **/
	private void initDay1() {

		// date becomes the reference that initDay2 to initDay7 and deleteLastDayPaper reset
		// calendar to.
		date = new Date();
		// Every view of the row gets the same date key tag, so click handlers can read the key
		// from whichever view was tapped.
		tv_day1.setTag(dateF.format(calendar.getTime()));
		day1_rl_dwndl.setTag(dateF.format(calendar.getTime()));
		day1_layout.setTag(dateF.format(calendar.getTime()));
		arrow1.setTag(dateF.format(calendar.getTime()));
		arrow11.setTag(dateF.format(calendar.getTime()));

		week_day_tv_1.setText(getDay(Calendar.getInstance().get(
				Calendar.DAY_OF_WEEK)));
		// Day numbers are zero-padded to two digits: the 5th becomes "05", while the 15th stays
		// "15".
		String day = "" + calendar.get(Calendar.DATE);
		if (day.length() < 2) {
			day = "0" + day;
		}
		tv_day1.setText(day);
		// Pruning runs at most once per calendar day. The stored delete date is compared with
		// today's key and updated after deleteLastDayPaper runs.
		if (!prefs.getDeleteDate().equals(dateF.format(calendar.getTime()))) {
			deleteLastDayPaper();
			prefs.setDeleteDate(dateF.format(calendar.getTime()));
		}
		// Icons are set before progress. Both consult the row's stored download id, and
		// setProgressAndStatus may start a polling thread for that download.
		setArrowIcons(dateF.format(calendar.getTime()), 1);
		setProgressAndStatus(dateF.format(calendar.getTime()), 1);
		month_tv1.setText(DateFormat.format("MMM", date).toString()
				.toUpperCase());
		tv_year1.setText(calendar.get(Calendar.YEAR) + "");

		tv_day1.setTypeface(myTypefaceLight);
		week_day_tv_1.setTypeface(myTypefaceLight);
		month_tv1.setTypeface(myTypefaceRegular);
		tv_year1.setTypeface(myTypefaceLight);
	}

	/**
	 * this method is used to initialize the second row elements
	 * 
	 **/
	private void initDay2() {

		// Starts from date rather than the current calendar value, then steps back one day. The
		// reset at the end leaves calendar at date for initDay3.
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		week_day_tv_2.setText(getDay(calendar.get(Calendar.DAY_OF_WEEK)));
		day2_rl_dwndl.setTag(dateF.format(calendar.getTime()));
		String day = "" + calendar.get(Calendar.DATE);
		if (day.length() < 2) {
			day = "0" + day;
		}
		tv_day2.setText(day);
		tv_day2.setTag(dateF.format(calendar.getTime()));
		month_tv2.setText(DateFormat.format("MMM", calendar).toString()
				.toUpperCase());
		arrow2.setTag(dateF.format(calendar.getTime()));
		arrow22.setTag(dateF.format(calendar.getTime()));
		day2_layout.setTag(dateF.format(calendar.getTime()));
		setArrowIcons(dateF.format(calendar.getTime()), 2);
		setProgressAndStatus(dateF.format(calendar.getTime()), 2);
		tv_year2.setText(calendar.get(Calendar.YEAR) + "");
		calendar.setTime(date);

		tv_day2.setTypeface(myTypefaceLight);
		week_day_tv_2.setTypeface(myTypefaceLight);
		month_tv2.setTypeface(myTypefaceRegular);
		tv_year2.setTypeface(myTypefaceLight);

	}

	/**
	 * this method is used to initialize the third row elements
	 * 
	 **/
	private void initDay3() {

		// There is no reset first. This relies on the previous initializer having left calendar at
		// date, so the -2 offset lands two days before today. If calendar had been moved by other
		// code, this row would show the wrong day.
		calendar.add(Calendar.DAY_OF_YEAR, -2);
		week_day_tv_3.setText(getDay(calendar.get(Calendar.DAY_OF_WEEK)));
		tv_day3.setTag(dateF.format(calendar.getTime()));
		day3_rl_dwndl.setTag(dateF.format(calendar.getTime()));
		month_tv3.setText(DateFormat.format("MMM", calendar).toString()
				.toUpperCase());
		day3_layout.setTag(dateF.format(calendar.getTime()));
		arrow3.setTag(dateF.format(calendar.getTime()));
		arrow33.setTag(dateF.format(calendar.getTime()));

		// Icons and progress are set before the day text here, unlike in initDay2. The order has
		// no effect, because none of these calls moves calendar before the reset below.
		setArrowIcons(dateF.format(calendar.getTime()), 3);
		setProgressAndStatus(dateF.format(calendar.getTime()), 3);
		String day = "" + calendar.get(Calendar.DATE);
		if (day.length() < 2) {
			day = "0" + day;
		}
		tv_day3.setText(day);
		tv_year3.setText(calendar.get(Calendar.YEAR) + "");
		calendar.setTime(date);

		tv_day3.setTypeface(myTypefaceLight);
		week_day_tv_3.setTypeface(myTypefaceLight);
		month_tv3.setTypeface(myTypefaceRegular);
		tv_year3.setTypeface(myTypefaceLight);

	}

	/**
	 * this method is used to initialize the fourth row elements
	 * 
	 **/
	private void initDay4() {

		// An offset of -3 gives the fourth row, three days before today. It has the same
		// precondition as initDay3: calendar must already be at date.
		calendar.add(Calendar.DAY_OF_YEAR, -3);
		week_day_tv_4.setText(getDay(calendar.get(Calendar.DAY_OF_WEEK)));
		tv_day4.setTag(dateF.format(calendar.getTime()));
		day4_rl_dwndl.setTag(dateF.format(calendar.getTime()));
		month_tv4.setText(DateFormat.format("MMM", calendar).toString()
				.toUpperCase());
		day4_layout.setTag(dateF.format(calendar.getTime()));
		arrow4.setTag(dateF.format(calendar.getTime()));
		arrow44.setTag(dateF.format(calendar.getTime()));
		setArrowIcons(dateF.format(calendar.getTime()), 4);
		setProgressAndStatus(dateF.format(calendar.getTime()), 4);
		String day = "" + calendar.get(Calendar.DATE);
		if (day.length() < 2) {
			day = "0" + day;
		}
		tv_day4.setText(day);
		tv_year4.setText(calendar.get(Calendar.YEAR) + "");
		calendar.setTime(date);

		tv_day4.setTypeface(myTypefaceLight);
		week_day_tv_4.setTypeface(myTypefaceLight);
		month_tv4.setTypeface(myTypefaceRegular);
		tv_year4.setTypeface(myTypefaceLight);

	}

	/**
	 * this method is used to initialize the fifth row elements
	 * 
	 **/
	private void initDay5() {

		// An offset of -4 gives the fifth row, which is made visible only on tablets by
		// showArchives. Its file is pruned daily on phones by deleteLastDayPaper.
		calendar.add(Calendar.DAY_OF_YEAR, -4);
		week_day_tv_5.setText(getDay(calendar.get(Calendar.DAY_OF_WEEK)));
		day5_rl_dwndl.setTag(dateF.format(calendar.getTime()));
		month_tv5.setText(DateFormat.format("MMM", calendar).toString()
				.toUpperCase());
		tv_day5.setTag(dateF.format(calendar.getTime()));
		day5_layout.setTag(dateF.format(calendar.getTime()));
		arrow5.setTag(dateF.format(calendar.getTime()));
		arrow55.setTag(dateF.format(calendar.getTime()));
		setArrowIcons(dateF.format(calendar.getTime()), 5);
		setProgressAndStatus(dateF.format(calendar.getTime()), 5);
		String day = "" + calendar.get(Calendar.DATE);
		if (day.length() < 2) {
			day = "0" + day;
		}
		tv_day5.setText(day);
		tv_year5.setText(calendar.get(Calendar.YEAR) + "");
		calendar.setTime(date);

		tv_day5.setTypeface(myTypefaceLight);
		week_day_tv_5.setTypeface(myTypefaceLight);
		month_tv5.setTypeface(myTypefaceRegular);
		tv_year5.setTypeface(myTypefaceLight);

	}

	/**
	 * this method is used to initialize the sixth row elements
	 * 
	 **/
	private void initDay6() {

		// An offset of -5 gives the sixth row. It relies on calendar having been reset to date by
		// initDay5.
		calendar.add(Calendar.DAY_OF_YEAR, -5);
		week_day_tv_6.setText(getDay(calendar.get(Calendar.DAY_OF_WEEK)));
		day6_rl_dwndl.setTag(dateF.format(calendar.getTime()));
		tv_day6.setTag(dateF.format(calendar.getTime()));
		month_tv6.setText(DateFormat.format("MMM", calendar).toString()
				.toUpperCase());
		day6_layout.setTag(dateF.format(calendar.getTime()));
		arrow6.setTag(dateF.format(calendar.getTime()));
		arrow66.setTag(dateF.format(calendar.getTime()));
		setArrowIcons(dateF.format(calendar.getTime()), 6);
		setProgressAndStatus(dateF.format(calendar.getTime()), 6);
		String day = "" + calendar.get(Calendar.DATE);
		if (day.length() < 2) {
			day = "0" + day;
		}
		tv_day6.setText(day);
		tv_year6.setText(calendar.get(Calendar.YEAR) + "");
		calendar.setTime(date);

		tv_day6.setTypeface(myTypefaceLight);
		week_day_tv_6.setTypeface(myTypefaceLight);
		month_tv6.setTypeface(myTypefaceRegular);
		tv_year6.setTypeface(myTypefaceLight);

	}

	/**
	 * this method is used to initialize the seventh row elements
	 * 
	 **/
	private void initDay7() {

		// An offset of -6 gives the oldest row. deleteLastDayPaper removes the file one day
		// further back, at -7.
		calendar.add(Calendar.DAY_OF_YEAR, -6);
		week_day_tv_7.setText(getDay(calendar.get(Calendar.DAY_OF_WEEK)));
		tv_day7.setTag(dateF.format(calendar.getTime()));
		day7_rl_dwndl.setTag(dateF.format(calendar.getTime()));
		month_tv7.setText(DateFormat.format("MMM", calendar).toString()
				.toUpperCase());
		arrow7.setTag(dateF.format(calendar.getTime()));
		arrow77.setTag(dateF.format(calendar.getTime()));
		day7_layout.setTag(dateF.format(calendar.getTime()));
		setArrowIcons(dateF.format(calendar.getTime()), 7);
		setProgressAndStatus(dateF.format(calendar.getTime()), 7);
		String day = "" + calendar.get(Calendar.DATE);
		if (day.length() < 2) {
			day = "0" + day;
		}
		tv_day7.setText(day);
		tv_year7.setText(calendar.get(Calendar.YEAR) + "");
		// This reset leaves calendar at date for initView and for any later refresh.
		calendar.setTime(date);

		tv_day7.setTypeface(myTypefaceLight);
		week_day_tv_7.setTypeface(myTypefaceLight);
		month_tv7.setTypeface(myTypefaceRegular);
		tv_year7.setTypeface(myTypefaceLight);

	}

	/**
	 * method to initialize the supplemented rows
	 * 
	 **/
	private void initView() {
		// The thin font is loaded separately here. A failure only leaves the default face on the
		// supplement label.
		try {
			Typeface myTypeface = Typeface.createFromAsset(getActivity()
					.getAssets(), "font/roboto_thin.ttf");
			supText.setTypeface(myTypeface);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Progress is cleared first, so a rebuilt row does not show a stale percentage before the
		// checks below.
		pbs.setProgress(0);
		dstatusSup.setText("");
		arrowSup = (ImageView) rootView.findViewById(R.id.arrowSup);
		supText.setText(prefs.getSupplementText());

		// The supplement uses a fixed key instead of a date. Its file is named from that key, and
		// the date-based pruning in deleteLastDayPaper does not reach it.
		boolean status = checkArchiveExistOrNot("SafariComSuplement");
		// There are three states. A stored id whose download is not successful shows "DOWNLOAD"
		// and no icon; a failed status query returns -1 and lands here too. Otherwise, an existing
		// file shows the downloaded icon and a full bar. Otherwise, the row is blank.
		if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_SUPLEMENT)) != DEFAULT_ID
				&& queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_SUPLEMENT))) != DownloadManager.STATUS_SUCCESSFUL) {
			pbs.setProgress(0);
			dstatusSup.setText("DOWNLOAD");
			arrowSup.setImageResource(0);
		} else if (status) {
			arrowSup.setImageResource(R.drawable.download_yes);
			pbs.setProgress(100);
			dstatusSup.setText("");
		} else {
			arrowSup.setImageDrawable(null);
			pbs.setProgress(0);
			dstatusSup.setText("");
		}
		// Row index 8 selects the supplement branch, which may start a polling thread for the
		// stored download id.
		setProgressAndStatus("SafariComSuplement", 8);
		supplement_layout_rl.setOnClickListener(this);
		supplement_layout_rl.setOnLongClickListener(this);
		// This tag is what onClick and onLongClick pass on as the supplement's file key.
		supplement_layout_rl.setTag("SafariComSuplement");
		// Runs on every initView call. Pending dialogs therefore reappear after each login or
		// refresh until the user dismisses them.
		showMessages();

	}

	/**
	 * Each message type is shown while its flag in Preferences is set. Pressing OK clears both the
	 * text and the flag, so that message stops appearing. Several dialogs can be open at once, one
	 * per set flag.
	 */
	private void showMessages() {
		if (prefs.getNoticeStatus()) {
			final Dialog dialog = getMessageDialog("Notice",
					prefs.getNoticeMsg());
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					prefs.setNoticeMsg("");
					prefs.setNoticeStatus(false);
					dialog.cancel();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		if (prefs.getWarningStatus()) {
			final Dialog dialog = getMessageDialog("Warning",
					prefs.getWarningMsg());
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					prefs.setWarningMsg("");
					prefs.setWarningStatus(false);
					dialog.cancel();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		if (prefs.getErrorStatus()) {
			final Dialog dialog = getMessageDialog("Error", prefs.getErrorMsg());
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					prefs.setErrorMsg("");
					prefs.setErrorStatus(false);
					dialog.cancel();
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		// The update dialog's buttons do not clear its flag, so it reappears on later calls until
		// something else clears it.
		if (prefs.getUpdateStatus()) {
			final Dialog dialog = getDialog("update", "Update",
					"Update available, do you want to download?");
			TextView setPositiveButton = (TextView) dialog
					.findViewById(R.id.ok);
			setPositiveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					dialog.dismiss();
					// Navigating to google play
					final String appPackageName = getActivity()
							.getPackageName();
					// The market URI opens the store page for this app's own package name.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + appPackageName));
					intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
							| Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivity(intent);
				}
			});
			TextView setNegativeButton = (TextView) dialog
					.findViewById(R.id.cancel);
			setNegativeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					dialog.dismiss();
				}
			});
			dialog.show();

		}
	}

	/**
	 * method to set the arrow icons based on the local file check. Says
	 * whether the file of given date is there or not, also look for the
	 * downloading status to set downloading progress.
	 * 
	 **/
	private void setArrowIcons(String tempDatekey, int day) {
		boolean status = checkArchiveExistOrNot(tempDatekey);
		// day 1..7 -> rows from current date back to six days before

		switch (day) {
		case 1:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY1)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY1))) != DownloadManager.STATUS_SUCCESSFUL) {
				arrow1.setImageResource(R.drawable.icon_view_inactive);
				setArrowDownloaading(NOTFICATION_ID_DAY1);
				return;
			}
			if (status) {
				arrow1.setImageResource(R.drawable.icon_view_active);
				// The second icon switches to delete only when the file exists. Otherwise it keeps
				// whatever image it already had.
				arrow11.setImageResource(R.drawable.icon_delete);
			} else {
				arrow1.setImageResource(R.drawable.icon_view_inactive);
			}

			break;
		case 2:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY2)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY2))) != DownloadManager.STATUS_SUCCESSFUL) {
				arrow2.setImageResource(R.drawable.icon_view_inactive);
				setArrowDownloaading(NOTFICATION_ID_DAY2);
				return;
			}
			if (status) {
				arrow2.setImageResource(R.drawable.icon_view_active);
				arrow22.setImageResource(R.drawable.icon_delete);
			} else {
				arrow2.setImageResource(R.drawable.icon_view_inactive);
			}
			break;
		case 3:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY3)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY3))) != DownloadManager.STATUS_SUCCESSFUL) {
				arrow3.setImageResource(R.drawable.icon_view_inactive);
				setArrowDownloaading(NOTFICATION_ID_DAY3);
				return;
			}

			if (status) {
				arrow3.setImageResource(R.drawable.icon_view_active);
				arrow33.setImageResource(R.drawable.icon_delete);
			} else {
				arrow3.setImageResource(R.drawable.icon_view_inactive);
			}
			break;
		case 4:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY4)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY4))) != DownloadManager.STATUS_SUCCESSFUL) {
				arrow4.setImageResource(R.drawable.icon_view_inactive);
				setArrowDownloaading(NOTFICATION_ID_DAY4);
				return;
			}
			if (status) {
				arrow4.setImageResource(R.drawable.icon_view_active);
				arrow44.setImageResource(R.drawable.icon_delete);
			} else {
				arrow4.setImageResource(R.drawable.icon_view_inactive);
			}

			break;
		case 5:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY5)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY5))) != DownloadManager.STATUS_SUCCESSFUL) {
				arrow5.setImageResource(R.drawable.icon_view_inactive);
				setArrowDownloaading(NOTFICATION_ID_DAY5);
				return;
			}
			if (status) {
				arrow5.setImageResource(R.drawable.icon_view_active);
				arrow55.setImageResource(R.drawable.icon_delete);
			} else {
				arrow5.setImageResource(R.drawable.icon_view_inactive);
			}

			break;
		case 6:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY6)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY6))) != DownloadManager.STATUS_SUCCESSFUL) {
				arrow6.setImageResource(R.drawable.icon_view_inactive);
				setArrowDownloaading(NOTFICATION_ID_DAY6);
				return;
			}
			if (status) {
				arrow6.setImageResource(R.drawable.icon_view_active);
				arrow66.setImageResource(R.drawable.icon_delete);
			} else {
				arrow6.setImageResource(R.drawable.icon_view_inactive);
			}

			break;
		case 7:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY7)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY7))) != DownloadManager.STATUS_SUCCESSFUL) {
				arrow7.setImageResource(R.drawable.icon_view_inactive);
				setArrowDownloaading(NOTFICATION_ID_DAY7);
				return;
			}
			if (status) {
				arrow7.setImageResource(R.drawable.icon_view_active);
				arrow77.setImageResource(R.drawable.icon_delete);
			} else {
				arrow7.setImageResource(R.drawable.icon_view_inactive);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * method to set the progress status(percentage) and progress bar
	 * progress.
	 * 
	 **/
	private void setProgressAndStatus(String datekey, int day) {
		boolean status = checkArchiveExistOrNot(datekey);
		switch (day) {
		case 1:

			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY1)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY1))) != DownloadManager.STATUS_SUCCESSFUL) {
				pb1.setProgress(0);
				dstatus1.setText("");
			} else if (status) {
				pb1.setProgress(100);
				dstatus1.setText("");
			} else {
				pb1.setProgress(0);
				dstatus1.setText("");
			}
			// A stored download that is not running returns here. In every other case, a poller
			// thread is started for the stored id.
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY1)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY1))) != DownloadManager.STATUS_RUNNING) {
				return;
			}
			Runnable run = getRunnable(
					prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY1)), NOTFICATION_ID_DAY1, datekey);
			new Thread(run).start();

			break;
		case 2:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY2)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY2))) != DownloadManager.STATUS_SUCCESSFUL) {
				pb2.setProgress(0);
				dstatus2.setText("");
			} else if (status) {
				pb2.setProgress(100);
				dstatus2.setText("");
			} else {
				pb2.setProgress(0);
				dstatus2.setText("");
			}
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY2)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY2))) != DownloadManager.STATUS_RUNNING) {
				return;
			}
			Runnable run1 = getRunnable(
					prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY2)), NOTFICATION_ID_DAY2, datekey);
			new Thread(run1).start();
			break;
		case 3:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY3)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY3))) != DownloadManager.STATUS_SUCCESSFUL) {
				pb3.setProgress(0);
				dstatus3.setText("");
			} else if (status) {
				pb3.setProgress(100);
				dstatus3.setText("");
			} else {
				pb3.setProgress(0);
				dstatus3.setText("");
			}
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY3)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY3))) != DownloadManager.STATUS_RUNNING) {
				return;
			}
			Runnable run2 = getRunnable(
					prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY3)), NOTFICATION_ID_DAY3, datekey);
			new Thread(run2).start();
			break;
		case 4:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY4)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY4))) != DownloadManager.STATUS_SUCCESSFUL) {

				pb4.setProgress(0);
				dstatus4.setText("");
			} else if (status) {
				pb4.setProgress(100);
				dstatus4.setText("");
			} else {
				pb4.setProgress(0);
				dstatus4.setText("");
			}
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY4)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY4))) != DownloadManager.STATUS_RUNNING) {
				return;
			}
			Runnable run3 = getRunnable(
					prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY4)), NOTFICATION_ID_DAY4, datekey);
			new Thread(run3).start();
			break;
		case 5:

			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY5)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY5))) != DownloadManager.STATUS_SUCCESSFUL) {

				pb5.setProgress(0);
				dstatus5.setText("");
			} else if (status) {
				pb5.setProgress(100);
				dstatus5.setText("");
			} else {
				pb5.setProgress(0);
				dstatus5.setText("");
			}
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY5)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY5))) != DownloadManager.STATUS_RUNNING) {
				return;
			}
			Runnable run4 = getRunnable(
					prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY5)), NOTFICATION_ID_DAY5, datekey);
			new Thread(run4).start();
			break;
		case 6:

			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY6)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY6))) != DownloadManager.STATUS_SUCCESSFUL) {

				pb6.setProgress(0);
				dstatus6.setText("");
			} else if (status) {
				pb6.setProgress(100);
				dstatus6.setText("");
			} else {
				pb6.setProgress(0);
				dstatus6.setText("");
			}
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY6)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY6))) != DownloadManager.STATUS_RUNNING) {
				return;
			}
			Runnable run5 = getRunnable(
					prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY6)), NOTFICATION_ID_DAY6, datekey);
			new Thread(run5).start();
			break;
		case 7:

			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY7)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY7))) != DownloadManager.STATUS_SUCCESSFUL) {

				pb7.setProgress(0);
				dstatus7.setText("");
			} else if (status) {
				pb7.setProgress(100);
				dstatus7.setText("");
			} else {
				pb7.setProgress(0);
				dstatus7.setText("");
			}
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY7)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_DAY7))) != DownloadManager.STATUS_RUNNING) {
				return;
			}
			Runnable run6 = getRunnable(
					prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY7)), NOTFICATION_ID_DAY7, datekey);
			new Thread(run6).start();
			break;
		case 8:
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_SUPLEMENT)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_SUPLEMENT))) != DownloadManager.STATUS_SUCCESSFUL) {
				pbs.setProgress(0);
				dstatusSup.setText("");
			} else if (status) {
				pbs.setProgress(100);
				dstatusSup.setText("");
			} else {
				pbs.setProgress(0);
				dstatusSup.setText("");
			}
			if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_SUPLEMENT)) != DEFAULT_ID
					&& queryDownloadSatus(prefs.getDownloadId(String
							.valueOf(NOTFICATION_ID_SUPLEMENT))) != DownloadManager.STATUS_RUNNING) {
				return;
			}
			Runnable run7 = getRunnable(
					prefs.getDownloadId(String.valueOf(NOTFICATION_ID_SUPLEMENT)), NOTFICATION_ID_SUPLEMENT, datekey);
			new Thread(run7).start();
			break;
		default:
			break;
		}

	}

	/**
	 * Day rows have three clickable views each. The row container and arrowN start or open the
	 * issue, and arrowNN offers delete or download. For the first two, a free slot or a finished
	 * download proceeds, with a finished id cleared first. An unfinished download only shows a
	 * toast with the day number.
	 */
	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()) {
			case R.id.btn_logout_im:

				Drawable d = getResources().getDrawable(R.drawable.menu_icon);

				int width = d.getIntrinsicWidth();
				int hegith = d.getIntrinsicHeight();

				break;

			// Example: tapping the row while its slot holds a successful download id clears the
			// slot. downloadEPaper then opens the file, because it now exists.
			case R.id.day1_rl_dwndl:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY1)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY1);
					// The same analytics event is sent for every day row, and only on the
					// free-slot path.
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY1))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY1), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY1);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day1.getText().toString()));
				}
				break;

			case R.id.arrow1:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY1)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY1);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY1))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY1), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY1);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day1.getText().toString() ));
				}

				break;

			// The second icon goes through checkAndDelete. That method confirms deletion when the
			// file exists and fetches the issue otherwise.
			case R.id.arrow11:
				checkAndDelete(v.getTag().toString(),
						checkArchiveExistOrNot(v.getTag().toString()),
						NOTFICATION_ID_DAY1);
				break;
			case R.id.day2_rl_dwndl:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY2)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY2);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY2))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY2), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY2);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day2.getText().toString() ));
				}
				break;

			case R.id.arrow2:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY2)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY2);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY2))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY2), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY2);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day2.getText().toString() ));
				}

				break;

			case R.id.arrow22:
				checkAndDelete(v.getTag().toString(),
						checkArchiveExistOrNot(v.getTag().toString()),
						NOTFICATION_ID_DAY2);
				break;
			case R.id.day3_rl_dwndl:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY3)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY3);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY3))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY3), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY3);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day3.getText().toString() ));
				}
				break;

			case R.id.arrow3:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY3)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY3);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY3))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY3), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY3);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day3.getText().toString() ));
				}

				break;

			case R.id.arrow33:
				checkAndDelete(v.getTag().toString(),
						checkArchiveExistOrNot(v.getTag().toString()),
						NOTFICATION_ID_DAY3);
				break;
			case R.id.day4_rl_dwndl:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY4)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY4);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY4))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY4), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY4);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day4.getText().toString() ));
				}
				break;

			case R.id.arrow4:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY4)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY4);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY4))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY4), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY4);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day4.getText().toString() ));
				}

				break;

			case R.id.arrow44:
				checkAndDelete(v.getTag().toString(),
						checkArchiveExistOrNot(v.getTag().toString()),
						NOTFICATION_ID_DAY4);
				break;
			case R.id.day5_rl_dwndl:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY5)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY5);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY5))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY5), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY5);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day5.getText().toString() ));
				}
				break;

			case R.id.arrow5:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY5)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY5);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY5))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY5), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY5);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day5.getText().toString() ));
				}

				break;

			case R.id.arrow55:
				checkAndDelete(v.getTag().toString(),
						checkArchiveExistOrNot(v.getTag().toString()),
						NOTFICATION_ID_DAY5);
				break;
			case R.id.day6_rl_dwndl:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY6)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY6);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY6))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY6), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY6);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day6.getText().toString() ));
				}
				break;

			case R.id.arrow6:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY6)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY6);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY6))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY6), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY6);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day6.getText().toString() ));
				}

				break;

			case R.id.arrow66:
				checkAndDelete(v.getTag().toString(),
						checkArchiveExistOrNot(v.getTag().toString()),
						NOTFICATION_ID_DAY6);
				break;
			case R.id.day7_rl_dwndl:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY7)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY7);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY7))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY7), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY7);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day7.getText().toString() ));
				}
				break;

			case R.id.arrow7:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_DAY7)) == DEFAULT_ID) {
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY7);
					googleAnalyticsButtonPressTracker_todaysEpaper();
				} else if (queryDownloadSatus(prefs.getDownloadId(String
						.valueOf(NOTFICATION_ID_DAY7))) == DownloadManager.STATUS_SUCCESSFUL) {
					prefs.setDownloadId(String.valueOf(NOTFICATION_ID_DAY7), DEFAULT_ID);
					downloadEPaper(
							v.getTag().toString(),
							checkArchiveExistOrNot(v.getTag().toString()),
							NOTFICATION_ID_DAY7);
				} else {
					showToast(getString(R.string.epaper_updating_alert,tv_day7.getText().toString() ));
				}

				break;

			case R.id.arrow77:
				checkAndDelete(v.getTag().toString(),
						checkArchiveExistOrNot(v.getTag().toString()),
						NOTFICATION_ID_DAY7);
				break;
			// The supplement row and its icon share one branch. Unlike day rows, both a free slot
			// and a finished download clear the slot before the issue is opened or fetched.
			case R.id.supplement_layout_rl:
			case R.id.arrowSup:
				if (prefs.getDownloadId(String.valueOf(NOTFICATION_ID_SUPLEMENT)) != DEFAULT_ID
						&& queryDownloadSatus(prefs.getDownloadId(String
								.valueOf(NOTFICATION_ID_SUPLEMENT))) != DownloadManager.STATUS_SUCCESSFUL) {
					showToast(getString(R.string.epaper_updating_alert, supText.getText().toString()));
					break;
				}
				prefs.setDownloadId(String.valueOf(NOTFICATION_ID_SUPLEMENT), DEFAULT_ID);
				downloadEPaper(supplement_layout_rl.getTag().toString(),
						checkArchiveExistOrNot(supplement_layout_rl.getTag().toString()),
						NOTFICATION_ID_SUPLEMENT);
				break;
			case R.id.btn_info:
				startInfoActivity();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method is used to check the ePaper existance in the downloads
	 * folder
	 * 
	 * @param tempDateKey
	 *            current date in String.
	 * 
	 **/
	public static Boolean checkArchiveExistOrNot(String tempDateKey) {
		// Any failure while building the path counts as missing, so callers fall back to
		// downloading.
		Boolean exist = false;
		try {
			// The file name is the key followed directly by the fixed suffix with no separator.
			// downloadFile writes this name, and onComplete parses it back.
			File check = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					tempDateKey + "Daily-Monitor.pdf");
			exist = check.exists();
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
			exist = false;
		}
		return exist;
	}

	/**
	 * this method is used to delete the ePapers that dropped out of the
	 * shown days.
	 * 
	 **/
	private void deleteLastDayPaper() {
		try {

			// Starts from date, so the offsets are relative to today's reference. The final reset
			// outside the try keeps calendar at date even if a deletion throws; initDay2 to
			// initDay7 depend on that.
			calendar.setTime(date);
			// -7 is the day just beyond the oldest row, since the rows cover offsets 0 to -6.
			calendar.add(Calendar.DAY_OF_YEAR, -7);
			String tempDatekey = dateF.format(calendar.getTime());

			if (checkArchiveExistOrNot(tempDatekey)) {
				File tempFile = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
						tempDatekey + "Daily-Monitor.pdf");
				tempFile.delete();
			}
			// phones only show four days, so the older papers are removed too
			if (!isTablet(getActivity())) {
				// i takes the values -6, -5 and -4, removing the files of the three oldest row
				// days. Offsets 0 to -3 are kept.
				for (int i = -6; i < -3; i++) {
					calendar.setTime(date);
					calendar.add(Calendar.DAY_OF_YEAR, i);
					tempDatekey = dateF.format(calendar.getTime());
					if (checkArchiveExistOrNot(tempDatekey)){
						File tempFile = new File(
								Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
								tempDatekey + "Daily-Monitor.pdf");
						tempFile.delete();
					}
				}
			}

		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}
		calendar.setTime(date);
	}

	/**
	 * we can set the time for this alarm, so that any operations can be done
	 * on that time on a regular interval
	 * 
	 **/
	public void setRepeatingAlarm() {

		// The fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
		// call, and setRepeating with an existing PendingIntent replaces that alarm. Repeated view
		// creation therefore keeps a single daily alarm. RTC does not wake the device; a trigger
		// that falls during sleep is delivered on wake.
		try {

			Calendar notificationDate = Calendar.getInstance();

			/* we set the next alert for 03:19 */
			int currentHour = notificationDate.get(Calendar.HOUR_OF_DAY);

			// Example: at 02:10 the hour 2 is below 3, so the first trigger is 03:19 today. At
			// 14:00 the date moves to tomorrow before the hour and minute are set. At 03:05 it
			// also moves to tomorrow, because the check looks at the hour only.
			if (currentHour >= 3) {

				notificationDate.add(Calendar.DAY_OF_MONTH, 1);
			}

			notificationDate.set(Calendar.HOUR_OF_DAY, 3);
			notificationDate.set(Calendar.MINUTE, 19);
			notificationDate.set(Calendar.SECOND, 00);

			/* Create an Intent to broadcast to the NotificationReceiver */
			Intent notificationIntent = new Intent(getActivity(),
					NotificationReceiver.class);

			/* Starts the Receiver in the Manifest */
			PendingIntent broadcast = PendingIntent.getBroadcast(getActivity(),
					22341, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			/*
			 * Get the AlarmManager Service
			 */
			AlarmManager am = (AlarmManager) getActivity().getSystemService(
					Context.ALARM_SERVICE);

			/*
			 * Set the repeating Alarm with an INTERVAL_DAY Alarm interval.
			 */
			am.setRepeating(AlarmManager.RTC, notificationDate
					.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}

	}

	/**
	 * Computes the diagonal in inches from pixel counts divided by physical dpi. Example: 1080 by
	 * 1920 pixels at 480 dpi give 2.25 and 4 inches, a diagonal of about 4.59, so not a tablet.
	 * 1600 by 2560 at 300 dpi give about 5.33 and 8.53, about 10.06, so a tablet. Any failure
	 * leaves size at 0 and returns false.
	 */
	public static boolean isTablet(Context context) {
		double size = 0;

		try {

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			float screenWidth = dm.widthPixels / dm.xdpi;
			float screenHeight = dm.heightPixels / dm.ydpi;
			size = Math.sqrt(Math.pow(screenWidth, 2)
					+ Math.pow(screenHeight, 2));
		} catch (Throwable t) {

		}
		return size >= 6;
	}

	// Private Methods
	/**
	 * this method is used to check the file is exist or not if exist delete.
	 * 
	 **/
	private void checkAndDelete(String tempDatekey, Boolean exist, int id) {
		// Ensures the public Downloads folder exists before either path. An existing file leads to
		// the confirmation dialog; a missing one is fetched when online, with a toast otherwise.
		Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.mkdirs();
		try {
			if (exist) {
				try {
					showFileDeleteAlert(tempDatekey, id);

				} catch (Exception e) {
					Log.v(TAG, e.getMessage());
				}
			} else {
				ConnectionDetector cd = new ConnectionDetector(getActivity());
				if (cd.isConnectingToInternet()) {
					getEpaperDetails(tempDatekey, id, tempDatekey);
				} else {
					showToast(getString(R.string.no_internet));
				}
			}
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}
	}

	/**
	 * this method is used to open a downloaded ePaper or to start fetching
	 * it
	 * 
	 **/
	private void downloadEPaper(String tempDatekey, Boolean exist, int id) {

		// Opening and fetching share this entry point. exist decides between decrypting the stored
		// file for viewing and requesting the issue from the server.
		Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.mkdirs();
		try {
			File mypath = null;
			if (exist) {
				try {
					
					// The decrypted copy goes to a file of the same name in the app-private
					// directory returned by getDir. The file in public Downloads is passed as the
					// input.
					File mFileDirectoryName = new ContextWrapper(getActivity())
							.getDir("com.lannozo.dm", Context.MODE_PRIVATE);
					mypath = new File(mFileDirectoryName, tempDatekey
							+ "Daily-Monitor.pdf");
					
					File encryptedOutputFile = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
							tempDatekey + "Daily-Monitor.pdf");

					CryptoUtils.decrypt(key, encryptedOutputFile, mypath);
					
				} catch (CryptoException ex) {
					System.out.println(ex.getMessage());
					ex.printStackTrace();
					// On a CryptoException the method returns here, so the viewer is not launched.
					showToast("Could not open the ePaper");
					return;
				} catch (Exception e) {
					Log.v(TAG, e.getMessage());
				}
				pdfView(mypath);
			} else {
				ConnectionDetector cd = new ConnectionDetector(getActivity());
				if (cd.isConnectingToInternet()) {
					getEpaperDetails(tempDatekey, id, tempDatekey);
				} else {
					showToast(getString(R.string.no_internet));
				}
			}
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}

	}

	private void getEpaperDetails(String tempDatekey, int id,
			String totalViewId) {
		// The issue query carries only the date key. The slot id is passed as a string so
		// GetEPaperDetails can parse it back and route the download to the right row.
		String url = "https://epaper.example/apiV2/issue?date="
				+ tempDatekey;
		new GetEPaperDetails().execute(url, String.valueOf(id), tempDatekey);

	}

	/**
	 * this method is used to open a pdf file in a separate viewer
	 * 
	 **/
	public void pdfView(File fileName) {
		try {
			// Launches the bundled MuPDF viewer with a file URI and the PDF type. Any failure is
			// only logged, so the user sees no message.
			Intent in = new Intent(getActivity(), MuPDFActivity.class);

			in.setDataAndType(Uri.fromFile(fileName), "application/pdf");

			in.setAction(Intent.ACTION_VIEW);

			getActivity().startActivity(in);
		} catch (Exception e) {
			Log.v(TAG, e.getMessage());
		}

	}

	/**
	 * this method is used to open the info activity
	 * 
	 **/
	private void startInfoActivity() {
		Intent i = new Intent(getActivity(), InfoActivity.class);
		startActivity(i);
		googleAnalyticsButtonPressTracker_info();
	}

	/**
	 * this method is used to display a centered toast message.
	 * 
	 **/
	private void showToast(String message) {
		Toast toast = Toast.makeText(getActivity(), message,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * this method is used to check download manager is available or not
	 * 
	 **/
	public static boolean isDownloadManagerAvailable(Context context) {
		// Checks whether the system downloads UI activity can be resolved. Below API level 9 the
		// answer is false, and any exception also yields false.
		boolean status = false;
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
				Intent intent = new Intent(
						android.content.Intent.ACTION_MAIN);
				intent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
				intent.setClassName("com.android.providers.downloads.ui",
						"com.android.providers.downloads.ui.DownloadList");
				List<ResolveInfo> list = context.getPackageManager()
						.queryIntentActivities(intent,
								PackageManager.MATCH_DEFAULT_ONLY);
				if (list.size() > 0) {
					status = true;
				} else {
					status = false;
				}
			} else {
				status = false;
			}
		} catch (Exception e) {
			return status;
		}
		return status;
	}

	/**
	 * this method is used to download a file with the DownloadManager
	 * 
	 **/
	void downloadFile(String url, String tempDatekey, int id) {
		Log.v(TAG, url);

		// The destination name follows the same key-plus-suffix rule as checkArchiveExistOrNot, so
		// the completed file is found by its date key afterwards.
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));

		// The supplement slot gets its own notification title; every day row shares the other one.
		if (id == NOTFICATION_ID_SUPLEMENT) {
			request.setTitle(getString(R.string.epaper_update_sup));
		} else {
			request.setTitle(getString(R.string.epaper_update));
		}
		request.setShowRunningNotification(true);
		// Media scanning and the completed-notification setting need API level 11. Older versions
		// keep only the running notification.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				tempDatekey + "Daily-Monitor.pdf");

		// The id is stored in the row's Preferences slot right after enqueueing and before the UI
		// refresh and the poller. onComplete and the click handlers locate the row through that
		// slot.
		lastDownload = manager.enqueue(request);

		// Setting notificationIds
		setNotificationId(id, lastDownload);

		setArrowDownloaading(id);

		Runnable run = getRunnable(lastDownload, id, tempDatekey);

		new Thread(run).start();
	}

	/**
	 * this method is used to monitor the download status of a file.
	 * 
	 **/
	public Runnable getRunnable(final long lastDownload1, final int notId,
			final String datekey) {
		// Each poller captures its own download id, row slot and key, so several rows can poll at
		// once. The loop queries once per second and ends after the pass that sees SUCCESSFUL or
		// FAILED.
		Runnable run = new Runnable() {
			final int notificationId = notId;
			final long lastDownload = lastDownload1;
			final String tempDatekey = datekey;
			Cursor cursor;

			public void run() {

				try {
					Boolean downloading = true;
					while (downloading) {
						DownloadManager.Query q = new DownloadManager.Query();
						q.setFilterById(lastDownload);
						cursor = manager.query(q);
						cursor.moveToFirst();
						int bytes_downloaded = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
						int bytes_total = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

						if (cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
								|| cursor
										.getInt(cursor
												.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
							// Clearing the flag does not skip the rest of this pass. After a
							// success, the final update still posts 100 percent and clears the
							// text.
							downloading = false;
							if (cursor
									.getInt(cursor
											.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
								setArrowNotDownloaading(notificationId);

								switch (notificationId) {
								case NOTFICATION_ID_DAY1:
									pb1.setProgress(0);
									dstatus1.setText("");

									break;
								case NOTFICATION_ID_DAY2:
									pb2.setProgress(0);
									dstatus2.setText("");

									break;
								case NOTFICATION_ID_DAY3:
									pb3.setProgress(0);
									dstatus3.setText("");

									break;
								case NOTFICATION_ID_DAY4:
									pb4.setProgress(0);
									dstatus4.setText("");

									break;
								case NOTFICATION_ID_DAY5:
									pb5.setProgress(0);
									dstatus5.setText("");

									break;
								case NOTFICATION_ID_DAY6:
									pb6.setProgress(0);
									dstatus6.setText("");

									break;
								case NOTFICATION_ID_DAY7:
									pb7.setProgress(0);
									dstatus7.setText("");

									break;
								case NOTFICATION_ID_SUPLEMENT:
									pbs.setProgress(0);
									dstatusSup.setText("");

									break;
								}
							}

						}
						// The 100l factor forces long arithmetic. 30,000,000 bytes times 100 is
						// 3,000,000,000, which is past the int limit but fine as a long;
						// 15,000,000 of 30,000,000 then gives 50.
						final int dl_progress = (int) ((bytes_downloaded * 100l) / bytes_total);

						// Views may only be changed on the UI thread, so each pass posts its
						// update through the activity.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {

								switch (notificationId) {
								case NOTFICATION_ID_DAY1:
									pb1.setProgress(dl_progress);
									dstatus1.setText(dl_progress + "%");
									if (dl_progress == 100) {
										dstatus1.setText("");
									}

									break;
								case NOTFICATION_ID_DAY2:
									pb2.setProgress(dl_progress);
									dstatus2.setText(dl_progress + "%");
									if (dl_progress == 100) {
										dstatus2.setText("");
									}

									break;
								case NOTFICATION_ID_DAY3:
									pb3.setProgress(dl_progress);
									dstatus3.setText(dl_progress + "%");
									if (dl_progress == 100) {
										dstatus3.setText("");
									}

									break;
								case NOTFICATION_ID_DAY4:
									pb4.setProgress(dl_progress);
									dstatus4.setText(dl_progress + "%");
									if (dl_progress == 100) {
										dstatus4.setText("");
									}

									break;
								case NOTFICATION_ID_DAY5:
									pb5.setProgress(dl_progress);
									dstatus5.setText(dl_progress + "%");
									if (dl_progress == 100) {
										dstatus5.setText("");
									}

									break;
								case NOTFICATION_ID_DAY6:
									pb6.setProgress(dl_progress);
									dstatus6.setText(dl_progress + "%");
									if (dl_progress == 100) {
										dstatus6.setText("");
									}

									break;
								case NOTFICATION_ID_DAY7:
									pb7.setProgress(dl_progress);
									dstatus7.setText(dl_progress + "%");
									if (dl_progress == 100) {
										dstatus7.setText("");
									}

									break;
								case NOTFICATION_ID_SUPLEMENT:
									pbs.setProgress(dl_progress);
									dstatusSup.setText(dl_progress + "%");
									if (dl_progress == 100) {
										dstatusSup.setText("");
									}

									break;
								}
							}
						});
						// The cursor is closed on every pass, because each query opens a new one.
						cursor.close();
						Thread.sleep(1000);
					}
					Thread.sleep(1000);
				} catch (Exception e) {
					// Any exception ends the poller after the current cursor is closed. This
					// includes reading an empty cursor.
					try {
						cursor.close();
					} catch (Exception x) {
						x.printStackTrace();
					}

				}

			}
		};
		return run;
	}

	/**
	 * Persists the download id in the row's slot. Every listed case does the same thing, so the
	 * switch only keeps ids outside 0 to 7 from being stored.
	 */
	private void setNotificationId(int notificationId, long downlaodId) {
		switch (notificationId) {
		case NOTFICATION_ID_DAY1:
			prefs.setDownloadId(String.valueOf(notificationId), downlaodId);

			break;
		case NOTFICATION_ID_DAY2:
			prefs.setDownloadId(String.valueOf(notificationId), downlaodId);

			break;
		case NOTFICATION_ID_DAY3:
			prefs.setDownloadId(String.valueOf(notificationId), downlaodId);

			break;
		case NOTFICATION_ID_DAY4:
			prefs.setDownloadId(String.valueOf(notificationId), downlaodId);

			break;
		case NOTFICATION_ID_DAY5:
			prefs.setDownloadId(String.valueOf(notificationId), downlaodId);

			break;
		case NOTFICATION_ID_DAY6:
			prefs.setDownloadId(String.valueOf(notificationId), downlaodId);

			break;
		case NOTFICATION_ID_DAY7:
			prefs.setDownloadId(String.valueOf(notificationId), downlaodId);

			break;
		case NOTFICATION_ID_SUPLEMENT:
			prefs.setDownloadId(String.valueOf(notificationId), downlaodId);

			break;
		}
	}

	/**
	 * Shows the text from statusMessage for one download id as a toast.
	 */
	public void queryStatus(long lastDown) {
		Cursor c = manager.query(new DownloadManager.Query()
				.setFilterById(lastDown));
		if (c == null) {
			Toast.makeText(getActivity(), "Download not found!",
					Toast.LENGTH_LONG).show();
		} else {
			c.moveToFirst();
			showToast(statusMessage(c));

		}
	}

	/**
	 * Returns the DownloadManager status of the id, or -1 when the cursor is null or any step
	 * throws, for example when the id is unknown and the cursor is empty. Callers compare the
	 * result with SUCCESSFUL or RUNNING, so -1 matches neither.
	 */
	private int queryDownloadSatus(long DownId) {
		int value = -1;
		try {
			Cursor c = manager.query(new DownloadManager.Query()
					.setFilterById(DownId));

			if (c == null) {
				Toast.makeText(getActivity(), "Download not found!",
						Toast.LENGTH_LONG).show();
			} else {
				c.moveToFirst();
				value = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Reads the status column from the cursor's current row, so callers must position the cursor
	 * first.
	 */
	private String statusMessage(Cursor c) {
		String msg = "???";

		switch (c.getInt(c
				.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
		case DownloadManager.STATUS_FAILED:
			msg = "Download failed!";
			break;

		case DownloadManager.STATUS_PAUSED:
			msg = "Download paused!";
			break;

		case DownloadManager.STATUS_PENDING:
			msg = "Download pending!";
			break;

		case DownloadManager.STATUS_RUNNING:
			msg = "Download in progress!";
			break;

		case DownloadManager.STATUS_SUCCESSFUL:
			msg = "Download complete!";
			break;

		default:
			msg = "Download is nowhere in sight";
			break;
		}

		return (msg);
	}

	/**
	 * Created in onCreateView and used for download slots, login data and message flags. The row
	 * initializers, handlers and tasks all depend on it being set.
	 */
	Preferences prefs = null;
	ConnectionDetector cd;
	BroadcastReceiver broadcastReceiver;

	/**
	 * this method is used to wait for AppLogout intent from other activities.
	 * 
	 **/
	private void registerLogoutReceiver() {
		// Any broadcast with the action string ACTION_LOGOUT finishes the host activity. The
		// receiver is kept in broadcastReceiver so onDestroy can unregister it.
		final IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("ACTION_LOGOUT");

		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				getActivity().finish();
			}
		};

		// registering our receiver
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	// /////////////////// Login backgroud
	// task/////////////////////////////////////////////////
	/**
	 * This class is used to fetch the Cross-site request forgery token and
	 * then log the user in.
	 **/
	class LoginTask extends AsyncTask<String, String, Boolean> {
		/**
		 * json first holds the token reply, then is overwritten by the login reply that
		 * onPostExecute parses. message holds the reason shown when the task reports failure.
		 */
		String json = "";
		String suplement = "";
		String message = "Error occured";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks the UI until onPostExecute dismisses it.
			pDialog.show();

		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			// Sends two requests in sequence. A token is fetched and stored, then the login is
			// posted with the stored user name, password, device id and that token. Without a
			// device id, the login is skipped and the no-SIM message is reported.
			Boolean respRes = true;

			try {
				JSONParser parser = new JSONParser(getActivity());
				json = parser
						.postCSRFTokenUrl("https://epaper.example/apiV2/user/token");
			} catch (Exception e) {
				Log.v(TAG, e.getMessage());
				e.printStackTrace();
				message = "Token Fetch error";
				respRes = false;
			}

			try {
				JSONObject res = new JSONObject(json);
				String token = res.getString("token");

				if (token != null) {
					prefs.setCSRFToken(token);
					if (prefs.getDeviceId() != null) {
						try {
							JSONParser parser = new JSONParser(getActivity());
							json = parser.postLoginUrl(
									"https://epaper.example/apiV2/user/login",
									prefs.getUserName(), prefs.getPassword(),
									prefs.getDeviceId(),
									prefs.getCSRFToken());
						} catch (Exception e) {
							e.printStackTrace();
							Log.v(TAG, e.getMessage());
							respRes = false;
							message = "Token Fetch error";
							e.printStackTrace();
						}
					} else {
						message = getString(R.string.no_sim_card);
						respRes = false;
					}

				} else {
					message = "Token Fetch error";
					respRes = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.v(TAG, e.getMessage());
				message = "Login Error";
				respRes = false;

			}

			return respRes;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			// On success, the session is stored as session_name=sessid, followed by the user
			// details and the subscription end.
			if (result) {

				try {

					JSONObject res = new JSONObject(json);
					if (res.has("user")) {

						String session = res.getString("session_name") + "="
								+ res.getString("sessid");
						prefs.setSession(session);
						JSONObject user = res.getJSONObject("user");
						prefs.setCreatedDate(user.getString("created"));
						prefs.setLoginStatus(true);
						prefs.setSubscriptionRenewDate(user
								.getString("subscription_start"));
						prefs.setDisplayName(user.getString("name"));
						prefs.setUID(user.getString("uid"));
						// The end date is read as epoch milliseconds, and an empty or "null" value
						// becomes "0". Example: with "0", currentTimeMillis() is greater than 0,
						// so SubscriptionExpiredActivity starts and the host finishes.
						String end_date = "0";
						try {
							end_date = user.getString("subscription_end").trim();
							if (end_date.equalsIgnoreCase("null")
									|| end_date.isEmpty() || end_date.equals("")) {
								end_date = "0";
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
						prefs.setSubscription(end_date);
						System.out.println("end_date " + end_date);
						// A non-numeric end date makes parseLong throw. The catch below then shows
						// the stored message, and initView still runs from finally.
						if (System.currentTimeMillis() > Long.parseLong(prefs
								.getSubscription())) {
							Intent login = new Intent(getActivity(),
									SubscriptionExpiredActivity.class);
							startActivity(login);
							getActivity().finish();
						}

					} else if (res.has("errors")) {
						// Server errors arrive as an array, and only the first entry is shown.
						JSONArray error = res.getJSONArray("errors");
						showToast(error.get(0).toString());
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.v(TAG, e.getMessage());
					showToast("Error -" + message);
				} finally {
					// finally ensures the supplement row and pending dialogs are built whatever
					// the reply contained.
					initView();
				}

			} else {
				initView();
				showToast(message);

			}
		}
	}

	// //////////////////////////////////// Offlline
	// ePaper/////////////////////////////////////

	/**
	 * method to monitor MediaNotification Clicked
	 * 
	 **/
	BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
		// Tapping a download notification only shows the update toast; it does not open the issue.
		public void onReceive(Context ctxt, Intent intent) {
			showToast(getString(R.string.epaper_update));
		}
	};

	/**
	 * method to monitor downloadComplete
	 * 
	 **/
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		// Matches the finished download against the eight row slots, 0 to 7. On success, the slot
		// is freed, the file is passed to onCalledEncryptionProcess and the view icon is set. On
		// any other status, the slot is freed as well. In both cases every row is rebuilt at the
		// end.
		public void onReceive(Context ctxt, Intent intent) {
			String action = intent.getAction();
			try {

				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

					long downloadId = intent.getLongExtra(
							DownloadManager.EXTRA_DOWNLOAD_ID, 0);

					DownloadManager.Query query = new DownloadManager.Query();

					query.setFilterById(downloadId);
					Cursor c = manager.query(query);
					if (c.moveToFirst()) {
						int columnIndex = c
								.getColumnIndex(DownloadManager.COLUMN_STATUS);
						int status = c.getInt(columnIndex);

						// The date key is recovered from the local file name. Only the last path
						// segment is kept, then it is split on the fixed suffix and the part
						// before it is used, so ".../Download/<key>Daily-Monitor.pdf" gives
						// "<key>". The constant prefix drops out for any path containing a slash.
						String title = "test"
								+ c.getString(c
										.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						System.out.println("onReceive-title->>" + title);

						// the date key is the file name part before the suffix
						String[] temp = title.split("/");
						String dateKeyString = temp[temp.length - 1];
						String[] temp1 = dateKeyString.split("Daily-Monitor");
						dateKeyString = temp1[0];

						System.out.println("onReceive-dateKeyString->>"
								+ dateKeyString);
						if (status == DownloadManager.STATUS_SUCCESSFUL) {

							// ids 0 to 7 are the row slots, and the loop stops at the first match.
							for (int id = 0; id < 8; id++) {
								if (downloadId == prefs.getDownloadId(String
										.valueOf(id))) {
									prefs.setDownloadId(String.valueOf(id),
											DEFAULT_ID);
									googleAnalyticsDownloadCompleted();
									onCalledEncryptionProcess(dateKeyString);
									try {

										setArrowIconYes(id);
									} catch (Exception e) {

										e.printStackTrace();
									}
									break;
								}
							}

						} else {

							for (int id = 0; id < 8; id++) {
								if (downloadId == prefs.getDownloadId(String
										.valueOf(id))) {
									prefs.setDownloadId(String.valueOf(id),
											DEFAULT_ID);

									// Slot id maps to case id + 1: slot 0 (today) is case 1, and
									// slot 7 (the supplement) is case 8.
									switch (id + 1) {
									case 1:

										try {
											getActivity().deleteFile(
													day1_layout.getTag()
															.toString());
											Log.v(TAG, day1_layout.getTag().toString() + "deleted");
										} catch (Exception e) {

											e.printStackTrace();
										}
										break;
									case 2:

										try {
											getActivity().deleteFile(
													day2_layout.getTag()
															.toString());
											Log.v(TAG, day2_layout.getTag().toString() + "deleted");
										} catch (Exception e) {

											e.printStackTrace();
										}

										break;
									case 3:

										try {
											getActivity().deleteFile(
													day3_layout.getTag()
															.toString());
											Log.v(TAG, day3_layout.getTag().toString() + "deleted");
										} catch (Exception e) {

											e.printStackTrace();
										}

										break;
									case 4:

										try {
											getActivity().deleteFile(
													day4_layout.getTag()
															.toString());
											Log.v(TAG, day4_layout.getTag().toString() + "deleted");
										} catch (Exception e) {

											e.printStackTrace();
										}

										break;
									case 5:

										try {
											getActivity().deleteFile(
													day5_layout.getTag()
															.toString());
											Log.v(TAG, day5_layout.getTag().toString() + "deleted");
										} catch (Exception e) {

											e.printStackTrace();
										}

										break;
									case 6:

										try {
											getActivity().deleteFile(
													day6_layout.getTag()
															.toString());
											Log.v(TAG, day6_layout.getTag().toString() + "deleted");
										} catch (Exception e) {

											e.printStackTrace();
										}

										break;
									case 7:

										try {
											getActivity().deleteFile(
													day7_layout.getTag()
															.toString());
											Log.v(TAG, day7_layout.getTag().toString() + "deleted");
										} catch (Exception e) {

											e.printStackTrace();
										}

										break;
									case 8:

										try {
											getActivity()
													.deleteFile(
															supplement_layout_rl
																	.getTag()
																	.toString());
											Log.v(TAG, supplement_layout_rl.getTag().toString() + "deleted");
										} catch (Exception e) {

											e.printStackTrace();
										}

										break;
									}
									break;
								}
							}
						}
					}
					c.close();
				}

				// Runs even for a download that matched no slot. It refreshes all rows and starts
				// pollers again where setProgressAndStatus finds a running download.
				initializeFileds();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * method to set the downloaded file(Supliment etc.) is viewable or not
	 * 
	 **/
	void setArrowIconYes(int id) {
		// Only switches the view icon to active. Progress and the second icon are left to the
		// rebuild that onComplete runs afterwards.
		switch (id) {
		case NOTFICATION_ID_DAY1:
			arrow1.setImageResource(R.drawable.icon_view_active);
			break;
		case NOTFICATION_ID_DAY2:
			arrow2.setImageResource(R.drawable.icon_view_active);
			break;
		case NOTFICATION_ID_DAY3:
			arrow3.setImageResource(R.drawable.icon_view_active);
			break;
		case NOTFICATION_ID_DAY4:
			arrow4.setImageResource(R.drawable.icon_view_active);
			break;
		case NOTFICATION_ID_DAY5:
			arrow5.setImageResource(R.drawable.icon_view_active);
			break;
		case NOTFICATION_ID_DAY6:
			arrow6.setImageResource(R.drawable.icon_view_active);
			break;
		case NOTFICATION_ID_DAY7:
			arrow7.setImageResource(R.drawable.icon_view_active);
			break;
		case NOTFICATION_ID_SUPLEMENT:
			arrowSup.setImageResource(R.drawable.icon_view_active);
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds one row by slot. For slots 2 to 6, the matching initDay method assumes calendar is
	 * at date, as left by the previous initializer.
	 */
	void initializeRow(int id) {
		switch (id) {
		case NOTFICATION_ID_DAY1:
			initDay1();
			break;
		case NOTFICATION_ID_DAY2:
			initDay2();
			break;
		case NOTFICATION_ID_DAY3:
			initDay3();
			break;
		case NOTFICATION_ID_DAY4:
			initDay4();
			break;
		case NOTFICATION_ID_DAY5:
			initDay5();
			break;
		case NOTFICATION_ID_DAY6:
			initDay6();
			break;
		case NOTFICATION_ID_DAY7:
			initDay7();
			break;
		case NOTFICATION_ID_SUPLEMENT:
			initView();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets one row's bar and percentage text by slot, the same work as setIndividualProgress.
	 */
	void initializeIconNo(int id) {
		switch (id) {
		case NOTFICATION_ID_DAY1:

			pb1.setProgress(0);
			dstatus1.setText("");

			break;
		case NOTFICATION_ID_DAY2:

			pb2.setProgress(0);
			dstatus2.setText("");
			break;
		case NOTFICATION_ID_DAY3:

			pb3.setProgress(0);
			dstatus3.setText("");
			break;
		case NOTFICATION_ID_DAY4:

			pb4.setProgress(0);
			dstatus4.setText("");
			break;
		case NOTFICATION_ID_DAY5:

			pb5.setProgress(0);
			dstatus5.setText("");
			break;
		case NOTFICATION_ID_DAY6:

			pb6.setProgress(0);
			dstatus6.setText("");
			break;
		case NOTFICATION_ID_DAY7:

			pb7.setProgress(0);
			dstatus7.setText("");
			break;
		case NOTFICATION_ID_SUPLEMENT:

			pbs.setProgress(0);
			dstatusSup.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the attached activity in the static context field, replacing any earlier value.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
	static Context context;
	
	/**
	 * Reports only whether a slot holds an id, not whether that download is still running. A
	 * finished download whose slot has not been cleared yet also counts.
	 */
	public boolean isDownloading(int key) {
		long downid = prefs.getDownloadId(String.valueOf(key));
		return downid != DEFAULT_ID;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.day1_layout:
			showFileDeleteAlert(day1_layout.getTag().toString(), NOTFICATION_ID_DAY1);
			break;
		case R.id.day2_layout:
			showFileDeleteAlert(day2_layout.getTag().toString(), NOTFICATION_ID_DAY2);
			break;
		case R.id.day3_layout:
			showFileDeleteAlert(day3_layout.getTag().toString(), NOTFICATION_ID_DAY3);
			break;
		case R.id.day4_layout:
			showFileDeleteAlert(day4_layout.getTag().toString(), NOTFICATION_ID_DAY4);
			break;
		case R.id.day5_layout:
			showFileDeleteAlert(day5_layout.getTag().toString(), NOTFICATION_ID_DAY5);
			break;
		case R.id.day6_layout:
			showFileDeleteAlert(day6_layout.getTag().toString(), NOTFICATION_ID_DAY6);
			break;
		case R.id.day7_layout:
			showFileDeleteAlert(day7_layout.getTag().toString(), NOTFICATION_ID_DAY7);
			break;
		case R.id.supplement_layout_rl:
			showFileDeleteAlert(supplement_layout_rl.getTag().toString(), NOTFICATION_ID_SUPLEMENT);
			break;
		}
		return false;
	}

	/**
	 * The confirm button cancels a stored download and then deletes the file. When no id is
	 * stored, it only deletes. deleteParticularDayPaper shows "File Not found" when nothing exists
	 * under the key.
	 */
	private void showFileDeleteAlert(final String value, final int key) {
		new AlertDialog.Builder(getActivity());
		// status is read once, when the dialog opens, and the confirm action acts on that
		// snapshot.
		final boolean status = isDownloading(key);
		if (status) {
			dialog = getDialog("Delete", "Your E-paper is downloading..",
					"Do you want to cancel and delete your E-paper?");
		} else {
			dialog = getDialog("Delete", "Delete ePaper", "Do you want to delete the ePaper dated "+value+"?");
		}
		TextView setPositiveButton = (TextView) dialog.findViewById(R.id.ok);
		setPositiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (status) {
					cancelDownlaod(key);
					deleteParticularDayPaper(value, key);
				} else {
					deleteParticularDayPaper(value, key);
				}
				dialog.cancel();
				dialog.dismiss();
			}
		});
		TextView setNegativeButton = (TextView) dialog.findViewById(R.id.cancel);
		setNegativeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();

			}
		});
		dialog.show();
	}
	
	/**
	 * Same dialog as showFileDeleteAlert, but confirming either cancels the download or deletes
	 * the file, not both. downloadId is used as the slot key.
	 */
	private void showDownloadCancelAlert(final int downloadId, final int id, final String dateKey) {
		new AlertDialog.Builder(getActivity());
		final boolean status = isDownloading(downloadId);
		if (status) {
			dialog = getDialog("Delete", "Your E-paper is downloading..",
					"Do you want to cancel and delete your E-paper?");
		} else {
			dialog = getDialog("Delete", "Delete ePaper", "Do you want to delete the ePaper dated "+dateKey+"?");
		}
		TextView setPositiveButton = (TextView) dialog.findViewById(R.id.ok);
		setPositiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (status) {
					cancelDownlaod(downloadId);
				} else {
					deleteParticularDayPaper(dateKey, id);
				}
				dialog.cancel();
				dialog.dismiss();
			}
		});
		TextView setNegativeButton = (TextView) dialog.findViewById(R.id.cancel);
		setNegativeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * Progress is cleared before the file check, so the bar resets even when the toast reports the
	 * file missing.
	 */
	private void deleteParticularDayPaper(String dateKey, int id) {
		setIndividualProgress(id);
		if (checkArchiveExistOrNot(dateKey)) {
			File tempFile = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					dateKey + "Daily-Monitor.pdf");
			tempFile.delete();
			setArrowIconNo(id);
			setArrowNotDownloaading(id);
		} else {
			showToast("File Not found");
		}
	}

	/**
	 * Removes the stored job from DownloadManager, frees the slot and restores the idle icons. An
	 * exception at any step skips the remaining steps and is only printed.
	 */
	private void cancelDownlaod(int key) {
		try {
			manager.remove(prefs.getDownloadId(String.valueOf(key)));
			prefs.setDownloadId(String.valueOf(key), DEFAULT_ID);
			setArrowIconNo(key);
			setArrowNotDownloaading(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets a row's bar and text by slot id; ids without a case do nothing.
	 */
	void setIndividualProgress(int id) {
		switch (id) {
		case NOTFICATION_ID_DAY1:

			pb1.setProgress(0);
			dstatus1.setText("");

			break;
		case NOTFICATION_ID_DAY2:

			pb2.setProgress(0);
			dstatus2.setText("");
			break;
		case NOTFICATION_ID_DAY3:

			pb3.setProgress(0);
			dstatus3.setText("");
			break;
		case NOTFICATION_ID_DAY4:

			pb4.setProgress(0);
			dstatus4.setText("");
			break;
		case NOTFICATION_ID_DAY5:

			pb5.setProgress(0);
			dstatus5.setText("");
			break;
		case NOTFICATION_ID_DAY6:

			pb6.setProgress(0);
			dstatus6.setText("");
			break;
		case NOTFICATION_ID_DAY7:

			pb7.setProgress(0);
			dstatus7.setText("");
			break;
		case NOTFICATION_ID_SUPLEMENT:

			pbs.setProgress(0);
			dstatusSup.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Marks a slot's view icon inactive, including the supplement.
	 */
	void setArrowIconNo(int id) {
		switch (id) {
		case NOTFICATION_ID_DAY1:
			arrow1.setImageResource(R.drawable.icon_view_inactive);
			break;
		case NOTFICATION_ID_DAY2:
			arrow2.setImageResource(R.drawable.icon_view_inactive);
			break;
		case NOTFICATION_ID_DAY3:
			arrow3.setImageResource(R.drawable.icon_view_inactive);
			break;
		case NOTFICATION_ID_DAY4:
			arrow4.setImageResource(R.drawable.icon_view_inactive);
			break;
		case NOTFICATION_ID_DAY5:
			arrow5.setImageResource(R.drawable.icon_view_inactive);
			break;
		case NOTFICATION_ID_DAY6:
			arrow6.setImageResource(R.drawable.icon_view_inactive);
			break;
		case NOTFICATION_ID_DAY7:
			arrow7.setImageResource(R.drawable.icon_view_inactive);
			break;
		case NOTFICATION_ID_SUPLEMENT:
			arrowSup.setImageResource(R.drawable.icon_view_inactive);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the downloading state for day slots 0 to 6: the second icon changes and the bar
	 * background turns black. Slot 7 (supplement) has no case and is left unchanged.
	 */
	void setArrowDownloaading(int id) {
		switch (id) {
		case NOTFICATION_ID_DAY1:
			arrow11.setImageResource(R.drawable.icon_downloading);
			pb1.setBackgroundColor(Color.BLACK);
			break;
		case NOTFICATION_ID_DAY2:
			arrow22.setImageResource(R.drawable.icon_downloading);
			pb2.setBackgroundColor(Color.BLACK);
			break;
		case NOTFICATION_ID_DAY3:
			arrow33.setImageResource(R.drawable.icon_downloading);
			pb3.setBackgroundColor(Color.BLACK);
			break;
		case NOTFICATION_ID_DAY4:
			arrow44.setImageResource(R.drawable.icon_downloading);
			pb4.setBackgroundColor(Color.BLACK);
			break;
		case NOTFICATION_ID_DAY5:
			arrow55.setImageResource(R.drawable.icon_downloading);
			pb5.setBackgroundColor(Color.BLACK);
			break;
		case NOTFICATION_ID_DAY6:
			arrow66.setImageResource(R.drawable.icon_downloading);
			pb6.setBackgroundColor(Color.BLACK);
			break;
		case NOTFICATION_ID_DAY7:
			arrow77.setImageResource(R.drawable.icon_downloading);
			pb7.setBackgroundColor(Color.BLACK);
			break;
		default:
			break;
		}
	}

	/**
	 * Undoes setArrowDownloaading: the download icon returns and the bar background is set to the
	 * yellow colour resource. The supplement again has no case.
	 */
	void setArrowNotDownloaading(int id) {
		switch (id) {
		case NOTFICATION_ID_DAY1:
			arrow11.setImageResource(R.drawable.icon_download_active);

			pb1.setBackgroundColor(getActivity().getResources().getColor(
					R.color.yellow));

			break;
		case NOTFICATION_ID_DAY2:
			arrow22.setImageResource(R.drawable.icon_download_active);
			pb2.setBackgroundColor(getActivity().getResources().getColor(
					R.color.yellow));
			break;
		case NOTFICATION_ID_DAY3:
			arrow33.setImageResource(R.drawable.icon_download_active);
			pb3.setBackgroundColor(getActivity().getResources().getColor(
					R.color.yellow));
			break;
		case NOTFICATION_ID_DAY4:
			arrow44.setImageResource(R.drawable.icon_download_active);
			pb4.setBackgroundColor(getActivity().getResources().getColor(
					R.color.yellow));
			break;
		case NOTFICATION_ID_DAY5:
			arrow55.setImageResource(R.drawable.icon_download_active);
			pb5.setBackgroundColor(getActivity().getResources().getColor(
					R.color.yellow));
			break;
		case NOTFICATION_ID_DAY6:
			arrow66.setImageResource(R.drawable.icon_download_active);
			pb6.setBackgroundColor(getActivity().getResources().getColor(
					R.color.yellow));
			break;
		case NOTFICATION_ID_DAY7:
			arrow77.setImageResource(R.drawable.icon_download_active);
			pb7.setBackgroundColor(getActivity().getResources().getColor(
					R.color.yellow));
			break;

		default:
			break;
		}
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK values to upper-case English names; any other value gives an empty
	 * string.
	 */
	public String getDay(int day) {
		String weekDay = "";
		if (Calendar.MONDAY == day) {
			weekDay = "MONDAY";
		} else if (Calendar.TUESDAY == day) {
			weekDay = "TUESDAY";
		} else if (Calendar.WEDNESDAY == day) {
			weekDay = "WEDNESDAY";
		} else if (Calendar.THURSDAY == day) {
			weekDay = "THURSDAY";
		} else if (Calendar.FRIDAY == day) {
			weekDay = "FRIDAY";
		} else if (Calendar.SATURDAY == day) {
			weekDay = "SATURDAY";
		} else if (Calendar.SUNDAY == day) {
			weekDay = "SUNDAY";
		}
		return weekDay;
	}

	/**
	 * Builds a borderless custom dialog from the archive dialog layout. A type of "update", in any
	 * letter case, reveals the type2 image; any other type reveals the type image. Callers attach
	 * their own listeners to the ok and cancel views.
	 */
	public Dialog getDialog(String type, String titleText, String messageText) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.activity_news_archive_dialog);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setText(titleText);
		TextView msg = (TextView) dialog.findViewById(R.id.msg);
		msg.setText(messageText);
		if (type.equalsIgnoreCase("update")) {
			ImageView img = (ImageView) dialog.findViewById(R.id.type2);
			img.setVisibility(View.VISIBLE);
		} else {
			ImageView img = (ImageView) dialog.findViewById(R.id.type);
			img.setVisibility(View.VISIBLE);
		}
		return dialog;
	}

	/**
	 * Uses the same frame with the message layout, which has only an ok view. showMessages uses it
	 * for notice, warning and error texts.
	 */
	public Dialog getMessageDialog(String titleText, String messageText) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.activity_message_dialog);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		title.setText(titleText);
		TextView msg = (TextView) dialog.findViewById(R.id.msg);
		msg.setText(messageText);
		return dialog;
	}

	/**
	 * Encrypts the downloaded issue with key, so that downloadEPaper can decrypt it later for
	 * viewing. Crypto and other failures are only printed.
	 */
	protected void onCalledEncryptionProcess(String tempDatekey) {
		try{
		File downloadedPdfFile = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				tempDatekey + "Daily-Monitor.pdf");

		File encryptedOutputFile = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				tempDatekey + "Daily-Monitor.pdf");


		CryptoUtils.encrypt(key, downloadedPdfFile, encryptedOutputFile);
		
		
		}
		catch (CryptoException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Each receiver is unregistered from the activity it was registered on and then nulled, so the
	 * checks skip it if this runs again. Dropping manager makes any poller still running throw on
	 * its next query and end.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (broadcastReceiver != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (onComplete != null) {
			getActivity().unregisterReceiver(onComplete);
			onComplete = null;
		}
		if (onNotificationClick != null) {
			getActivity().unregisterReceiver(onNotificationClick);
			onNotificationClick = null;
		}
		if (manager != null) {
			manager = null;
		}
		if (mAdView != null) {

            mAdView.destroy();

    }

		
	}

	@Override
	  public void onResume() {
	    super.onResume();
		if (mAdView != null) {
            mAdView.resume();
        }
	  }

	// Google Analytics starts
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());

	    // Start the Flurry Session
	    FlurryAgent.onStartSession(getActivity(),"YOUR_FLURRY_API_KEY" );
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	    // End the Flurry Session
	    FlurryAgent.onEndSession(getActivity()); 
	}

	/**
	 * Sends the same ui_action event for every day-row download start, whichever row it was.
	 */
	void googleAnalyticsButtonPressTracker_todaysEpaper() {
		EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
		easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
			    "button_press",  // Event action (required)
			    "download_todays_epaper_button",   // Event label
			    null)            // Event value
			    .build());
	}
	
	/**
	 * Sent once for each successful download that onComplete matches to a slot.
	 */
	void googleAnalyticsDownloadCompleted() {
		EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
		easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
			    "download",  // Event action (required)
			    "download_completed",   // Event label
			    null)            // Event value
			    .build());
	}

	/**
	 * Sent each time startInfoActivity opens the info screen.
	 */
	void googleAnalyticsButtonPressTracker_info() {
		EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
		easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
			    "button_press",  // Event action (required)
			    "info_button",   // Event label
			    null)            // Event value
			    .build());
	}
	
	/**
	 * Asks the server for the issue of one date. When the reply lists a file, the task hands that
	 * URL to downloadFile for the requested slot. Its arguments are the query URL, the slot id as
	 * a string and the date key.
	 */
	class GetEPaperDetails extends AsyncTask<String, String, Boolean> {

		int nId = 0;
		String dateKey = null;
		String json = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog replaces the shared pDialog each time, so onPostExecute dismisses the
			// one this task showed.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage(getString(R.string.pls_wait));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			Boolean res = true;
			// The slot and key are kept in fields so onPostExecute can route the download.
			nId = Integer.parseInt(f_url[1]);
			dateKey = f_url[2];
			try {
				JSONParser parser = new JSONParser(getActivity());
				// The request carries the session and CSRF token stored by the last login.
				json = parser.postNewsIssuesUrl(f_url[0], prefs.getSession(),
						prefs.getCSRFToken());
			} catch (Exception e) {

				Log.v(TAG, e.getMessage());
				res = false;
			}

			return res;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			if (result) {

				try {

					// statusCode is a static field on JSONParser, read after the request. Any code
					// other than 200 leaves without a message.
					if (JSONParser.statusCode == 200) {
						
						// Only the first issue in the array is used. An empty array, or a first
						// entry without "file", shows the not-found toast.
						JSONArray res = new JSONArray(json);
						if (res.length() > 0) {
							JSONObject o = res.getJSONObject(0);
							if (o.has("file")) {
								downloadFile(o.getString("file"), dateKey, nId);
								showToast("Your download has started");
							} else {
								showToast(getString(R.string.epaper_notfound));
							}
						} else {
							showToast(getString(R.string.epaper_notfound));
						}
					}

				} catch (JSONException e) {
					Log.v(TAG, e.getMessage());
					showToast(getString(R.string.epaper_notfound));
				} catch (Exception e) {
					Log.v(TAG, e.getMessage());
					showToast(getString(R.string.epaper_notfound));
				}

			} else {
				showToast(getString(R.string.epaper_failed));

			}
		}
	}
	/**
	 * Repeats only the login step of LoginTask, using the already stored token, and handles the
	 * reply the same way. It does not call initView afterwards and catches only number and JSON
	 * errors.
	 */
	class LoginTaskAnonymousUser extends AsyncTask<String, String, Boolean> {
		String json = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();

		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			Boolean res = true;

			JSONParser parser = new JSONParser(getActivity());
			try {
				json = parser.postLoginUrl(
						"https://epaper.example/apiV2/user/login",
						prefs.getUserName(), prefs.getPassword().toString(),
						prefs.getDeviceId(), prefs.getCSRFToken());
			} catch (Exception e) {
				e.printStackTrace();
				res = false;
			}

			return res;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			if (result) {

				try {
					JSONObject res = new JSONObject(json);
					if (res.has("user")) {

						String session = res.getString("session_name") + "="
								+ res.getString("sessid");
						prefs.setSession(session);
						JSONObject user = res.getJSONObject("user");
						prefs.setCreatedDate(user.getString("created"));
						prefs.setLoginStatus(true);
						prefs.setSubscriptionRenewDate(user
								.getString("subscription_start"));
						prefs.setDisplayName(user.getString("name"));
						prefs.setUID(user.getString("uid"));
						// Uses the same end-date rule as LoginTask: a blank or "null" value
						// becomes "0", which is always earlier than the current time.
						String end_date = "0";
						try {
							end_date = user.getString("subscription_end").trim();
							if (end_date.equalsIgnoreCase("null")
									|| end_date.isEmpty() || end_date.equals("")) {
								end_date = "0";
							}
						} catch (Exception e) {

							e.printStackTrace();
						}
						prefs.setSubscription(end_date);
						System.out.println("end_date " + end_date);
						if (System.currentTimeMillis() > Long.parseLong(prefs
								.getSubscription())) {
							Intent login = new Intent(getActivity(),
									SubscriptionExpiredActivity.class);
							startActivity(login);
							getActivity().finish();
						}
					} else if (res.has("errors")) {
						JSONArray error = res.getJSONArray("errors");
						showToast(error.get(0).toString());
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}
	
}
