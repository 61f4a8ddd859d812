package welvelix.UnityBridge;

import com.unity3d.player.UnityPlayer;

import welvelix.SdkProxy.Base.BaseSdkProxy;

/**
 * Process-wide singleton through which the game's scripts reach the SDK proxy that the activity
 * created, and through which the proxy sends Unity the messages that the game did not ask for.
 */
public class UnityBridgeManager
{
	public interface UnityCallbackFunc
	{
		void Invoke(String msg);
	}

	private static final UnityBridgeManager _instance = new UnityBridgeManager();

	public static UnityBridgeManager getInstance() {
		return _instance;
	}

	private BaseSdkProxy sdkProxy;

	public void SetSdkProxy(BaseSdkProxy proxy)
	{
		sdkProxy = proxy;
	}

	public BaseSdkProxy GetSdkProxy()
	{
		return sdkProxy;
	}

	//发给Unity场景里的UnityBridgeManager对象，methodName为其C#方法名（OnSdkInit、OnSdkLogout）
	public static UnityCallbackFunc SendToUnity(final String methodName)
	{
		return new UnityCallbackFunc() {
			@Override
			public void Invoke(String msg) {
				UnityPlayer.UnitySendMessage("UnityBridgeManager", methodName, msg);
			}
		};
	}
}
