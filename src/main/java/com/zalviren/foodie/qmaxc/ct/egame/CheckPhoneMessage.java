package com.zalviren.foodie.qmaxc.ct.egame;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

// 双卡手机: 发短信的卡和中国移动卡的信息
public class CheckPhoneMessage {

	private final SubscriptionManager sm;
	private final TelephonyManager tm;

	CheckPhoneMessage(Context context) {
		sm = (SubscriptionManager) context
				.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private List<SubscriptionInfo> cards() {
		List<SubscriptionInfo> cards = null;
		try {
			cards = sm.getActiveSubscriptionInfoList();
		} catch (SecurityException e) {
		}
		return cards == null ? new ArrayList<SubscriptionInfo>() : cards;
	}

	boolean checkDoubleSim() {
		return cards().size() > 1;
	}

	// 发短信的卡, 没有默认卡时用第一张
	private SubscriptionInfo sendCard() {
		List<SubscriptionInfo> cards = cards();
		for (SubscriptionInfo card : cards) {
			if (card.getSubscriptionId() == SubscriptionManager.getDefaultSmsSubscriptionId()) {
				return card;
			}
		}
		return cards.isEmpty() ? null : cards.get(0);
	}

	private SubscriptionInfo mobileCard() {
		for (SubscriptionInfo card : cards()) {
			if (operatorName(card).equals("中国移动")) {
				return card;
			}
		}
		return null;
	}

	private static String operatorName(SubscriptionInfo card) {
		return Foodie.operatorName(card.getMccString() + card.getMncString(),
				String.valueOf(card.getCarrierName()));
	}

	public String getDoubleSimSendMessageCard() {
		SubscriptionInfo card = sendCard();
		return card == null ? "" : card.getNumber();
	}

	public String getMysendMessageCardName() {
		SubscriptionInfo card = sendCard();
		return card == null ? "" : operatorName(card);
	}

	public String getDoubleImeiAndImsi() {
		SubscriptionInfo card = sendCard();
		if (card == null) {
			return "";
		}
		return tm.getImei(card.getSimSlotIndex()) + "/"
				+ tm.createForSubscriptionId(card.getSubscriptionId()).getSubscriberId();
	}

	public boolean checkDoubleSimHaveMobile() {
		return mobileCard() != null;
	}

	// 中国移动卡可用(已就绪)
	public boolean CheckhaveLimit() {
		SubscriptionInfo card = mobileCard();
		return card != null
				&& tm.getSimState(card.getSimSlotIndex()) == TelephonyManager.SIM_STATE_READY;
	}
}
