/*
 * Hands off at once to the system chooser with this app's ClockWallpaperService named as the live
 * wallpaper to preview. It finishes straight away so that no blank screen stays behind.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the system's live wallpaper chooser on this app's wallpaper, then closes.
 */
public class SetWallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, ClockWallpaperService.class));
		startActivity(intent);
		finish();
	}
}
