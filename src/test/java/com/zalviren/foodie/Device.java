package com.zalviren.foodie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.foodie.jni.JniAndroid;
import com.zalviren.foodie.jni.SmsSendManager;
import com.zalviren.foodie.qmaxc.ct.egame.Foodie;
import com.zalviren.foodie.tele.TelePay;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** The host's part for tests and the start example: the phone's SIM, the game's start, waiting. */
public class Device {

	public static final String APP_ID = "300001";

	public static TelephonyManager telephony() {
		return RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
	}

	/** One SIM with this IMSI and number (null: no SIM). */
	public static void sim(String imsi, String number) {
		TelephonyManager tm = telephony();
		shadowOf(tm).setSubscriberId(imsi);
		shadowOf(tm).setLine1Number(number);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT
				: TelephonyManager.SIM_STATE_READY);
	}

	/** Two SIMs: China Mobile (this IMSI and number, the SMS card) and China Unicom. */
	public static void dualSim() {
		TelephonyManager tm = telephony();
		sim("460001234567890", "13800138000");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class))
				.setActiveSubscriptionInfos(
						SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setMcc("460")
								.setMnc("00").setNumber("13800138000").buildSubscriptionInfo(),
						SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setMcc("460")
								.setMnc("01").setNumber("13000000000").buildSubscriptionInfo());
		ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1);
		shadowOf(tm).setImei(0, "860000000000001");
		shadowOf(tm).setTelephonyManagerForSubscriptionId(1, tm);
	}

	/** Starts the game as the launcher does and waits until DMBill's init completes. */
	public static Foodie startFoodie() throws InterruptedException {
		// half a second passes before the player buys again: the SDK takes taps within 500 ms as one
		Thread.sleep(500);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.SEND_SMS", "android.permission.ACCESS_COARSE_LOCATION");
		ShadowLog.clear();
		JniAndroid.calls.clear();
		Foodie foodie = Robolectric.buildActivity(Foodie.class).setup().get();
		// the native game's classes read Foodie.getActivity() once, when it first loads them
		SmsSendManager.mFoodie = foodie;
		TelePay.mFoodie = foodie;
		waitFor(() -> !ShadowLog.getLogsForTag("Foodie").isEmpty());
		return foodie;
	}

	public static void waitFor(BooleanSupplier done) {
		long end = System.nanoTime() + 30_000_000_000L;
		while (!done.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Confirms DMBill's payment dialog and waits for the payment SMS that the game sends. */
	public static ShadowSmsManager.TextSmsParams confirmAndWaitForSms() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();
		if (!click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认支付")) {
			throw new AssertionError("no payment dialog");
		}
		waitFor(() -> sms.getLastSentTextMessageParams() != null);
		return sms.getLastSentTextMessageParams();
	}

	/** Clicks the view that shows this text. */
	public static boolean click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
