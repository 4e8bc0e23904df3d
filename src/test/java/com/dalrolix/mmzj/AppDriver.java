package com.dalrolix.mmzj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.stubs.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does under Robolectric: the launcher activity from the manifest, taps on the
 * views that show, and every activity the app starts built from the intent it started it with. The
 * shop server's stand-in runs on this machine for the whole JVM and the app is pointed at it.
 */
public class AppDriver {
	public static final ShopServer SERVER = ShopServer.start(0);

	static {
		// the start command may name a stand-in started alone, whose SMS codes outlive one run (README)
		System.setProperty("api.base.url", System.getProperty("api.base.url", SERVER.baseUrl()));
	}

	public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the manifest's launcher intent names. */
	public static AppDriver launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		AppDriver driver = new AppDriver();
		driver.start(intent);
		return driver;
	}

	/**
	 * Builds and shows the activity the intent names on top of the current one, which is paused and
	 * stopped as the system would do, then lets it settle.
	 */
	@SuppressWarnings("unchecked")
	public <A extends Activity> A start(Intent intent) {
		ActivityController<? extends Activity> below = top();
		if (below != null) {
			below.pause();
		}
		try {
			Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
			ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup().visible();
			controllers.add(controller);
			if (below != null) {
				below.stop();
			}
			idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private ActivityController<? extends Activity> top() {
		return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
	}

	/** The activity on top, after the app's pending starts and finishes have been carried out. */
	public Activity current() {
		follow();
		return controllers.isEmpty() ? null : top().get();
	}

	/**
	 * Carries out what the app asked of the system: starts the activities it started (by intent or
	 * ARouter) that name one of its classes, and destroys the finished ones, resuming the one below.
	 */
	public void follow() {
		Intent next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
				start(next);
			}
		}
		for (int i = controllers.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = controllers.get(i);
			if (controller.get().isFinishing()) {
				boolean wasTop = controller == top();
				controller.pause().stop().destroy();
				controllers.remove(i);
				if (wasTop && !controllers.isEmpty()) {
					top().restart().resume();
				}
				idle();
			}
		}
	}

	/** Destroys every activity this driver started, the top one first. */
	public void destroyAll() {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			controllers.remove(i).pause().stop().destroy();
		}
		idle();
	}

	/** Runs the main looper until the replies of the background threads (network) have arrived. */
	public static void idle() {
		for (int i = 0; i < 15; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Idles until the condition holds, for at most about half a minute: replies are slow on a busy machine. */
	public static void idleUntil(BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			idle();
		}
	}

	/** The windows on screen, bottom first: activities (the newest last), then dialogs. */
	public static List<View> windows() {
		List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		List<View> shown = new ArrayList<>();
		for (View view : all) {
			if (view.isShown() && view.getWidth() > 0) {
				shown.add(view);
			}
		}
		shown.sort((a, b) -> ((WindowManager.LayoutParams) a.getLayoutParams()).type
				- ((WindowManager.LayoutParams) b.getLayoutParams()).type);
		return shown;
	}

	/** The topmost shown view whose text (an empty field: its hint) or content description is the given text. */
	public static View find(String text) {
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			View view = find(windows.get(i), text);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	private static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(shown((TextView) view))
				|| view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String shown(TextView view) {
		CharSequence hint = view.getHint();
		return view.length() == 0 && hint != null ? hint.toString() : view.getText().toString();
	}

	/** Types the text into the field that shows the hint (or text) as a user does. */
	public static void type(String hint, String text) {
		View field = find(hint);
		if (field == null) {
			throw new AssertionError("no field on screen shows \"" + hint + "\"");
		}
		((TextView) field).setText(text);
	}

	/** Taps the view showing the text (or its clickable parent), then lets the app react. */
	public void tap(String text) {
		View view = find(text);
		if (view == null) {
			throw new AssertionError("nothing on screen shows \"" + text + "\"");
		}
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
		follow();
	}

	/** The text of the latest toast (ToastTools shows its text in a view of its own). */
	public static String toast() {
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/**
	 * Logs in on the login screen on top as a user does: the mobile, 获取验证码, the code the stand-in
	 * issued for it, the agreement ticked, 登录.
	 */
	public void logIn(String mobile) {
		Activity login = current();
		type("请输入手机号", mobile);
		tap("获取验证码");
		idleUntil(() -> SERVER.lastCode(mobile) != null);
		type("请输入验证码", SERVER.lastCode(mobile));
		tap("勾选协议");
		tap("登录");
		idleUntil(login::isFinishing);
		follow();
		// the closed screen saved its countdown, which would outlive the test (static)
		BaseApplication.mTimeDowmMap = null;
	}

	/** Draws every window on screen into one PNG, dialogs centred or at the bottom as they ask. */
	public static File screenshot(String name) {
		List<View> windows = windows();
		View base = windows.get(0);
		Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View window : windows) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
			if (window != base && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
			}
			int x = (bitmap.getWidth() - window.getWidth()) / 2;
			int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
			int y = vertical == Gravity.BOTTOM ? bitmap.getHeight() - window.getHeight()
					: vertical == Gravity.TOP ? 0 : (bitmap.getHeight() - window.getHeight()) / 2;
			canvas.save();
			canvas.translate(x, y);
			window.draw(canvas);
			canvas.restore();
		}
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}
}
