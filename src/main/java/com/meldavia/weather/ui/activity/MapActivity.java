/*
 * Lets the user choose a device location on a map, search for addresses, and confirm the choice.
 * onCreate builds a MapFactory and hooks RxBus errors. The mapManager callback then receives the
 * map backend and a China flag, positions the map through checkDevice and wires the search box.
 * Confirming runs a chain of callbacks: address detail, then setMoveAddress, the presenter's save,
 * saveLocationSuccess, the weather request, and finally refreshYahooDataSuccess, which stores the
 * weather JSON and opens the next screen. The flags isSearch, isMove and isInChina are shared
 * across these callbacks and decide when search filtering runs and when the centre marker is used.
 */
package com.meldavia.weather.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.AddressAdapter;
import com.meldavia.weather.adapter.AmapAddressAdapter;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.LatLngData;
import com.meldavia.weather.bean.RxBusEvent;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.bean.yahoo.YahooWeather;
import com.meldavia.weather.event.IMapManager;
import com.meldavia.weather.event.MapLocationEvent;
import com.meldavia.weather.presenter.MapLocationPresenterImp;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.MapFactory;
import com.meldavia.weather.utils.MyInternalStorage;
import com.meldavia.weather.widget.MapPopWindow;
import com.meldavia.weather.widget.SetLocationDialog;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as the MVP view for MapLocationPresenterImp, and also receives address-list selections, map
 * movement callbacks and retry requests from SetLocationDialog.
 */
