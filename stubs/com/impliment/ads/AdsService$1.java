// Stand-in for the ads service's web view client: the web view's default handling.
package com.impliment.ads;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdsService$1 extends WebViewClient {
	public AdsService$1(AdsService adsService, Context context, WebView webView) {
	}
}
