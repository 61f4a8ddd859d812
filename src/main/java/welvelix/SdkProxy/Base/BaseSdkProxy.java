/*
 * Base of the channel SDK proxies. The game's calls arrive as JSON strings, most of them with a
 * callback, and the activity forwards its lifecycle events, which do nothing here unless a
 * subclass overrides them. onCreate runs the subclass's SdkInitImp and reports its outcome to the
 * game as a small JSON object. The server and role reports copy matching JSON keys into the shared
 * SdkDataManager singleton. An override that skips super leaves those fields unchanged.
 */
package welvelix.SdkProxy.Base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

import welvelix.UnityBridge.UnityBridgeManager;
import welvelix.UnityBridge.UnityBridgeManager.UnityCallbackFunc;
import welvelix.Utility.SdkDataManager;

/**
 * 渠道SDK代理的基类：游戏脚本调用这些方法，渠道类重写它需要的部分。
 */
public abstract class BaseSdkProxy
{
	/**
	 * Subclasses call Invoke when their SDK init finishes, and each call sends one message to the
	 * game.
	 */
	public interface InitImpCallback
	{
		void Invoke(boolean isSuccess);
	}

	protected Activity context;
	//SDK自己发起的登出、切换账号，通知游戏
	protected UnityCallbackFunc logoutInitiativeCallback = UnityBridgeManager.SendToUnity("OnSdkLogout");

	public void SetContext(Activity ins)
	{
		context = ins;
	}

	//平台id
	protected abstract String Pfid();

	/**
	 * Must eventually call callback.Invoke with the outcome; if it never does, the game never
	 * receives OnSdkInit.
	 */
	protected abstract void SdkInitImp(InitImpCallback callback);

	public void onCreate(Bundle savedInstanceState, final UnityCallbackFunc callBack)
	{
		SdkInitImp(new InitImpCallback() {
			@Override
			public void Invoke(boolean isSuccess) {
				JSONObject obj = new JSONObject();
				try
				{
					obj.put("IsSuccess", isSuccess);
					// Pfid() is read when init finishes, not when onCreate is entered.
					obj.put("PfId", Pfid());
				}
				catch (JSONException e)
				{
					// A JSON error is only printed, and the game still receives whatever keys were
					// put before it.
					e.printStackTrace();
				}
				// For a successful init and a Pfid of "qk", the game receives
				// {"IsSuccess":true,"PfId":"qk"}.
				callBack.Invoke(obj.toString());
			}
		});
	}

	/**
	 * Copies each key of the game's JSON that names a SdkDataManager field into it; other fields
	 * keep their values.
	 */
	private void SaveData(String inJson)
	{
		try
		{
			JSONObject obj = new JSONObject(inJson);
			// getFields returns only public fields, and every SdkDataManager field is a public
			// String, so each matching key is stored as a string.
			for (Field field : SdkDataManager.class.getFields())
			{
				// For {"RoleLevel":4,"Foo":1}, RoleLevel becomes "4" because getString converts
				// the number, and Foo matches no field and is skipped.
				if (obj.has(field.getName()))
					field.set(SdkDataManager.getInstance(), obj.getString(field.getName()));
			}
		}
		catch (Exception e)
		{
			// Invalid JSON changes no field; the error is only logged and the caller is not told.
			Log.i("BaseSdkProxy", "SaveData :" + e);
		}
	}

	/**
	 * Login, Logout, Pay and ExitGame do nothing here, so a proxy that does not override them
	 * never answers the callback.
	 */
	public void Login(String inJson, UnityCallbackFunc callBack) {}

	public void Logout(String inJson, UnityCallbackFunc callBack) {}

	public void Pay(String inJson, UnityCallbackFunc callBack) {}

	public void ExitGame(String inJson, UnityCallbackFunc callBack) {}

	public void SelectServer(String inJson)
	{
		SaveData(inJson);
	}

	public void CreateRole(String inJson, UnityCallbackFunc callBack)
	{
		SaveData(inJson);
	}

	public void SelectRole(String inJson, UnityCallbackFunc callBack)
	{
		SaveData(inJson);
	}

	public void EnterGame(String inJson, UnityCallbackFunc callBack)
	{
		SaveData(inJson);
	}

	public void LevelUp(String inJson, UnityCallbackFunc callBack)
	{
		SaveData(inJson);
	}

	/**
	 * TaskFinish and GameEventReport are no-ops by default and never store data.
	 */
	public void TaskFinish(String inJson, UnityCallbackFunc callBack) {}

	public void GameEventReport(String strJson) {}

	public void onStart() {}

	public void onRestart() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onNewIntent(Intent intent) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onConfigurationChanged(Configuration newConfig) {}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

	public void onSaveInstanceState(Bundle outState) {}

	public void onWindowFocusChanged(boolean hasFocus) {}

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// false lets MainActivity pass the key on to Unity.
		return false;
	}
}
