// Stand-in for the StartApp ad SDK, which is not rebuilt here: it initialises nothing and shows no ads.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
