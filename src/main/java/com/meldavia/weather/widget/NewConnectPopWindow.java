/*
 * A modal connect prompt. It can show an optional message and may hide two views on specified
 * models. Its button notifies the listener, closes the popup, and then checks connectivity. It
 * opens MapActivity with ACTION 2 only on Wi-Fi with a named SSID other than "LivingSmart", or on
 * a 2G, 3G or 4G connection. Dimming and restoring the activity window works the same way as in
 * the other popups.
 */
package com.meldavia.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.ui.activity.MapActivity;
import com.meldavia.weather.utils.ModelCheckUtils;

public class NewConnectPopWindow extends PopupWindow {
	private View conentView;
	private Activity activity;
	private OnCheckClickListener listener;

	public NewConnectPopWindow(final Activity context,String msg, OnCheckClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.connect_popup_dialog, null);
		this.activity = context;
		this.listener = listener;
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		this.setContentView(conentView);
		this.setWidth(w);
		// 設置彈出框高度
		this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体不可点击
		this.setFocusable(false);
		// Not focusable and not closable from outside, so only the button or a second
		// showPopupWindow call closes it.
		this.setOutsideTouchable(false);
		this.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		Button agree_btn = (Button) conentView.findViewById(R.id.agree_btn);
		// A null or empty msg keeps the title text already in the layout.
		if (!TextUtils.isEmpty(msg)) {
			TextView msg_title = (TextView) conentView.findViewById(R.id.msg_title);
			msg_title.setText(msg);
			
		}
		TextView tv_switch = (TextView) conentView.findViewById(R.id.tv_switch);
		ImageView iv_tuceng = (ImageView) conentView.findViewById(R.id.iv_tuceng);
		// On specified models the switch label and the image are hidden.
		if(ModelCheckUtils.isSpecified()){
			tv_switch.setVisibility(View.GONE);
			iv_tuceng.setVisibility(View.GONE);
		}
		// The listener runs and the popup closes before any network check, so the callback happens
		// even when navigation is then refused.
		agree_btn.setOnClickListener(view -> {
			listener.onAgree();
			dismiss();
			// With no network, a toast is shown and nothing opens.
			if(!BaseApplication.isNetworkAvalible()){
				Toast.makeText(context, R.string.no_network_available, Toast.LENGTH_SHORT).show();
				return;
			}
			System.out.println("==============================");
			// On Wi-Fi, an empty SSID (none or unknown) gives the no-network toast, and the SSID
			// "LivingSmart" gives the network_ls toast. Neither case opens the map.
			if("WIFI".equals(BaseApplication.GetNetworkType())){
				if(TextUtils.isEmpty(getConnWifiName(context))){
					Toast.makeText(context, R.string.no_network_available, Toast.LENGTH_SHORT).show();
					System.out.println("wifi is null ");

					return;
				}
				if("LivingSmart".equals(getConnWifiName(context))){
					Toast.makeText(context, R.string.network_ls, Toast.LENGTH_SHORT).show();
					System.out.println("wifi is livingsmart ");

					return;
				}
				context.startActivity(new Intent(context,MapActivity.class).putExtra("ACTION",2));
			}else if("2G".equals(BaseApplication.GetNetworkType()) || "3G".equals(BaseApplication.GetNetworkType()) || "4G".equals(BaseApplication.GetNetworkType())){
				System.out.println(BaseApplication.isNetworkAvalible());
				context.startActivity(new Intent(context,MapActivity.class).putExtra("ACTION",2));
			}
		});
	}

	/**
	 * If there is no connection info or the SSID is unknown, the result is an empty string.
	 * Surrounding double quotes are removed from the SSID.
	 */
	private String getConnWifiName(Context ctx) {
		  WifiManager mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info = mWifiManager.getConnectionInfo();
		  String ssid = info != null ? info.getSSID() : null;
		  if (ssid == null || "<unknown ssid>".equals(ssid)) {
			  return "";
		  }
		  // The length check keeps a single quote character from reaching substring(1, 0), which
		  // would throw. A value like "\"Home\"" becomes "Home".
		  if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			  ssid = ssid.substring(1, ssid.length() - 1);
		  }

		  return ssid + "";
		} 
	/**
	 * Toggle: shows the popup centred with dimming, or closes it if it is already showing.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			setBackgroundAlpha(0.5f);
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		setBackgroundAlpha(1f);
	}

	public void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	public interface OnCheckClickListener {
		void onAgree();
	}
}
