package cn.evnefen.dmbillsdk;

import java.util.HashMap;

public class BillingConfig {

	private String code;
	private String merchantId;
	private String appKey;
	private String sign;
	private String payUrl;
	private HashMap<String, PricingPoint> products;

	public void setCode(String code) {
		this.code = code;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public HashMap<String, PricingPoint> getProducts() {
		return products;
	}

	public void setProducts(HashMap<String, PricingPoint> products) {
		this.products = products;
	}

	// <bill>的字段齐全且至少有一个计费点
	public boolean isValid() {
		return code != null && merchantId != null && appKey != null
				&& sign != null && payUrl != null && products != null
				&& !products.isEmpty();
	}
}
