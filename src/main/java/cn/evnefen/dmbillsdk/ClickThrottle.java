/*
 * Rejects calls closer than 500 ms to the last accepted one. Only accepted calls move
 * lastClickTime, so after one at 1000 ms a call at 1300 is rejected and one at 1600 is accepted. A
 * gap of exactly 0 ms counts as accepted.
 */
package cn.evnefen.dmbillsdk;

public class ClickThrottle {
	private static long lastClickTime;

	public static boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}
}
