/*
 * Integer codes that tell which request a response belongs to: sending a code, the registration
 * check or the password reset check.
 */
package com.meldavia.weather.base;

public class ResponseType {
    public static int SEND_CODE=0;//发送验证码
    public static int REG_CHECK=1;//注册时校验返回状态码
    public static int PSWD_CHECK=2;//重置密码校验返回状态码
}