public class MapActivity extends MvpBaseActivity<MapLocationEvent.MapLocationView, MapLocationPresenterImp> implements MapLocationEvent.MapLocationView, AddressAdapter.ItemAddressListener, MapFactory.OnMapMoveListener, SetLocationDialog.retryListener {
    @BindView(R.id.parent_map)
    FrameLayout parentMap;
    @BindView(R.id.back_location)
    ImageView backLocation;
    @BindView(R.id.my_location)
    ImageView myLocation;
    @BindView(R.id.marker_img)
    ImageView markerImg;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.search_rl)
    LinearLayout searchRl;
    @BindView(R.id.address_list)
    RecyclerView addressList;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.page_layout)
    RelativeLayout pageLayout;

    /**
     * A single shared bold span passed to getFullText; only the plain string is kept, so the bold
     * styling never reaches the EditText.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private AddressAdapter addressAdapter;
    private IMapManager mapManager;
    private LatLngData latLng;
    private MapPopWindow mapPopWindow;
    private Location mLocation;
    /**
     * When false, edits to the search box do not run the address filter. Only an empty search box,
     * a showLocation call or a select call changes it.
     */
    private Boolean isSearch = true;
    /**
     * Latched to true on the first map move and never reset here, so step records coordinates from
     * then on.
     */
    private Boolean isMove = false;
    private AmapAddressAdapter amapAddressAdapter;
    private Address moveAddress;
    private DeviceLocation deviceLocation;
    /**
     * Chooses between the Google suggestion adapter and AmapAddressAdapter, and turns off text
     * filtering when true.
     */
    private Boolean isInChina = false;
    private Disposable disposable;
    private MapFactory mapFactory;
    private int type;
    private String action;
    private String mac;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mapFactory = new MapFactory(this, parentMap, getFragmentManager(), this);
        initView();
        // Reacts only to events whose update tag is "NOT_DEVICE". The isLog guard means the
        // loading views close and the error toast shows once per activity instance. The
        // subscription is disposed in onDestroy.
        disposable = RxBus.getInstance().toObserverable(RxBusEvent.class).subscribeOn(AndroidScheduler.mainThread())
                .subscribe(rxBusEvent -> {
                    if ("NOT_DEVICE".equals(rxBusEvent.getUpdateTheData())) {
                        if (isLog) {
                            isLog = false;
                            dismissLoadingViews();
                            Toast.makeText(MapActivity.this, rxBusEvent.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * One-shot guard for the NOT_DEVICE handler; it is set to false after the first matching
     * event.
     */
    private boolean isLog = true;

    /**
     * Centres on the stored device location only when ACTION is "1" and a stored location exists
     * with usable coordinates. A lat/lng of exactly 0/0 counts as "no location", so it falls back
     * to the map manager's default bind. A stored 0/5 would still be used.
     */
    private void checkDevice() {
        action = getIntent().getStringExtra("ACTION");
        if ("1".equals(action)) {
            deviceLocation = DaoHadle.getDeviceLocation();
            if (deviceLocation == null) {
                showLocation();
            } else {
                Log.i("MapActivity", "lyq deviceLocation lat:" + deviceLocation.getLat() + ",lng:" + deviceLocation.getLng());
                if (deviceLocation.getLat() == 0 && deviceLocation.getLng() == 0) {
                    showLocation();
                } else {
                    showLocation(deviceLocation.getCity(), deviceLocation.getLat(), deviceLocation.getLng());
                }
            }
        } else {
            showLocation();
        }
    }

    @Override
    protected MapLocationPresenterImp createPresenter() {
        return new MapLocationPresenterImp(this, this);
    }

    private void initView() {
        titleSub.setText(getString(R.string.Device_Location));
        // TYPE 1 labels the button Done and later leads to MainActivity. Any other value,
        // including the default 0, labels it next and leads to SelectW1W2Activity.
        type = getIntent().getIntExtra("TYPE", 0);
        if (type == 1) {
            setting.setText(getString(R.string.Done));
        }else {
            setting.setText(getString(R.string.next));
        }
        setting.setVisibility(View.VISIBLE);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setItemAnimator(new DefaultItemAnimator());
        addressList.setHasFixedSize(true);
        mapPopWindow = new MapPopWindow(this);
    }

    /**
     * Fetches the manager from the factory lazily, in case the mapManager callback has not yet
     * assigned it. It resets isSearch so typing filters again.
     */
    private void showLocation(String city, double lat, double lon) {
        latLng = new LatLngData(lat, lon);
        if (mapManager == null) {
            mapManager = mapFactory.getMapManager();
        }
        mapManager.bind(city, latLng.getLatitude(), latLng.getLongitude());
        isSearch = true;
    }

    private void showLocation() {
        if (mapManager == null) {
            mapManager = mapFactory.getMapManager();
        }
        mapManager.bind();
        isSearch = true;
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_map;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initGoogleApi(GoogleApiClient mGoogleApiClient) {
        // A fixed bounding box built from south-west and north-east corners, handed to the Google
        // address adapter.
        LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(new LatLng(-34.041458, 150.790100), new LatLng(-33.682247, 151.383362));
        addressAdapter = new AddressAdapter(this, mGoogleApiClient,
                BOUNDS_GREATER_SYDNEY, null, this);
        addressList.setAdapter(addressAdapter);
    }

    @Override
    public void mapManager(IMapManager mapManager, boolean isInChina) {
        this.mapManager = mapManager;
        this.isInChina = isInChina;
        if (isInChina) {
            amapAddressAdapter = new AmapAddressAdapter(this, this);
            addressList.setAdapter(amapAddressAdapter);
        }
        checkDevice();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = searchEt.getText().toString();
                // Only the Google adapter supports filtering by typed text
                if (!isInChina) {
                    // Non-empty text filters suggestions only while isSearch is true and narrows
                    // the side padding from 60 to 20. Empty text re-enables searching, hides
                    // cancel and clears the suggestions.
                    if (!TextUtils.isEmpty(s1)) {
                        if (isSearch) {
                            addressAdapter.getFilter().filter(s1);
                        }
                        searchRl.setPadding(20, 20, 20, 20);
                        cancel.setVisibility(View.VISIBLE);
                    } else {
                        isSearch = true;
                        cancel.setVisibility(View.GONE);
                        addressAdapter.setCleanData();
                        searchRl.setPadding(60, 20, 60, 20);
                    }
                }
            }
        });
    }

    @Override
    public void dismissLoadingViews() {
        System.out.println("lyq MapActivity dismissLoadingViews");
        // Closes both the message dialog and the progress dialog opened by
        // showLoadingViews(String) or the setting click.
        showDialogNoMsg();
        dismissProgressDialog();
    }

    @Override
    public void showLoadingViews() {

    }

    public void showLoadingViews(String msg) {
        showDialogMsg(msg);
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int errorType, String errorMsg) {
        // Exceptions from showing the toast or closing the dialog are only printed, so an error
        // report cannot crash the screen.
        try {
            ToastUtil.show(errorMsg, this);
            dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshContentView(int flag, DeviceLocation smartData) {
        // Keeps the presenter's refreshed location so that back_location can recentre on it later.
        this.deviceLocation = smartData;
    }

    @Override
    public void showToastMessage(int message) {
        ToastUtil.show(getString(message), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapManager != null) mapManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapManager != null) mapManager.onResume();
    }


    @Override
    public void onDestroy() {
        // The map manager is destroyed before super.onDestroy. The RxBus subscription is disposed
        // afterwards, and only if it is still active.
        if (mapManager != null) mapManager.onDestroy();
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void select(View view, AutocompletePrediction autocompletePrediction) {
        // Cleared before setText so that afterTextChanged does not run the filter again on the
        // chosen full address text.
        isSearch = false;
        if (!isInChina) {
            searchEt.setText(autocompletePrediction.getFullText(STYLE_BOLD).toString());
            addressAdapter.setCleanData();
            // Hands the chosen prediction to the map manager to resolve it into place details.
            mapManager.getPlaceInfo(autocompletePrediction);
        }
    }

    @OnClick({R.id.back_location, R.id.my_location, R.id.setting, R.id.cancel, R.id.title_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_location:
                if (mapManager != null) {
                    // Recentres on the last known device location if one was loaded or refreshed;
                    // otherwise it asks the manager for its default position.
                    if (deviceLocation != null) {
                        mapManager.bind(deviceLocation.getCity(), deviceLocation.getLat(), deviceLocation.getLng());
                    } else {
                        mapManager.bind();
                    }
                }
                break;
            case R.id.setting:
                if (mapManager != null) {
                    // The progress dialog opened here is closed by setMoveAddressFail,
                    // showErrorViews or the dismissLoadingViews calls that follow the weather
                    // request.
                    showProgressDialog();
                    mapManager.getAddressDetail();
                }
                break;
            case R.id.cancel:
                //清除数据
                addressAdapter.setCleanData();
                break;
            case R.id.my_location:
                if (mapManager != null) mapManager.myLocation();
                break;
        }
    }

    @Override
    public void move() {
        // Shows the centre marker on the first move only, so repeated move callbacks cost nothing.
        if (!isMove) {
            isMove = true;
            markerImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void step(LatLngData latLngData) {
        // Coordinates are ignored until the map has moved at least once, so the position from
        // showLocation is kept until the user drags.
        if (isMove) {
            latLng = latLngData;
        }
    }

    @Override
    public void setMoveAddress(Address address) {
        System.out.println("lyq setMoveAddress");
        this.moveAddress = address;
        // The presenter reads the stored address back through getAddress while saving, so the
        // field must be set before this call.
        mPresenter.saveLocationInfo();
    }

    @Override
    public void setMoveAddressFail() {
        System.out.println("lyq setMoveAddressFail");
        dismissProgressDialog();
        Toast.makeText(this, getString(R.string.location_failed), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void saveLocationSuccess(DeviceLocation deviceLocation) {
        System.out.println("lyq saveLocationSuccess 去请求雅虎天气");
        // Joins the saved location as "country,city". For example, country "France" and city
        // "Lyon" give "France,Lyon".
        String cityCountry = deviceLocation.getCountry() + "," + deviceLocation.getCity();
        mPresenter.getYahooData(cityCountry);
    }

    @Override
    public Address getAddress() {
        return moveAddress;
    }

    @Override
    public Boolean isChina() {
        return isInChina;
    }

    @Override
    public Long getTime() {
        // Delegates to the map manager, so it needs the mapManager callback to have run first.
        return mapManager.getLocationTime();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void refreshYahooDataSuccess(YahooWeather yahooWeather) {
        System.out.println("lyq MapActivity dismissLoadingViews refreshYahooDataSuccess");
        dismissLoadingViews();
        // Serialised on the main thread so that the background task only does the file write.
        final String yahooDataStr =new Gson().toJson(yahooWeather);
        // Writes the JSON to internal storage on the io scheduler. It emits an empty string on
        // success or the JSON itself on failure, and navigation happens on the main thread in
        // either case because the subscriber ignores the value.
        Observable.create(emitter -> {
            try {
                MyInternalStorage internalStorage = new MyInternalStorage(this);
                internalStorage.save("YahooData.txt", yahooDataStr);
                emitter.onNext("");
            } catch (Exception e) {
                emitter.onNext(yahooDataStr);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(responseBody -> {
                    if (type == 1) startActivity(new Intent(this, MainActivity.class));
                    else startActivity(new Intent(this, SelectW1W2Activity.class));
                });
    }

    @Override
    public void refreshYahooDataFail() {
        dismissLoadingViews();
        Toast.makeText(this, getResources().getString(R.string.get_online_weather_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindDeviceSuccess(Device device) {
        // After a device is bound, the map moves to the current location.
        mapManager.myLocation();
    }

    @Override
    public String getDeviceMac() {
        return "";
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and then MainActivity is started, so leaving this
        // screen always lands there.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void retry() {
        // Called from SetLocationDialog; it repeats the address lookup that the setting button
        // starts, without reopening the progress dialog.
        mapManager.getAddressDetail();
    }
}
