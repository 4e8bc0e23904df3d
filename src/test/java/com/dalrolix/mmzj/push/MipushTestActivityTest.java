package com.dalrolix.mmzj.push;

import android.app.Activity;
import android.content.Intent;

import com.dalrolix.mmzj.ActivityManager;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.mvp.main.view.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push click: MipushTestActivity started by a notification click, the message handed to onMessage. */
@RunWith(RobolectricTestRunner.class)
public class MipushTestActivityTest {
	private static final String NO_CUSTOM = "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
			+ "\"body\":{\"title\":\"t\",\"text\":\"x\",\"after_open\":\"go_app\",\"custom\":\"\"}}";
	private static final String CUSTOM = "{\"msg_id\":\"m2\",\"display_type\":\"notification\","
			+ "\"body\":{\"title\":\"t\",\"text\":\"x\",\"after_open\":\"go_custom\",\"custom\":\"goods\"}}";

	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
	private AppDriver driver;

	@Before
	public void setUp() {
		// ActivityManager is static: pages left started by earlier tests must not make the app look foreground.
		ReflectionHelpers.setField(ActivityManager.getInstance(), "mStartedCount", 0);
		driver = AppDriver.launch();
	}

	@After
	public void tearDown() {
		controllers.addAll(driver.controllers);
		for (int i = controllers.size() - 1; i >= 0; i--) {
			controllers.get(i).close();
		}
	}

	private static Intent click() {
		return new Intent(AppDriver.app(), MipushTestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	private static Intent message(String body) {
		return new Intent().putExtra("body", body);
	}

	private static Intent nextStarted() {
		return shadowOf(AppDriver.app()).getNextStartedActivity();
	}

	@Test
	public void inTheBackgroundAMessageWithoutCustomOrThatDoesNotParseBringsTheAppForward() throws Exception {
		// The vendor's push service starts the activity from outside the app.
		assertTrue(AppDriver.app().getPackageManager().getActivityInfo(click().getComponent(), 0).exported);
		// The click puts the push activity on top; the app's page below is stopped: the app is in the background.
		MipushTestActivity push = driver.start(click());
		Intent launch = AppDriver.app().getPackageManager().getLaunchIntentForPackage("com.dalrolix.mmzj");

		push.onMessage(message("not json"));
		assertEquals(launch.getComponent(), nextStarted().getComponent());

		push.onMessage(message(NO_CUSTOM));
		assertEquals(launch.getComponent(), shadowOf(AppDriver.app()).peekNextStartedActivity().getComponent());

		// The started app covers the push activity, which finishes on pause.
		assertTrue(driver.current() instanceof LauncherActivity);
		assertTrue(push.isFinishing());
	}

	@Test
	public void inTheForegroundNothingIsStarted() {
		// The app's page stays resumed under the push activity.
		ActivityController<MipushTestActivity> push = Robolectric.buildActivity(MipushTestActivity.class, click()).setup();
		controllers.add(push);

		push.get().onMessage(message(NO_CUSTOM));
		assertNull(nextStarted());
	}

	@Test
	public void aMessageWithACustomFieldStartsNothing() {
		MipushTestActivity push = driver.start(click());

		push.onMessage(message(CUSTOM));
		assertNull(nextStarted());
	}
}
