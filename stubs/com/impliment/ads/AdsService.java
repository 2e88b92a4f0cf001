// Stand-in for the ads service, which is not rebuilt here: its web view loads a blank page.
package com.impliment.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;

public class AdsService {
	public ConnectivityManager connectivityManager;
	public RelativeLayout adsLayout;
	public String urlBase = "about:", urlPath = "blank";

	public AdsService(Context context, String packageName) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
