package cn.evnefen.dmbillsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;

import com.zalviren.foodie.Device;
import com.zalviren.foodie.jni.JniAndroid;
import com.zalviren.foodie.qmaxc.ct.egame.Foodie;
import com.zalviren.foodie.qmaxc.ct.egame.R;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@Test
	public void initLoadsEveryPricingPointAndRefusesAChannelIdOverNineDigits() throws Exception {
		Device.sim("460001234567890", "13800138000");
		Foodie foodie = Device.startFoodie();
		Billing billing = Billing.getInstance();
		assertEquals(Set.of("001", "002", "003", "004"), billing.config.getProducts().keySet());
		assertEquals("大礼包", billing.config.getProducts().get("004").getPropName());
		assertEquals("10", billing.config.getProducts().get("004").getPrice());
		assertTrue(billing.config.isValid());

		ShadowLog.clear();
		billing.init(Device.APP_ID, "123456789", foodie, billing.getmListener());
		Device.waitFor(() -> !ShadowLog.getLogsForTag("Foodie").isEmpty());
		billing.init(Device.APP_ID, "1234567890", foodie, billing.getmListener());
		assertEquals("DMBillRechargeResult(2, 渠道号太长!, null, 13800138000, 中国移动, 860000000000001/460001234567890)",
				JniAndroid.calls.get(0));
	}

	@Test
	public void anOrderTheSdkRefusesReportsItsMessage() throws Exception {
		Device.sim("460001234567890", "13800138000");
		Foodie foodie = Device.startFoodie();
		Billing billing = Billing.getInstance();
		billing.Order(foodie, "999", "FD1", "金币", "tip", 0, R.style.dialog);
		// a <bill> without its payUrl
		PricingConfigParser.parse(new ByteArrayInputStream(("<bill code='c' merchantId='m' appKey='k' sign='s'>"
				+ "<node><id>001</id><price>2</price><goods>g</goods></node></bill>").getBytes()), billing.handler);
		shadowOf(Looper.getMainLooper()).idle();
		billing.Order(foodie, "001", "FD1", "金币", "tip", 0, R.style.dialog);
		billing.config = null;
		billing.Order(foodie, "001", "FD1", "金币", "tip", 0, R.style.dialog);
		assertEquals(3, JniAndroid.calls.size());
		assertTrue(JniAndroid.calls.get(0).startsWith("DMBillRechargeResult(2, 未找到该计费点信息!,"));
		assertTrue(JniAndroid.calls.get(1).startsWith("DMBillRechargeResult(2, 配置文件无效!,"));
		assertTrue(JniAndroid.calls.get(2).startsWith("DMBillRechargeResult(2, 没有初始化或者初始化失败!,"));
	}

	@Test
	public void publicHelpersWorkAsCalled() throws Exception {
		Device.sim("460001234567890", "13800138000");
		Foodie foodie = Device.startFoodie();
		Billing billing = Billing.getInstance();
		billing.ShowProgressDialog(foodie, 200, 200, 0);
		assertTrue(billing.isProgressDialogShowing());
		billing.dismissProgressDialog();
		assertFalse(billing.isProgressDialogShowing());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(foodie, PostService.class);
		shadowOf(foodie.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
		assertTrue(billing.isServiceRunning(foodie, PostService.class.getName()));
		assertFalse(billing.isServiceRunning(foodie, "cn.evnefen.dmbillsdk.OtherService"));

		assertEquals("aab", AlphabetCounter.nextCode("aaa"));
		assertEquals("aba", AlphabetCounter.nextCode("aaz"));
		assertEquals("baa", AlphabetCounter.nextCode("azz"));
		assertEquals(null, AlphabetCounter.nextCode("aa"));
		assertEquals("aab", Base64Util.decode(Base64Util.encode("aab")));
		assertEquals("YWFi", Base64Util.encode("aab").trim());
		// the first digit picks the first character of the table
		assertEquals("0N5", DigitDecoder.decode("0123456789ABCDEFGHIJKLMN" + "0n5"));
	}
}
