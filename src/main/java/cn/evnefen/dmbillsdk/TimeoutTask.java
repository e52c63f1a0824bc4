/*
 * Timer task that sends message 0 to the dialog's handler when it fires, which PayHandlerCallback
 * treats as a failed payment.
 */
package cn.evnefen.dmbillsdk;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

	final PaymentConfirmDialog dialog;

	TimeoutTask(PaymentConfirmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.handler.sendEmptyMessage(0);
	}

}
