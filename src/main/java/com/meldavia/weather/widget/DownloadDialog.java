/*
 * Builds a non-cancelable dialog that shows download progress as a percentage label and a progress
 * bar. Both constructors are private, so the dialog is created only through the nested Builder.
 */
package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldavia.weahter.R;

public class DownloadDialog extends AlertDialog {

    private Context mContext;

    private TextView mTvDownloadValue;
    private ProgressBar mProgressBar;

    private DownloadDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_download, null);
        setView(view);

        mTvDownloadValue = view.findViewById(R.id.tv_download_value);
        mProgressBar = view.findViewById(R.id.pb_download);
        // The back key does not close the dialog; the caller must dismiss it when the download
        // ends.
        setCancelable(false);
    }

    public static class Builder {

        private DownloadDialog mDownloadDialog;

        public Builder(Context context) {
            mDownloadDialog = new DownloadDialog(context);
            mDownloadDialog.getWindow().setBackgroundDrawable(null);
        }

        /**
         * Updates both views at once and can be called again after build, e.g. 42 shows "42%" and
         * sets the bar's progress to 42.
         */
        public Builder setDownloadValue(int value) {
            mDownloadDialog.mTvDownloadValue.setText(value + "%");
            mDownloadDialog.mProgressBar.setProgress(value);
            return this;
        }

        public DownloadDialog build() {
            return mDownloadDialog;
        }

    }
}
