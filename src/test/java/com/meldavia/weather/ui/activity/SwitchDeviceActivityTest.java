/*
 * Checks that the device-switch screen shows the title "My device" and a list adapter with ten
 * rows. It also checks that the main-device text view of the first laid-out row reads "0".
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldavia.weahter.R;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StandInRunner.class)
public class SwitchDeviceActivityTest {

    @Test
    public void itShowsItsTitleAndItsTenRows() {
        // run(200) lets the list lay out, so getChildAt(0) returns a row and not null.
        AppHost host = AppHost.launch(SwitchDeviceActivity.class).run(200);
        assertEquals("My device", host.text("title_sub"));
        RecyclerView list = (RecyclerView) host.view("lv_devices");
        assertEquals(10, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.switch_item_tv_main_device);
        assertEquals("0", first.getText().toString());
    }
}
