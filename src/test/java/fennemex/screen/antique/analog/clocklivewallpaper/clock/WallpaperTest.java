/*
 * Checks the wallpaper path. The Set Wallpaper button must lead to the live wallpaper chooser
 * naming ClockWallpaperService. A visible engine must draw a face sized and tinted from the
 * preferences and keep one frame scheduled until it is hidden. The three hands must point at the
 * current time. startEngine drives the engine's surface callbacks directly over a bitmap, and the
 * tests then read that bitmap's pixels.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Plays the host: hands the engine a surface over the bitmap, a fresh canvas a frame as on a device. */
	static WallpaperService.Engine startEngine(Bitmap frame) {
		// Every SurfaceHolder method returns null except lockCanvas, which gives a new canvas over
		// the bitmap, so the unlock call does nothing and the pixels stay in frame.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(frame) : null);
		WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
		// Same order as a host: the holder first, then a size change that draws a frame, then
		// visibility, which draws again and schedules the next frame.
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, frame.getWidth(), frame.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	@Test
	public void setWallpaperOpensChooserOnThisWallpaper() {
		MainActivity main = MainActivityTest.launch();
		main.findViewById(R.id.btnSetWallPaper).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
		SetWallpaperActivity set = Robolectric.buildActivity(SetWallpaperActivity.class, next).setup().get();
		Intent chooser = shadowOf(set).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(context, ClockWallpaperService.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(set.isFinishing());
	}

	@Test
	public void visibleEngineDrawsTintedSizedFaceAndSchedulesUntilHidden() {
		WallpaperPrefs.setColor(context, Color.RED);
		WallpaperPrefs.setHeight(context, 200);
		WallpaperPrefs.setClockSize(context, 100);
		Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		WallpaperService.Engine engine = startEngine(frame);
		// the face is 1.1 * 200 + 100 = 320 px across, multiplied by red; blue shows beyond it
		int face = frame.getPixel(200 + 150, 200), beyond = frame.getPixel(200 + 170, 200);
		assertTrue(Color.red(face) > 200 && Color.green(face) == 0 && Color.blue(face) == 0);
		assertTrue(Color.blue(beyond) > 200 && Color.red(beyond) < 30);
		// The next main-looper task is due exactly FRAME_DELAY_MS after the current uptime.
		assertEquals(Duration.ofMillis(ClockWallpaperService.FRAME_DELAY_MS),
				shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().minus(Duration.ofMillis(
						android.os.SystemClock.uptimeMillis())));

		engine.onVisibilityChanged(false);
		// A zero duration means no task is left pending once the engine is hidden.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void handsPointAtCurrentTime() {
		WallpaperPrefs.setHeight(context, 400);
		Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		Calendar before, after;
		do {
			before = Calendar.getInstance();
			startEngine(frame);
			after = Calendar.getInstance();
		} while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
		// Calendar.HOUR runs 0 to 11, which suits a 12-hour face.
		int hours = before.get(Calendar.HOUR), minutes = before.get(Calendar.MINUTE);
		// hands are (1.1 * 400 + 1) / 2.7 = 163 px squares; each is looked for where it alone reaches
		// or where it is wider than the hands drawn over it
		assertHandAt(frame, Color.BLACK, 36, 30 * hours + minutes / 2, 17);
		assertHandAt(frame, Color.rgb(0x1B, 0x5E, 0x20), 57, 6 * minutes, 9);
		assertHandAt(frame, Color.rgb(0xD5, 0, 0), 73, 6 * before.get(Calendar.SECOND), 5);
	}

	private static void assertHandAt(Bitmap frame, int color, double radius, int expected, int halfWidth) {
		int seen = 0;
		// Samples the circle one degree at a time, with 0 at the top and angles running clockwise,
		// to match the face's orientation.
		for (int angle = 0; angle < 360; angle++) {
			double radians = Math.toRadians(angle);
			int pixel = frame.getPixel((int) Math.round(200 + radius * Math.sin(radians)),
					(int) Math.round(200 - radius * Math.cos(radians)));
			// A pixel matches when its red, green and blue differences from the hand colour add up
			// to less than 60, which tolerates anti-aliasing.
			if (Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
					+ Math.abs(Color.blue(pixel) - Color.blue(color)) < 60) {
				seen++;
				// Folds the difference into -180 to 179, so wrapping past 12 counts as near.
				// Example: angle 5 against expected 355 gives 10.
				int off = ((angle - expected) % 360 + 540) % 360 - 180;
				assertTrue("hand at " + angle + ", expected " + expected, Math.abs(off) <= halfWidth);
			}
		}
		// Every matching pixel must lie within halfWidth degrees, and at least one must match, so
		// a missing hand also fails.
		assertTrue("no hand near " + expected, seen > 0);
	}
}
