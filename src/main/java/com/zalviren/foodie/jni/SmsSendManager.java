/*
 * Routes a purchase to a billing path chosen by the type code, the shared myPhonePlatform value
 * and the SIM carrier name, then reports the outcome to the game engine. CSelectSDK is the entry
 * point, and type -1 goes on through checkUesrWithSdk, which may fall through to mySelectSDK and
 * then MobileSelectPay. Most paths store an order number on the shared Foodie activity first,
 * because both result callbacks read getOrderNumber when they report. Billing.Order calls run on
 * the UI thread, while results are queued onto the GL surface thread, and both result methods
 * clear buyforing.
 */
package com.zalviren.foodie.jni;

import cn.evnefen.dmbillsdk.Billing;

import com.zalviren.foodie.qmaxc.ct.egame.Foodie;
import com.zalviren.foodie.qmaxc.ct.egame.PhoneAddress;
import com.zalviren.foodie.qmaxc.ct.egame.R;
import com.zalviren.foodie.tele.TelePay;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SmsSendManager {
	
	/**
	 * Set once from Foodie.getActivity() when the class loads and not reassigned in this class, so
	 * every method works on that one activity instance.
	 */
	public static Foodie mFoodie = Foodie.getActivity();
	
	public static void CSelectSDK(final int monNumber, final String OCode, final String goodsName,
			final String RTip, final int type,final String countPoint,final String orderFornt) {
		// Type -1 asks for a path chosen from the device and carrier; any other value picks the
		// path directly below.
		if (type == -1) {
			checkUesrWithSdk(monNumber,OCode,goodsName,RTip,type,countPoint, orderFornt);
		}else{
			// Clearing buyforing here stops MyPhoneSignListener.keepSaveResult from refreshing SIM
			// state while this path runs.
			mFoodie.buyforing = false;
			if(type == 0){
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				// Computed on the calling thread and captured as final so the UI-thread runnable
				// can use it.
				final String numType = mFoodie.DMBillRecherChange(monNumber);
				// Platform 4 passes 1 as the sixth Order argument, platforms 1, 2, 3, 5 and 6 pass
				// 0, and any other platform passes 1.
				if (mFoodie.myPhonePlatform == 4) {
					mFoodie.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							try{
								Billing.getInstance().Order(mFoodie,numType, mFoodie.getOrderNumber(),
										goodsName, RTip,1,R.style.dialog);
							}catch(Exception e){
								// Any exception thrown by Order is reported to the engine as
								// status 6 through the no-argument overload.
								sendMessageToluaFail();
							}
						}
					});
				} else if(mFoodie.myPhonePlatform == 2||mFoodie.myPhonePlatform == 1 ||mFoodie.myPhonePlatform == 3 || mFoodie.myPhonePlatform == 5 || mFoodie.myPhonePlatform == 6){
					mFoodie.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try{
								Billing.getInstance().Order(mFoodie,numType, mFoodie.getOrderNumber(),
										goodsName, RTip,0,R.style.dialog);
							}catch(Exception e){
								sendMessageToluaFail();
							}
						}
					});
				}else{
					mFoodie.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try{
								Billing.getInstance().Order(mFoodie,numType, mFoodie.getOrderNumber(),
										goodsName, RTip,1,R.style.dialog);
							}catch(Exception e){
								sendMessageToluaFail();
							}
						}
					});
				}
			}else if(type == 1){
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				// Type 1 reports success at once without calling any billing SDK.
				sendMessageToluaSuccess();
			}else if(type == 2){
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				mFoodie.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// No result callback is sent from this branch; TelePay is given countPoint
						// and goodsName unchanged.
						TelePay.tePay(countPoint,goodsName);
					}
				});
			}else if(type == 3){
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				sendMessageToluaSuccess();
			}else if(type==4){
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				sendMessageToluaSuccess();
			}else{
				// Any type not matched above, for example 5 or -2, uses Order with 1 as the sixth
				// argument.
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				final String numType = mFoodie.DMBillRecherChange(monNumber);
				mFoodie.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try{
							Billing.getInstance().Order(mFoodie,numType, mFoodie.getOrderNumber(),
									goodsName, RTip,1,R.style.dialog);
						}catch(Exception e){
							sendMessageToluaFail();
						}
					}
				});
			}
		  }
	}
	
	 public static void sendMessageToluaFail(){
			// The default failure uses status 6 with a fixed message.
			sendMessageToluaFail(6, "调用支付接口异常");
		}
		public static void sendMessageToluaFail(final int status, final String text){
			// queueEvent runs the callback on the GL render thread, not on the caller's thread.
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					// Platform 4 reads phone, SIM and IMEI/IMSI data from the activity itself;
					// other platforms read them from mCheckPhoneMessage.
					if(mFoodie.myPhonePlatform == 4)
					   JniAndroid.DMBillRechargeResult(status, text, mFoodie.getOrderNumber(), mFoodie.getMyTelephone(), mFoodie.getSimCard(),mFoodie.getDoubleImeiAndImsi());	
					else
					   JniAndroid.DMBillRechargeResult(status, text, mFoodie.getOrderNumber(), mFoodie.mCheckPhoneMessage.getDoubleSimSendMessageCard(), mFoodie.mCheckPhoneMessage.getMysendMessageCardName(),mFoodie.mCheckPhoneMessage.getDoubleImeiAndImsi());					
					mFoodie.buyforing = false;
				}
			});
		}
		/**
		 * Status 0 with a fixed text marks success; the rest of the callback matches the failure
		 * path.
		 */
		public static void sendMessageToluaSuccess(){
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					if(mFoodie.myPhonePlatform == 4)
					   JniAndroid.DMBillRechargeResult(0, "付费成功", mFoodie.getOrderNumber(), mFoodie.getMyTelephone(), mFoodie.getSimCard(),mFoodie.getDoubleImeiAndImsi());
					else
					   JniAndroid.DMBillRechargeResult(0, "付费成功", mFoodie.getOrderNumber(), mFoodie.mCheckPhoneMessage.getDoubleSimSendMessageCard(), mFoodie.mCheckPhoneMessage.getMysendMessageCardName(),mFoodie.mCheckPhoneMessage.getDoubleImeiAndImsi());
					mFoodie.buyforing = false;
				}
			});
			
		}

	/**
	 * Handles type -1: platform 4 goes straight to carrier selection.
	 */
	public static void checkUesrWithSdk(final int monNumber,final String OCode,final String goodsName,
			final String RTip,final int type,final String countPoint,final String orderFornt){
		mFoodie.buyforing = false; 
		if(mFoodie.myPhonePlatform == 4){
			mySelectSDK(monNumber,OCode,goodsName,RTip,type,countPoint, orderFornt);
		}else if(mFoodie.myPhonePlatform == 2||mFoodie.myPhonePlatform == 5|| mFoodie.myPhonePlatform == 6||mFoodie.myPhonePlatform == 1 ||mFoodie.myPhonePlatform == 3){
			// Both checks must pass for Order with 0 as the sixth argument; otherwise the carrier
			// decides through mySelectSDK.
			if(mFoodie.mCheckPhoneMessage.checkDoubleSimHaveMobile() &&mFoodie.mCheckPhoneMessage.CheckhaveLimit()){
					mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
					final String numType = mFoodie.DMBillRecherChange(monNumber);
					mFoodie.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try{
								Billing.getInstance().Order(mFoodie,numType, mFoodie.getOrderNumber(),
										goodsName, RTip,0,R.style.dialog);
							}catch(Exception e){
								sendMessageToluaFail();
							}
						}
					});
			}else{
				mySelectSDK(monNumber,OCode,goodsName,RTip,type,countPoint, orderFornt);
			}
		}else{
			mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
			final String numType = mFoodie.DMBillRecherChange(monNumber);
			mFoodie.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						Billing.getInstance().Order(mFoodie,numType, mFoodie.getOrderNumber(),
								goodsName, RTip,1,R.style.dialog);
					}catch(Exception e){
						sendMessageToluaFail();
					}
				}
			});
		}
		
	}
	public static void mySelectSDK(final int monNumber,final String OCode,final String goodsName,
			final String RTip,final int type,final String countPoint,final String orderFornt){
		String simcardName = mFoodie.getSimCard();					//运营商
		// An empty or "error" carrier name makes no billing call and sends no result to the
		// engine.
		if(!simcardName.equals("") && !simcardName.equals("error")){
			if(simcardName.equals("中国联通")){
				// The first carrier match reports success without setting a new order number, so
				// the callback reports the order number already stored.
				sendMessageToluaSuccess();
			}else if(simcardName.equals("中国电信")){
				mFoodie.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Fixed arguments are used here, not the caller's countPoint and
						// goodsName.
						TelePay.tePay("108462", "测试");
					}
				});
			}else if(simcardName.equals("中国移动")){
				MobileSelectPay(monNumber,OCode,goodsName,RTip,type,countPoint, orderFornt);
			}else{//未知运营商
				// A carrier name matching none of the three strings falls back to Order with 1 as
				// the sixth argument.
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				final String numType = mFoodie.DMBillRecherChange(monNumber);
				mFoodie.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try{
							Billing.getInstance().Order(mFoodie,numType, mFoodie.getOrderNumber(),
									goodsName, RTip,1,R.style.dialog);
						}catch(Exception e){
							sendMessageToluaFail();
						}
					}
				});

			}
		}
	}
	public static void MobileSelectPay(final int monNumber,final String OCode,final String goodsName,
			final String RTip,final int type,final String countPoint,final String orderFornt){
		// When checkUserType returns false, this method calls Order with 0 as the sixth argument;
		// when it returns true, it reports success directly.
		boolean flag = PhoneAddress.checkUserType();
		if(!flag){
			mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));	
			final String numType = mFoodie.DMBillRecherChange(monNumber);
			mFoodie.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						Billing.getInstance().Order(mFoodie,numType, mFoodie.getOrderNumber(),
								goodsName, RTip,0,R.style.dialog);
					}catch(Exception e){
						sendMessageToluaFail();
					}
				}
			});
		}else{
			// Both outcomes of mobile_mgormm set the order number and report success.
			if(Foodie.mobile_mgormm){
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				sendMessageToluaSuccess();
			}else{		
				mFoodie.setOrderNumber(mFoodie.getTid(OCode,orderFornt));
				sendMessageToluaSuccess();
			}				
		}
	}
}
