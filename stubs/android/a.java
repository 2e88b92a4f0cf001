// Stand-in for the interstitial and banner ad SDK, which is not rebuilt here: it shows no ads.
package android;

import android.content.Context;
import android.widget.RelativeLayout;

public class a {
	public a(Context context, String id) {
	}

	public static void a(Context context) {
	}

	public void a(RelativeLayout bannerLayout, Context context, String id) {
	}

	public void b(Context context, String id) {
	}

	public void a() {
	}
}
