package cn.evnefen.dmbillsdk;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener2 implements View.OnTouchListener {

	final PaymentConfirmDialog dialog;

	EmptyTouchListener2(PaymentConfirmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return false;
	}
}
