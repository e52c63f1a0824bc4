package com.zalviren.foodie.qmaxc.ct.egame;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.evnefen.dmbillsdk.Billing;
import cn.evnefen.dmbillsdk.BillingListener;
import cn.evnefen.dmbillsdk.PricingPoint;

import com.zalviren.foodie.jni.SmsSendManager;
import com.zalviren.foodie.phonesignal.MyPhoneSignListener;

public class Foodie extends Activity {

	private static final String APP_ID = "300001";
	private static final String CHANNEL_ID = "10010";

	private static Foodie instance = null;
	public static boolean mobile_mgormm = false;
	public int myPhonePlatform;
	public boolean buyforing = false;
	public CheckPhoneMessage mCheckPhoneMessage;
	private String orderNumber;
	private TelephonyManager tm;
	private String myImsi;
	private String myTelephone;
	private String myImei;
	private boolean phoneRefused = false;
	private String simFlag = "";
	private String simCard = "";

	public static Foodie getActivity() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		try {
			myImsi = tm.getSubscriberId();
			myTelephone = tm.getLine1Number();
			myImei = tm.getDeviceId();
		} catch (SecurityException e) {
			phoneRefused = true;
		}
		setSimFlag(myImsi != null && myImsi.length() > 4 ? myImsi.substring(3, 5) : "");
		checkPhoneSimState();
		mCheckPhoneMessage = new CheckPhoneMessage(this);
		myPhonePlatform = mCheckPhoneMessage.checkDoubleSim() ? 1 : 4;
		tm.listen(new MyPhoneSignListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
				| PhoneStateListener.LISTEN_CELL_LOCATION);
		Billing.getInstance().init(APP_ID, CHANNEL_ID, this, billingListener);
	}

	private final BillingListener billingListener = new BillingListener() {

		@Override
		public void onCompleteInit() {
			Log.i("Foodie", "DMBill初始化完成");
		}

		@Override
		public void onComplete(PricingPoint point) {
			SmsSendManager.sendMessageToluaSuccess();
		}

		@Override
		public void onSendSms(String mobileNumber, String text, PendingIntent pi) {
			SmsManager.getDefault().sendTextMessage(mobileNumber, null, text, pi, null);
		}

		@Override
		public void onCancel() {
			SmsSendManager.sendMessageToluaFail(1, "支付取消");
		}

		@Override
		public void onError(String message) {
			SmsSendManager.sendMessageToluaFail(2, message);
		}
	};

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	// 订单号: 游戏给的前缀加订单编码
	public String getTid(String OCode, String orderFornt) {
		return orderFornt + OCode;
	}

	// 金额对应的DMBill计费点(见assets/dmbill_config.xml)
	public String DMBillRecherChange(int amount) {
		switch (amount) {
		case 2:
			return "001";
		case 4:
			return "002";
		case 6:
			return "003";
		case 10:
			return "004";
		default:
			return "";
		}
	}

	public String getMyImsi() {
		return myImsi;
	}

	public String getMyTelephone() {
		return myTelephone;
	}

	public String getDoubleImeiAndImsi() {
		return myImei + "/" + myImsi;
	}

	public String getSimCard() {
		return simCard;
	}

	public void setSimFlag(String mnc) {
		simFlag = mnc;
	}

	public void checkPhoneSimState() {
		if (phoneRefused) {
			simCard = "error";
		} else if (myImsi == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			simCard = "";
		} else {
			simCard = operatorName(myImsi.substring(0, 3) + simFlag, tm.getSimOperatorName());
		}
	}

	// 由MCC和MNC得到运营商, 其他的用SIM卡自己的名字
	static String operatorName(String mccMnc, String simName) {
		if (mccMnc.matches("460(00|02|04|07|08)")) {
			return "中国移动";
		} else if (mccMnc.matches("460(01|06|09)")) {
			return "中国联通";
		} else if (mccMnc.matches("460(03|05|11)")) {
			return "中国电信";
		}
		return simName;
	}
}
