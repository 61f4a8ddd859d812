/*
 * Connects the Unity side of the game to the com.quicksdk SDK for init, login, logout, account
 * switch, payment, role reports and exit. SdkInitImp registers one notifier per SDK event and then
 * starts the SDK. Each notifier turns the SDK's outcome into a string or JSON that it passes to a
 * stored Unity callback. The login and pay notifiers use whichever callback Login or Pay stored
 * last, so each new call replaces the earlier one. Role reports and payments read player data from
 * the shared SdkDataManager singleton. Lifecycle events go first to the base proxy and then to the
 * SDK.
 */
package talvodex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

import welvelix.SdkProxy.Base.BaseSdkProxy;
import welvelix.UnityBridge.UnityBridgeManager.UnityCallbackFunc;
import welvelix.Utility.SdkDataManager;

public class TalvoDex extends BaseSdkProxy
{
	/**
	 * Stored by SdkInitImp; the InitNotifier invokes it with true on success and false on failure.
	 */
	private InitImpCallback initCallback;
	/**
	 * Replaced on every Login call; the LoginNotifier sends it a JSON string whose IsSuccess key
	 * holds the result.
	 */
	private UnityCallbackFunc loginCallback;
	/**
	 * Replaced on every Pay call; the PayNotifier sends it "True", "Cancel" or "False", and Pay
	 * itself sends "False" when the request can't be built.
	 */
	private UnityCallbackFunc payCallback;
	
	private String m_token;
	private String m_uid;
	
	final String LogTag="TalvoDex";
	
	//平台id
	static final String c_pfid="";
	/**
	 * Returns the platform id constant, which is also sent as PfId in the login success JSON.
	 */
	@Override
	protected String Pfid()
	{
		return c_pfid;
	}

