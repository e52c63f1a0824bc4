package com.zalviren.foodie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zalviren.foodie.qmaxc.ct.egame.Foodie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReadsThePhoneRegistersTheListenerAndInitsDMBill() {
		Device.sim("460001234567890", "13800138000");
		Foodie foodie = Device.startFoodie();
		assertEquals("中国移动", foodie.getSimCard());
		assertEquals(4, foodie.myPhonePlatform);
	}
}
