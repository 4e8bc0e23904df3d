package com.dalrolix.mmzj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app (see README): the stand-in shop server, then the launcher activity under Robolectric.
 * Each text of the system property "taps" (separated by commas) is tapped in turn, and a step
 * "hint=text" types the text into the field showing that hint; a picture of the screen is saved at
 * the start and after every step, and its path and the activity shown are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() {
		AppDriver driver = AppDriver.launch();
		System.out.println("Shop server stand-in at " + System.getProperty("api.base.url"));
		show(driver, 0);
		String taps = System.getProperty("taps", "");
		int step = 0;
		for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
			String[] field = text.split("=", 2);
			if (field.length == 2) {
				AppDriver.type(field[0].trim(), field[1].trim());
			} else {
				driver.tap(text.trim());
			}
			show(driver, ++step);
		}
	}

	private static void show(AppDriver driver, int step) {
		// Lets pictures arrive and animations finish first: a pager's smooth scroll, and the cross-fade
		// of a picture, which starts on its first draw.
		for (int i = 0; i < 10; i++) {
			AppDriver.idle();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		AppDriver.screenshot("screen-" + step);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		String activity = driver.current().getClass().getName();
		File file = AppDriver.screenshot("screen-" + step);
		System.out.println("Screen " + step + ": " + activity + " -> " + file.getAbsolutePath());
	}
}
