/*
 * Sends the strings in cmdMap over UDP to serverId one at a time, resending a command when it
 * fails. start opens a broadcast-capable socket bound to currentPort, starts a background receive
 * loop, and sends the command at index currentState after a delay, with a 10-second timeout armed.
 * Each received packet clears the timeout and goes with the index to tsCallBack, whose reply code
 * decides whether to advance, resend or restart from index 0. Sending the literal "+ok" also
 * advances. Socket errors and timeouts retry up to maxRetry times, then close the socket and
 * report no response; moving past the last index closes it and reports success, both on the main
 * thread.
 */
package com.valletor.kwifi_lib

import com.valletor.kwifi_lib.event.ConnectorTransmitEvent
import com.valletor.kwifi_lib.event.TransmitCallBack
import com.meldavia.weather.util.AndroidScheduler
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.net.SocketException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class ConnectorTransmit : ConnectorTransmitEvent {
    override var tsCallBack: TransmitCallBack? = null
    private var mSocket: DatagramSocket? = null
    /**
     * True only while the socket is open; it keeps the receive loop running and lets sendData
     * send.
     */
    private var loop = false

    /**
     * 发送列表
     */
    override var cmdMap: Map<Int, String> = emptyMap()
    override var serverId: String = "10.10.100.254"
    /**
     * Serves as both the local bind port and the destination port.
     */
    override var currentPort = 0
    /**
     * Index into cmdMap of the command in progress; it is reset to 0 after success or no response.
     */
    private var currentState = 0

    /**
     * 指令失败的最大重发次数
     */
    private var maxRetry = 3

    /**
     * 发送前延时，默认200毫秒
     */
    private var delay: Long = 200
    private var retry = 0
    /**
     * Non-null while the receive loop is subscribed, which stops startRevise from starting a
     * second loop.
     */
    private var getTransmit: Disposable? = null

    override fun start() {
        println("当前线程：" + Thread.currentThread().name)
        retry = 0
        initSocket()
        sendCmd()
    }

    /**
     * 初始化Socket
     */
    private fun initSocket() {
        try {
            // If the socket is already open, start only resends the current command.
            if (mSocket == null) {
                loop = true //设置循环标记
                // The socket is created unbound so that reuseAddress can be set before bind,
                // because it has no effect once bound.
                mSocket = DatagramSocket(null as SocketAddress?)
                mSocket?.reuseAddress = true //重要：设置端口可重用
                mSocket?.broadcast = true //重要：支持广播
                mSocket?.bind(InetSocketAddress(currentPort))
                startRevise()
            }
        } catch (e: SocketException) {
            callbackFail()
        }
    }

    /**
     * 关闭mSocket
     */
    private fun closeSocket() {
        println("关闭mSocket：\n")
        // Clearing loop before close means the SocketException that close raises in the receive
        // thread is not treated as a failure.
        loop = false
        mSocket?.close()
        mSocket = null
        if (null != getTransmit) {
            getTransmit!!.dispose()
            getTransmit = null
        }
    }

    /**
     * 开启监听线程
     */
    private fun startRevise() {
        if (getTransmit == null) {
            // After 200 ms the blocking receive loop runs on a new thread until loop becomes
            // false.
            getTransmit = Flowable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.newThread())
                    .subscribe(Consumer<Long> {
                        //接收数据
                        while (loop) {
                            // A datagram longer than 1024 bytes is truncated to fit the buffer.
                            val message = ByteArray(1024)
                            val packet = DatagramPacket(message, message.size)
                            if (mSocket != null) {
                                try {
                                    mSocket!!.receive(packet)
                                } catch (e: SocketException) {
                                    if (loop) callbackFail()
                                    continue
                                }
                            } else {
                                continue
                            }
                            val receiveDataStr = String(message, packet.offset, packet.length, Charset.defaultCharset())
                            println("接到了数据包：\n")
                            // Any packet clears the timeout, whatever it contains.
                            cleanTimeOut()
                            responseData(receiveDataStr)
                        }
                    }, Consumer { throwable: Throwable -> print("throwable.getMessage() = " + throwable.message) })
        }
    }

    override fun sendData(data: String) {
        if (!loop) {
            return
        }
        // Waits delay milliseconds on the io scheduler before sending.
        Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<Long> { _: Long? ->
                    val sendData = data.toByteArray(Charset.defaultCharset())
                    //对方的Ip和端口
                    val adds = InetAddress.getByName(serverId)
                    val packet = DatagramPacket(sendData, sendData.size, adds, currentPort)
                    println("发送数据包：\n")
                    try {
                        mSocket?.send(packet)
                        // Sending "+ok" counts as completing the current command.
                        if (data == "+ok") {
                            unicastData()
                        }
                    } catch (e: SocketException) {
                        // Other errors, such as an unresolvable serverId, reach the error consumer
                        // below, which also calls callbackFail.
                        callbackFail()
                    }
                }, Consumer { throwable: Throwable ->
                    throwable.printStackTrace()
                    println("发送数据包发生错误：错误详情 $throwable  \n")
                    callbackFail()
                }
                )
    }

    /**
     * 开始发送指令
     */
    private fun sendCmd() {
        // addTimeOut does nothing if a timer is already armed.
        addTimeOut()
        println("当前指令数：" + currentState + "-------当前指令值：" + cmdMap[currentState])
        sendData(cmdMap[currentState].toString())
    }

    /**
     * 失败回调
     */
    @Synchronized
    private fun callbackFail() {
        cleanTimeOut()
        //一条指令最多重试3次
        if (retry < maxRetry) {
            cleanTimeOut()
            println("重试中$retry")
            retry++
            //重试
            sendCmd()
        } else {

            //重发失败，停止发送指令，停止接收数据，结束线程
            callbackNotResponse()
        }
    }

    /**
     * 无响应回调
     */
    private fun callbackNotResponse() {
        // Clearing currentState to 0 lets the next start begin from the first command.
        closeSocket()
        currentState = 0
        loop = false
        // Delivers the callback on the main thread.
        Observable.just(Unit).observeOn(AndroidScheduler.mainThread())
                .subscribe(Consumer<Unit> { tsCallBack?.callbackNotResponse() },
                        Consumer<Throwable> { throwable: Throwable -> print("throwable.getMessage() = " + throwable.message) })
    }

    /**
     * 回调成功
     */
    private fun callbackSuccess() {
        closeSocket()
        currentState = 0
        loop = false
        Observable.just(Unit).observeOn(AndroidScheduler.mainThread())
                .subscribe(Consumer<Unit> { tsCallBack?.callbackSuccess() },
                        Consumer<Throwable> { throwable: Throwable -> print("throwable.getMessage() = " + throwable.message) })
    }

    /**
     * 指令发送成功响应，发送下一条
     */
    @Synchronized
    private fun unicastData() {
        currentState++
        retry = 0
        // With three commands, advancing from index 2 gives 3 > 2, which reports success; an empty
        // cmdMap succeeds on its first advance.
        if (currentState > cmdMap.size - 1) {
            callbackSuccess()
        } else {
            sendCmd()
        }
    }

    /**
     * 回调接收的数据，并进行相关指令操作
     *
     * @param receiveDataStr 数据指令
     */
    @Synchronized
    private fun responseData(receiveDataStr: String) {
        println("处理回调的数据：$receiveDataStr \n")
        // tsCallBack gets the index and text and answers with one of the companion codes. Any
        // other code causes no action.
        tsCallBack?.callbackData(currentState, receiveDataStr){
            when(it){
                //当前指令完成，发送下一条
            CURRENT_SEND_CMD->{
                currentState++
                retry = 0
                if (currentState > cmdMap.size - 1) {
                    callbackSuccess()
                } else {
                    sendCmd()
                }
            }
            //参数获取失败，继续发送当前指令
            SEND_ERROR_COMD->{
                // Resends the current command without counting a retry.
                sendCmd()
            }
            //从第一条指令重新发送
            RESTART_SEND_CMD->{
                currentState = 0
                sendCmd()
            }
        }
        }
    }

    /**
     * Pending timeout; non-null means a timer is armed.
     */
    private var addTimeOut: Disposable? = null

    /**
     * 开启超时判断
     */
    @Synchronized
    private fun addTimeOut() {
        if (addTimeOut == null) {
            // Runs on RxJava's default computation scheduler and sends a timeout through the retry
            // path.
            addTimeOut = Flowable.timer(10, TimeUnit.SECONDS)
                    .subscribe(Consumer<Long> {
                        println("超时")
                        callbackFail()
                    }, Consumer<Throwable> { throwable: Throwable -> print("throwable.getMessage() = " + throwable.message) })
        }
    }

    /**
     * 清除超时判断
     */
    @Synchronized
    private fun cleanTimeOut() {
        if (addTimeOut != null) {
            addTimeOut!!.dispose()
            addTimeOut = null
        }
    }

    /**
     * Reply codes that tsCallBack passes back in responseData.
     */
    companion object {
        val RESTART_SEND_CMD = 0
        val CURRENT_SEND_CMD = 1
        val SEND_ERROR_COMD = -1
    }
}
