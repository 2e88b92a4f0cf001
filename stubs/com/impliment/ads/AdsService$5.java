// Stand-in for the ads service's exit dialog "Yes": closes the dialog and the activity that showed it.
package com.impliment.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AdsService$5 implements DialogInterface.OnClickListener {
	private final AlertDialog dialog;
	private final Context context;

	public AdsService$5(AdsService adsService, AlertDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
		((Activity) context).finish();
	}
}
