package cn.evnefen.dmbillsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;

import cn.evnefen.dmbillserver.DMBillServer;

import com.zalviren.foodie.Device;
import com.zalviren.foodie.jni.JniAndroid;
import com.zalviren.foodie.jni.SmsSendManager;
import com.zalviren.foodie.qmaxc.ct.egame.Foodie;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private static final String KEY = "5A3C9F1E";
	private DMBillServer server;

	@Before
	public void startServer() throws Exception {
		server = new DMBillServer(Device.APP_ID, KEY);
		System.setProperty("dmbill.server", server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("dmbill.server");
	}

	@Test
	public void dualSimPurchaseTakesTheKeyFromTheServerAndPaysOnTheSentBroadcast() throws Exception {
		Device.dualSim();
		Foodie foodie = Device.startFoodie();
		assertEquals(1, foodie.myPhonePlatform);

		SmsSendManager.CSelectSDK(2, "0001", "金币", "tip", 0, "", "FD");
		ShadowSmsManager.TextSmsParams sms = Device.confirmAndWaitForSms();
		assertEquals("1065889900", sms.getDestinationAddress());
		assertEquals("271a****#001#金币#tip#aaa#" + KEY, sms.getText());
		assertTrue(server.records.get(0).startsWith("/hatchService/imsiRecordServlet {"));

		sms.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
		Device.waitFor(() -> !JniAndroid.calls.isEmpty());
		assertEquals("DMBillRechargeResult(0, 付费成功, FD0001, 13800138000, 中国移动, 860000000000001/460001234567890)",
				JniAndroid.calls.get(0));

		Thread.sleep(500);
		SmsSendManager.CSelectSDK(2, "0002", "金币", "tip", 0, "", "FD");
		assertTrue(Device.confirmAndWaitForSms().getText().contains("#aab#"));
	}

	@Test
	public void anSmsErrorOrNoAnswerBeforeTheTimeoutFailsThePayment() throws Exception {
		Device.sim("460001234567890", "13800138000");
		Device.startFoodie();
		SmsSendManager.CSelectSDK(2, "0001", "金币", "tip", 0, "", "FD");
		Device.confirmAndWaitForSms().getSentIntent().send(RuntimeEnvironment.getApplication(),
				SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		Device.waitFor(() -> JniAndroid.calls.size() == 1);
		assertTrue(JniAndroid.calls.get(0).startsWith("DMBillRechargeResult(2, 支付失败, FD0001,"));

		PaymentConfirmDialog.timeout = 300;
		try {
			Thread.sleep(500);
			SmsSendManager.CSelectSDK(2, "0002", "金币", "tip", 0, "", "FD");
			Device.confirmAndWaitForSms();
			Device.waitFor(() -> JniAndroid.calls.size() == 2);
		} finally {
			PaymentConfirmDialog.timeout = 20000;
		}
		assertTrue(JniAndroid.calls.get(1).startsWith("DMBillRechargeResult(2, 支付失败, FD0002,"));
	}

	@Test
	public void cancelInTheDialogCancelsThePurchase() throws Exception {
		Device.sim("460001234567890", "13800138000");
		Device.startFoodie();
		SmsSendManager.CSelectSDK(2, "0001", "金币", "tip", 0, "", "FD");
		assertTrue(Device.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
		assertTrue(JniAndroid.calls.get(0).startsWith("DMBillRechargeResult(1, 支付取消, FD0001,"));
	}

	@Test
	public void withTheNetworkDownTheKeyIsZerosAndTheSmsStillGoes() throws Exception {
		// a China Mobile SIM whose number is unknown pays by DMBill with the key fetched
		Device.sim("460001234567890", null);
		Device.startFoodie();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		SmsSendManager.CSelectSDK(2, "0001", "金币", "tip", -1, "", "FD");
		ShadowSmsManager.TextSmsParams sms = Device.confirmAndWaitForSms();
		assertTrue(sms.getText().endsWith("#aaa#00000000"));
		assertTrue(server.records.isEmpty());
		sms.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
		Device.waitFor(() -> !JniAndroid.calls.isEmpty());
	}
}
