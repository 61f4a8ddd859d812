/*
 * Checks which source DeviceInfo uses for the device identifier and how it formats the MD5 hex.
 */
package welvelix.Utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.eltator.mobile.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest
{
	@Test
	public void IdentifierComesFromPhoneIdThenAndroidIdThenMac()
	{
		Application app = RuntimeEnvironment.getApplication();
		// All three sources are set up front, and later steps remove or unlock one source at a
		// time, relaunching the activity each time.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("12345");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);

		Robolectric.buildActivity(MainActivity.class).setup();
		// READ_PHONE_STATE is not granted yet, so the phone id is passed over and ANDROID_ID is
		// used.
		assertEquals(DeviceInfo.stringToMD5("abc"), DeviceInfo.deviceUniqueIdentifier);

		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		Robolectric.buildActivity(MainActivity.class).setup();
		// With ANDROID_ID empty, the Wi-Fi MAC is used with its colons removed.
		assertEquals(DeviceInfo.stringToMD5("aabbccddeeff"), DeviceInfo.deviceUniqueIdentifier);

		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Robolectric.buildActivity(MainActivity.class).setup();
		// Once READ_PHONE_STATE is granted, the phone id 12345 is used, with its hash written out
		// literally.
		assertEquals("827ccb0eea8a706c4c34a16891f84e7b", DeviceInfo.deviceUniqueIdentifier);
	}

	@Test
	public void Md5KeepsLeadingZeros()
	{
		// This hash starts with zeros, so the hex must be padded to 32 characters rather than
		// built from a number that drops them.
		assertEquals("0000000018e6137ac2caab16074784a6", DeviceInfo.stringToMD5("jk8ssl"));
	}
}
