/*
 * Handles the dialog's messages. Message 0, sent by TimeoutTask, fails the payment: it dismisses
 * the progress dialog, reports onError, unregisters the SMS receiver and closes the dialog.
 * Message 1, sent by AppKeyFetchThread, calls submitPayment.
 */
package cn.evnefen.dmbillsdk;

import android.os.Handler;
import android.os.Message;

class PayHandlerCallback implements Handler.Callback {

	final PaymentConfirmDialog dialog;

	PayHandlerCallback(PaymentConfirmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			Billing.getInstance().dismissProgressDialog();
			Billing.getInstance().getmListener().onError("支付失败");
			if (dialog.sentReceiver != null) {
				dialog.context.unregisterReceiver(dialog.sentReceiver);
				// Nulling the field stops SmsSentReceiver from unregistering the same receiver
				// again.
				dialog.sentReceiver = null;
			}
			dialog.dismiss();
		} else if (msg.what == 1) {
			dialog.submitPayment();
		}

		return false;
	}

}
