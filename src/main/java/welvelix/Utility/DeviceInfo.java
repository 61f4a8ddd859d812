/*
 * Derives a per-device identifier as a lowercase hex MD5 digest and keeps it in a static field
 * once Init receives an Activity. The lookup tries the device ID from DeviceIdReader when
 * READ_PHONE_STATE is granted, then the secure "android_id" setting, then the Wi-Fi MAC address,
 * and hashes the first non-empty value. Init must run first, because the lookup reads the stored
 * Activity.
 */
package welvelix.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.DeviceIdReader;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {
	static Activity instance;
	public static String deviceUniqueIdentifier;
	
	public static void Init(Activity ins)
	{
		instance = ins;
		// Computed once here; later reads of deviceUniqueIdentifier reuse this value until Init is
		// called again.
		deviceUniqueIdentifier = GetDeviceUniqueIdentifier(); 	
	}
	
	private static String GetDeviceUniqueIdentifier() { 
	    
		try
		{
			String m_szImei = null;
			String m_szAndroidID = null; 
			String m_szWLANMAC = null;
			
			TelephonyManager TelephonyMgr = (TelephonyManager)instance.getSystemService(Context.TELEPHONY_SERVICE);
		    // 需要 ContextCompat.checkSelfPermission 权限。
			if (ActivityCompat.checkSelfPermission(instance, Manifest.permission.READ_PHONE_STATE)
					== PackageManager.PERMISSION_GRANTED){
				m_szImei = DeviceIdReader.getDeviceId(TelephonyMgr);
				if(!TextUtils.isEmpty(m_szImei))
				{
					Log.i("Identifier", "imei");
					return stringToMD5(m_szImei);
				}
			}
			m_szAndroidID = DeviceIdReader.secureGetString(instance.getContentResolver(), "android_id");
			if(!TextUtils.isEmpty(m_szAndroidID))
			{
				Log.i("Identifier", "m_szAndroidID");
				return stringToMD5(m_szAndroidID);
			}
			
			WifiManager wm = (WifiManager) instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
			if(!TextUtils.isEmpty(m_szWLANMAC))
			{
				Log.i("Identifier", "m_szWLANMAC");
				// Colons are stripped before hashing, so "aa:bb:cc" is hashed as "aabbcc".
				return stringToMD5(m_szWLANMAC.replace(":", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when every source is empty or any step throws, so those cases all share one
		// digest.
		return stringToMD5("");
	}
	
	public static String stringToMD5(String plainText) {
		byte[] secretBytes = null;
		try {
			secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// A null return here also leaves deviceUniqueIdentifier null.
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		StringBuilder md5code = new StringBuilder(2 * secretBytes.length);
		for (int i = 0; i < secretBytes.length; i++) {
			// Masking turns a signed byte such as -1 into 255; the zero pad turns 0x0a into "0a",
			// so 16 bytes yield 32 characters.
			int tmp = secretBytes[i] & 0xFF;
			if (tmp < 0x10)
				md5code.append("0");
			md5code.append(Integer.toHexString(tmp));
		}
		return md5code.toString();
	}
}
