/*
 * Thin static wrappers that read the phone's device id from a TelephonyManager and a named
 * Settings.Secure string from a ContentResolver.
 */
package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 读取设备标识的统一入口
 */
public class DeviceIdReader
{
	//手机id，需要 READ_PHONE_STATE 权限
	public static String getDeviceId(TelephonyManager manager) {
		return manager.getDeviceId();
	}

	public static String secureGetString(ContentResolver resolver, String name) {
		return Settings.Secure.getString(resolver, name);
	}
}
