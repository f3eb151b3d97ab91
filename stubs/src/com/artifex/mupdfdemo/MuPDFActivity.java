// Stand-in for the MuPDF reader activity: the PDF renderer is not part of this
// app. It shows the name of the file that its intent's data points at.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView name = new TextView(this);
		Uri data = getIntent().getData();
		name.setText(data == null ? "" : data.getLastPathSegment());
		setContentView(name);
	}
}
