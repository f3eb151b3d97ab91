/*
 * An activity that only runs the base creation step and sets no layout.
 */
package com.lannozo.dm;

import android.app.Activity;
import android.os.Bundle;

public class BlankActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
