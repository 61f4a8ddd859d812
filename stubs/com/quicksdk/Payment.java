// Stand-in for QuickSDK's payment (not served by any registry): answers unpaid (onFailed) unless a
// test sets nextPay to "success" or "cancel" (one payment only); keeps the order and role.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment
{
	private static final Payment _instance = new Payment();

	public static Payment getInstance() {
		return _instance;
	}

	public String nextPay;
	public OrderInfo orderInfo;
	public GameRoleInfo roleInfo;

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		this.orderInfo = orderInfo;
		this.roleInfo = roleInfo;
		String answer = nextPay;
		nextPay = null;
		Log.i(Sdk.TAG, "pay " + orderInfo + " " + (answer == null ? "unpaid" : answer));
		if ("success".equals(answer)) {
			QuickSDK.getInstance().payNotifier.onSuccess(orderInfo.cpOrderID, orderInfo.extrasParams, "paid");
		} else if ("cancel".equals(answer)) {
			QuickSDK.getInstance().payNotifier.onCancel(orderInfo.cpOrderID);
		} else {
			QuickSDK.getInstance().payNotifier.onFailed(orderInfo.cpOrderID, orderInfo.extrasParams, "unpaid");
		}
	}
}
