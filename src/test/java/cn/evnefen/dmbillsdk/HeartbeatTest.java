package cn.evnefen.dmbillsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.evnefen.dmbillserver.DMBillServer;

import com.zalviren.foodie.Device;
import com.zalviren.foodie.jni.SmsSendManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

	private DMBillServer server;

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("dmbill.server");
	}

	/** Orders once and runs the PostService that the order started, as Android would. */
	private PostService orderAndRunPostService(String serverAppId) throws Exception {
		server = new DMBillServer(serverAppId, "5A3C9F1E");
		System.setProperty("dmbill.server", server.url());
		Device.sim("460001234567890", "13800138000");
		Device.startFoodie();
		SmsSendManager.CSelectSDK(2, "0001", "金币", "tip", 0, "", "FD");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PostService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(PostService.class, started).create().startCommand(0, 1).get();
	}

	@Test
	public void anOrderStartsPostServiceWhichRecordsTheDeviceThenPostsTheVerify() throws Exception {
		orderAndRunPostService(Device.APP_ID);
		Device.waitFor(() -> server.records.size() == 2);
		String body = server.records.get(0).substring("/hatchService/imsiRecordServlet ".length());
		assertEquals("/hatchService/heartBeatVerify " + body, server.records.get(1));
	}

	@Test
	public void noVerifyIsPostedWhenTheServerAnswersAnotherCode() throws Exception {
		PostService service = orderAndRunPostService("another app");
		Device.waitFor(() -> service.code.equals("100001"));
		Thread.sleep(200);
		assertEquals(1, server.records.size());
	}
}
