/*
 * Walks a phone through setting up a Wi-Fi device. It looks for the device's hotspot, joins it,
 * and hands a command map and server details to a transmitter once the phone is on the
 * "LivingSmart" hotspot. Progress and success go to a TransmitCallBack, and failures go to the
 * errorDispose lambda as companion error codes. routeConnect records the router network and
 * password, then starts initConnectDeviceWifi, which pairs a one-shot add-network step with a 200
 * ms poll of isConnect under a 15-second timer. connectNetWorkWifi later adds the router network
 * and reports whether the phone joined it, and destory unregisters the broadcast receivers.
 */
package com.valletor.kwifi_lib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build

import com.valletor.kwifi_lib.event.ConnectorTransmitEvent
import com.valletor.kwifi_lib.event.TransmitCallBack
import com.valletor.kwifi_lib.event.WifiAdminEvent
import com.valletor.kwifi_lib.event.WifiConnectManageEvent

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The primary constructor leaves context, manager, admin and callbacks null. Only the secondary
 * constructor wires them and registers receiver, so members that dereference mWifiAdmin with !!
 * need that constructor.
 */
class WifiConnectManage() : WifiConnectManageEvent {


    /**
     * Codes passed to errorDispose. Only CONNECT_TIME_OUT, CONNECT_FAIL and NOT_FOUND_DEVICE are
     * raised inside this class.
     */
    companion object {
        val PWD_ERROR   : Int = 0//密码错误
        val NOT_FOUND_WIFI : Int = 1//找不到该wifi
        val NOT_FOUND_DEVICE  : Int = 2//找不到设备
        val CONNECT_TIME_OUT  : Int = 3//连接超时
        val CONNECT_FAIL  : Int = 4//连接设备失败
    }

    private var mContext: Context? = null
    var wifiManager: WifiManager? = null
    /**
     * Filled only by the scanResult getter. initConnectDeviceWifi reads it with !!, so scanResult
     * must be read before routeConnect starts the device connection.
     */
    var listScanResult: List<ScanResult>? = null
    private var mWifiAdmin: WifiAdminEvent? = null
    private var connectorTransmit: ConnectorTransmitEvent? = null
    private var transmitCallBack: TransmitCallBack? = null
    /**
     * Router network being configured, set by routeConnect. wifiReceiver compares the joined SSID
     * against it, and connectNetWorkWifi adds it.
     */
    var connectNetWorkWifi: ScanResult? = null
    /**
     * Set true by receiver on any COMPLETED supplicant state, whatever the SSID. Reset in
     * routeConnect and polled every 200 ms by getConnectStatus.
     */
    private var isConnect = false
    /**
     * Raised by wifiScan and cleared by the next scan-results broadcast, so scans started
     * elsewhere produce no scan callback.
     */
    private var isScanLivingSmart = false
    private var disposable: Disposable? = null
    /**
     * Holds the zip pipeline from initConnectDeviceWifi. The timeout and closeDisposable dispose
     * it.
     */
    private var disposable1: Disposable? = null
    /**
     * Pending 15-second timer. Null means none is armed, and addTimeOut checks this so it never
     * starts a second one.
     */
    private var addTimeOut: Disposable? = null
    /**
     * Lets destory skip unregistering wifiReceiver after the receiver has already removed itself
     * on COMPLETED.
     */
    private var wifiReceiverRegistered = false

    var mServerId: String? = null
    val AUTH_OPEN = "OPEN"
    val AUTH_WPAPSK = "WPAPSK"
    val AUTH_WPA2PSK = "WPA2PSK"
    /**
     * No-op until the secondary constructor replaces it.
     */
    private var errorDispose: ((Int) -> Unit) = {}
    var mPort = 8800
    /**
     * Copied into the transmitter's cmdMap by startRequestConnect each time it runs.
     */
    var currentCmdMap:Map<Int,String> = mapOf()

    /**
     * Read only by getFilterWifi. The checks in receiver, getConnectAddNetWork and
     * startRequestConnect compare against the literal "LivingSmart", so changing this field alone
     * leaves them unchanged.
     */
    var mDeiviceSsid = "LivingSmart"
    var password = ""

    /**
     * Matched with case-sensitive contains against Build.BRAND, so a brand string containing
     * "samsung" matches but one containing only "Samsung" does not.
     */
    private val brandNames = arrayOf("samsung")

