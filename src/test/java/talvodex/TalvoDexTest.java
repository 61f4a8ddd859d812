/*
 * Robolectric tests of the TalvoDex proxy against the QuickSDK stubs. Each test launches
 * MainActivity, takes the registered proxy and clears the log, then collects the proxy's answers
 * in order through game. Assertions read those answers, the kept state of the stub singletons, and
 * log lines by tag through Log, which MainActivityTest also uses. The stub singletons outlive each
 * test, so state a test depends on has to be reset there.
 */
package talvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.eltator.mobile.MainActivity;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import welvelix.UnityBridge.UnityBridgeManager;
import welvelix.UnityBridge.UnityBridgeManager.UnityCallbackFunc;
import welvelix.Utility.SdkDataManager;

@RunWith(RobolectricTestRunner.class)
public class TalvoDexTest
{
	/**
	 * A complete order with all twelve keys. Tests derive broken orders by string replacement, so
	 * the substrings "Sign":"x", and "600" must stay exactly as written.
	 */
	static final String ORDER = "{\"OrderId\":\"o1\",\"paymentType\":\"1\",\"ProductId\":\"gem60\",\"OrderTime\":\"1\","
			+ "\"Title\":\"60 gems\",\"Price\":\"600\",\"Des\":\"\",\"Count\":\"1\",\"Ratio\":\"10\",\"Sign\":\"x\","
			+ "\"ExtraInfo\":\"e1\",\"Url\":\"\"}";

	MainActivity activity;
	TalvoDex sdk;
	List<String> answers = new ArrayList<>();
	UnityCallbackFunc game = new UnityCallbackFunc() {
		@Override
		public void Invoke(String msg) {
			answers.add(msg);
		}
	};

