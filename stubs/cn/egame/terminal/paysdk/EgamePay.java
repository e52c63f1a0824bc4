package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the telecom egame payment SDK (billing): it takes no payment and
 * answers unpaid (payFailed with NOT_PAID). Only a test's own call to answerNext
 * makes the next pay answer paid or cancelled.
 */
public class EgamePay {

	public static final int NOT_PAID = -1;
	public static final String PAID = "paid";
	public static final String CANCELLED = "cancelled";

	private static String next = null;

	public static void answerNext(String answer) {
		next = answer;
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		String answer = next;
		next = null;
		if (PAID.equals(answer)) {
			listener.paySuccess(params);
		} else if (CANCELLED.equals(answer)) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, NOT_PAID);
		}
	}
}
