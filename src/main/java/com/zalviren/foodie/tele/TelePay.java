/*
 * Starts an item purchase through EgamePay and turns each of the SDK's three callbacks into a
 * result report to native code through JniAndroid.DMBillRechargeResult. Success sends status 0
 * inline, while failure and cancel hand off to PayErrorTask and PayCancelTask. Each of the three
 * paths is queued on the Cocos2dx GL thread and ends by clearing mFoodie.buyforing. All shared
 * state goes through the static mFoodie activity.
 */
package com.zalviren.foodie.tele;

import android.app.AlertDialog;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.zalviren.foodie.jni.JniAndroid;
import com.zalviren.foodie.qmaxc.ct.egame.Foodie;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import java.util.HashMap;
import java.util.Map;

public class TelePay {
    /**
     * Captured once, when the class is initialized, and read by all three callbacks and both task
     * classes.
     */
    public static Foodie mFoodie = Foodie.getActivity();
    
    /**
     * Wraps paycode as the toolsAlias parameter and asks the SDK to prefer SMS billing.
     */
    public static void tePay(String paycode,String paydec)
    {
        HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsAlias", paycode);
        payParams.put("priority", "sms");
        
        Pay(payParams);
    }
    
    private static void Pay(HashMap<String, String> payParams) {
        // The dialog is built but never shown
        AlertDialog.Builder dialog = new AlertDialog.Builder(mFoodie);
        dialog.setTitle("道具支付");
        EgamePay.pay(mFoodie, payParams, new EgamePayListener() {

            @Override
            public void paySuccess(Map<String, String> params) {
                // Report the result on the GL thread
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // Platform 4 reads the phone and SIM details from mFoodie; any other value
                        // reads them from mCheckPhoneMessage, matching the error and cancel tasks.
                        if(mFoodie.myPhonePlatform==4)
                        {
                            JniAndroid.DMBillRechargeResult(0, "付费成功", mFoodie.getOrderNumber(), mFoodie.getMyTelephone(),
                                    mFoodie.getSimCard(), mFoodie.getDoubleImeiAndImsi());
                        }else
                        {
                            JniAndroid.DMBillRechargeResult(0, "付费成功", mFoodie.getOrderNumber(), 
                                    mFoodie.mCheckPhoneMessage.getDoubleSimSendMessageCard(), 
                                    mFoodie.mCheckPhoneMessage.getMysendMessageCardName(),
                                    mFoodie.mCheckPhoneMessage.getDoubleImeiAndImsi());
                        }
                        mFoodie.buyforing = false;
                    }
                });
            }

            @Override
            public void payFailed(Map params, int resultErrCode) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new PayErrorTask(resultErrCode));
            }

            @Override
            public void payCancel(Map<String, String> params) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new PayCancelTask());

            }
        });
    }
}