	/**
	 * The order matters: the callback and notifiers are set before Sdk.init, so the InitNotifier
	 * is already registered when init reports its result.
	 */
	@Override
	protected void SdkInitImp(InitImpCallback callback) {
		Log.i(LogTag, "API.initSDK");
		initCallback=callback;
		QuickSDK.getInstance().setIsLandScape(true);
		initQkNotifiers();
		Sdk.getInstance().init(context, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
	}
	
	/**
	 * The setters are chained on the QuickSDK singleton, one notifier per event type, and each
	 * notifier only reports back to Unity or retries.
	 */
	private void initQkNotifiers(){
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {//初始化成功
                Log.i(LogTag, "init success");
                initCallback.Invoke(true);
            }
            @Override
            public void onFailed(String code, String msg) {//初始化失败
                Log.i(LogTag, "init fail "+ code);
                initCallback.Invoke(false);
            }
        }).setLoginNotifier(new LoginNotifier() {//这里必须设置
            @Override
            public void onSuccess(UserInfo userInfo) {//登录成功
            	// When the user info is null, nothing is sent to Unity for this login.
            	if (userInfo!=null)
				{
					String Uid = userInfo.getUID();//渠道id
					// The uid is stored in SdkDataManager first, and the JSON then reads it back
					// from there, so other code sees the same value that Unity receives.
					SdkDataManager.getInstance().SDKUid=Uid;
					String strtoken = userInfo.getToken();//国内用户不能用identitytoken,请用token！
					
					// The result object carries IsSuccess true plus Token, Uid and PfId. If a put
					// throws, the exception is only printed and the partly filled object is still
					// sent.
					JSONObject OnSdkLoginSuc=new JSONObject();
					try
					{
						OnSdkLoginSuc.put("IsSuccess", true);
						OnSdkLoginSuc.put("Token", strtoken);
						OnSdkLoginSuc.put("Uid", SdkDataManager.getInstance().SDKUid);
						OnSdkLoginSuc.put("PfId", c_pfid);//渠道或者平台id
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
					loginCallback.Invoke(OnSdkLoginSuc.toString());
					
				}
				
            }

            @Override
            public void onCancel() {//登录取消
                // Cancelling reopens the login UI right away and sends nothing to Unity, so the
                // user stays on the login screen until a login succeeds or fails.
                User.getInstance().login(context);//重新调用登录接口
            }

            @Override
            public void onFailed(String code, String msg) {//登录失败
            	// A failure sends IsSuccess false and then restarts login, so a single Login call
            	// can produce several failure results before a success.
            	JSONObject OnSdkLoginFail=new JSONObject();
            	try
            	{
            		OnSdkLoginFail.put("IsSuccess", false);
            	}
            	catch(JSONException e)
            	{
            		e.printStackTrace();
            	}
            	loginCallback.Invoke(OnSdkLoginFail.toString());
                User.getInstance().login(context);//重新调用登录接口
            }
        }).setLogoutNotifier(new LogoutNotifier() {//这里必须设置
            // A logout that succeeds is reported through the inherited logoutInitiativeCallback
            // with "true".
            @Override
            public void onSuccess() {//登出成功
                //处理登出逻辑
                logoutInitiativeCallback.Invoke("true");
            }

            @Override
            public void onFailed(String s, String s1) {
                //登出失败时的回调通知
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            // An account switch sends the same "true" message as a logout, and the new account's
            // user info is not forwarded here.
            @Override
            public void onSuccess(UserInfo userInfo) {
                logoutInitiativeCallback.Invoke("true");
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onFailed(String s, String s1) {
            }
        }).setPayNotifier(new PayNotifier() {//这里必须设置
            // The pay results are "True", "Cancel" and "False" with a capital first letter, unlike
            // the lowercase "true" used for logout, so string checks on the Unity side must match
            // that case.
            @Override
            public void onSuccess(String orderID, String extrasParams, String msg) {//支付成功
                //处理内购逻辑
                payCallback.Invoke("True");
            }

            @Override
            public void onCancel(String orderID) {//支付取消
                payCallback.Invoke("Cancel");
            }
            @Override
            public void onFailed(String orderID, String extrasParams, String s1) {//支付失败
                payCallback.Invoke("False");
            }
        }).setExitNotifier(new ExitNotifier() {//显示退出框后的回调
            @Override
            public void onSuccess() {//退出成功
                // A successful exit ends the whole process, not just this activity.
                System.exit(0);//退出SDK并且退出游戏
            }
            @Override
            public void onFailed(String s, String s1) {
            }
        });
	}
	
	//登录
	@Override
	public void Login(String inJson,UnityCallbackFunc callBack)
	{
		// The base call runs first, then the callback is stored and the SDK's login UI opens; the
		// result comes later through the LoginNotifier.
		super.Login(inJson,callBack);
		Log.i(LogTag,"StartLogin");
		loginCallback=callBack;
		User.getInstance().login(context);
	}
	
	//登出
	@Override
	public void Logout(String inJson,UnityCallbackFunc callBack)
	{
		super.Logout(inJson,callBack);
		// callBack is not stored here; the outcome comes back through the LogoutNotifier, which
		// uses logoutInitiativeCallback.
		User.getInstance().logout(context);
		Log.i(LogTag,"Logout");
	}
	
	//角色信息
	GameRoleInfo roleInfo=new GameRoleInfo();
	
	//充值
	@Override
	public void Pay(String inJson,UnityCallbackFunc callBack)
	{
		super.Pay(inJson,callBack);
		payCallback=callBack;
		Log.d(LogTag,"Pay");
		Log.d(LogTag,inJson);
		
		try
		{
			// A malformed string throws JSONException here, and the catch below turns it into a
			// "False" result without calling the payment API.
			JSONObject obj=new JSONObject(inJson);
			// getString throws if any key is missing. The catch then skips the payment call and
			// reports False.
			final String OrderId=obj.getString("OrderId");//订单号
			String paymentType=obj.getString("paymentType");//支付方式
			final String ProductId=obj.getString("ProductId");//商品Id
			final String OrderTime=obj.getString("OrderTime");//时间
			final String Title=obj.getString("Title");//商品信息
			final String Price=obj.getString("Price");//价格单位：分
			final String Des=obj.getString("Des");
			final String Count=obj.getString("Count");
			final String Ratio=obj.getString("Ratio");
			final String Sign=obj.getString("Sign");
			final String ExtraInfo=obj.getString("ExtraInfo");
			final String Url=obj.getString("Url");//回调URL
			
			// Price must be a whole number of fen: "600" gives 600, but "6.00" throws
			// NumberFormatException, which ends in "False".
			int intAmount= Integer.parseInt(Price);
			
			//region 你的计费点设置与回调
			GameRoleInfo roleInfo = new GameRoleInfo();
			// A new local GameRoleInfo hides the shared roleInfo field, so a payment leaves the
			// object used by role reports unchanged. It fills only the server, role, level, vip,
			// balance, guild-name and create-time fields.
			roleInfo.setServerID(SdkDataManager.getInstance().ServerId);//游戏服务器ID
			roleInfo.setServerName(SdkDataManager.getInstance().ServerName);//游戏服务器名称
			roleInfo.setGameRoleName(SdkDataManager.getInstance().RoleName);//游戏角色名称
			roleInfo.setGameRoleID(SdkDataManager.getInstance().RoleId);//玩家角色ID
			roleInfo.setGameUserLevel(SdkDataManager.getInstance().RoleLevel);//玩家角色等级
	
			roleInfo.setVipLevel(SdkDataManager.getInstance().RoleVipLevel);//vip等级
			roleInfo.setGameBalance(SdkDataManager.getInstance().RoleGold);//游戏币余额
			roleInfo.setPartyName(SdkDataManager.getInstance().GuildName);//工会、帮派名称
			roleInfo.setRoleCreateTime(SdkDataManager.getInstance().RoleCreateTime);//角色创建时间
	
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setCpOrderID(OrderId);//订单号唯一，不可重复。重复可能会导致无法获取商品信息。
			orderInfo.setGoodsName(Title);//游戏商品名
			orderInfo.setCount(1);//购买商品个数。
			orderInfo.setAmount(intAmount);//此次支付金额，以分为单位。例：10元，此值为1000
			orderInfo.setGoodsID(ProductId);//商品代码。
			orderInfo.setExtrasParams(ExtraInfo);//支付成功后，通知CP服务器里会带上该字段
			orderInfo.setGoodsDesc(Title);//商品描述
			//endregion
	
			//调用支付接口，传入用户信息，订单信息。
			Payment.getInstance().pay(context,orderInfo,roleInfo);
		}
		catch(Exception e)
		{
			// Only errors raised while building or submitting the request end here; a payment that
			// fails later reaches Unity through the PayNotifier instead.
			e.printStackTrace();
			payCallback.Invoke("False");
		}
	}
	
	//退出游戏
	@Override
    public void ExitGame(String inJson,UnityCallbackFunc callBack)
	{
		// When the SDK shows its own exit dialog, exit is passed straight to it; otherwise a local
		// confirm dialog is shown. On either path, a successful exit reaches the ExitNotifier,
		// which calls System.exit.
		Log.i(LogTag,"ExitGame");
		//显示退出框
		if (QuickSDK.getInstance().isShowExitDialog())
		{//设为true时
			Sdk.getInstance().exit(context);
		}
		else
		{
			// The cancel button has a null listener, so it only closes the dialog and the game
			// keeps running.
			new AlertDialog.Builder(context)
				.setTitle("退出")
				.setMessage("是否退出游戏?")
				.setPositiveButton("确定",
					new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog,int which)
						{
							// The SDK's exit call happens only after the player confirms.
							Sdk.getInstance().exit(context);
						}
					}
				)
				.setNegativeButton("取消", null).show();
		}
	}
	
