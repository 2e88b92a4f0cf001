/*
 * Turns every child of the palette layout into a swatch. A click saves the swatch's background
 * colour and closes the screen, and the settings and main screens show the new colour when they
 * resume.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A palette of swatches: the one picked is saved with WallpaperPrefs.setColor.
 */
public class ColorPickerActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.color_picker);
		ViewGroup palette = (ViewGroup) findViewById(R.id.palette);
		for (int i = 0; i < palette.getChildCount(); i++) {
			palette.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View swatch) {
		// Each palette child must have a plain ColorDrawable background, or this cast fails.
		WallpaperPrefs.setColor(this, ((ColorDrawable) swatch.getBackground()).getColor());
		finish();
	}
}
