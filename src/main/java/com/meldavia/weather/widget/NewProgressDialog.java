/*
 * Builds a centred loading dialog from its layout through the static createDialog factory. On
 * specified models the alert text and image are hidden, the panel gets a dark drawable, and the
 * second loader replaces the first. On all other models the panel is plain white.
 */
package com.meldavia.weather.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.meldavia.weather.utils.ModelCheckUtils;
import com.tuyenmonkey.mkloader.MKLoader;

public class NewProgressDialog extends Dialog {

	private Context context = null;
	/**
	 * Not assigned; createDialog keeps each dialog in a local variable.
	 */
	private static NewProgressDialog customMyProgressDialog = null;

	public NewProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Used by createDialog with the NewCustomProgressDialog style. This constructor leaves the
	 * context field null.
	 */
	public NewProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static NewProgressDialog createDialog(Context context) {
		NewProgressDialog customMyProgressDialog = new NewProgressDialog(context,R.style.NewCustomProgressDialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.new_progress_dialog, null);
		customMyProgressDialog.setContentView(view);
		
		TextView tv_progress_alert = (TextView) view.findViewById(R.id.tv_progress_alert);
		ImageView iv_shiyitu = (ImageView) view.findViewById(R.id.iv_shiyitu);
		LinearLayout ll_progress = (LinearLayout) view.findViewById(R.id.ll_progress);
		MKLoader progress = (MKLoader) view.findViewById(R.id.progress);
		MKLoader progress2 = (MKLoader) view.findViewById(R.id.progress2);
		// Exactly one of the two MKLoader views ends up visible on specified models, because
		// progress is hidden and progress2 is shown.
		if(ModelCheckUtils.isSpecified()){
			tv_progress_alert.setVisibility(View.GONE);
			iv_shiyitu.setVisibility(View.GONE);
			ll_progress.setBackground(context.getResources().getDrawable(R.drawable.bg_dark));
			progress.setVisibility(View.GONE);
			progress2.setVisibility(View.VISIBLE);
		}else{
			ll_progress.setBackgroundColor(Color.WHITE);
		}
		// Gravity is set on the window's live attributes object, so the dialog is centred when it
		// is shown.
		customMyProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return customMyProgressDialog;
	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (customMyProgressDialog == null) {
			return;
		}
	}
	
}
