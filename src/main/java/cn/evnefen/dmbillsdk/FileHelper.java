package cn.evnefen.dmbillsdk;

// SDK的文件都在应用的私有目录下, 以文件名表示
class FileHelper {

	static final String keyFilePath = "dmbill_key";

	static boolean fileExists(String path) {
		return Billing.getInstance().context.getFileStreamPath(path).exists();
	}
}
