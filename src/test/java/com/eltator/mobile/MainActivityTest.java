/*
 * Robolectric tests of what MainActivity wires up at launch. They check that the TalvoDex proxy is
 * registered and its init reaches Unity, that each lifecycle event reaches the QuickSDK stub in
 * order, and that only permissions not yet granted are requested.
 */
package com.eltator.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvodex.TalvoDexTest.Log;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import talvodex.TalvoDex;
import welvelix.UnityBridge.UnityBridgeManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void StartInitsTheSdkAndTellsTheGame()
	{
		assertEquals("com.eltator.mobile", Robolectric.buildActivity(MainActivity.class).setup().get().getPackageName());
		assertTrue(UnityBridgeManager.getInstance().GetSdkProxy() instanceof TalvoDex);
		// The Unity tag holds one line per message sent to Unity, in the form object.method
		// payload.
		assertEquals("UnityBridgeManager.OnSdkInit {\"IsSuccess\":true,\"PfId\":\"\"}\n", Log("Unity"));
	}

	@Test
	public void LifecycleReachesTheSdk()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.newIntent(new Intent("again"));
		controller.get().onActivityResult(7, 1, null);
		// restart makes Android run onStart and onResume again, which is why onRestart is followed
		// by both in the expected log.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		// The init line carries the product code, so it is removed before comparing the rest of
		// the sequence.
		assertEquals("onCreate\nonStart\nonResume\nonNewIntent Intent { act=again }\nonActivityResult 7 1\n"
				+ "onPause\nonStop\nonRestart\nonStart\nonResume\nonPause\nonStop\nonDestroy\n",
				Log("QuickSDK").replaceFirst("init .*\n", ""));
	}

	@Test
	public void OnlyMissingPermissionsAreAsked()
	{
		// RECORD_AUDIO is granted beforehand, so the request holds only READ_PHONE_STATE, under
		// request code 1.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ShadowActivity.PermissionsRequest request = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// With both permissions granted, no request is made at all.
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
	}
}
