/*
 * Singleton entry point of the SDK. init normalizes the channel id and loads the pricing config on
 * a background thread. Order then checks that state, starts PostService and shows a
 * PaymentConfirmDialog for the chosen pricing point. The class also owns one shared progress
 * dialog that the payment flow shows and dismisses, and it reports problems through the registered
 * BillingListener. init must run before Order, or Order only reports an error.
 */
package cn.evnefen.dmbillsdk;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

public class Billing {

	private String appId;
	private String channelId;
	private ProgressDialog progressDialog = null;
	
	private boolean open = false;
	private boolean show;
	private static Billing instance = null;
	/**
	 * Filled in once the config has loaded; Order refuses to proceed while it is null or invalid.
	 */
	BillingConfig config = null;
	Handler handler = new Handler(new InitHandler(this));
	Context context;
	BillingListener listener;

	private Billing() {
		
	}

	/**
	 * Double-checked locking: the outer null test avoids locking on every call, and the inner test
	 * stops two threads from both creating an instance.
	 */
	public static Billing getInstance() {
		if (instance == null) {
			synchronized (Billing.class) {
				if (instance == null) {
					instance = new Billing();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Same as the full overload with a null service number.
	 */
	public void Order(Context context, String propId, String ext1, String ext2,
			int mode, int theme) {
		Order(context, propId, null, ext1, ext2, mode, theme);
	}

	public void Order(Context context, String propId, String servicenumber,
			String ext1, String ext2, int mode, int theme) {
		this.context = context;
		// Checks run in a fixed order and stop at the first failure, each reporting through
		// onError only if a listener was set in init.
		if (appId == null) {
			if (listener != null) {
				listener.onError("mAppId为空!");
			}
			return;
		}
		if (channelId == null) {
			if (listener != null) {
				listener.onError("未实例初始化,ChannelId为空!");
			}
			return;
		}
		if (config == null) {
			if (listener != null) {
				listener.onError("没有初始化或者初始化失败!");
			}
			return;
		}
		if (!config.getProducts().containsKey(propId)) {
			if (listener != null) {
				listener.onError("未找到该计费点信息!");
			}
			return;
		}
		// 配置无效时不下单
		if (!config.isValid()) {
			if (listener != null) {
				listener.onError("配置文件无效!");
			}
			return;
		}
		// PostService is started before the throttle check, so it runs even when a rapid repeat
		// call suppresses the dialog.
		Intent postIntent = new Intent(context, PostService.class);
		postIntent.putExtra("appId", appId);
		context.startService(postIntent);
		
		PricingPoint point = config.getProducts().get(propId);
		ProductInfo productInfo = new ProductInfo(appId,
				channelId, config.getMerchantId(), config.getAppKey(),
				config.getSign(), point, ext1, ext2);
		// A call within 500 ms of the last accepted one shows no dialog.
		if (!ClickThrottle.isRapidClick()) {
			PaymentConfirmDialog pcd = new PaymentConfirmDialog(context,
					productInfo, servicenumber, mode, theme);
			pcd.setCanceledOnTouchOutside(false);
			pcd.show();
		}
	}
	
	/**
	 * Only the first call creates the dialog; later calls do nothing until dismissProgressDialog
	 * clears it. The step argument is not used.
	 */
	public void ShowProgressDialog(Context c, int width, int height, int step) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(c, null, "");
			progressDialog.getWindow().setLayout(width, height);
			progressDialog.getWindow().setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
			lp.alpha = 0.5f;
			lp.gravity = Gravity.CENTER;
			progressDialog.getWindow().setAttributes(lp);
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field lets the next ShowProgressDialog create a fresh dialog.
			progressDialog = null;
		}
	}
	
	public boolean isProgressDialogShowing() {
		if (progressDialog != null) {
			return progressDialog.isShowing();
		}
		return false;
	}
	
	/**
	 * 判断服务是否开启
	 */
	public boolean isServiceRunning(Context context, String ServiceName) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares the fully qualified service class name against every running service.
		for (ActivityManager.RunningServiceInfo info : myManager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (ServiceName.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	public BillingListener getmListener() {
		return listener;
	}
	
	public void init(String appId, String channelId, Context context,
			BillingListener listener) {

		setOpen(open);
		this.listener = listener;
		this.appId = appId;
		// A decimal string of up to nine digits becomes its hexadecimal form, padded with '*' to
		// eight characters. For example, "123" is left-padded to "00000123", parsed as 123,
		// written as "7b" and stored as "7b******", while "12345678" becomes "bc614e**". A missing
		// or empty id uses a fixed default.
		if (channelId == null || channelId.equals("")) {
			this.channelId = "0*******";
		} else {
			if (channelId.length() < 8) {
				StringBuffer sb = new StringBuffer(channelId);
				int loopNum = 8 - channelId.length();
				// Prepends just enough zeros to reach eight characters; the zeros don't change the
				// parsed value.
				sb.insert(0, "00000000", 0, loopNum);

				// Non-digit characters make parseInt throw NumberFormatException, which init
				// doesn't catch.
				int sTenToHex = Integer.parseInt(sb.toString());
				String sHex = Integer.toHexString(sTenToHex);

				String append = "";
				if (sHex.length() < 8) {
					int n = 8 - sHex.length();

					for (int i = 0; i < n; i++) {
						append += '*';
					}
				}
				this.channelId = sHex + append;
			} else if (channelId.length() == 8) {
				int sTenToHex = Integer.parseInt(channelId);
				String sHex = Integer.toHexString(sTenToHex);

				String append = "";
				if (sHex.length() < 8) {
					int n = 8 - sHex.length();

					for (int i = 0; i < n; i++) {
						append += '*';
					}
				}
				this.channelId = sHex + append;
			} else if (channelId.length() == 9) {
				// Nine digits still fit an int: 999999999 is "3b9ac9ff", already eight hex digits,
				// so nothing is appended.
				int sTenToHex = Integer.parseInt(channelId);
				String sHex = Integer.toHexString(sTenToHex);
				String append = "";
				if (sHex.length() < 8) {
					int n = 8 - sHex.length();
					for (int i = 0; i < n; i++) {
						append += '*';
					}
				}
				this.channelId = sHex + append;
			} else {
				// Ten or more characters are rejected. appId and listener are already stored, but
				// context is not.
				if (this.listener != null) {
					this.listener.onError("渠道号太长!");
				}
				return;
			}
		}
		this.context = context;
		// 配置未就绪时在后台线程加载
		if (!FileHelper.fileExists(FileHelper.keyFilePath) || config == null) {
			new Thread(new ConfigLoader(this)).start();
		} else {
			if (this.listener != null) {
				this.listener.onCompleteInit();
			}
		}

	}
	
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
	
	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
