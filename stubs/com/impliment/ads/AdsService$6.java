// Stand-in for the ads service's exit dialog "No": closes the dialog only.
package com.impliment.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class AdsService$6 implements DialogInterface.OnClickListener {
	private final AlertDialog dialog;

	public AdsService$6(AdsService adsService, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
