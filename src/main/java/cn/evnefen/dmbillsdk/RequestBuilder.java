package cn.evnefen.dmbillsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.json.JSONObject;

class RequestBuilder {

	// 上报给服务器的应用与设备信息
	static String build(Context context, String appId)
			throws PackageManager.NameNotFoundException {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("appId", appId);
		data.put("packageName", context.getPackageName());
		data.put("version", context.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0).versionName);
		data.put("imsi", tm.getSubscriberId());
		data.put("imei", tm.getDeviceId());
		return new JSONObject(data).toString();
	}
}
