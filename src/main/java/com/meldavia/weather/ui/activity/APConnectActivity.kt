/*
 * Runs a two-step Wi-Fi setup screen for a device and acts as the view for APconnectPresenterImp.
 * On create it requests location permissions, opens location settings if GPS is off, and sets up a
 * spinner for Wi-Fi scan results. The step field tracks the stage. At step 0, Next reveals the
 * password area, asks the presenter for data and may prompt the user to switch networks. At step
 * 1, Next checks the password and calls beginConnect. The presenter reads the chosen network,
 * password and model type back through the view properties and reports its results through
 * callbacks such as refreshContentView and cfgSuccess.
 */
package com.meldavia.weather.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.meldavia.weahter.R
import com.meldavia.weather.adapter.WifiListAdapter
import com.meldavia.weather.base.MvpBaseActivity
import com.meldavia.weather.event.APconnectEvent
import com.meldavia.weather.presenter.APconnectPresenterImp
import com.meldavia.weather.utils.ModelCheckUtils
import com.meldavia.weather.widget.NewConnectPopWindow
import com.zalvelio.health.utils_lib.SharedPreUtils
import com.zalvelio.health.utils_lib.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

class APConnectActivity:MvpBaseActivity<APconnectEvent.APconnectView,APconnectPresenterImp>(),APconnectEvent.APconnectView,
    AdapterView.OnItemSelectedListener,NewConnectPopWindow.OnCheckClickListener {

    /**
     * Screen stage: 0 shows the hint image and 1 shows the network and password inputs. Next
     * raises it only from 0, and back lowers it only from 1.
     */
    private var step:Int = 0
    /**
     * True when SharedPreUtils has no value under DEVICE_MAC; back at step 0 then goes to
     * LoginActivity instead of the previous screen.
     */
    private var notDeivce = false
    private var wifiListResult: List<ScanResult>? = null//wifi列表
    private var connectPopWindow:NewConnectPopWindow?= null
    private var adapter:WifiListAdapter?=null
    /**
     * Replaced in createPresenter by the MODEL_TYPE extra. A missing extra becomes the text
     * "null", because toString is called on a null String.
     */
    private var connectType = "W001"
    private var currentWifi:ScanResult?=null

    companion object{
        const val DEVICE_MAC = "mac_device"
        const val MODEL_TYPE = "MODEL_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result only triggers a toast when a permission is denied; setup continues either
        // way, and errors from the request are just printed.
        RxPermissions(this).request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
            .subscribe(
                { granted ->
                    if (!granted) {
                        ToastUtil.show(getString(R.string.Please_check_your_permissions), this)
                    }
                }, { throwable ->
                    println(" throwable.getMessage() = " + throwable.message)
                })

        notDeivce = SharedPreUtils.getString(this, DEVICE_MAC)==null
        val locManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. When it is off, location settings open on top of this
        // screen and initView still runs.
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastUtil.show(getString(R.string.Please_check_your_gps), this)
            val settingsIntent = Intent()
            settingsIntent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            startActivity(settingsIntent)
        }
        initView()
    }

    /**
     * Reads the SSID of the current connection. Appending an empty string makes the result
     * non-null, so a null connectionInfo yields the text "null".
     */
    private fun getConnWifiName(): String {
        val manager: WifiManager =
            currentContext.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
        manager.wifiState
        val connectionInfo = manager.connectionInfo
        println(connectionInfo.ssid)
        return connectionInfo?.ssid + ""
    }

    private fun initView(){
        findViewById<TextView>(R.id.title_sub).text = getString(R.string.Choose_your_rounter)
        // The adapter takes the list reference held at this moment (none before the scan), together
        // with the connected SSID; refreshContentView gives it the scan list.
        adapter = WifiListAdapter(this,wifiListResult,getConnWifiName())
        findViewById<AppCompatSpinner>(R.id.spinner).adapter = adapter
        findViewById<AppCompatSpinner>(R.id.spinner).onItemSelectedListener = this
        findViewById<CheckBox>(R.id.pwd_dispaly).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) findViewById<EditText>(R.id.password).transformationMethod =
                HideReturnsTransformationMethod.getInstance() //如果选中，显示密码
            else findViewById<EditText>(R.id.password).transformationMethod = PasswordTransformationMethod.getInstance()
        }
        findViewById<Button>(R.id.next).setOnClickListener {
            when(step){
                0->{
                    findViewById<ImageView>(R.id.big_hint).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.input_rl).visibility = View.VISIBLE
                    // Scan results come back later through refreshContentView. step is raised at
                    // once, so a second Next press reaches stepNext even before the list arrives.
                    mPresenter.requestData()
                    step++
                    if(ModelCheckUtils.isSpecified()){
                        var dialog = AlertDialog.Builder(this).create()
                        var view = LayoutInflater.from(this).inflate(R.layout.dialog_change_wifi, null)
                        dialog.setView(view)
                        dialog.setCancelable(false)
                        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                }
                1->{
                    stepNext()
                }

            }
        }
    }

    /**
     * The password is checked only while its field is visible. Empty input and input shorter than
     * 8 characters get separate toasts; for example, a 7-character password stops here with
     * pwd_invalid_2.
     */
    private fun stepNext(){
        if (findViewById<EditText>(R.id.password).visibility == View.VISIBLE) {
            val pwd = findViewById<EditText>(R.id.password).text.toString()
            if (TextUtils.isEmpty(pwd)) {
                showToastMessage(R.string.pwd_invalid_1)
                return
            }
            if (pwd.length < 8) {
                showToastMessage(R.string.pwd_invalid_2)
                return
            }
        }
        findViewById<ImageView>(R.id.step_image).setImageResource(R.mipmap.wifi_2)
        mPresenter.beginConnect()
    }

    override fun getActivityRId()= R.layout.activity_device_use_tips

    override fun createPresenter(): APconnectPresenterImp {
        // Sets connectType as a side effect, so modelType reports the launching intent's model for
        // as long as the presenter exists.
        connectType = intent.getStringExtra(MODEL_TYPE).toString()
        return APconnectPresenterImp(this)
    }


    override fun cfgSuccess(msg: String) {
        // Shows a popup with the presenter's message. Agreeing on it comes back through onAgree,
        // which asks the presenter to run checkCloseAp.
        connectPopWindow = NewConnectPopWindow(this,msg,this)
        connectPopWindow?.showPopupWindow(findViewById(R.id.layout_content))
    }

    override fun bindSuccess() {
    }

    override fun bindFail() {
    }

    override fun connectSuccess() {
    }

    override fun connectFail() {
    }

    override fun connectNetSuccess() {
    }

    override fun connectNetFail() {
    }

    override fun refreshConnectBlueFail() {
    }

    override fun allSuccess(bindDevice: String) {
    }

    override fun onAgree() {
        mPresenter.checkCloseAp()
    }

    override fun refreshTranDataFail() {
    }

    override fun dismissLoadingViews() {
        dismissNewProgressDialog()
    }

    override fun showLoadingViews() {
       showNewProgressDialog()
    }

    override fun showErrorViews(errorCode: Int, msg: String?) {
        try {
            // Shows msg as a toast; any exception thrown while showing it is printed and
            // swallowed.
            ToastUtil.show(msg,this)
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Builds a new adapter from data and the current SSID instead of updating the old one. The
     * stored list is the one onItemSelected indexes.
     */
    override fun refreshContentView(type: Int, data: List<ScanResult>?) {
        wifiListResult = data
        adapter = WifiListAdapter(this,wifiListResult,getConnWifiName())
        findViewById<AppCompatSpinner>(R.id.spinner).adapter = adapter
    }

    override fun refreshTranDataSuccess(mac: String) {
    }

    override val currentContext: Context get() {
        return this
    }

    /**
     * Read from the field on each access, so the presenter gets the text as it is at that moment.
     */
    override val wifiPwd: String get() {
        return findViewById<EditText>(R.id.password).text.toString()
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }

    override fun showToastMessage(msg: Int){
        ToastUtil.show(getString(msg),this)
    }

    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        // The spinner position is used directly as an index into wifiListResult; while that list
        // is null, currentWifi becomes null.
        currentWifi= wifiListResult?.get(p2)
    }

    /**
     * Must only be read after a network is selected, because the !! throws NullPointerException
     * while currentWifi is null.
     */
    override val currentWifiResult get() = currentWifi!!


    override val modelType: String get() {
        return connectType
    }

    override fun onBackPressed() {
        // At step 0 the user leaves: to LoginActivity when no device MAC is stored, otherwise by
        // the default back. At step 1 the hint view and first step image are restored and the
        // screen stays open.
        when(step){
            0->{
                if (notDeivce){
                    startActivity(Intent(this,LoginActivity::class.java))
                    finish()
                }else{
                    super.onBackPressed()
                }
            }
            1->{
                findViewById<ImageView>(R.id.big_hint).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.input_rl).visibility=View.GONE
                findViewById<ImageView>(R.id.step_image).setImageResource(R.mipmap.wifi_1)
                step--
            }
            else->onBackPressed()

        }
    }


    /**
     * 按键监听
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key goes through onBackPressed and is reported as handled, so default key
        // handling never runs for it.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
