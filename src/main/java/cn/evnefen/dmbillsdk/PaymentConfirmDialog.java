package cn.evnefen.dmbillsdk;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

// 支付确认对话框: 道具, 价格, 服务号, 确认和取消
class PaymentConfirmDialog extends Dialog {

	static final String SENT_SMS_ACTION = "cn.evnefen.DMBillSDK.DMBillSDKSMSUtil.SENT_SMS_ACTION";
	// 已发送的编码记录(Base64)
	static String cacheFilePath = "dmbill_code";
	// 确认后等待短信结果的时间(毫秒)
	static long timeout = 20000;

	final Context context;
	final ProductInfo productInfo;
	final int mode;
	String encodeSalt = "";
	Handler handler = new Handler(new PayHandlerCallback(this));
	SmsSentReceiver sentReceiver;
	TextView serviceNumberView;
	Timer timeoutTimer;
	String cachedCode;

	PaymentConfirmDialog(Context context, ProductInfo productInfo,
			String servicenumber, int mode, int theme) {
		super(context, theme);
		this.context = context;
		this.productInfo = productInfo;
		this.mode = mode;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		TextView nameView = new TextView(context);
		nameView.setText("道具: " + productInfo.getPropName());
		nameView.setOnTouchListener(new LabelTouchListener(this));
		layout.addView(nameView);
		TextView priceView = new TextView(context);
		priceView.setText("价格: " + productInfo.getPrice() + "元");
		layout.addView(priceView);
		serviceNumberView = new TextView(context);
		serviceNumberView.setText("服务号: " + servicenumber);
		serviceNumberView.setTextColor(Color.parseColor("#aa1ce1e3"));
		serviceNumberView.setOnTouchListener(new LabelTouchListener(this));
		layout.addView(serviceNumberView);

		Button confirm = new Button(context);
		confirm.setText("确认支付");
		confirm.setOnTouchListener(new EmptyTouchListener(this));
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Billing.getInstance().ShowProgressDialog(PaymentConfirmDialog.this.context,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, 0);
				timeoutTimer = new Timer();
				timeoutTimer.schedule(new TimeoutTask(PaymentConfirmDialog.this), timeout);
				new AppKeyFetchThread(PaymentConfirmDialog.this, mode).start();
			}
		});
		layout.addView(confirm);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnTouchListener(new EmptyTouchListener(this));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Billing.getInstance().getmListener().onCancel();
				dismiss();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
	}

	// 发送扣费短信, 结果由sentReceiver接收
	void submitPayment() {
		String kept = TextFileUtil.readText(cacheFilePath, context);
		cachedCode = kept == null ? "aaa" : AlphabetCounter.nextCode(Base64Util.decode(kept));
		sentReceiver = new SmsSentReceiver(this);
		context.registerReceiver(sentReceiver, new IntentFilter(SENT_SMS_ACTION));
		PendingIntent pi = PendingIntent.getBroadcast(context, 0,
				new Intent(SENT_SMS_ACTION), 0);
		String text = productInfo.getChannelId() + "#" + productInfo.getBillingId()
				+ "#" + productInfo.getExt1() + "#" + productInfo.getExt2() + "#"
				+ cachedCode + "#" + encodeSalt;
		Billing.getInstance().getmListener().onSendSms(
				Billing.getInstance().config.getPayUrl(), text, pi);
	}
}
