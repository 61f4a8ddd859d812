// Stand-in for QuickSDK (not served by any registry): only the callbacks that TalvoDex overrides.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier
{
	void onSuccess(UserInfo userInfo);
	void onCancel();
	void onFailed(String code, String msg);
}
