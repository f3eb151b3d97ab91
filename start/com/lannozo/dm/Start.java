package com.lannozo.dm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the app in Robolectric as a device would, through its
 * MAIN/LAUNCHER intent, follows each activity it starts, prints the screen it
 * lands on (a field's error after "!", a toast shown since the last command
 * after "-- toast:") and writes a PNG of it to target/screen.png. Then it
 * reads commands from standard input, one a line, and shows the screen after each:
 * "type ID TEXT", "click ID", "longclick ID" (ID: a view's resource name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** How many toasts had been shown when the screen was last printed. */
	static int toastsShown;

	public static void main(String[] args) {
		System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		giveId();
		Activity screen = launch();
		show(screen);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" ", 3);
			if (words[0].isEmpty()) {
				continue;
			}
			View view = words.length > 1 ? find(screen, words[1]) : null;
			if (view == null) {
				System.out.println("no such view: " + line);
				continue;
			}
			if (words[0].equals("type") && view instanceof TextView) {
				((TextView) view).setText(words.length > 2 ? words[2] : "");
				((TextView) view).setError(null); // typing on a device clears a field's error
			} else if (words[0].equals("longclick")) {
				view.performLongClick();
			} else {
				view.performClick();
			}
			screen = follow(screen);
			show(screen);
		}
	}

	/** Gives the device an id, as a phone has: the app refuses to log in without one. */
	public static void giveId() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId("356938035643809");
	}

	/** Starts the launcher activity from its MAIN/LAUNCHER intent and follows on. */
	public static Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		return follow(open(main));
	}

	/** Waits for the app's work, then builds each activity that was started, as a device would. */
	public static Activity follow(Activity screen) {
		settle();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				continue; // another app's activity, such as a chooser
			}
			screen = open(next);
			settle();
		}
		return screen;
	}

	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the AsyncTasks have finished and their results have arrived. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
				|| !shadowOf(Looper.getMainLooper()).isIdle())
				&& System.currentTimeMillis() < end);
	}

	static View find(Activity screen, String name) {
		int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		return view != null ? view : screen.findViewById(id);
	}

	static void show(Activity screen) throws Exception {
		System.out.println("== " + screen.getClass().getSimpleName());
		View root = screen.getWindow().getDecorView();
		print(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog");
			print(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.shownToastCount() > toastsShown) {
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
		}
		toastsShown = ShadowToast.shownToastCount();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(picture: " + png.getPath() + ")");
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
					? view.getResources().getResourceEntryName(view.getId()) : "";
			String shown = text.getText().length() > 0 || !(view instanceof EditText)
					? text.getText().toString() : "(" + text.getHint() + ")";
			if (text.getError() != null) {
				shown += " ! " + text.getError();
			}
			if (!shown.isEmpty()) {
				System.out.println("  " + (name.isEmpty() ? "" : "[" + name + "] ") + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
