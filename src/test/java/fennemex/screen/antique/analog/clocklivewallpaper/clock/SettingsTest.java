/*
 * Drives the settings screen the way a user reaches it, through the main screen's Settings button.
 * It checks that the screen opens tinted in the saved colour, even without the main screen. It
 * checks that the clock-size dialog's slider starts from the saved size and stores a touch. It
 * also checks the slider's angle mapping, and that a picked colour is saved and shown when both
 * screens resume. Last, Back must open SetWallpaperActivity.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Kept from openSettings so a test can pause and resume the main screen later and see its
	 * colour updated.
	 */
	private ActivityController<MainActivity> main;

	/** Opens the settings screen as a user does: the main screen's Settings button. */
	private ActivityController<MyWallpaperSettings> openSettings() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.btnSetting).performClick();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(MyWallpaperSettings.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MyWallpaperSettings.class, next).setup();
	}

	private static void touch(View view, float x, float y) {
		// Sends a single ACTION_DOWN in the view's own coordinates; CircularSlider handles it like
		// any other touch.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void assertTinted(int color, Button button, View swatch) {
		assertEquals(color, button.getCurrentTextColor());
		assertEquals(color, ((ColorDrawable) swatch.getBackground()).getColor());
	}

	@Test
	public void settingsOpenInSavedColour() {
		WallpaperPrefs.setColor(context, Color.GREEN);
		MyWallpaperSettings settings = openSettings().get();
		assertTinted(Color.GREEN, settings.findViewById(R.id.Clock_Size), settings.findViewById(R.id.v1));
		assertTinted(Color.GREEN, settings.findViewById(R.id.Btn_Color), settings.findViewById(R.id.v2));
	}

	@Test
	public void settingsRestoredWithoutMainScreenStillOpen() {
		// Cleared so the settings screen is built as if the main screen had never run; it must
		// still tint its views.
		MainActivity.interstitialAd = null;
		WallpaperPrefs.setColor(context, Color.GREEN);
		MyWallpaperSettings settings = Robolectric.buildActivity(MyWallpaperSettings.class).setup().get();
		assertTinted(Color.GREEN, settings.findViewById(R.id.Clock_Size), settings.findViewById(R.id.v1));
	}

	@Test
	public void clockSizeSliderStartsFromSavedSizeAndStoresDrag() {
		WallpaperPrefs.setColor(context, Color.YELLOW);
		WallpaperPrefs.setClockSize(context, 50);
		openSettings().get().findViewById(R.id.Clock_Size).performClick();
		// Lets the dialog show and lay out, so the slider has a size before it is touched.
		shadowOf(Looper.getMainLooper()).idle();
		CircularSlider slider = ShadowDialog.getLatestDialog().findViewById(R.id.Btn_SeekBar);
		// The slider's range is half the stored screen height.
		assertEquals(WallpaperPrefs.getHeight(context) / 2, slider.max);
		assertEquals(50, slider.progress);
		assertEquals(Color.YELLOW, slider.progressPaint.getColor());

		// Bottom centre is straight down, 180 degrees, so the slider gives half its max, rounded.
		// Example: a max of 401 gives 200.5, which rounds to 201, matching Math.round(max / 2f).
		touch(slider, slider.getWidth() / 2f, slider.getHeight());
		assertEquals(Math.round(slider.max / 2f), WallpaperPrefs.getClockSize(context));
	}

	@Test
	public void sliderMapsTouchAngleClockwiseFromTop() {
		CircularSlider slider = new CircularSlider(context, null);
		// A view outside any window gets its size from layout alone, here a 200 by 200 square
		// centred at (100, 100).
		slider.layout(0, 0, 200, 200);
		slider.setMax(400);
		// Right of centre is 90 degrees, and 90/360 * 400 = 100.
		touch(slider, 200, 100);
		assertEquals(100, slider.progress);
		// Left of centre is -90 degrees, shifted to 270, and 270/360 * 400 = 300.
		touch(slider, 0, 100);
		assertEquals(300, slider.progress);
		// Straight up is 0 degrees, so the progress is 0.
		touch(slider, 100, 0);
		assertEquals(0, slider.progress);
	}

	@Test
	public void pickedColourIsStoredAndShownOnReturn() {
		ActivityController<MyWallpaperSettings> settings = openSettings();
		settings.get().findViewById(R.id.Btn_Color).performClick();
		Intent next = shadowOf(settings.get()).getNextStartedActivity();
		assertEquals(ColorPickerActivity.class.getName(), next.getComponent().getClassName());
		ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, next).setup().get();
		// Any child is a valid swatch; index 3 only has to exist in the palette.
		View swatch = ((ViewGroup) picker.findViewById(R.id.palette)).getChildAt(3);
		int picked = ((ColorDrawable) swatch.getBackground()).getColor();
		swatch.performClick();
		assertEquals(picked, WallpaperPrefs.getColor(context));
		assertTrue(picker.isFinishing());

		// Settings must re-read the colour on resume, since it was saved while settings sat behind
		// the picker.
		settings.pause().resume();
		assertTinted(picked, settings.get().findViewById(R.id.Btn_Color), settings.get().findViewById(R.id.v2));
		main.pause().resume();
		assertTinted(picked, main.get().findViewById(R.id.btnSetting), main.get().findViewById(R.id.v3));
	}

	@Test
	public void backOpensSetWallpaperClearingTaskAndCloses() {
		MyWallpaperSettings settings = openSettings().get();
		settings.onBackPressed();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
		// The flag asks the system to clear activities above an existing SetWallpaperActivity
		// instead of stacking a new one.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(settings.isFinishing());
	}
}
