/*
 * A dialog with the NewCustomProgressDialog theme and the progress_dialog layout, centred in its
 * window. setInfo and setInfoNoMsg need a dialog made by createDialog, because only createDialog
 * sets infoTv.
 */
package com.meldavia.weather.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * The activities' waiting dialog: a spinner with an optional message, built through createDialog.
 */
public class ProgressDialog extends Dialog {
	private TextView infoTv;

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressDialog createDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context, R.style.NewCustomProgressDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
		dialog.setContentView(view);
		dialog.infoTv = (TextView) view.findViewById(R.id.tv_progress_info);
		// Gravity is written straight into the window's attributes before the dialog is shown.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * This makes the text visible again after setInfoNoMsg hid it. GONE also frees the text's
	 * space, so the spinner stands alone.
	 */
	public void setInfo(String info) {
		infoTv.setText(info);
		infoTv.setVisibility(View.VISIBLE);
	}

	public void setInfoNoMsg() {
		infoTv.setVisibility(View.GONE);
	}
}
