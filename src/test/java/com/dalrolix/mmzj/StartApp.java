package com.dalrolix.mmzj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app (see README): the stand-in shop server, then the launcher activity under Robolectric.
 * Each text of the system property "taps" (separated by commas) is tapped in turn; a picture of the
 * screen is saved at the start and after every tap, and its path and the activity shown are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() {
		System.out.println("Shop server stand-in at " + AppDriver.SERVER.baseUrl());
		AppDriver driver = AppDriver.launch();
		show(driver, 0);
		String taps = System.getProperty("taps", "");
		int step = 0;
		for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
			driver.tap(text.trim());
			show(driver, ++step);
		}
	}

	private static void show(AppDriver driver, int step) {
		String activity = driver.current().getClass().getName();
		File file = AppDriver.screenshot("screen-" + step);
		System.out.println("Screen " + step + ": " + activity + " -> " + file.getAbsolutePath());
	}
}
