// Stand-in for QuickSDK (not served by any registry): only the callbacks that TalvoDex overrides.
package com.quicksdk;

public interface BaseCallBack
{
	void onSuccess(Object... objects);
	void onFailed(Object... objects);
}
