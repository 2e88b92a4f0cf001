// Stand-in for the ads service's exit screen: it shows no ads and closes the app.
package com.impliment.ads;

import android.app.Activity;
import android.os.Bundle;

public class Exit extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishAffinity();
	}
}
