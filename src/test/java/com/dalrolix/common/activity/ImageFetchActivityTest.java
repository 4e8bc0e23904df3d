/*
 * Drives the picture flow under Robolectric. A visible SettingActivity host, or a BaseFragment
 * added to it, starts ImageFetchActivity. fetch builds that activity by hand from the started
 * intent. receiveResult feeds back the camera, picker and crop results, and the result
 * ImageFetchActivity sets is finally handed back to the host. Other tests cover the picture
 * dialog's buttons and the views from the album and image grid adapters. tearDown destroys every
 * fetched controller, then the host.
 */
package com.dalrolix.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrolix.common.R;
import com.dalrolix.common.activity.selectpic.adapters.CustomAlbumSelectAdapter;
import com.dalrolix.common.activity.selectpic.adapters.CustomImageSelectAdapter;
import com.dalrolix.common.activity.selectpic.model.ChosePicAlbumInfo;
import com.dalrolix.common.activity.selectpic.model.ChosePicImageInfo;
import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.common.dialog.CustomChosePicDialog;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.mvp.mine.view.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures: the base classes open ImageFetchActivity, which runs the system camera or picker and
 * the crop, and hands the picture's uri back to the caller's onActivityResult.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageFetchActivityTest {
	/**
	 * Rebuilt before each test. visible() attaches its window so fragments and dialogs can be
	 * shown.
	 */
	private ActivityController<SettingActivity> host;
	/**
	 * Every ImageFetchActivity controller built by fetch, kept so that tearDown can destroy it.
	 */
	private final ArrayList<ActivityController<?>> started = new ArrayList<>();

	/** A caller of the fragment's start methods: keeps what reached its onActivityResult. */
	public static class PictureFragment extends BaseFragment {
		/**
		 * Each field holds the last delivered value and stays 0 or null until a result arrives.
		 */
		int requestCode;
		int resultCode;
		Intent data;

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}
	}

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(SettingActivity.class).setup().visible();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> controller : started) {
			// Fetched activities are destroyed before the host that started them.
			controller.pause().stop().destroy();
		}
		host.pause().stop().destroy();
	}

	/** Builds the activity the intent names, as the system does for startActivityForResult. */
	private ImageFetchActivity fetch(Intent intent) {
		// setup() runs create, start and resume, so by the time this returns the activity has
		// already issued its first startActivityForResult.
		ActivityController<ImageFetchActivity> controller = Robolectric.buildActivity(ImageFetchActivity.class, intent).setup();
		started.add(controller);
		return controller.get();
	}

	private static IntentForResult next(Activity activity) {
		// Removes and returns the oldest unread startActivityForResult of that activity. It
		// returns null when none is left, so each call consumes one.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void cameraPictureIsCroppedAndReachesTheFragment() {
		PictureFragment fragment = new PictureFragment();
		// commitNow attaches the fragment at once, so it has its activity when it starts the flow.
		host.get().getSupportFragmentManager().beginTransaction().add(fragment, "pictures").commitNow();
		// The fragment asks with code 7, which must come back to its own onActivityResult.
		fragment.startCameraCropActivity(7);

		IntentForResult toFetch = next(host.get());
		assertEquals(ImageFetchActivity.class.getName(), toFetch.intent.getComponent().getClassName());
		// The camera start carries ACTION_TYPE 1. The album test expects 2.
		assertEquals(1, toFetch.intent.getIntExtra("ImageFetchActivity.ACTION_TYPE", 0));
		// The one-argument camera start asks for the header crop, which appears below as a 1:1
		// aspect.
		assertTrue(toFetch.intent.getBooleanExtra("ImageFetchActivity.IS_HEADER_CROP", false));

		ImageFetchActivity activity = fetch(toFetch.intent);
		IntentForResult camera = next(activity);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera writes the photo to this uri, and the crop must read from the same uri.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// The camera returns null data, so the photo can only be found through EXTRA_OUTPUT.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = next(activity);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
		assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
		// The crop's output uri must become the data of the final result.
		Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(cropped, shadowOf(activity).getResultIntent().getData());

		// The host receives ImageFetchActivity's result as the system would deliver it. The
		// fragment then sees its own code 7, although the host started the activity.
		shadowOf(host.get()).receiveResult(toFetch.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
		assertEquals(7, fragment.requestCode);
		assertEquals(Activity.RESULT_OK, fragment.resultCode);
		assertEquals(cropped, fragment.data.getData());
	}

	@Test
	public void albumPickIsCroppedFreelyAndBackingOutCancels() {
		// false turns the header crop off, so the crop intent below has no aspect extras.
		host.get().startPicturePickCropActivity(8, false);
		IntentForResult toFetch = next(host.get());
		assertEquals(8, toFetch.requestCode);
		assertEquals(2, toFetch.intent.getIntExtra("ImageFetchActivity.ACTION_TYPE", 0));
		assertFalse(toFetch.intent.getBooleanExtra("ImageFetchActivity.IS_HEADER_CROP", true));

		ImageFetchActivity activity = fetch(toFetch.intent);
		IntentForResult pick = next(activity);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/media/42");
		// A pick returns its uri in the result intent's data, unlike the camera path.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = next(activity);
		assertEquals(picked, crop.intent.getData());
		assertFalse(crop.intent.hasExtra("aspectX"));

		// backing out of the crop: RESULT_CANCELED, and the empty media entry is removed
		Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop is cancelled after it was started with its own output uri.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity.getContentResolver()).getDeletedUris().contains(cropped));

		// backing out of the camera
		host.get().startCameraCropActivity(9, true);
		// A fresh ImageFetchActivity is built from the host's next started intent, this time with
		// the header crop on.
		ImageFetchActivity second = fetch(next(host.get()).intent);
		IntentForResult camera = next(second);
		// Cancelling the camera ends the flow at once: the output entry is deleted, and no crop
		// starts, which the final null proves.
		shadowOf(second).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
		assertTrue(shadowOf(second.getContentResolver()).getDeletedUris()
				.contains(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		assertNull(next(second));
	}

	@Test
	public void withoutASystemCropThePictureComesBackUncropped() {
		// The one-argument camera start, as in the first test.
		host.get().startCameraCropActivity(10);
		ImageFetchActivity activity = fetch(next(host.get()).intent);
		IntentForResult camera = next(activity);
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// With checkActivities on, starting an intent that no activity resolves fails. No crop
		// activity is registered here, so the crop cannot start and the camera photo itself
		// becomes the result.
		shadowOf(AppDriver.app()).checkActivities(true);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Checking is turned off again right after the result is delivered.
		shadowOf(AppDriver.app()).checkActivities(false);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(photo, shadowOf(activity).getResultIntent().getData());
	}

	@Test
	public void choosePictureDialogStartsCameraOrAlbum() {
		CustomChosePicDialog dialog = new CustomChosePicDialog(host.get(), R.style.Dialog, false);
		dialog.show();
		// Pending main-thread work runs before the button is looked up by its text.
		AppDriver.idle();
		AppDriver.find("拍照").performClick();
		// Choosing an option also closes the dialog.
		assertFalse(dialog.isShowing());
		IntentForResult camera = next(host.get());
		// The dialog uses its own request-code constants when it starts the picture flow.
		assertEquals(CustomChosePicDialog.START_CAMERA_REQUEST, camera.requestCode);
		assertEquals(1, camera.intent.getIntExtra("ImageFetchActivity.ACTION_TYPE", 0));
		assertFalse(camera.intent.getBooleanExtra("ImageFetchActivity.IS_HEADER_CROP", true));

		dialog.show();
		AppDriver.idle();
		AppDriver.find("从相册选择").performClick();
		IntentForResult album = next(host.get());
		assertEquals(CustomChosePicDialog.CHOOSE_PICTURE_REQUEST, album.requestCode);
		assertEquals(2, album.intent.getIntExtra("ImageFetchActivity.ACTION_TYPE", 0));

		dialog.show();
		AppDriver.idle();
		AppDriver.find("取消").performClick();
		assertFalse(dialog.isShowing());
		// Cancel only closes the dialog and starts nothing.
		assertNull(next(host.get()));
	}

	@Test
	public void gridAdaptersShowAlbumsAndSelectedImages() {
		// Only a parent for getView. It is never laid out.
		GridView grid = new GridView(host.get());
		CustomAlbumSelectAdapter albums = new CustomAlbumSelectAdapter(host.get(),
				new ArrayList<>(Arrays.asList(new ChosePicAlbumInfo("Camera", "/a.jpg"), new ChosePicAlbumInfo("Screenshots", "/b.jpg"))));
		// setSize sets the side length in pixels; an album row uses it as the image height, and an
		// image row as the overlay width.
		albums.setSize(120);
		View album = albums.getView(1, null, grid);
		assertEquals("Screenshots", ((TextView) album.findViewById(R.id.text_view_album_name)).getText().toString());
		assertEquals(120, album.findViewById(R.id.image_view_album_image).getLayoutParams().height);

		CustomImageSelectAdapter images = new CustomImageSelectAdapter(host.get(),
				new ArrayList<>(Arrays.asList(new ChosePicImageInfo("/a.jpg", true), new ChosePicImageInfo("/b.jpg", false))));
		images.setSize(90);
		FrameLayout row = (FrameLayout) images.getView(0, null, grid);
		// A selected image gets a half-transparent overlay and a foreground. An unselected one
		// gets neither.
		assertEquals(0.5f, row.findViewById(R.id.view_alpha).getAlpha(), 0f);
		assertEquals(90, row.findViewById(R.id.view_alpha).getLayoutParams().width);
		assertTrue(row.getForeground() != null);
		// the recycled row takes the unselected state of its new item
		assertEquals(row, images.getView(1, row, grid));
		assertEquals(0f, row.findViewById(R.id.view_alpha).getAlpha(), 0f);
		assertNull(row.getForeground());
	}
}
