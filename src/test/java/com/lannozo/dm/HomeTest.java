/*
 * Exercises the home screen under Robolectric while the server's data folder holds today's issue
 * as a small PDF. The tests log in, tap a day's row to enqueue a download with Android's
 * DownloadManager, then play the download manager's part in completeDownload: fetch the URL, write
 * the file, mark it done and broadcast completion, after which the paper on disk must be
 * encrypted. Other tests check reading, deleting, cancelling, the removal of old papers, the phone
 * and tablet day rows and the one-time notice dialog.
 */
package com.lannozo.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.lannozo.dm.utilities.CryptoUtils;
import com.lannozo.dm.utilities.Preferences;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The Downloads shadow makes the download manager's query report each request's destination as its
 * local file name, which is how the finished file is found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Downloads.class)
public class HomeTest {

	/**
	 * A minimal PDF; tests compare bytes on disk with it to tell an encrypted paper from a
	 * decrypted one.
	 */
	static final byte[] PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n".getBytes();

	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Today as yyyy-MM-dd, the name under which the issue is served and saved.
	 */
	final String today = day(0);
	/**
	 * The server serves today's issue from this file, written in setUp and removed in tearDown.
	 */
	final File issue = new File(new File(Device.DATA, "issues"), today + ".pdf");
	/**
	 * Where today's paper is expected: the public Downloads folder, named with the yyyy-MM-dd date
	 * followed by Daily-Monitor.pdf.
	 */
	final File paper = new File(Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS), today + "Daily-Monitor.pdf");

	@Before
	public void setUp() throws Exception {
		// Gives the device its identifier before each test; without it login is refused with the
		// no-SIM-card message.
		Start.giveId();
		Files.write(issue.toPath(), PDF);
	}

	@After
	public void tearDown() {
		issue.delete();
	}

	@Test
	public void downloadEncryptsThePaper() throws Exception {
		Activity home = Device.login("reader@example.com", "secret1");
		long id = startDownload(home);
		assertEquals("Your download has started", ShadowToast.getTextOfLatestToast());
		// The enqueued request must be for today's file on the server's files path.
		assertEquals(Uri.parse("https://epaper.example/files/" + today + ".pdf"),
				shadowOf(shadowOf(downloads()).getRequest(id)).getUri());

		completeDownload(id);
		// Once completed, the paper on disk must differ from the served PDF, that is, be
		// encrypted.
		assertFalse(Arrays.equals(PDF, Files.readAllBytes(paper.toPath())));
		// The first row's view icon turns active once the paper is downloaded.
		assertIcon(R.drawable.icon_view_active, home, R.id.arrow1);
	}

	@Test
	public void readDecryptsIntoThePrivateFolder() throws Exception {
		Activity home = Device.login("reader@example.com", "secret1");
		completeDownload(startDownload(home));
		// Reading must decrypt into the app's private folder; assertRead checks the reader started
		// and the bytes it gets.
		assertRead(home, R.id.day1_rl_dwndl);
	}

	@Test
	public void supplementRowOpensTheDownloadedSupplement() throws Exception {
		// A supplement already on disk, encrypted in place beforehand, must open from the
		// supplement row with no download at all.
		File supplement = new File(paper.getParentFile(), "SafariComSuplementDaily-Monitor.pdf");
		supplement.getParentFile().mkdirs();
		Files.write(supplement.toPath(), PDF);
		CryptoUtils.encrypt("PLACEHOLDER_KEY_", supplement, supplement);
		assertRead(Device.login("reader@example.com", "secret1"), R.id.supplement_layout_rl);
	}

	@Test
	public void missingPaperAndNoNetworkShowToasts() {
		Activity home = Device.login("reader@example.com", "secret1");
		// Only today's issue exists on the server, so the second row, one day back, is reported as
		// not found.
		Device.click(home, R.id.day2_rl_dwndl);
		assertEquals(home.getString(R.string.epaper_notfound), ShadowToast.getTextOfLatestToast());

		// With no active network, ConnectionDetector reports offline and the tap is refused with
		// the no-internet message.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Device.click(home, R.id.day1_rl_dwndl);
		assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteIconDeletesThePaper() throws Exception {
		Activity home = Device.login("reader@example.com", "secret1");
		completeDownload(startDownload(home));
		// The first row's second icon deletes the paper once the dialog is confirmed; afterwards
		// it offers download again and the view icon goes inactive.
		Device.click(home, R.id.arrow11);
		confirm();
		assertFalse(paper.exists());
		assertIcon(R.drawable.icon_view_inactive, home, R.id.arrow1);
		assertIcon(R.drawable.icon_download_active, home, R.id.arrow11);
	}

	@Test
	public void longPressDuringDownloadCancelsIt() {
		Activity home = Device.login("reader@example.com", "secret1");
		startDownload(home);
		// A long press on a row whose download is running asks to cancel; confirming must remove
		// the request and leave no saved id for row 0, read back as -1.
		home.findViewById(R.id.day1_layout).performLongClick();
		assertEquals("Do you want to cancel and delete your E-paper?", confirm());
		assertEquals(0, shadowOf(downloads()).getRequestCount());
		assertEquals(-1, new Preferences(app).getDownloadId("0"));
	}

	@Test
	public void manifestReceiverEncryptsWhileTheAppIsAway() throws Exception {
		// submitLogin logs in without starting the next screen, so the test can build HomeActivity
		// from that intent with a controller it can destroy.
		Device.submitLogin("reader@example.com", "secret1");
		Intent homeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<HomeActivity> away = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
		long id = startDownload(away.get());
		// The home screen is gone before the download completes, so the encryption must come from
		// a receiver that doesn't depend on the screen.
		away.pause().stop().destroy();

		completeDownload(id);
		assertFalse(Arrays.equals(PDF, Files.readAllBytes(paper.toPath())));
		// A freshly opened home screen from the same intent must still read the paper.
		assertRead(Start.open(homeIntent), R.id.day1_rl_dwndl);
	}

	@Test
	public void newDayDeletesPapersOutOfTheShownRows() throws Exception {
		// Indexed by days back; only 1, 5 and 7 are filled.
		File[] papers = new File[8];
		for (int back : new int[] {1, 5, 7}) {
			papers[back] = new File(paper.getParentFile(), day(back) + "Daily-Monitor.pdf");
			papers[back].getParentFile().mkdirs();
			Files.write(papers[back].toPath(), PDF);
		}
		// A phone shows today and three days before, so login must keep the paper from one day
		// back and delete those from five and seven days back.
		Device.login("reader@example.com", "secret1");
		assertTrue(papers[1].exists());
		assertFalse(papers[5].exists());
		assertFalse(papers[7].exists());
	}

	@Test
	public void phoneShowsTodayAndThreeDaysBefore() {
		Activity home = Device.login("reader@example.com", "secret1");
		// Each inner array holds the day, weekday, month and year views of one row; rows 1, 2 and
		// 4 are checked against 0, 1 and 3 days back.
		int[][] ids = {{R.id.tv_day1, R.id.week_day_tv_1, R.id.month_tv1, R.id.tv_year1},
				{R.id.tv_day2, R.id.week_day_tv_2, R.id.month_tv2, R.id.tv_year2},
				{R.id.tv_day4, R.id.week_day_tv_4, R.id.month_tv4, R.id.tv_year4}};
		int[] back = {0, 1, 3};
		for (int i = 0; i < ids.length; i++) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_YEAR, -back[i]);
			// The four texts joined by spaces must equal the date formatted in English as dd EEEE
			// MMM yyyy and upper-cased.
			assertEquals(new SimpleDateFormat("dd EEEE MMM yyyy", Locale.ENGLISH).format(day.getTime()).toUpperCase(),
					text(home, ids[i][0]) + " " + text(home, ids[i][1]) + " " + text(home, ids[i][2]) + " "
							+ text(home, ids[i][3]));
		}
		// The fifth row is hidden on a phone screen.
		assertEquals(View.GONE, home.findViewById(R.id.day5_layout_rl).getVisibility());
	}

	/**
	 * The qualifiers give a 1280 by 800 dp screen, wide enough for the seven-row tablet layout.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp")
	public void tabletShowsSevenDays() {
		Activity home = Device.login("reader@example.com", "secret1");
		assertEquals(View.VISIBLE, home.findViewById(R.id.day7_layout_rl).getVisibility());
		// Each row's layout is tagged with its date; the seventh is six days back.
		assertEquals(day(6), home.findViewById(R.id.day7_layout).getTag());
	}

	@Test
	public void noticeFromPreferencesIsShownOnce() {
		Preferences prefs = new Preferences(app);
		// A pending notice in Preferences must show once as a dialog after login, and its flag
		// must then be cleared.
		prefs.setNoticeStatus(true);
		prefs.setNoticeMsg("Late edition today");
		Device.login("reader@example.com", "secret1");
		assertEquals("Late edition today", confirm());
		assertFalse(prefs.getNoticeStatus());
	}

	private static String text(Activity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/**
	 * Taps today's row and returns the DownloadManager id saved for row 0.
	 */
	private long startDownload(Activity home) {
		Device.click(home, R.id.day1_rl_dwndl);
		return new Preferences(app).getDownloadId("0");
	}

	/** The DownloadManager's part: fetches the enqueued URL and tells the app that it is done. */
	private void completeDownload(long id) throws Exception {
		// Looks up the request that the app enqueued by its id.
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads()).getRequest(id));
		byte[] body;
		// Fetches the URL the app enqueued, so a wrong URL fails here rather than later.
		try (InputStream in = new URL(request.getUri().toString()).openStream()) {
			body = in.readAllBytes();
		}
		File destination = new File(request.getDestination().getPath());
		destination.getParentFile().mkdirs();
		Files.write(destination.toPath(), body);
		// Status and sizes are set so that a query sees a finished download of the full length.
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		request.setTotalSize(body.length);
		request.setBytesSoFar(body.length);
		// The broadcast carries the id, telling the app which download has ended.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Lets the app's response to the broadcast, including encryption, finish before the test
		// reads the file.
		Start.settle();
	}

	private void assertRead(Activity home, int row) throws Exception {
		home.findViewById(row).performClick();
		// The tap must start the MuPDF reader with a file Uri.
		Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), reader.getComponent().getClassName());
		File decrypted = new File(reader.getData().getPath());
		// The decrypted copy must sit in the app's private directory, not beside the encrypted
		// paper.
		assertEquals(app.getDir("com.lannozo.dm", Context.MODE_PRIVATE), decrypted.getParentFile());
		assertArrayEquals(PDF, Files.readAllBytes(decrypted.toPath()));
	}

	/** Presses OK on the dialog shown and returns its message. */
	private static String confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// R.id.msg and R.id.ok come from the app's own dialog layout.
		String message = ((TextView) dialog.findViewById(R.id.msg)).getText().toString();
		dialog.findViewById(R.id.ok).performClick();
		Start.settle();
		return message;
	}

	private static void assertIcon(int drawable, Activity home, int id) {
		// Compares the resource id the ImageView's drawable was created from.
		assertEquals(drawable, shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId());
	}

	private DownloadManager downloads() {
		return app.getSystemService(DownloadManager.class);
	}

	/**
	 * The date back days before today as yyyy-MM-dd; Calendar rolls month and year, so day(1) on
	 * the first of a month gives the last day of the month before.
	 */
	static String day(int back) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -back);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}
}