	//选择服务器
	@Override
    public void SelectServer(String inJson)
	{
		super.SelectServer(inJson);
		Log.i(LogTag,"SelectServer");
	}

	//创建角色
	@Override
    public void CreateRole(String inJson,UnityCallbackFunc callBack)
	{
		super.CreateRole(inJson,callBack);
		Log.i(LogTag,"CreateRole");
		// The true flag marks this report as role creation; EnterGame and LevelUp pass false. The
		// data is whatever SdkDataManager holds at call time, so its role fields must be set
		// before this runs.
		User.getInstance().setGameRoleInfo(context,GetRoleInfo(), true);//角色创建上报
	}
	
	//选择角色
	@Override
    public void SelectRole(String inJson,UnityCallbackFunc callBack)
	{
		super.SelectRole(inJson,callBack);
		Log.i(LogTag,"SelectRole");
	}
	
	//进入游戏
	@Override
    public void EnterGame(String inJson,UnityCallbackFunc callBack)
	{
		super.EnterGame(inJson,callBack);
		Log.i(LogTag,"EnterGame");
		// Sends the same shared role snapshot as CreateRole, this time marked as entering the
		// game.
		User.getInstance().setGameRoleInfo(context,GetRoleInfo(),false);//进入游戏上报
	}
	
	//角色升级
	@Override
    public void LevelUp(String inJson,UnityCallbackFunc callBack)
	{
		super.LevelUp(inJson,callBack);
		Log.i(LogTag,"LevelUp");
		// Reports the current level from SdkDataManager, so RoleLevel must already hold the new
		// value.
		User.getInstance().setGameRoleInfo(context,GetRoleInfo(),false);//角色升级上报
	}
	
