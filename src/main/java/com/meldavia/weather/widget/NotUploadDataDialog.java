package com.meldavia.weather.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;

/**
 * Tells the user that the bound device has not uploaded any data yet; its button only closes it.
 */
public class NotUploadDataDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;

    public NotUploadDataDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.not_upload_data_dialog, null);
        setView(view);
        setCancelable(false);
        TextView okTv = view.findViewById(R.id.ok_tv);
        okTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
