package com.zalviren.foodie.jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native game (its JNI entry points that the Java side calls):
 * each call is recorded in calls and printed.
 */
public class JniAndroid {

	public static final List<String> calls = new ArrayList<String>();

	public static void DMBillRechargeResult(int status, String text, String orderNumber,
			String phone, String operator, String imeiImsi) {
		record("DMBillRechargeResult(" + status + ", " + text + ", " + orderNumber + ", "
				+ phone + ", " + operator + ", " + imeiImsi + ")");
	}

	public static void getPhoneMessage() {
		record("getPhoneMessage()");
	}

	private static synchronized void record(String call) {
		calls.add(call);
		System.out.println("JniAndroid." + call);
	}
}
