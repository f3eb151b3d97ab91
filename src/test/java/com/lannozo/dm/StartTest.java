package com.lannozo.dm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallLandsOnLogin() {
		Activity screen = Start.launch();
		assertTrue(screen.getClass().getName(), screen instanceof LoginActivity);
	}
}
