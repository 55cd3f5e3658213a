/*
 * Reports whether the device's brand string contains any entry of a fixed brand list.
 */
package com.meldavia.weather.utils;

import android.os.Build;

public class ModelCheckUtils {
	private static String[] modelNames = {"G9500", "SM-G9500", "G9300", "Nexus", "LG"};
	private static String[] brandNames = {"samsung"};

	/**
	 * 当前手机品牌是否在指定品牌列表中
	 */
	public static boolean isSpecified() {
		System.out.println("Build.BRAND = " + Build.BRAND);
		for (String str : brandNames) {
			// contains is case-sensitive, so a brand reported in other capitals does not match.
			if (Build.BRAND.contains(str)) {
				return true;
			}
		}
		return false;
	}
}
