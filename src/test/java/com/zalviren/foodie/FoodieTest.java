package com.zalviren.foodie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.telephony.gsm.GsmCellLocation;

import cn.egame.terminal.paysdk.EgamePay;

import com.zalviren.foodie.jni.JniAndroid;
import com.zalviren.foodie.jni.SmsSendManager;
import com.zalviren.foodie.qmaxc.ct.egame.Foodie;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class FoodieTest {

	private static final String MOBILE = "460001234567890";
	/**
	 * The result the game expects for a paid order on MOBILE's SIM. Other outcomes are built from
	 * it by replacing the status and text, so only those two fields differ.
	 */
	private static final String PAID = "DMBillRechargeResult(0, 付费成功, FD0001, 13800138000, 中国移动, 860000000000001/460001234567890)";

	private static void buy(int type) {
		// Every buy differs only in type. The order number FD0001 in PAID is the prefix "FD"
		// followed by "0001".
		SmsSendManager.CSelectSDK(2, "0001", "金币", "tip", type, "108462", "FD");
	}

	/** Whether DMBill's payment dialog opened; it is closed again. */
	private static boolean dmbillDialogOpened() {
		// getLatestDialog can return a dialog from an earlier check. Dismissing it keeps a later
		// check from counting it again. The class is matched by its simple name because it is not
		// imported here.
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean opened = dialog != null && dialog.isShowing()
				&& dialog.getClass().getSimpleName().equals("PaymentConfirmDialog");
		if (dialog != null) {
			dialog.dismiss();
		}
		return opened;
	}

	@Test
	public void startReadsThePhoneAndItsOperator() throws Exception {
		Device.sim(MOBILE, "13800138000");
		Foodie foodie = Device.startFoodie();
		assertEquals(4, foodie.myPhonePlatform);
		assertEquals("中国移动", foodie.getSimCard());
		assertEquals("13800138000", foodie.getMyTelephone());

		// With no SIM the operator reads as an empty string.
		Device.sim(null, null);
		assertEquals("", Device.startFoodie().getSimCard());

		Device.sim(MOBILE, "13800138000");
		// Without permission to read the phone state, the operator reads as "error".
		shadowOf(Device.telephony()).setReadPhoneStatePermission(false);
		assertEquals("error", Device.startFoodie().getSimCard());
	}

	@Test
	public void typesOneThreeAndFourReportPaidWithTheOrderNumber() throws Exception {
		Device.sim(MOBILE, "13800138000");
		Device.startFoodie();
		buy(1);
		buy(3);
		buy(4);
		assertEquals(Arrays.asList(PAID, PAID, PAID), JniAndroid.calls);
	}

	@Test
	public void typeTwoPaysThroughTheTelecomSdk() throws Exception {
		Device.sim(MOBILE, "13800138000");
		Device.startFoodie();
		EgamePay.answerNext(EgamePay.PAID);
		buy(2);
		buy(2);
		EgamePay.answerNext(EgamePay.CANCELLED);
		buy(2);
		assertEquals(Arrays.asList(PAID,
				PAID.replace("0, 付费成功", "2, 支付失败：错误代码：-1"),
				PAID.replace("0, 付费成功", "1, 支付取消")), JniAndroid.calls);
	}

	@Test
	public void typeMinusOnePicksTheWayToPayByOperator() throws Exception {
		Device.sim("460011234567890", "13000000000");
		Device.startFoodie();
		buy(-1);
		assertTrue(JniAndroid.calls.get(0).startsWith("DMBillRechargeResult(0, 付费成功,"));

		Device.sim("460031234567890", "13300000000");
		Device.startFoodie();
		buy(-1);
		assertTrue(JniAndroid.calls.get(0).startsWith("DMBillRechargeResult(2, 支付失败：错误代码：-1,"));

		Device.sim(MOBILE, "13800138000");
		Device.startFoodie();
		buy(-1);
		assertEquals(Collections.singletonList(PAID), JniAndroid.calls);

		// China Mobile without a known China Mobile number, and an unknown operator: DMBill
		Device.sim(MOBILE, "13000000000");
		Device.startFoodie();
		buy(-1);
		assertTrue(dmbillDialogOpened());
		// A SIM from outside the known operators, with its operator name set by hand.
		Device.sim("310260123456789", "15555215554");
		shadowOf(Device.telephony()).setSimOperatorName("T-Mobile");
		assertEquals("T-Mobile", Device.startFoodie().getSimCard());
		buy(-1);
		assertTrue(dmbillDialogOpened());

		Device.sim(null, null);
		Device.startFoodie();
		buy(-1);
		// With no SIM, the game receives nothing and no dialog opens.
		assertTrue(JniAndroid.calls.isEmpty());
		assertTrue(!dmbillDialogOpened());
	}

	@Test
	public void aSignalOrCellChangeWhileBuyingTellsTheGame() throws Exception {
		Device.sim(MOBILE, "13800138000");
		Foodie foodie = Device.startFoodie();
		shadowOf(Device.telephony()).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
		// Idling the main looper delivers the phone-state callbacks posted there. While buyforing
		// is false, none of them reaches the game.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(JniAndroid.calls.isEmpty());

		foodie.buyforing = true;
		shadowOf(Device.telephony()).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
		shadowOf(Device.telephony()).setCellLocation(new GsmCellLocation());
		shadowOf(Looper.getMainLooper()).idle();
		// With buyforing set, the signal change and the cell change each give one getPhoneMessage
		// call.
		assertEquals(Arrays.asList("getPhoneMessage()", "getPhoneMessage()"), JniAndroid.calls);
		assertEquals("中国移动", foodie.getSimCard());
	}
}
