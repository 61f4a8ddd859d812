// Stand-in for QuickSDK (not served by any registry): login signs in a guest whose uid and token
// it makes up, unless a test sets nextLogin to "failed" or "cancel" (one login only); logout
// succeeds; role reports are kept and logged.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User
{
	private static final User _instance = new User();

	public static User getInstance() {
		return _instance;
	}

	public String nextLogin;
	public GameRoleInfo roleInfo;
	public boolean isCreateRole;

	public void login(Activity activity) {
		String answer = nextLogin;
		nextLogin = null;
		Log.i(Sdk.TAG, "login " + (answer == null ? "guest" : answer));
		if ("failed".equals(answer)) {
			QuickSDK.getInstance().loginNotifier.onFailed("-1", "login failed");
		} else if ("cancel".equals(answer)) {
			QuickSDK.getInstance().loginNotifier.onCancel();
		} else {
			String uid = "guest" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000);
			QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
		}
	}

	public void logout(Activity activity) {
		Log.i(Sdk.TAG, "logout");
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		this.roleInfo = roleInfo;
		this.isCreateRole = isCreateRole;
		Log.i(Sdk.TAG, "setGameRoleInfo " + roleInfo + " create=" + isCreateRole);
	}
}
