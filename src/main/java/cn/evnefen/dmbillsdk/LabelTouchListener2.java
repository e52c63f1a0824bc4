package cn.evnefen.dmbillsdk;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class LabelTouchListener2 implements View.OnTouchListener {

	final PaymentConfirmDialog dialog;

	LabelTouchListener2(PaymentConfirmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dialog.serviceNumberView.setTextColor(Color
					.parseColor("#ff1ce1e3"));
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			dialog.serviceNumberView.setTextColor(Color
					.parseColor("#aa1ce1e3"));
			break;
		default:
			break;
		}
		return false;
	}
}