	/**
	 * Refills the one shared roleInfo field on every call and returns it, so each report
	 * overwrites the previous one. Fields that have no source in SdkDataManager get fixed values.
	 */
	private GameRoleInfo GetRoleInfo()
	{
		roleInfo.setServerID(SdkDataManager.getInstance().ServerId);//游戏服务器ID
		roleInfo.setServerName(SdkDataManager.getInstance().ServerName);//游戏服务器名称
		roleInfo.setGameRoleName(SdkDataManager.getInstance().RoleName);//游戏角色名称
		roleInfo.setGameRoleID(SdkDataManager.getInstance().RoleId);//玩家角色ID
		roleInfo.setGameUserLevel(SdkDataManager.getInstance().RoleLevel);//玩家角色等级
		roleInfo.setVipLevel(SdkDataManager.getInstance().RoleVipLevel);//vip等级
		roleInfo.setGameBalance(SdkDataManager.getInstance().RoleGold);//游戏币余额
		roleInfo.setPartyName(SdkDataManager.getInstance().GuildName);//工会、帮派名称
		roleInfo.setRoleCreateTime(SdkDataManager.getInstance().RoleCreateTime);//角色创建时间
		roleInfo.setPartyId(SdkDataManager.getInstance().GuildId);//公会、帮派ID
		roleInfo.setGameRoleGender("男");//游戏角色性别
		roleInfo.setGameRolePower(SdkDataManager.getInstance().FightScroe);//游戏角色战力
		roleInfo.setPartyRoleId("");//帮派角色ID
		roleInfo.setPartyRoleName("");//帮派中的地位
		roleInfo.setProfessionId("");//玩家角色职业ID
		roleInfo.setProfession("");//玩家角色职业名称
		roleInfo.setFriendlist("无");//游戏好友关系列表
        return roleInfo;
	}
	
	//成就
    @Override
    public void TaskFinish(String inJson,UnityCallbackFunc callBack)
	{
		// Only forwards to the base class; nothing is reported to the SDK.
		super.TaskFinish(inJson,callBack);
	} 
	
	//自定义事件
	@Override
	public void GameEventReport(String strJson)
	{
        try 
		{
            // getString throws when a key is missing, so bad JSON or a missing EventName, EventKey
            // or EventValue is only logged at info level.
            JSONObject obj = new JSONObject(strJson);
			String EventName = obj.getString("EventName");// 事件名称
			String EventKey = obj.getString("EventKey");//事件键值
			String EventValue = obj.getString("EventValue");//事件值
        } 
		catch (Exception e) 
		{
			Log.i(LogTag,"GameEventReport :"+e);
		}
	}
	
