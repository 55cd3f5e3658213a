/*
 * Holds command strings and step indices for two device setup sequences, and builds each sequence
 * as a map from step index to command text. initCmp reads a stored setting to choose one of two
 * network commands and appends the given SSID and password to their prefixes. initWCmp builds a
 * three-entry sequence the same way. mutableMapOf keeps insertion order, so iterating a map yields
 * the steps in index order.
 */
package com.meldavia.weather.bean

import android.content.Context

import com.zalvelio.health.utils_lib.SharedPreUtils

class CmdConstant {
    companion object {
        const val W_0 = "W001"
        const val W_1 = "W002"
        const val W_2 = "W003"

        /**
         * Step indices run from 0 to 6, each one more than the last, and are the keys of initCmp's
         * map.
         */
        val STATE_CONNECT = 0  //开启CONNECT
        val STATE_SET_OK = STATE_CONNECT + 1  //开启OK
        val STATE_SET_NETP = STATE_SET_OK + 1//开启IP
        val STATE_SET_SSSID = STATE_SET_NETP + 1//开启SSID
        val STATE_SET_SSKEY = STATE_SET_SSSID + 1//开启SSKEY
        val STATE_SET_STA = STATE_SET_SSKEY + 1//开启STA
        val STATE_SET_Z = STATE_SET_STA + 1//开启Z
        val START_SEND = 0

        val CMD_CONNECT = "HF-A11ASSISTHREAD"//链接
        val CMD_SET_OK = "+ok"//开启OK
        val CMD_SET_NETP = "AT+NETP=UDP,CLIENT,10000,203.0.113.10\r\n"//开启IP
        val CMD_SET_NETP_TEST = "AT+NETP=UDP,CLIENT,10000,test-server.example\r\n"//开启IP
        val CMD_SET_SSSID = "AT+WSSSID="//开启SSID
        val CMD_SET_SSKEY = "AT+WSKEY="//开启SSKEY
        val CMD_SET_STA = "AT+WMODE=STA\r\n"//开启STA
        val CMD_SET_Z = "AT+Z\r\n"//开启Z


        val SEND_SSID = 1
        val SEND_KEY = 2
        val SEND_IP = 3
        /**
         * SEND_NETP shares the value 1 with SEND_SSID, and START_SEND shares 0 with STATE_CONNECT,
         * so each pair would overwrite each other as keys in one map.
         */
        val SEND_NETP = 1
        val SEND_WALK = 0

        val CMD_SEND = "LSD_WIFI"
        val CMD_SSID = "LSD_WIFI:AT+WSSSID="
        val CMD_KEY = "LSD_WIFI:AT+WSKEY="
        val CMD_IP = "LSD_WIFI:AT+RELD"
        val CMD_WALK = "LSD_WIFI:AT+WALK"
        val CMD_NETP = "LSD_WIFI:AT+NETP=TCP,SERVER,8899,10.10.100.254\r\n"
        val CMD_WSMAC = "LSD_WIFI:AT+WSMAC"
        fun initCmp(context: Context, ssid: String, pwd: String): MutableMap<Int, String> {
            val type = SharedPreUtils.getInt(context.applicationContext, "factory_url", -1)
            // Only a stored value of exactly 0 selects CMD_SET_NETP; the default -1 when the key
            // is absent, or any other value, selects the test variant.
            val url = if (type == 0) CMD_SET_NETP else CMD_SET_NETP_TEST
            return mutableMapOf(
                    CmdConstant.STATE_CONNECT to CmdConstant.CMD_CONNECT,
                    CmdConstant.STATE_SET_OK to CmdConstant.CMD_SET_OK,
                    CmdConstant.STATE_SET_NETP to url,
                    CmdConstant.STATE_SET_SSSID to CmdConstant.CMD_SET_SSSID + ssid,
                    CmdConstant.STATE_SET_SSKEY to CmdConstant.CMD_SET_SSKEY + pwd,
                    CmdConstant.STATE_SET_STA to CmdConstant.CMD_SET_STA,
                    CmdConstant.STATE_SET_Z to CmdConstant.CMD_SET_Z
            )
        }

        fun initWCmp(ssid: String, pwd: String): MutableMap<Int, String> {
            return mutableMapOf(
                    CmdConstant.START_SEND to CmdConstant.CMD_SEND,
                    CmdConstant.SEND_SSID to CmdConstant.CMD_SSID + ssid,
                    CmdConstant.SEND_KEY to CmdConstant.CMD_KEY + pwd
            )
        }

    }
}