	@Before
	public void Launch()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		sdk = (TalvoDex) UnityBridgeManager.getInstance().GetSdkProxy();
		// Reset after setup, so each test's Log sees only its own calls and not init or lifecycle
		// lines.
		ShadowLog.reset();
	}

	/**
	 * Joins the messages logged under tag, each ended by a newline; gives an empty string when
	 * nothing was logged.
	 */
	public static String Log(String tag)
	{
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			text.append(item.msg).append('\n');
		return text.toString();
	}

	@Test
	public void LoginSucceedsAndKeepsUid() throws Exception
	{
		sdk.Login("{}", game);
		JSONObject answer = new JSONObject(answers.get(0));
		assertTrue(answer.getBoolean("IsSuccess"));
		// The stub makes up a random token, and Login must store the uid it returns in
		// SdkDataManager.
		assertFalse(answer.getString("Token").isEmpty());
		assertEquals(SdkDataManager.getInstance().SDKUid, answer.getString("Uid"));
		assertEquals("", answer.getString("PfId"));
	}

	@Test
	public void LoginFailureOrCancelLogsInAgain()
	{
		// nextLogin applies to one login only, because the stub clears it on use.
		User.getInstance().nextLogin = "failed";
		sdk.Login("{}", game);
		assertEquals("{\"IsSuccess\":false}", answers.get(0));
		// A failed login answers false and then logs in again on its own, so a second, successful
		// answer follows.
		assertTrue(answers.get(1).startsWith("{\"IsSuccess\":true"));

		answers.clear();
		User.getInstance().nextLogin = "cancel";
		sdk.Login("{}", game);
		// A cancel gives no answer of its own; the retry logs in as a guest and answers once.
		assertEquals(1, answers.size());
		assertTrue(Log("QuickSDK").contains("login cancel\nlogin guest"));
	}

	@Test
	public void LogoutAndSwitchAccountReachTheGame()
	{
		sdk.Logout("{}", game);
		// Drives the stub's kept switch-account notifier directly, as if the account were switched
		// outside the game.
		QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u2", "t2"));
		// Both the logout and the switch go to Unity's OnSdkLogout with true, and the Logout
		// callback gets nothing.
		assertEquals("UnityBridgeManager.OnSdkLogout true\nUnityBridgeManager.OnSdkLogout true\n", Log("Unity"));
		assertTrue(answers.isEmpty());
	}

	@Test
	public void PayAnswersEachOutcome()
	{
		// With nextPay unset the stub answers unpaid, which gives the first False.
		sdk.Pay(ORDER, game);
		Payment.getInstance().nextPay = "success";
		sdk.Pay(ORDER, game);
		Payment.getInstance().nextPay = "cancel";
		sdk.Pay(ORDER, game);
		// Pay answers bare strings, not JSON.
		assertEquals("[False, True, Cancel]", answers.toString());
		// Price "600" reaches amount as an int, and orderInfo holds the last order placed.
		assertEquals(600, Payment.getInstance().orderInfo.amount);
		assertEquals("o1", Payment.getInstance().orderInfo.cpOrderID);
		assertEquals("gem60", Payment.getInstance().orderInfo.goodsID);
		assertEquals("60 gems", Payment.getInstance().orderInfo.goodsName);
		assertEquals("e1", Payment.getInstance().orderInfo.extrasParams);
	}

	@Test
	public void PayWithMissingKeyOrBadPriceMakesNoPaymentAndAnswersFalse()
	{
		// Payment is a process-wide singleton, so an order left by an earlier test is cleared
		// before checking that none is placed.
		Payment.getInstance().orderInfo = null;
		sdk.Pay(ORDER.replace("\"Sign\":\"x\",", ""), game);
		// 6.5 is not an integer price, so Pay refuses it as it does a missing key.
		sdk.Pay(ORDER.replace("\"600\"", "\"6.5\""), game);
		assertNull(Payment.getInstance().orderInfo);
		assertEquals("[False, False]", answers.toString());
	}

	@Test
	public void RoleReportsCarryTheGameData()
	{
		sdk.SelectServer("{\"ServerId\":\"s1\",\"ServerName\":\"One\"}");
		sdk.CreateRole("{\"RoleId\":\"r7\",\"RoleName\":\"Ann\",\"RoleLevel\":\"3\"}", game);
		// The stub's GameRoleInfo.toString prints server id and name, role id and name, and level.
		assertEquals("{server=s1 One, role=r7 Ann, level=3}", User.getInstance().roleInfo.toString());
		assertTrue(User.getInstance().isCreateRole);
		// A numeric RoleLevel is accepted; SaveData stores it as the string "4", and LevelUp and
		// EnterGame report isCreateRole false.
		sdk.LevelUp("{\"RoleLevel\":4}", game);
		assertEquals("{server=s1 One, role=r7 Ann, level=4}", User.getInstance().roleInfo.toString());
		assertFalse(User.getInstance().isCreateRole);
		sdk.EnterGame("{}", game);
		assertFalse(User.getInstance().isCreateRole);
	}

	@Test
	public void ExitCancelStays()
	{
		sdk.ExitGame("{}", game);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The proxy shows its own confirm dialog. Choosing the negative button must close it, keep
		// the activity running and never call Sdk.exit.
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle runs the queued dismissal on the main looper before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(Log("QuickSDK").contains("exit"));
	}

	@Test
	public void AgreementAnswersTheGame()
	{
		sdk.GetAgreement("", game);
		// The answer is the bare string true.
		assertEquals("[true]", answers.toString());
	}

	@Test
	public void PrivacyDialogLinksOpenTheirPages()
	{
		sdk.showPrivacyDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView content = (TextView) shadowOf(dialog).getView();
		Spanned text = (Spanned) content.getText();
		String[] pages = {"agreement.html", "privacy.html"};
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		// The dialog text must have exactly two clickable spans, agreement first and privacy
		// policy second.
		assertEquals(2, links.length);
		for (int i = 0; i < links.length; i++)
		{
			assertEquals(i == 0 ? "《用户协议》" : "《隐私政策》",
					text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
			links[i].onClick(content);
			// Each click must start an ACTION_VIEW intent whose data ends with the matching page.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString().endsWith(pages[i]));
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void TaskAndEventsReportNothing()
	{
		sdk.TaskFinish("{\"TaskId\":\"1\"}", game);
		sdk.GameEventReport("{\"EventName\":\"a\",\"EventKey\":\"b\",\"EventValue\":\"c\"}");
		// A complete event logs nothing, while one lacking EventKey and EventValue makes the proxy
		// log an error under the TalvoDex tag.
		assertEquals("", Log("QuickSDK"));
		assertEquals("", Log("TalvoDex"));
		sdk.GameEventReport("{\"EventName\":\"a\"}");
		assertTrue(Log("TalvoDex").startsWith("GameEventReport :"));
	}
}
