/*
 * Puts a weather-station module on the user's Wi-Fi and binds it to the account, for the two
 * module types W001 and W002 taken from the view. The constructor keeps the view and creates a
 * Wi-Fi manager and a Bluetooth manager, and both send their events back to the override methods
 * here. The Wi-Fi path builds an SSID command and an encryption command from the chosen network,
 * then picks the host, port and hotspot SSID for the module type and gives them to the manager.
 * Reply callbacks read the module's MAC into deviceMac and pass each outcome to the view. bind
 * then sends that MAC to the server and saves the device it gets back.
 */
package com.meldavia.weather.presenter

import android.net.wifi.ScanResult
import android.util.Log
import com.meldavia.weahter.R
import com.meldavia.weather.base.BaseApplication
import com.meldavia.weather.base.BasePresenter
import com.meldavia.weather.bean.CmdConstant
import com.meldavia.weather.bean.Device
import com.meldavia.weather.bean.db.DaoHadle
import com.meldavia.weather.ble.BlueConnectManage
import com.meldavia.weather.event.APconnectEvent
import com.meldavia.weather.net.ApiException
import com.meldavia.weather.net.CodeHandledSubscriber
import com.meldavia.weather.net.ResponseData
import com.meldavia.weather.net.RetrofitUtil
import com.zalvelio.health.utils_lib.SharedPreUtils
import com.valletor.kwifi_lib.ConnectorTransmit
import com.valletor.kwifi_lib.WifiConnectManage
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit

