package cn.evnefen.dmbillsdk;

// 一次订购的信息
class ProductInfo {

	private final String appId;
	private final String channelId;
	private final String merchantId;
	private final String appKey;
	private final String sign;
	private final PricingPoint point;
	private final String ext1;
	private final String ext2;

	ProductInfo(String appId, String channelId, String merchantId,
			String appKey, String sign, PricingPoint point, String ext1,
			String ext2) {
		this.appId = appId;
		this.channelId = channelId;
		this.merchantId = merchantId;
		this.appKey = appKey;
		this.sign = sign;
		this.point = point;
		this.ext1 = ext1;
		this.ext2 = ext2;
	}

	String getAppId() {
		return appId;
	}

	String getChannelId() {
		return channelId;
	}

	String getBillingId() {
		return point.getBillingId();
	}

	String getPrice() {
		return point.getPrice();
	}

	String getPropName() {
		return point.getPropName();
	}

	String getExt1() {
		return ext1;
	}

	String getExt2() {
		return ext2;
	}
}
