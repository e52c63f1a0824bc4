/*
 * Reports a failed payment to native code with status 2, appending the SDK's error code to the
 * message, then clears mFoodie.buyforing. TelePay queues one per failure callback on the GL
 * thread.
 */
package com.zalviren.foodie.tele;

import com.zalviren.foodie.jni.JniAndroid;

class PayErrorTask implements Runnable {
    
    private final int resultErrCode;

    /**
     * The code is captured here because run executes later, on the GL thread.
     */
    PayErrorTask(int resultErrCode){
        this.resultErrCode = resultErrCode;
    }
    
    @Override
    public void run() {
	    // Uses the same platform-4 split as the cancel path when choosing where the phone and SIM
	    // details come from.
	    if(TelePay.mFoodie.myPhonePlatform==4)
	    {
	        JniAndroid.DMBillRechargeResult(2, "支付失败：错误代码："+resultErrCode,
	                TelePay.mFoodie.getOrderNumber(), TelePay.mFoodie.getMyTelephone(),
	                TelePay.mFoodie.getSimCard(), TelePay.mFoodie.getDoubleImeiAndImsi());
	    }else
	    {
	        JniAndroid.DMBillRechargeResult(2, "支付失败：错误代码："+resultErrCode,
	                TelePay.mFoodie.getOrderNumber(), TelePay.mFoodie.mCheckPhoneMessage.getDoubleSimSendMessageCard(), 
	                TelePay.mFoodie.mCheckPhoneMessage.getMysendMessageCardName(),
	                TelePay.mFoodie.mCheckPhoneMessage.getDoubleImeiAndImsi());
	    }
        TelePay.mFoodie.buyforing = false;
    }

}