class APconnectPresenterImp(view: APconnectEvent.APconnectView? = null) :
    BasePresenter<APconnectEvent.APconnectView>(),
    APconnectEvent.APconnectPresenter {
    /**
     * These are the middle field of the key command. AES is used when encryptionType1 or
     * hasPassword is true, and NONE is used otherwise.
     */
    val ENCRY_NONE = "NONE"
    val ENCRY_AES = "AES"
    private var view:APconnectEvent.APconnectView? = null
    private var wifiConnectManage: WifiConnectManage? = null
    private var blueConnectManager:BlueConnectManage? = null
    private var currentWifiResult:ScanResult? = null
    private var results: List<ScanResult>? = null
    /**
     * Set by currentModelId or setDeviceMac. While it is null, getDeviceMac and allSuccess receive
     * the text "null".
     */
    private var deviceMac:String? = null
    private var selectSsid:String?= null
    private var serviceUuid: UUID? = null
    private var writeUuid: UUID? = null
    private var notifyUuid: UUID? = null
    /** The modules' addresses: settings (weather.station.*) that default to the modules' own. */
    private val w001ServerId = System.getProperty("weather.station.w001.host", "11.11.11.254")
    private val w001Port = Integer.getInteger("weather.station.w001.port", 8800)
    private val w002ServerId = System.getProperty("weather.station.w002.host", "10.10.100.254")
    private val w002Port = Integer.getInteger("weather.station.w002.port", 48899)
    /**
     * These start at the W002 address. Both command builders overwrite them for the current
     * modelType before copying them into the manager.
     */
    private var currentServerId = w002ServerId
    private var currentPort = w002Port
    private var currentSsid = "HF-LPT220"
    /**
     * 当前连接模块类型
     * */
    private var modelType = "W001"

    /**
     * The constructor parameter hides the field, so it is copied over by hand. With a null view,
     * no managers are created: the ?. calls below do nothing, and destory, closeConnect and
     * requestBleConnect throw NullPointerException.
     */
    init {
        this.view = view
        view?.apply {
            this@APconnectPresenterImp.modelType = this@apply.modelType
            // Both managers get this presenter as their callback target. The Wi-Fi manager also
            // gets the errorCallback lambda.
            wifiConnectManage = WifiConnectManage(currentContext,this@APconnectPresenterImp,errorCallback())

            blueConnectManager = BlueConnectManage(currentContext,this@APconnectPresenterImp)
        }
    }


    /**
     * Passes the manager's scanResult to the view with 0 as the first argument. When scanResult is
     * null, the view is not touched.
     */
    override fun requestData() {
        wifiConnectManage?.apply {
            scanResult?.apply {
                this@APconnectPresenterImp.view?.refreshContentView(0,this)
            }
        }
    }

    /**
     * 现在扫描wifi连接
     * */
    override fun beginConnect() {
        wifiConnectManage?.apply {
            println("扫描周围wifi")
            this.wifiScan()
        }
    }

    /**
     * Needs a view, because the network and password are read through view!! and passed to the
     * Bluetooth manager together with the MAC.
     */
    override fun beginBleConnect(bleMac: String) {
        blueConnectManager?.apply {
            this.bleConnect(bleMac,this@APconnectPresenterImp.view!!.currentWifiResult,this@APconnectPresenterImp.view!!.wifiPwd)
        }
    }

    override fun bleDisconnect(bleMac: String) {
        blueConnectManager?.bleDisconnect(bleMac)
    }

    override fun callbackBleConnectSuccess() {
        view?.connectSuccess()
    }

    override fun callbackTranDataFail() {
        view?.refreshTranDataFail()
    }

    override fun callbackTranDataSuccess(mac:String?) {
        view?.refreshTranDataSuccess(mac!!)
    }
    /**
     * Upper-cased here. bind and its success path upper-case again, so a MAC from currentModelId
     * is stored upper-cased too.
     */
    fun setDeviceMac(mac :String){
        this.deviceMac = mac.uppercase()
    }
    override fun callbackBleConnectFail() {
        view?.refreshConnectBlueFail()
    }

    /**
     * Builds two commands from the view's chosen network, each ending in a carriage return. The
     * first is the SSID. The second is encryptionType2, then AES or NONE, then the password. For
     * example, SSID Home with password abc on an AES network gives "Home\r" and
     * "<type2>,AES,abc\r". A modelType other than W001 or W002 keeps the previous command map and
     * address.
     */
    override fun requestConnect() {
        view?.apply view@{
            val result = this.currentWifiResult
            wifiConnectManage?.apply {
                val ssid = "${result.SSID}\r"
                val key = "${if (this.encryptionType1(result)) ENCRY_AES else ENCRY_NONE},${this@view.wifiPwd}"
                val encryMode = "${this.encryptionType2(result)},$key\r"
                // W001 uses initWCmp, and W002 uses initCmp, which also takes the context. Both
                // use the same hotspot SSID but different hosts and ports.
                if (this@APconnectPresenterImp.modelType == "W001"){
                    currentCmdMap = CmdConstant.initWCmp(ssid,encryMode)
                    currentPort = w001Port
                    currentServerId = w001ServerId
                    currentSsid = "LivingSmart"
                }else if (this@APconnectPresenterImp.modelType == "W002"){
                    currentCmdMap = CmdConstant.initCmp(this@view.currentContext,ssid,encryMode)
                    currentPort = w002Port
                    currentServerId = w002ServerId
                    currentSsid = "LivingSmart"
                }
                // The port, host, SSID and network are set on the manager before
                // startRequestConnect is called.
                mPort = currentPort
                mServerId = currentServerId
                mDeiviceSsid = currentSsid
                connectNetWorkWifi = result
                startRequestConnect()
            }
        }
    }
    override fun requestBleConnect(){
        blueConnectManager!!.requestConnect()
    }

    fun destory(){
        wifiConnectManage!!.destory()
    }

    fun closeConnect(){
        wifiConnectManage!!.closeDisposable()
    }
    /**
     * 处理异常情况
     * */
    private fun errorCallback():(Int)->Unit{
        return {it:Int ->
            view?.apply {
                this.dismissLoadingViews()
                when{
                    it == WifiConnectManage.PWD_ERROR ->{
                        println("密码错误")
                        this.showToastMessage(R.string.invalid_pwd)
                    }
                    it == WifiConnectManage.CONNECT_TIME_OUT ->{
                        println("连接超时")
                        this.showToastMessage(R.string.wifi_unable_connect)
                    }
                    it == WifiConnectManage.NOT_FOUND_DEVICE ->{
                        /***
                         * 没有找到设备
                         */
                        println("没有找到设备")
                        this.showToastMessage(R.string.no_device)
                    }
                    it == WifiConnectManage.CONNECT_FAIL ->{
                        println("连接失败")
                        this.showToastMessage(R.string.invalid_pwd)
                    }
                }
            }
        }
    }

    override fun performCallbackFail() {
        view?.apply {
            this.dismissLoadingViews()
            this.showToastMessage(R.string.setting_failure)
        }
    }

    override fun callbackNotResponse() {
        view?.apply {
            this.dismissLoadingViews()
            this.showToastMessage(R.string.not_response)
        }
    }
    /**
     * 处理回调数据
     * */
    override fun callbackData(state: Int, data: String, checkAfter: (Int) -> Unit) {
        if (state == CmdConstant.STATE_CONNECT){
            currentModelId(data,checkAfter)
        }else{
            if(data.contains("+ok")){
                checkAfter.invoke(ConnectorTransmit.CURRENT_SEND_CMD)
            }else if (modelType == "W001"){
                checkAfter.invoke(ConnectorTransmit.RESTART_SEND_CMD)
            }else if ("W002" == modelType){
                checkAfter.invoke(ConnectorTransmit.SEND_ERROR_COMD)
            }
        }

    }

    /**
     * 获取当前模块的macId
     * */
    private fun currentModelId(data:String,checkAfter: (Int) -> Unit){
        when{
            modelType == "W001" ->{
                val id = data.split(",")
                if (id.size == 2){
                    println("当前macId是${id[0]}")
                    // For W001, checkAfter runs before deviceMac is assigned, so anything it
                    // triggers at once still sees the earlier MAC.
                    checkAfter.invoke(ConnectorTransmit.CURRENT_SEND_CMD)
                    deviceMac = id[0]
                }else{
                    checkAfter.invoke(ConnectorTransmit.SEND_ERROR_COMD)
                }
            }
            modelType == "W002" ->{
                val id = data.split(",")
                if (id.size >= 3){
                    println("当前macId是${id[1]}")
                    deviceMac = id[1]
                    checkAfter.invoke(ConnectorTransmit.CURRENT_SEND_CMD)
                }else{
                    checkAfter.invoke(ConnectorTransmit.SEND_ERROR_COMD)
                }
            }
        }
    }

    /**
     * Cancels the manager's timeout. It shows the bound message for W002 and the restart message
     * for the other type. It then calls connectNetWorkWifi, which runs even when there is no view.
     */
    override fun callbackSuccess() {
        view?.apply {
            dismissLoadingViews()
            wifiConnectManage?.cleanTimeOut()
            if (this@APconnectPresenterImp.modelType == "W002"){
                cfgSuccess(this.currentContext.getString(R.string.Bind_successful))
            }else{
                cfgSuccess(this.currentContext.getString(R.string.msg_restart))
            }
        }
        println("连接可用网络中...")
        connectNetWorkWifi()
    }

    fun connectNetWorkWifi(){
        wifiConnectManage?.apply {
            this.connectNetWorkWifi()
        }
    }

    /**
     * 关闭热点
     * */
    override fun checkCloseAp() {
        wifiConnectManage?.apply {
            if (this.currentConnectWifi.ssid == this.mDeiviceSsid){
                callbackSuccess()
            }else{
                view?.dismissLoadingViews()
                SharedPreUtils.putString(view?.currentContext,"mac_device",deviceMac)
                BaseApplication.getApplication().isBind = true
                view?.allSuccess(deviceMac.toString())
            }
        }

    }

    override fun callbackConnectSuccess() {
        view?.connectSuccess()
    }

    override fun callbackConNetSuccess() {
        view?.connectNetSuccess()
    }

    override fun callbackConNetFail() {
        view?.connectNetFail()
    }

    /**
     * 模块连接成功获取设备deviceMac
     * */
    fun getDeviceMac():String{
        return deviceMac.toString()
    }

    /**
     * 向服务器申请绑定设备
     * */
    fun bind(matchingMode:String){
        println("执行绑定接口bind申请绑定")
        val token = DaoHadle.getUser().token
        val jsonObject = JSONObject()
        val mac = getDeviceMac().uppercase()
        try {
            jsonObject.put("mac",mac)
            jsonObject.put("matchingMode",matchingMode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.i("APconnectPresenterImp", "lyq bind jsonObject:$jsonObject")
        val requestBody = RequestBody.create(MEDIA_STREM, jsonObject.toString())
        RetrofitUtil.getHttpService().bind(token, requestBody).compose(RetrofitUtil.CommonOptions())
                .timeout(10, TimeUnit.SECONDS).subscribe(object : CodeHandledSubscriber<ResponseData<Device>>(view?.currentContext) {
            override fun onError(apiException: ApiException) {
                view?.bindFail()
            }

            override fun onBusinessNext(data: ResponseData<Device>) {
                val device = data.content
                // Content that is not null means the bind succeeded, and the MAC is saved as
                // mac_device. Null content is treated as a failure.
                if (device != null) {
                   SharedPreUtils.putString(view!!.currentContext,"mac_device",getDeviceMac().uppercase())
                    val deviceDao = BaseApplication.getApplication().daoSession.deviceDao
                    // Because the id is always 1, insertOrReplace overwrites the previously stored
                    // device, so only one row is kept.
                    device.id = 1L
                    deviceDao.insertOrReplace(device)
                    view?.bindSuccess()
                } else {
                    view?.bindFail()
                }
            }
        })
    }

    override fun callbackConnectFail() {
        view?.connectFail()
    }

    /**
     * Works like requestConnect, but the SSID, password flag, password and encryption mode come
     * from the object routeConnect passes to the lambda. The chosen SSID is kept in selectSsid. No
     * network is set and startRequestConnect is not called here.
     */
    override fun callbackScanLivingSmartSuccess() {
        view?.apply view@{
            val pwd = this.wifiPwd
            wifiConnectManage?.apply {
                this.routeConnect(this@view.currentWifiResult,pwd,{
                    selectSsid = it!!.ssidString
                    val ssid = "${it.ssidString}\r"
                    val key = "${if (it.hasPassword) ENCRY_AES else ENCRY_NONE},${it.pwdString}"
                    val encryMode = "${it.encryMode},$key\r"
                    if (this@APconnectPresenterImp.modelType == "W001"){
                        currentCmdMap = CmdConstant.initWCmp(ssid,encryMode)
                        currentPort = w001Port
                        currentServerId = w001ServerId
                        currentSsid = "LivingSmart"
                    }else if (this@APconnectPresenterImp.modelType == "W002"){
                        currentCmdMap = CmdConstant.initCmp(this@view.currentContext,ssid,encryMode)
                        currentPort = w002Port
                        currentServerId = w002ServerId
                        currentSsid = "LivingSmart"
                    }
                    mPort = currentPort
                    mServerId = currentServerId
                    mDeiviceSsid = currentSsid
                })

            }
        }
    }

    /**
     * Passes the case where the hotspot was not found to the manager's notFoundDevice.
     */
    override fun callbackScanLivingSmartFail() {
        wifiConnectManage?.apply {
            this.notFoundDevice()
        }
    }
}
