/*
 * Renders the app as PNG files for viewing rather than asserting anything. It shows the main
 * screen with its window made visible, then one wallpaper frame drawn through
 * WallpaperTest.startEngine on a bitmap the same size.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its Android host here (mvn test -Dtest=Launcher): the main screen
 * as the launcher opens it, then the wallpaper on a surface of the screen's size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws IOException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// Runs tasks already posted to the main looper, such as layout, so the decor view has its
		// real size before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		write(picture, "target/main-screen.png");

		Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// startEngine draws the wallpaper into frame through the surface callbacks, so no view is
		// involved.
		WallpaperTest.startEngine(frame);
		write(frame, "target/wallpaper.png");
	}

	private static void write(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The path is relative to the working directory, usually the project root under Maven, so
		// the absolute path is printed.
		System.out.println("wrote " + new File(path).getAbsolutePath());
	}
}
