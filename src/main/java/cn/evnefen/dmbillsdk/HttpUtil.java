package cn.evnefen.dmbillsdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpUtil {

	// DMBill服务器地址, 系统属性dmbill.server可改
	static String serverUrl() {
		return System.getProperty("dmbill.server", "http://203.0.113.10:8801");
	}

	// POST, 返回响应内容, 失败返回null
	static String post2String(String url, byte[] data) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			if (data != null) {
				out.write(data);
			}
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return TextFileUtil.read(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
