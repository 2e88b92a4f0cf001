/*
 * Checks MainActivity under Robolectric. It covers tinting from the saved colour, storing the
 * screen size only on first launch, and loading ads only when a network is connected. It also
 * covers the store link offered by Share, and Back behaviour: the Exit screen when online, and a
 * confirm dialog when offline.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.impliment.ads.Exit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Static so that WallpaperTest can reuse it; setup() takes the activity through create, start
	 * and resume.
	 */
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void goOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, and both are marked
		// disconnected.
		for (int type = 0; type < 2; type++) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	public void launchTintsViewsStoresScreenSizeOnceAndLoadsAdsOnline() {
		WallpaperPrefs.setColor(context, Color.RED);
		MainActivity main = launch();
		assertEquals(Color.RED, ((Button) main.findViewById(R.id.btnShare)).getCurrentTextColor());
		assertEquals(Color.RED, ((ColorDrawable) main.findViewById(R.id.v4).getBackground()).getColor());
		assertEquals(main.getWindowManager().getDefaultDisplay().getHeight(), WallpaperPrefs.getHeight(context));
		// Width has no getter in WallpaperPrefs, so it is read raw from the preferences file named
		// after the package, under the key "ww".
		assertEquals(main.getWindowManager().getDefaultDisplay().getWidth(),
				context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("ww", 0));
		WebView ads = (WebView) ((ViewGroup) main.findViewById(R.id.MyAdsService)).getChildAt(0);
		// Online, the single child of the ads container is a web view that loaded urlBase followed
		// by urlPath.
		assertEquals(MainActivity.adManager.urlBase + MainActivity.adManager.urlPath, shadowOf(ads).getLastLoadedUrl());

		// A height already stored must survive the next launch, so the size is written only once.
		WallpaperPrefs.setHeight(context, 123);
		launch();
		assertEquals(123, WallpaperPrefs.getHeight(context));
	}

	@Test
	public void offlineLaunchLeavesAdsEmpty() {
		goOffline();
		assertEquals(0, ((ViewGroup) launch().findViewById(R.id.MyAdsService)).getChildCount());
	}

	@Test
	public void wifiOnlyDeviceLaunchesWithAdsAndBacksOutToExit() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A wifi-only device has no mobile network info at all; a null here must not stop ads from
		// loading over wifi.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainActivity main = launch();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.MyAdsService)).getChildCount());
		main.onBackPressed();
		assertEquals(Exit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareOffersStoreLinkAsPlainText() {
		MainActivity main = launch();
		main.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + context.getPackageName()));
	}

	@Test
	public void backOfflineAsksBeforeExiting() {
		goOffline();
		MainActivity main = launch();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You Want To Exit ?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Dismissal is posted to the main looper, so it runs only once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backOnlineOpensExitScreen() {
		// Uses Robolectric's default network state, which this test expects to count as online.
		MainActivity main = launch();
		main.onBackPressed();
		assertEquals(Exit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
