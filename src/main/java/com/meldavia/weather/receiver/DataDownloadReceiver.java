/*
 * Base receiver for history download progress: subclasses get the percent text on each downloading
 * broadcast and a call when the download finishes.
 */
package com.meldavia.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class DataDownloadReceiver extends BroadcastReceiver {

    public static final String DATA_DOWNLOADING_ACTION = "data_downloading_action";
    public static final String DATA_DOWNLOAD_SUCCESS_ACTION = "data_download_success_action";
    public static final String DATA_DOWNLOAD_PERCENT = "data_download_percent";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions are ignored. The percent arrives as text with a trailing percent sign, in
        // the form HistroyDataService sends.
        if (intent.getAction().equals(DATA_DOWNLOADING_ACTION)) {
            String percent = intent.getStringExtra(DATA_DOWNLOAD_PERCENT);
            onDownloadData(percent);
        }
        else if (intent.getAction().equals(DATA_DOWNLOAD_SUCCESS_ACTION)) {
            onDownloadDataSuccess();
        }
    }


    public abstract void onDownloadData(String percent);

    public abstract void onDownloadDataSuccess();
}
