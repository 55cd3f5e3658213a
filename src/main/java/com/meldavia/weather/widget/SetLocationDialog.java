/*
 * Shows a non-cancelable progress dialog for a location-then-weather refresh and switches its view
 * between a busy state and a failed state. The caller drives it: refreshLocationSuccess only
 * changes the message, either failure method swaps the progress bar for an image and unlocks the
 * buttons, and refreshWeatherSuccess closes it. Pressing retry returns the view to the busy state
 * and calls the supplied retryListener, so the caller starts the next attempt and later reports
 * back through the same refresh methods.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldavia.weahter.R;

public class SetLocationDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private TextView connectLocationTv;
    private ProgressBar connectLocationPb;
    private ImageView connectLocationIv;
    private Button retryBtn;
    private Button cancelBtn;
    /**
     * Invoked on every retry press with no null check, so callers pass a non-null listener to
     * either constructor.
     */
    private retryListener mRetryListener;

    public SetLocationDialog(Context context, retryListener retryListener) {
        super(context);
        mContext = context;
        mRetryListener = retryListener;
        initView();
    }

    public SetLocationDialog(Context context, int themeResId, retryListener retryListener) {
        super(context, themeResId);
        mContext = context;
        mRetryListener = retryListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.set_location_dialog, null);
        setView(view);
        // Not cancelable, so back presses and outside taps do not close it; within this class only
        // the cancel button, which is enabled after a failure, or refreshWeatherSuccess dismisses
        // it.
        setCancelable(false);
        connectLocationTv = view.findViewById(R.id.tv_connect_location);
        connectLocationPb = view.findViewById(R.id.pb_connect_location);
        connectLocationIv = view.findViewById(R.id.iv_connect_location);
        retryBtn = view.findViewById(R.id.btn_retry);
        cancelBtn = view.findViewById(R.id.btn_cancel);
        // Both buttons start disabled and stay so until one of the failure methods enables them,
        // so the user cannot retry or cancel while a request is in progress.
        retryBtn.setEnabled(false);
        cancelBtn.setEnabled(false);
        retryBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Only the message changes here; the progress bar stays visible and the buttons stay locked
     * while the weather step runs.
     */
    public void refreshLocationSuccess(){
        connectLocationTv.setText(mContext.getResources().getString(R.string.get_online_weather));
    }

    public void refreshLocationFail(){
        connectLocationIv.setImageResource(R.mipmap.shib);
        connectLocationIv.setVisibility(View.VISIBLE);
        connectLocationPb.setVisibility(View.INVISIBLE);
        connectLocationTv.setText(mContext.getResources().getString(R.string.sync_fail));
        retryBtn.setTextColor(mContext.getResources().getColor(R.color.pb_color_blue));
        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.pb_color_blue));
        retryBtn.setEnabled(true);
        cancelBtn.setEnabled(true);
    }

    public void refreshWeatherSuccess(){
        dismiss();

    }

    public void refreshWeatherFail(){
        connectLocationIv.setImageResource(R.mipmap.shib);
        connectLocationIv.setVisibility(View.VISIBLE);
        connectLocationPb.setVisibility(View.INVISIBLE);
        connectLocationTv.setText(mContext.getResources().getString(R.string.sync_fail));
        retryBtn.setTextColor(mContext.getResources().getColor(R.color.pb_color_blue));
        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.pb_color_blue));
        retryBtn.setEnabled(true);
        cancelBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_retry:
                connectLocationIv.setVisibility(View.INVISIBLE);
                connectLocationPb.setVisibility(View.VISIBLE);
                connectLocationTv.setText(mContext.getResources().getString(R.string.positioning));
                retryBtn.setTextColor(mContext.getResources().getColor(R.color.view_color_grey));
                cancelBtn.setTextColor(mContext.getResources().getColor(R.color.view_color_grey));
                retryBtn.setEnabled(false);
                cancelBtn.setEnabled(false);
                // The listener runs after the view is reset, so a failure reported back
                // synchronously from retry() still ends in the failed state instead of being
                // overwritten by the busy state.
                mRetryListener.retry();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface retryListener{
        void retry();
    }
}