    /**
     * Lives as long as the instance. NETWORK_STATE_CHANGED_ACTION is in its filter, but no branch
     * handles it.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                when (intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)) {
                    SupplicantState.COMPLETED -> {
                        println("COMPLETED  完成")
                        val connectSuccessInfo = wifiManager?.connectionInfo
                        println("connectSuccessInfo?.ssid = ${connectSuccessInfo?.ssid}")
                        isConnect = true
                    }
                    SupplicantState.ASSOCIATED -> {
                        println("ASSOCIATED  正在关联")
                    }
                    SupplicantState.AUTHENTICATING -> {
                        println("AUTHENTICATING  正在验证")
                    }
                    SupplicantState.DISCONNECTED -> {
                        println("DISCONNECTED  断开连接")
                    }
                    else -> {}
                }

            } else if (intent.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                // Only a scan started through wifiScan is reported, and only once per call.
                if (isScanLivingSmart) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        println("WIFI扫描  ${if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) "完成" else "未完成"}")
                    } else {
                        println("onReceive: WIFI扫描完成")
                    }
                    isScanLivingSmart = false


                    var isFind = false
                    // Reads wifiManager.scanResults again on each access. With zero results the
                    // range 0..-1 is empty, isFind stays false and the fail callback fires.
                    for (i in 0..wifiManager?.scanResults!!.size.minus(1)) {
                            println("扫描到的wifi名称： ${wifiManager?.scanResults!![i].SSID}")
                        if ("LivingSmart" == wifiManager?.scanResults!![i].SSID) {
                            isFind = true
                            break
                        }
                    }
                    if (isFind) {
                        transmitCallBack?.callbackScanLivingSmartSuccess()
                    } else {
                        transmitCallBack?.callbackScanLivingSmartFail()
                    }
                }

            }
        }
    }

    /**
     * Registered only by connectNetWorkWifi. It reports the first COMPLETED state and then
     * unregisters itself, so each call yields one success or fail callback.
     */
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                when (intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)) {
                    SupplicantState.COMPLETED -> {
                        println("已成功连接到可用网络，执行绑定接口...")
                        val connectSuccessInfo = wifiManager?.connectionInfo
                        println("连接可用网络 connectSuccessInfo?.ssid = ${connectSuccessInfo?.ssid}")

                        // connectionInfo.ssid comes wrapped in quotes (for example "\"Home\"")
                        // while ScanResult.SSID is Home, so the quotes are stripped before
                        // comparing.
                        if (connectSuccessInfo?.ssid?.replace("\"", "")  == connectNetWorkWifi?.SSID) {
                            //连接成功
                            transmitCallBack?.callbackConNetSuccess()
                        } else {
                            transmitCallBack?.callbackConNetFail()
                        }
                        //解绑接收
                        mContext?.unregisterReceiver(this)
                        wifiReceiverRegistered = false
                    }
                    SupplicantState.ASSOCIATED -> {
                        println("连接可用网络 ASSOCIATED  正在关联")
                    }
                    SupplicantState.AUTHENTICATING -> {
                        println("连接可用网络 AUTHENTICATING  正在验证")
                    }
                    SupplicantState.DISCONNECTED -> {
                        println("连接可用网络 DISCONNECTED  断开连接")
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * WifiManager is fetched from the application context. Both receivers are registered on the
     * context passed here, and destory must unregister them from the same one.
     */
    constructor(mContext: Context, callBack: TransmitCallBack, errorDispose: ((Int) -> Unit)) : this() {

        this.mContext = mContext
        this.errorDispose = errorDispose

        wifiManager =
            mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        mWifiAdmin = WifiAdmin(wifiManager!!, mContext)

        connectorTransmit = ConnectorTransmit()

        transmitCallBack = callBack
        val filter = IntentFilter().apply {
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        // From API 33 the not-exported flag is passed explicitly. Older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            mContext.registerReceiver(receiver, filter)
        }
    }

    /**
     * Throws NullPointerException when the admin or its connection info is null.
     */
    override val currentConnectWifi: WifiInfo get() {
        return mWifiAdmin?.currentConnectionInfo!!
    }

    /**
     * Drops null entries and also caches the list in listScanResult for initConnectDeviceWifi.
     */
    override val scanResult: List<ScanResult> get() {
        val list = mWifiAdmin?.currentScanList?.filterNotNull()
        listScanResult = list
        return listScanResult!!
    }

    override fun connectNetWorkWifi() {

        mWifiAdmin?.apply {

            // Runs before the null check, so a call with no target network still clears the
            // configured networks.
            clearAllNetwork()
            if (connectNetWorkWifi == null) {
                return
            }

            addNetwork(createWifiInfo(connectNetWorkWifi!!, password))

            val filter = IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            if (Build.VERSION.SDK_INT >= 33) {
                mContext?.registerReceiver(wifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                mContext?.registerReceiver(wifiReceiver, filter)
            }
            // The flag is set even when mContext is null and nothing was registered.
            wifiReceiverRegistered = true
        }
    }


    /**
     * mSid is ignored. The first entry whose SSID equals mDeiviceSsid or "LPT220" wins, with the
     * passed list searched before the admin's current scan list. A null list throws.
     */
    override fun getFilterWifi(mSid: String?, list: List<ScanResult?>?): ScanResult? {

        //本地wifi
        val list1 = mWifiAdmin?.currentScanList!!

        for (i in list!!) {
            if (i?.SSID == mDeiviceSsid || i?.SSID == "LPT220") {
                return i
            }
        }

        //本地缓存过的wifi
        for (i in list1) {
            if (i?.SSID == mDeiviceSsid || i?.SSID == "LPT220") {
                return i
            }
        }

        return null
    }

    /**
     * result must be non-null. For capabilities "[WPA2-PSK-CCMP][ESS]" the bean gets WPA2PSK and
     * hasPassword true. A null pwdString leaves password as "". configurationData runs
     * synchronously before the device connection starts.
     */
    override fun routeConnect(result: ScanResult?, pwdString: String?, configurationData: ((WifiBeanInfo?) -> Unit)) {

        connectNetWorkWifi = result
        val wifiBean = encryptionType(result!!)
        // When mWifiAdmin is null this block is skipped: isConnect is not reset and the bean
        // carries no SSID or password.
        mWifiAdmin?.run {
            isConnect = false
            wifiBean.ssidString = result.SSID
            wifiBean.pwdString = pwdString
        }
        password = wifiBean.pwdString?.toString() ?: ""
        configurationData.invoke(wifiBean)
        initConnectDeviceWifi()

    }

    fun closeDisposable() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
        if (disposable1 != null) {
            if (!disposable1!!.isDisposed) {
                disposable1!!.dispose()
            }
        }
    }

    /**
     * Emits once, and the map runs on the subscribing thread since no subscribeOn is set.
     * initConnectDeviceWifi passes no password, so the default "" applies.
     */
    private fun getConnectAddNetWork(result: ScanResult, wifiPwd: String = ""): Flowable<Boolean> {
        println("连接wifi ssid:${result.SSID}")
        return Flowable.just(result).map {
            println("当前线程getConnectAddNetWork：${Thread.currentThread().name}")
            //指定品牌手机连接设备热点时使用无密码配置
            val wifiConfig = if (isSpecified() && result.SSID == "LivingSmart") {
                mWifiAdmin?.createWifiConfig(result.SSID, "", WifiAdmin.Data.WIFI_CIPHER_NOPASS)!!
            } else {
                mWifiAdmin?.createWifiInfo(result, wifiPwd)!!
            }
            mWifiAdmin?.addNetwork(wifiConfig)!!
            true
        }
    }

    /**
     * Returns true as soon as any brandNames entry occurs in Build.BRAND.
     */
    fun isSpecified():Boolean{
        println("Build.BRAND = ${Build.BRAND}")
        brandNames.forEach { brandName ->
            if (Build.BRAND.contains(brandName)) {
                return true
            }
        }
        return false
    }

    /**
     * Ticks every 200 ms on RxJava's computation scheduler and passes only ticks where isConnect
     * is true.
     */
    private fun getConnectStatus():Flowable<Boolean>{
        return Flowable.interval(200,TimeUnit.MILLISECONDS)
            .map {
                isConnect
            }
            .filter {
                it
            }
    }

    override fun initConnectDeviceWifi() {
        println("当前线程initConnectDeviceWifi：  ${Thread.currentThread().name}\n")
        // Uses the listScanResult cache, so scanResult must have been read first.
        val it = getFilterWifi(mDeiviceSsid, listScanResult!!)
        if (it != null) {
            // Armed before the pipeline, so a pipeline that never emits is ended by the timer
            // after 15 seconds.
            addTimeOut()
            if (disposable1!=null){
                if (!disposable1!!.isDisposed) {
                    disposable1!!.dispose()
                }
                disposable1 = null
            }
            // getConnectAddNetWork emits one value, so zip pairs it with the first true poll and
            // then completes, which also stops the interval.
            disposable1 = Flowable.zip(getConnectAddNetWork(it), getConnectStatus(), { t1, t2 ->
                t1 && t2
            })
                .observeOn(Schedulers.newThread())
                .subscribe {

                    // Runs before the result is checked, so the timer is cancelled whether the
                    // connection succeeded or not.
                    cleanTimeOut()

                    if (it) {
                        // The Wi-Fi lock is created and acquired before the transmitter starts.
                        mWifiAdmin?.apply {
                            creatWifiLock()
                            acquireWifiLock()
                            startRequestConnect()
                        }
                    } else {
                        errorDispose.invoke(CONNECT_FAIL)
                    }

                }
        }
        else {
            // Delivers NOT_FOUND_DEVICE on the main thread. The emitted value itself is unused.
            Observable.just(errorDispose).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    errorDispose.invoke(NOT_FOUND_DEVICE)
                }
        }
    }

    /**
     * Same main-thread delivery as initConnectDeviceWifi's not-found branch, but with an error
     * handler that prints the message.
     */
    fun notFoundDevice() {
        Observable.just(errorDispose).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    errorDispose.invoke(NOT_FOUND_DEVICE)
                },
                {
                    println("notFoundDevice ${it.message}")
                },
            )
    }

    /**
     * Does nothing while mServerId is null. The transmitter is configured before the SSID check,
     * but start runs only on the "LivingSmart" hotspot. A null connection info throws through !!.
     */
    fun startRequestConnect() {
        if (mServerId!=null){
            connectorTransmit?.let {

                it.cmdMap = currentCmdMap
                println(it.cmdMap.toString())
                it.currentPort = mPort
                it.serverId = mServerId!!
                it.tsCallBack = transmitCallBack
                //获取当前连接到的wifi热点，如果不是放回 提示请切换网络
                val info = mWifiAdmin?.currentConnectionInfo
                println("info.ssid = ${info?.ssid}")
                if (info?.ssid!!.replace("\"", "") == "LivingSmart") {
                    transmitCallBack?.callbackConnectSuccess()
                    it.start()
                } else {
                    transmitCallBack?.callbackConnectFail()
                }
            }
        }
    }


    /**
     * 判断当前3热点加密类型
     */
    private fun encryptionType(result: ScanResult): WifiBeanInfo {
        val capabilities = result.capabilities
        val wifiBean = WifiBeanInfo()
        wifiBean.apply {
            // WPA2 is tested first because any "WPA2" string also contains "WPA".
            // "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" gives WPA2PSK, while "[WEP][ESS]" or "[ESS]" gives
            // OPEN with hasPassword false.
            when {
                capabilities.contains("WPA2") || capabilities
                    .contains("wpa2") -> {
                    encryMode = AUTH_WPA2PSK
                    hasPassword = true
                }
                capabilities.contains("WPA") || capabilities
                    .contains("wpa") -> {
                    hasPassword = true
                    encryMode = AUTH_WPAPSK
                }
                else -> {
                    hasPassword = false
                    encryMode = AUTH_OPEN
                }
            }
        }
        return wifiBean
    }
    /**
    * 判断当前3热点加密类型(方法2)
    */
    fun encryptionType1(result: ScanResult): Boolean {
        val capabilities = result.capabilities
        // True for any WPA or WPA2 mention in either case. WEP and open networks give false.
        return capabilities.contains("WPA2")
                || capabilities.contains("wpa2")
                || capabilities.contains("WPA")
                || capabilities.contains("wpa")
    }

    /**
     * 判断当前3热点加密类型(方法3)
     */
    fun encryptionType2(result: ScanResult): String {
        val capabilities = result.capabilities
        // Same order and results as encryptionType, returning only the mode string.
        return when {
            capabilities.contains("WPA2") || capabilities
                .contains("wpa2") -> {
                AUTH_WPA2PSK
            }
            capabilities.contains("WPA") || capabilities
                .contains("wpa") -> {
                AUTH_WPAPSK
            }
            else -> {
                AUTH_OPEN
            }
        }
    }


    /**
     * The timer fires on RxJava's computation scheduler, so CONNECT_TIME_OUT reaches errorDispose
     * off the main thread after disposing the connect pipeline.
     */
    fun addTimeOut() {
        if (addTimeOut == null) {
            println("开启连接超时线程")
            addTimeOut = Observable.timer(15, TimeUnit.SECONDS)
                .subscribe {
                    print("连接超时")
                    disposable1?.dispose()
                    errorDispose.invoke(CONNECT_TIME_OUT)
                    cleanTimeOut()
                }
        }
    }

    /**
     * Disposes the timer if it is still pending and nulls the field, so the next addTimeOut can
     * arm a new one.
     */
    fun cleanTimeOut() {
        println("关闭连接超时线程")
        addTimeOut?.apply {
            if (!isDisposed) {
                addTimeOut?.dispose()
            }
            addTimeOut = null
        }
    }


    fun destory() {
        // Removes the constructor's receiver, and the router receiver if still registered.
        // Calling it twice throws IllegalArgumentException.
        if (wifiReceiverRegistered) {
            mContext?.unregisterReceiver(wifiReceiver)
            wifiReceiverRegistered = false
        }
        mContext?.unregisterReceiver(receiver)
    }

    /**
     * The result arrives later through receiver as a scan success or fail callback.
     */
    fun wifiScan() {
        isScanLivingSmart = true
        mWifiAdmin?.startScan()
    }




}
