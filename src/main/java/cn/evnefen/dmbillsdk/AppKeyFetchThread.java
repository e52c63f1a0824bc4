/*
 * Background fetch of the salt PaymentConfirmDialog needs before paying. When online and mode is
 * 0, it posts the device request and stores the response's appKey in dialog.encodeSalt. It then
 * turns that into the final salt and signals the dialog's handler with message 1, which
 * PayHandlerCallback maps to submitPayment.
 */
package cn.evnefen.dmbillsdk;

import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

class AppKeyFetchThread extends Thread {

	final PaymentConfirmDialog dialog;
	private final int mode;

	AppKeyFetchThread(PaymentConfirmDialog dialog, int mode) {
		super();
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void run() {
		if (NetworkChecker.getInstance().isOnline(dialog.context)) {

			try {
				byte[] postData = RequestBuilder.build(dialog.context, dialog.productInfo.getAppId()).getBytes();

				if (mode == 0) {

					String url = HttpUtil.serverUrl() + "/hatchService/imsiRecordServlet";
					String jsonString = HttpUtil.post2String(url, postData);
					if (jsonString != null) {
						JSONObject json = new JSONObject(jsonString);
						if (json.has("appKey")) {
							dialog.encodeSalt = json.getString("appKey");
						} else {
							dialog.encodeSalt = "";
						}
					}

				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

		}

		// An empty salt falls back to a fixed default; otherwise the value is Base64-decoded and
		// then rebuilt by DigitDecoder. If the device is offline or the response was null, the
		// salt already on the dialog is used here.
		if (dialog.encodeSalt.equals("") || dialog.encodeSalt == null) {
			dialog.encodeSalt = "00000000";
		} else {
			dialog.encodeSalt = DigitDecoder.decode(Base64Util
					.decode(dialog.encodeSalt));
		}

		// Reached whether or not the fetch succeeded, so the payment step proceeds either way.
		dialog.handler.sendEmptyMessage(1);
	}

}
