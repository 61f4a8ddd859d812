/*
 * With ShadowLog writing to standard output, the QuickSDK stub's log lines appear interleaved with
 * the game <- lines that Print writes, in call order. It makes no assertions and is read by eye.
 */
package com.eltator.mobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import talvodex.TalvoDex;
import welvelix.UnityBridge.UnityBridgeManager;
import welvelix.UnityBridge.UnityBridgeManager.UnityCallbackFunc;

/**
 * The README's start: Android launches MainActivity, then this plays the game's scripts and calls
 * the proxy as they would, printing each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	/**
	 * Prefixes each answer with the call it belongs to, for example game <- Login: followed by the
	 * JSON.
	 */
	static UnityCallbackFunc Print(final String call)
	{
		return new UnityCallbackFunc() {
			@Override
			public void Invoke(String msg) {
				System.out.println("game <- " + call + ": " + msg);
			}
		};
	}

	@Test
	public void run()
	{
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		TalvoDex sdk = (TalvoDex) UnityBridgeManager.getInstance().GetSdkProxy();
		// SelectServer and CreateRole run before Login here, and SaveData stores the server and
		// role whether or not anyone is logged in.
		sdk.SelectServer("{\"ServerId\":\"s1\",\"ServerName\":\"One\"}");
		sdk.CreateRole("{\"RoleId\":\"r7\",\"RoleName\":\"Ann\",\"RoleLevel\":\"3\"}", Print("CreateRole"));
		sdk.Login("{}", Print("Login"));
		sdk.EnterGame("{}", Print("EnterGame"));
		sdk.LevelUp("{\"RoleLevel\":\"4\"}", Print("LevelUp"));
		// All twelve order keys are given. nextPay is not set, so the payment stub answers unpaid
		// and Print shows False.
		sdk.Pay("{\"OrderId\":\"o1\",\"paymentType\":\"1\",\"ProductId\":\"gem60\",\"OrderTime\":\"1700000000\","
				+ "\"Title\":\"60 gems\",\"Price\":\"600\",\"Des\":\"\",\"Count\":\"1\",\"Ratio\":\"10\","
				+ "\"Sign\":\"x\",\"ExtraInfo\":\"e1\",\"Url\":\"\"}", Print("Pay"));
		sdk.GetAgreement("", Print("GetAgreement"));
		sdk.Logout("{}", Print("Logout"));
	}
}