	////**下面是SDK的CP需要继承实现的接口初始化回调函数，需要放到对应的活动周期函数中******////
	//region SDKCreate
	@Override
    public void onCreate(Bundle savedInstanceState,UnityCallbackFunc callBack)
	{
		Log.i(LogTag,"onCreate");
		super.onCreate(savedInstanceState,callBack);
		// Each SDK lifecycle call comes after the matching base-class call, and the same order is
		// kept in the other forwarding methods below.
		Sdk.getInstance().onCreate(context);
	}
	
	@Override
    public void onStart()
	{
		super.onStart();
		Sdk.getInstance().onStart(context);
	}

	@Override
    public void onRestart()
	{
		super.onRestart();
		Sdk.getInstance().onRestart(context);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		Sdk.getInstance().onResume(context);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		Sdk.getInstance().onPause(context);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		Sdk.getInstance().onStop(context);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Sdk.getInstance().onDestroy(context);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode,resultCode,data);
		Sdk.getInstance().onActivityResult(context,requestCode,resultCode,data);
	}

	/**
	 * Configuration, permission, save-state and focus events go only to the base class, not to the
	 * SDK.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}
	//endregion

	//region QKSDKInit
	public void GetAgreement(String info,UnityCallbackFunc callback){
        // The callback is captured by the anonymous BaseCallBack. The SDK's agreement result
        // reaches Unity as the lowercase strings "true" or "false".
        Log.i(LogTag, "GetAgreement");

		Sdk.getInstance().showPrivace(context,new BaseCallBack() {
			@Override
			public void onSuccess(Object... objects) {
				callback.Invoke("true");
			}

			@Override
			public void onFailed(Object... objects) {
				callback.Invoke("false");
			}
		});
    }
	//endregion

	/**
	 * 显示用户协议和隐私政策对话框
	 */
	public void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView titleView = new TextView(context);
        titleView.setText("用户协议和隐私政策");
        titleView.setPadding(0, 30, 0, 15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        builder.setCustomTitle(titleView);

        SpannableString spannableString = new SpannableString(
                "欢迎您使用本APP。请您在使用前仔细阅读《用户协议》与《隐私政策》条款，同意后开启我们的服务。"
        );

        // indexOf gives the position of the opening bracket, and the marker including both
        // brackets is six characters long, hence +6. If the text no longer contained the marker,
        // indexOf would return -1 and setSpan would throw.
        int userAgreementStart = spannableString.toString().indexOf("《用户协议》");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPage("https://www.studio-site.example/agreement.html");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Each span sets its own link color and underline, because plain spans don't get
                // them from the TextView.
                ds.setColor(Color.parseColor("#008b8b"));
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(userAgreementSpan, userAgreementStart, userAgreementStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same six-character bracketed-marker rule as the user agreement span.
        int privacyPolicyStart = spannableString.toString().indexOf("《隐私政策》");
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPage("https://www.studio-site.example/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#008b8b"));
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(privacyPolicySpan, privacyPolicyStart, privacyPolicyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView contentView = new TextView(context);
        contentView.setText(spannableString);
        // Taps reach a ClickableSpan only when LinkMovementMethod is set, and the transparent
        // highlight stops a colored box from showing on press.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setPadding(40, 20, 40, 20);
        contentView.setTextSize(16);

        // With setCancelable(false), back presses and taps outside do nothing, so the agree button
        // is the only way to close the dialog.
        builder.setView(contentView)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openWebPage(String url) {
        // ACTION_VIEW hands the URL to whatever activity can show it. Failures such as no matching
        // activity are printed, not passed on to the caller.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 返回键按下时不做额外处理，交给父类
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
			event.getRepeatCount();
		}
		// Every key event, back included, goes to the base class unchanged.
		return super.dispatchKeyEvent(event);
	}
}
