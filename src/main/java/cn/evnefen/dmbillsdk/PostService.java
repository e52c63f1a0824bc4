package cn.evnefen.dmbillsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// 向DMBill服务器上报设备并发送心跳
public class PostService extends Service {

	String appId;
	String code = "";
	String isOpen = "";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		appId = intent.getStringExtra("appId");
		new HeartbeatThread(this).start();
		return START_NOT_STICKY;
	}
}
