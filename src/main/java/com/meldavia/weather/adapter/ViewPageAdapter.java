/*
 * Builds up to three ViewPager pages, one per DeviceWeatherDetailData. Each page shows temperature
 * with a unit, humidity, a comfort label and a warning icon taken from the shared SingletonAlarm
 * list, and a tap opens RemindActivity. Replacing the data or names through the setters calls
 * notifyDataSetChanged, which records the page count so that getItemPosition reports the existing
 * pages as gone and the pager rebuilds them. Pages are plain views used as their own keys, added
 * in instantiateItem and removed in destroyItem.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.DeviceName;
import com.meldavia.weather.bean.DeviceWeatherDetailData;
import com.meldavia.weather.bean.SingletonAlarm;
import com.meldavia.weather.ui.activity.RemindActivity;
import com.meldavia.weather.utils.HomeUtil;
import com.meldavia.weather.utils.TemperatureUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    private List<DeviceWeatherDetailData> mDatas;
    private Context mContext;
    /**
     * Number of remaining getItemPosition calls that should answer POSITION_NONE after a data
     * change; notifyDataSetChanged sets it again.
     */
    private int mChildCount = 0;
    private List<DeviceName> nameList;
    /**
     * Passed to RemindActivity on tap. It is read when the tap happens, so setting it after the
     * pages exist still takes effect.
     */
    private int mWeatherCode;

    public ViewPageAdapter(Context context, List<DeviceWeatherDetailData> datas,List<DeviceName> nameList) {
        this.mContext = context;
        this.nameList = nameList;
        this.mDatas = datas;
    }

    public void setmDatas(List<DeviceWeatherDetailData> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setmNameList(List<DeviceName> nameList) {
        this.nameList = nameList;
        notifyDataSetChanged();
    }


    @Override
    public void notifyDataSetChanged() {
        // The count is taken before super runs because the pager queries getItemPosition for its
        // pages during that call. Those queries must already see the countdown to get
        // POSITION_NONE and recreate the pages with fresh data.
        this.mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Once the countdown is spent, PagerAdapter's default POSITION_UNCHANGED is returned,
        // which keeps existing views as they are.
        if (mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // The count is capped at three pages. For example, five records give 3 and two give 2. A
        // null list still gives 3 pages, which instantiateItem leaves unfilled.
        return mDatas != null ? (mDatas.size() < 3 ? mDatas.size() : 3) : 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated with no parent and attached by container.addView below. The layout
        // root must be a LinearLayout for this cast and the one in destroyItem.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.subset_view_page_item, null);
        TextView temperatureTv = inflate.findViewById(R.id.temperature_tv);
        TextView temperatureUnit  = inflate.findViewById(R.id.temperature_unit);
        TextView humidityTv = inflate.findViewById(R.id.humidity_tv);
        TextView comfortLevelTv = inflate.findViewById(R.id.comfort_level_tv);
        ImageView comfortLevelIv = inflate.findViewById(R.id.comfort_level_iv);
        ImageView warnIv = inflate.findViewById(R.id.warn_iv);
        RelativeLayout masterWarnRl = inflate.findViewById(R.id.master_warn_rl);
        if (null != mDatas && mDatas.size() > 0) {
            if (null != mDatas ) {
                DeviceWeatherDetailData data = mDatas.get(position);
                if (null != data) {
                    //温度
                    String UNIT = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE",true) ? mContext.getString(R.string.centigrade)
                            : mContext.getString(R.string.Fahrenheit);
                    if (data.getTemperatureData() != null) {
                        // A reading of 65535 leaves the temperature text as the layout has it, but
                        // the unit label is still set.
                        if (data.getTemperatureData().getCurVal() != 65535) {
                            temperatureTv.setText(HomeUtil.getTempValue2(data.getTemperatureData().getCurVal(),mContext));
                        }
                        //单位
                        temperatureUnit.setText(UNIT);
                    }
                    //湿度
                    if (data.getHumidityData() != null && data.getHumidityData().getCurVal() != 255) {
                        humidityTv.setText("" + Math.round(data.getHumidityData().getCurVal()));
                    }


                    //舒适度
                    if (null != data.getHumidityData() && null != data.getTemperatureData()) {
                        if (data.getHumidityData().getCurVal() < 40) {
                            comfortLevelIv.setVisibility(View.VISIBLE);
                            comfortLevelIv.setImageResource(R.mipmap.icon_general);
                            comfortLevelTv.setText(mContext.getString(R.string.desiccation));
                        } else if (data.getHumidityData().getCurVal() >= 70 && data.getHumidityData().getCurVal() != 255) {
                            comfortLevelIv.setVisibility(View.VISIBLE);
                            comfortLevelIv.setImageResource(R.mipmap.icon_uncomfortable);
                            comfortLevelTv.setText(mContext.getString(R.string.moist));
                        } else {
                            // The reading is truncated to int and passed through
                            // fahrenheitToCentigrade. Only a result from 20 to 25 inclusive counts
                            // as comfortable; otherwise the icon is hidden and the text cleared.
                            if ((TemperatureUtils.fahrenheitToCentigrade((int) data.getTemperatureData().getCurVal()) >= 20) && (TemperatureUtils.fahrenheitToCentigrade((int) data.getTemperatureData().getCurVal()) <= 25)) {
                                comfortLevelIv.setImageResource(R.mipmap.icon_comfortable);
                                comfortLevelIv.setVisibility(View.VISIBLE);
                                comfortLevelTv.setText(mContext.getString(R.string.comfort));
                            } else {
                                comfortLevelIv.setImageResource(R.mipmap.icon_general);
                                comfortLevelIv.setVisibility(View.INVISIBLE);
                                comfortLevelTv.setText("");
                            }
                        }
                    } else {
                        comfortLevelIv.setImageResource(R.mipmap.icon_general);
                        comfortLevelIv.setVisibility(View.INVISIBLE);
                        comfortLevelTv.setText("");
                    }


                    //温湿度点击事件
                    masterWarnRl.setOnClickListener(
                            view -> {
                                Intent intent = new Intent(mContext,RemindActivity.class);
                                // nameList must hold an entry at this position by tap time, as it
                                // is read without a bound check.
                                intent.putExtra("title",nameList.get(position).getName());
                                // CHANNEL and WEATHER_CODE are sent only when temperature data
                                // exists.
                                if (null != data.getTemperatureData()) {
                                    intent.putExtra("CHANNEL",data.getTemperatureData().getChannel().intValue());
                                    intent.putExtra("WEATHER_CODE",mWeatherCode);
                                }
                                mContext.startActivity(intent);
                            }
                    );
                    //预警
                    List<DeviceAlarm> deviceAlarmList = SingletonAlarm.getInstance().getDeviceAlarms();
                    if (null != deviceAlarmList) {
                        for ( int i = 0 ; i < deviceAlarmList.size(); i ++ ) {
                            // The temperature channel is matched when there is temperature data,
                            // and the humidity channel only when there is none. A matching alarm
                            // with a nonzero mode sets the warning icon. Nothing resets it, so the
                            // layout's own image otherwise stays.
                            if (null != data.getTemperatureData()) {
                                if (deviceAlarmList.get(i).getChannel() == data.getTemperatureData().getChannel()) {
                                    if (SingletonAlarm.getInstance().getDeviceAlarms().get(i).getAlarmMode() != 0) {
                                        warnIv.setImageResource(R.mipmap.baojing2);
                                    }
                                }
                            } else if (null != data.getHumidityData()) {
                                if (deviceAlarmList.get(i).getChannel() == data.getHumidityData().getChannel()) {
                                    if (SingletonAlarm.getInstance().getDeviceAlarms().get(i).getAlarmMode() != 0) {
                                        warnIv.setImageResource(R.mipmap.baojing2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the page view returned by instantiateItem.
        container.removeView((LinearLayout) object);
    }

    public void setmWeatherCode(int mWeatherCode) {
        this.mWeatherCode = mWeatherCode;
    }
}
