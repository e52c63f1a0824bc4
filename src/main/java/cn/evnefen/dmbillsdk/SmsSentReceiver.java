/*
 * Handles the sent-status broadcast for the payment SMS. On success it reports the purchased
 * pricing point through onComplete and writes the Base64 of the dialog's cached code to the cache
 * file. Any error code or exception reports onError instead. Every outcome dismisses the progress
 * dialog, cancels the dialog's timeout timer, unregisters this receiver and closes the payment
 * dialog.
 */
package cn.evnefen.dmbillsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

class SmsSentReceiver extends BroadcastReceiver {

	final PaymentConfirmDialog dialog;

	SmsSentReceiver(PaymentConfirmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored, and the receiver stays registered.
		if (intent.getAction().equals(PaymentConfirmDialog.SENT_SMS_ACTION)) {
			Billing.getInstance().dismissProgressDialog();
			try {
				switch (getResultCode()) {
					case Activity.RESULT_OK:
						// 通知开发者已完成扣费
						if (Billing.getInstance().getmListener() != null) {
							// A fresh PricingPoint copies only id, price and name from the
							// dialog's product info for the listener.
							PricingPoint p = new PricingPoint();
							p.setBillingId(dialog.productInfo.getBillingId());
							p.setPrice(dialog.productInfo.getPrice());
							p.setPropName(dialog.productInfo.getPropName());
							Billing.getInstance().getmListener().onComplete(p);
						}
						// 将编码后的记录写入缓存文件
						TextFileUtil
								.writeText(PaymentConfirmDialog.cacheFilePath,
										Base64Util.encode(dialog.cachedCode), dialog.context);
						// Cancelling stops TimeoutTask from later sending the failure message; any
						// exception here, such as a missing timer, is ignored.
						try {
							dialog.timeoutTimer.cancel();
						} catch (Exception e) {
						}
						if (dialog.sentReceiver != null) {
							// Nulling after unregistering keeps PayHandlerCallback or a later
							// branch from unregistering the same receiver twice.
							dialog.context.unregisterReceiver(dialog.sentReceiver);
							dialog.sentReceiver = null;
						}
						dialog.dismiss();
						break;
					// Generic failure, radio off, null PDU and any other result code all take the
					// same failure path.
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						if (Billing.getInstance().getmListener() != null) {
							Billing.getInstance().getmListener().onError("支付失败");
						}
						try {
							dialog.timeoutTimer.cancel();
						} catch (Exception e) {
						}
						if (dialog.sentReceiver != null) {
							dialog.context.unregisterReceiver(dialog.sentReceiver);
							dialog.sentReceiver = null;
						}
						dialog.dismiss();
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						if (Billing.getInstance().getmListener() != null) {
							Billing.getInstance().getmListener().onError("支付失败");
						}
						try {
							dialog.timeoutTimer.cancel();
						} catch (Exception e) {
						}
						if (dialog.sentReceiver != null) {
							dialog.context.unregisterReceiver(dialog.sentReceiver);
							dialog.sentReceiver = null;
						}
						dialog.dismiss();
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						if (Billing.getInstance().getmListener() != null) {
							Billing.getInstance().getmListener().onError("支付失败");
						}
						try {
							dialog.timeoutTimer.cancel();
						} catch (Exception e) {
						}
						if (dialog.sentReceiver != null) {
							dialog.context.unregisterReceiver(dialog.sentReceiver);
							dialog.sentReceiver = null;
						}
						dialog.dismiss();
						break;
					default:
						if (Billing.getInstance().getmListener() != null) {
							Billing.getInstance().getmListener().onError("支付失败");
						}
						try {
							dialog.timeoutTimer.cancel();
						} catch (Exception e) {
						}
						if (dialog.sentReceiver != null) {
							dialog.context.unregisterReceiver(dialog.sentReceiver);
							dialog.sentReceiver = null;
						}
						dialog.dismiss();
						break;
				}
			} catch (Exception e) {
				// Any exception inside the switch lands here and also reports onError, even one
				// thrown on the success path after onComplete.
				e.printStackTrace();
				if (Billing.getInstance().getmListener() != null) {
					Billing.getInstance().getmListener().onError("支付失败");
				}
				try {
					dialog.timeoutTimer.cancel();
				} catch (Exception ex) {
				}
				if (dialog.sentReceiver != null) {
					dialog.context.unregisterReceiver(dialog.sentReceiver);
					dialog.sentReceiver = null;
				}
				dialog.dismiss();
			}

		}
	}
}
