/*
 * Main screen with three buttons: one opens SetWallpaperActivity, one opens MyWallpaperSettings,
 * and one shares a store link, all tinted with the colour from WallpaperPrefs. onCreate
 * initialises the StartApp SDK and fills the static interstitialAd and adManager fields, which the
 * click handlers, networkState and the settings screen use. It loads a WebView from adManager's
 * URL only when mobile or Wi-Fi is connected or connecting. On the first run it also saves the
 * display size, and ClockDrawer later uses that height to size the clock.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.a;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.impliment.ads.AdsService;
import com.impliment.ads.AdsService$1;
import com.impliment.ads.AdsService$5;
import com.impliment.ads.AdsService$6;
import com.impliment.ads.Exit;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity implements OnClickListener {
	Context context = this;
	/**
	 * Shared with MyWallpaperSettings, which reads it directly and makes it itself when this
	 * activity has not been created in the process.
	 */
	public static a interstitialAd;
	public static AdsService adManager;
	Button setWallpaperButton, settingsButton, shareButton;
	View swatch1, swatch2, swatch3, swatch4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, getResources().getString(R.string.startapp), true);
		setContentView(R.layout.main);

		interstitialAd = new a(context, context.getResources().getString(R.string.inter));
		a.a(context);

		// This must come before the connectivity checks below, because networkState reads
		// adManager.connectivityManager.
		adManager = new AdsService( context, context.getPackageName());

		RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.BannerAds);
		interstitialAd.a(bannerLayout, context, context.getResources().getString(R.string.banner));

		RelativeLayout myadsview = (RelativeLayout) findViewById(R.id.MyAdsService);
		// The test is true only when neither mobile nor Wi-Fi is connected or connecting, so
		// DISCONNECTING, SUSPENDED and UNKNOWN states also count as offline here.
		if (networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTED
				&& networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTING
				&& networkState(ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTING
				&& networkState(ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTED) {
			// offline: nothing is loaded into the ads view
			if (networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.DISCONNECTED) {
				networkState(ConnectivityManager.TYPE_WIFI);
			}
		} else {
			// adsLayout is assigned first because the WebView is attached through
			// adManager.adsLayout further down.
			adManager.adsLayout = myadsview;
			WebView adsWebView = new WebView(context);
			adsWebView.getSettings().setAppCacheEnabled(false);
			adsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			adsWebView.getSettings().setLoadsImagesAutomatically(true);
			adsWebView.getSettings().setJavaScriptEnabled(true);
			// Alpha zero makes the background fully transparent, so the layout behind shows
			// through.
			adsWebView.setBackgroundColor(0x00FFFFFF);
			adsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			adsWebView.loadUrl(adManager.urlBase + adManager.urlPath);
			adManager.adsLayout.addView(adsWebView);
			adsWebView.setWebViewClient(new AdsService$1(adManager, context, adsWebView));
		}

		// The flag defaults to 0 and markTempDone sets it to 1, so the display size is stored only
		// once and never refreshed later.
		if (WallpaperPrefs.getTempFlag(context) == 0) {
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			WallpaperPrefs.setWidth(context, width);
			WallpaperPrefs.setHeight(context, height);
			WallpaperPrefs.markTempDone(context);
		}

		setWallpaperButton = (Button) findViewById(R.id.btnSetWallPaper);
		settingsButton = (Button) findViewById(R.id.btnSetting);
		shareButton = (Button) findViewById(R.id.btnShare);
		swatch1 = findViewById(R.id.v1);
		swatch2 = findViewById(R.id.v2);
		swatch3 = findViewById(R.id.v3);
		swatch4 = findViewById(R.id.v4);
		setWallpaperButton.setTextColor(WallpaperPrefs.getColor(context));
		settingsButton.setTextColor(WallpaperPrefs.getColor(context));
		shareButton.setTextColor(WallpaperPrefs.getColor(context));
		swatch1.setBackgroundColor(WallpaperPrefs.getColor(context));
		swatch2.setBackgroundColor(WallpaperPrefs.getColor(context));
		swatch3.setBackgroundColor(WallpaperPrefs.getColor(context));
		swatch4.setBackgroundColor(WallpaperPrefs.getColor(context));

		setWallpaperButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSetWallPaper:
			startActivity(new Intent(this, SetWallpaperActivity.class));
			interstitialAd.b(context,context.getResources().getString(R.string.inter));
			break;
		case R.id.btnSetting:
			startActivity(new Intent(this, MyWallpaperSettings.class));
			interstitialAd.a();
			break;
		case R.id.btnShare:
			try {

				// The subject is the app name, and the text carries a store link built from this
				// app's package name.
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.app_name));
				share.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"\nFind A Classic Clock Live WallPaper From Here\n\n"
								+ "https://play.google.com/store/apps/details?id="
								+ getPackageName() + " \n\n");
				startActivity(Intent.createChooser(share, "choose one"));
				break;
			} catch (Exception e) {
			}
		default:
			break;
		}
	}

	/**
	 * Reapplies the stored colour so that a colour saved while this screen was paused shows on
	 * return; the views already exist because onCreate has run.
	 */
	@Override
	protected void onResume() {
		setWallpaperButton.setTextColor(WallpaperPrefs.getColor(context));
		settingsButton.setTextColor(WallpaperPrefs.getColor(context));
		shareButton.setTextColor(WallpaperPrefs.getColor(context));
		swatch1.setBackgroundColor(WallpaperPrefs.getColor(context));
		swatch2.setBackgroundColor(WallpaperPrefs.getColor(context));
		swatch3.setBackgroundColor(WallpaperPrefs.getColor(context));
		swatch4.setBackgroundColor(WallpaperPrefs.getColor(context));
		super.onResume();
	}

	/**
	 * A network the device lacks, such as mobile data on a Wi-Fi-only tablet, counts as
	 * disconnected.
	 */
	private NetworkInfo.State networkState(int type) {
		NetworkInfo info = adManager.connectivityManager.getNetworkInfo(type);
		return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
	}

	/**
	 * Never calls super.onBackPressed, so back does not by itself finish this activity: offline it
	 * shows an exit dialog, and online it starts Exit. If the device is offline but neither
	 * network reports DISCONNECTED, for example both are SUSPENDED, nothing happens.
	 */
	@Override
	public void onBackPressed() {
		String appName = context.getString(R.string.app_name);
		if (networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTED
				&& networkState(ConnectivityManager.TYPE_MOBILE) != NetworkInfo.State.CONNECTING
				&& networkState(ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTING
				&& networkState(ConnectivityManager.TYPE_WIFI) != NetworkInfo.State.CONNECTED) {
			// offline: ask before leaving
			if (networkState(ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
					|| networkState(ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
				AlertDialog dialog = new AlertDialog.Builder(context).create();
				dialog.setTitle("Do You Want To Exit ?");
				dialog.setMessage(appName);
				dialog.setButton("Yes", new AdsService$5(adManager, dialog, context));
				dialog.setButton2("No", new AdsService$6(adManager, dialog));
				dialog.show();
			}
		} else {
			// When online, Exit is started instead of the dialog, and this method does not finish
			// the current screen.
			context.startActivity(new Intent(context, Exit.class));
		}
	}

}
