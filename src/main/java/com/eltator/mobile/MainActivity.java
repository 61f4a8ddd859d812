/*
 * Unity's launch activity. It builds the TalvoDex proxy, registers it with UnityBridgeManager so
 * game scripts can find it, hands it the activity, requests permissions and initializes
 * DeviceInfo. It then starts SDK init with a callback that sends the result to Unity's OnSdkInit.
 * Each later lifecycle, intent, result, permission, configuration, saved-state and focus event
 * goes to Unity's player through super first and then to the proxy. Key events go the other way
 * round.
 */
package com.eltator.mobile;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

import talvodex.TalvoDex;
import welvelix.SdkProxy.Base.BaseSdkProxy;
import welvelix.UnityBridge.UnityBridgeManager;
import welvelix.Utility.DeviceInfo;
import welvelix.Utility.PermissionManager;

/**
 * 启动Activity：创建渠道SDK代理，并把每个生命周期事件交给它。
 */
public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Assigned in onCreate, which Android runs before any other callback here that dereferences
	 * it.
	 */
	private BaseSdkProxy sdkProxy;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sdkProxy = new TalvoDex();
		UnityBridgeManager.getInstance().SetSdkProxy(sdkProxy);
		// SetContext comes before sdkProxy.onCreate, so the init that onCreate starts already has
		// the activity.
		sdkProxy.SetContext(this);
		PermissionManager.getInstance().RequestPermission(this);
		// MainActivityTest shows that only permissions not yet granted are requested.
		// DeviceInfoTest shows the phone id is used only when READ_PHONE_STATE was granted before
		// the activity starts.
		DeviceInfo.Init(this);
		// SendToUnity returns a callback that delivers the JSON init result to the OnSdkInit
		// method of the scene's UnityBridgeManager object.
		sdkProxy.onCreate(savedInstanceState, UnityBridgeManager.SendToUnity("OnSdkInit"));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		sdkProxy.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		sdkProxy.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		sdkProxy.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		sdkProxy.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		sdkProxy.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		sdkProxy.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		sdkProxy.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		sdkProxy.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		sdkProxy.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		sdkProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		sdkProxy.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		sdkProxy.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// The proxy sees the key first. Returning true consumes it and skips Unity's own handling,
		// while BaseSdkProxy's default false passes it on.
		return sdkProxy.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
	}
}
