/*
 * Reports a cancelled payment to native code with status 1, then clears mFoodie.buyforing. TelePay
 * queues one of these on the GL thread from its cancel callback.
 */
package com.zalviren.foodie.tele;

import com.zalviren.foodie.jni.JniAndroid;

class PayCancelTask implements Runnable {
    
    @Override
    public void run() {
	    // A platform value of 4 takes the phone and SIM details from mFoodie itself; any other
	    // value reads them from mCheckPhoneMessage.
	    if(TelePay.mFoodie.myPhonePlatform==4)
	    {
	        JniAndroid.DMBillRechargeResult(1, "支付取消", 
	                TelePay.mFoodie.getOrderNumber(), TelePay.mFoodie.getMyTelephone(), 
	                TelePay.mFoodie.getSimCard(), TelePay.mFoodie.getDoubleImeiAndImsi());
	    }else
	    {
	        JniAndroid.DMBillRechargeResult(1, "支付取消", 
	                TelePay.mFoodie.getOrderNumber(), TelePay.mFoodie.mCheckPhoneMessage.getDoubleSimSendMessageCard(), 
	                TelePay.mFoodie.mCheckPhoneMessage.getMysendMessageCardName(),
	                TelePay.mFoodie.mCheckPhoneMessage.getDoubleImeiAndImsi());
	    }
        TelePay.mFoodie.buyforing = false;
    }

}
