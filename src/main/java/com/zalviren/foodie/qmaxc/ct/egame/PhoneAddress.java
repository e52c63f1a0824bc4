package com.zalviren.foodie.qmaxc.ct.egame;

public class PhoneAddress {

	// 本机号码已知且是中国移动的号段
	public static boolean checkUserType() {
		String number = Foodie.getActivity().getMyTelephone();
		return number != null
				&& number.matches("(\\+?86)?1(3[4-9]|4[78]|5[0-27-9]|7[28]|8[2-478]|9[578])\\d{8}");
	}
}
