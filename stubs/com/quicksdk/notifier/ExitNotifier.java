// Stand-in for QuickSDK (not served by any registry): only the callbacks that TalvoDex overrides.
package com.quicksdk.notifier;

public interface ExitNotifier
{
	void onSuccess();
	void onFailed(String code, String msg);
}
