/*
 * Shows one of three bundled HTML pages in a transparent WebView, with a matching header. The page
 * is chosen by the "infoType" extra. A link opens an external site in a browser. Analytics
 * sessions for two trackers start and stop with the activity's visible lifetime.
 */
package com.lannozo.dm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

public class InfoActivity extends Activity {
	TextView infoLink;
	WebView mainWebView1;
	TextView info_header;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		infoLink = (TextView) findViewById(R.id.infoLink);
		info_header = (TextView) findViewById(R.id.info_header);
		mainWebView1 = (WebView) findViewById(R.id.mainWebView1);
		// Transparent so the layout background shows behind the page content.
		mainWebView1.setBackgroundColor(Color.TRANSPARENT);
		infoLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.newspaper-site.example/")));
			}
		});
		try {
			if (getIntent().getExtras() != null) {
				String type = getIntent().getExtras().getString("infoType");
				// Matching ignores case, so "About" or "INFO" also select their pages; any other
				// value falls through to the FAQ page.
				if (type.equalsIgnoreCase("info")) {
					info_header.setText("Info");
					mainWebView1
							.loadUrl("file:///android_asset/info_faq_html/info.html");
				} else if (type.equalsIgnoreCase("about")) {
					info_header.setText("About app:");
					mainWebView1
							.loadUrl("file:///android_asset/info_faq_html/about_app.html");
				} else {
					info_header.setText("F.A.Q's");
					mainWebView1
							.loadUrl("file:///android_asset/info_faq_html/faq.html");
				}
			} else {
				info_header.setText("About app:");
				mainWebView1
						.loadUrl("file:///android_asset/info_faq_html/about_app.html");
			}

		} catch (Exception e) {
			e.printStackTrace();
			mainWebView1
					.loadUrl("file:///android_asset/info_faq_html/about_app.html");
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
}
