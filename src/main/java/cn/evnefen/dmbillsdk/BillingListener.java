/*
 * Callbacks to the host app: onCompleteInit after init, onComplete with the purchased pricing
 * point, and onError with a message on failure.
 */
package cn.evnefen.dmbillsdk;

import android.app.PendingIntent;

public interface BillingListener {

	public void onCompleteInit();

	public void onComplete(PricingPoint point);

	public void onSendSms(String mobileNumber, String text, PendingIntent pi);

	public void onCancel();

	public void onError(String message);
}
