/*
 * Runs the start scenario described below as one long test and prints each stage, so the console
 * shows the calls the game receives.
 */
package com.zalviren.foodie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.evnefen.dmbillserver.DMBillServer;
import cn.evnefen.dmbillsdk.PostService;

import com.zalviren.foodie.jni.JniAndroid;
import com.zalviren.foodie.jni.SmsSendManager;
import com.zalviren.foodie.qmaxc.ct.egame.Foodie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.SignalStrengthBuilder;

/**
 * The README's start: launches Foodie under Robolectric as the launcher does and plays
 * the native game's part. The host gives the phone its SIM and permissions and runs the
 * DMBill server stand-in on loopback; JniAndroid prints every call the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// The server answers Device.APP_ID with this key encoded. Any other app id gets code
		// 100001 and no key.
		DMBillServer server = new DMBillServer(Device.APP_ID, "5A3C9F1E");
		// The server's loopback address and free port are handed over through the dmbill.server
		// system property before Foodie starts.
		System.setProperty("dmbill.server", server.url());
		Device.sim("460001234567890", "13800138000");
		Foodie foodie = Device.startFoodie();
		System.out.println("Foodie started: operator " + foodie.getSimCard() + ", platform "
				+ foodie.myPhonePlatform + ", DMBill initialised");

		System.out.println("-- CSelectSDK type 0: DMBill, the player confirms");
		SmsSendManager.CSelectSDK(2, "0001", "金币", "tip", 0, "", "FD");
		// Robolectric only records the service that the SDK started. The test builds PostService
		// from that intent and runs create and startCommand itself.
		Intent postService = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(PostService.class, postService).create().startCommand(0, 1);
		printSms(Device.confirmAndWaitForSms());
		System.out.println("no sent broadcast comes: waiting for the SDK's timeout");
		Device.waitFor(() -> !JniAndroid.calls.isEmpty());
		// Each record is the request path followed by its body.
		System.out.println("the DMBill server received: " + server.records);

		System.out.println("-- CSelectSDK type 2: telecom egame SDK");
		SmsSendManager.CSelectSDK(2, "0002", "金币", "tip", 2, "108462", "FD");
		System.out.println("-- CSelectSDK type 1");
		SmsSendManager.CSelectSDK(2, "0003", "金币", "tip", 1, "", "FD");
		System.out.println("-- CSelectSDK type -1: picked by the operator (" + foodie.getSimCard() + ")");
		SmsSendManager.CSelectSDK(2, "0004", "金币", "tip", -1, "", "FD");

		System.out.println("-- a signal change while buyforing is set");
		foodie.buyforing = true;
		shadowOf(Device.telephony()).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
		// Idling delivers the signal change, which the game receives as getPhoneMessage.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("-- a phone with two SIMs: CSelectSDK type 0 orders in mode 0, the key comes from the server");
		// Foodie is started again so that it reads the two-SIM phone.
		Device.dualSim();
		Device.startFoodie();
		SmsSendManager.CSelectSDK(2, "0005", "金币", "tip", 0, "", "FD");
		printSms(Device.confirmAndWaitForSms());
		System.out.println("no sent broadcast comes: waiting for the SDK's timeout");
		Device.waitFor(() -> !JniAndroid.calls.isEmpty());
		// Stopping the server frees its port.
		server.stop();
	}

	private static void printSms(ShadowSmsManager.TextSmsParams sms) {
		System.out.println("SMS sent to " + sms.getDestinationAddress() + ": " + sms.getText());
	}
}
