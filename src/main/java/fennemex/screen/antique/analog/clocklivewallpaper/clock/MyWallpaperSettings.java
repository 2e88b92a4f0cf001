/*
 * Settings screen with a clock-size button and a colour button, both tinted with the stored
 * colour. The size button opens a transparent dialog holding a CircularSlider, and every change is
 * written straight to WallpaperPrefs, where ClockDrawer picks it up on its next frame. The colour
 * button opens ColorPickerActivity. Back returns to SetWallpaperActivity and closes this screen.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.a;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

public class MyWallpaperSettings extends Activity{
	Context context = this;
	Button clockSizeButton, colorButton;
	View swatch1, swatch2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		
		RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.BannerAds);
		// MainActivity sets the shared ad object; a process restored straight into this screen
		// has none yet, so it is made here as MainActivity makes it.
		if (MainActivity.interstitialAd == null) {
			MainActivity.interstitialAd = new a(context, context.getResources().getString(R.string.inter));
		}
		MainActivity.interstitialAd.a(bannerLayout, context, context.getResources().getString(R.string.banner));
		
		clockSizeButton = (Button) findViewById(R.id.Clock_Size);
		colorButton = (Button) findViewById(R.id.Btn_Color);
		swatch1 = findViewById(R.id.v1);
		swatch2 = findViewById(R.id.v2);
		clockSizeButton.setTextColor(WallpaperPrefs.getColor(context));
		colorButton.setTextColor(WallpaperPrefs.getColor(context));
		swatch1.setBackgroundColor(WallpaperPrefs.getColor(context));
		swatch2.setBackgroundColor(WallpaperPrefs.getColor(context));

		clockSizeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(MyWallpaperSettings.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.seekbar);
				CircularSlider size = (CircularSlider) dialog.findViewById(R.id.Btn_SeekBar);
				size.setCircleProgressColor(WallpaperPrefs.getColor(context));
				// The slider maximum is half the stored screen height, so with the default 800 it
				// is 400, and the clock can grow to at most 880 + 400 = 1280 pixels.
				size.setMax(WallpaperPrefs.getHeight(context) / 2);
				size.setProgress(WallpaperPrefs.getClockSize(context));
				size.setOnSeekBarChangeListener(new CircularSlider.OnCircleProgressListener() {
					@Override
					public void onProgressChanged(int clockSizeValue) {
						// Each change commits synchronously to preferences with no separate save
						// step, so cancelling the dialog keeps the last value.
						WallpaperPrefs.setClockSize(context, clockSizeValue);
					}
				});
				dialog.setCancelable(true);
				dialog.show();
			}
		});

		colorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyWallpaperSettings.this, ColorPickerActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		// Colours are reapplied so that a colour stored while this screen was away shows on
		// return.
		clockSizeButton.setTextColor(WallpaperPrefs.getColor(context));
		colorButton.setTextColor(WallpaperPrefs.getColor(context));
		swatch1.setBackgroundColor(WallpaperPrefs.getColor(context));
		swatch2.setBackgroundColor(WallpaperPrefs.getColor(context));
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		Intent i=new Intent(MyWallpaperSettings.this, SetWallpaperActivity.class);
		// CLEAR_TOP removes any activities above an existing SetWallpaperActivity in the task, so
		// repeated trips back do not pile up copies above it.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		super.onBackPressed();
	}
}
