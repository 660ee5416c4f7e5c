package com.midenix.theme.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.midenix.theme.mojiweather.R;

public final class ProgressDialogs {

	/** A dialog showing the progress_dialog layout; the caller shows it. */
	public static AlertDialog create(Activity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(activity.getLayoutInflater().inflate(R.layout.progress_dialog, null));
		dialog.setCancelable(false);
		return dialog;
	}

}
