// Stand-in for QuickSDK (not served by any registry): only the callbacks that TalvoDex overrides.
package com.quicksdk.notifier;

public interface PayNotifier
{
	void onSuccess(String orderID, String extrasParams, String msg);
	void onCancel(String orderID);
	void onFailed(String orderID, String extrasParams, String msg);
}
