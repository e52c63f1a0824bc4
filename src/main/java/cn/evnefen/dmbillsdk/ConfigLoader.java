package cn.evnefen.dmbillsdk;

import java.io.IOException;
import java.io.InputStream;

class ConfigLoader implements Runnable {

	static final String configFile = "dmbill_config.xml";

	final Billing billing;

	ConfigLoader(Billing billing) {
		super();
		this.billing = billing;
	}

	@Override
	public void run() {
		try {
			InputStream input = billing.context.getAssets().open(configFile);
			PricingConfigParser.parse(input, billing.handler);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
			if (billing.listener != null) {
				billing.listener.onError("读取配置文件出错!");
			}
		}
	}
}
