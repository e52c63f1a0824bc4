/*
 * Background check run for PostService. It posts the device request and stores the response's code
 * and isOpen fields on the service. Only when code is "000000" and isOpen is "0" does it post the
 * same data again to the heartbeat endpoint.
 */
package cn.evnefen.dmbillsdk;

import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

class HeartbeatThread extends Thread {
	final PostService service;

	HeartbeatThread(PostService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		byte[] postData = null;
		try {
			postData = RequestBuilder.build(
					service.getApplicationContext(), service.appId).getBytes();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (NetworkChecker
				.getInstance().isOnline(service.getApplicationContext())) {
			String url = HttpUtil.serverUrl() + "/hatchService/imsiRecordServlet";
			String response = HttpUtil.post2String(url, postData);
			if (response != null) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("code")) {
						service.code = json.getString("code");
					} else {
						service.code = "";
					}
					if (json.has("isOpen")) {
						service.isOpen = json.getString("isOpen");
					} else {
						service.isOpen = "";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Uses whatever code and isOpen the service holds. When offline, or when the response is
		// null or unparsable, values from an earlier run decide this step.
		if (service.code.equals("000000") && service.isOpen.equals("0")) {
			String url = HttpUtil.serverUrl() + "/hatchService/heartBeatVerify";
			HttpUtil.post2String(url, postData);
		}
	}

}
