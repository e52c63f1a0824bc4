package cn.evnefen.dmbillsdk;

import android.os.Handler;
import android.os.Message;

class InitHandler implements Handler.Callback {

	final Billing billing;

	InitHandler(Billing billing) {
		super();
		this.billing = billing;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			billing.config = (BillingConfig) msg.obj;
			if (billing.listener != null) {
				billing.listener.onCompleteInit();
			}
		}
		return false;
	}
}
