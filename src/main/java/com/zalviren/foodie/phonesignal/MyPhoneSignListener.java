/*
 * Keeps a two-character network code taken from characters 3 and 4 of Foodie's getMyImsi value,
 * for example "12345..." gives "45", and refreshes it on signal and cell-location changes. While a
 * purchase is flagged by buyforing, each refresh pushes the code into Foodie and re-checks SIM
 * state.
 */
package com.zalviren.foodie.phonesignal;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.zalviren.foodie.jni.JniAndroid;
import com.zalviren.foodie.qmaxc.ct.egame.Foodie;

public class MyPhoneSignListener extends PhoneStateListener {
	private String signmnc = "";
	private TelephonyManager tm;

	public void onSignalStrengthsChanged(SignalStrength signalStrength) { 
		   String mccMnc = Foodie.getActivity().getMyImsi();
			if(mccMnc!=null && (!mccMnc.equals(""))){
			      // Needs at least five characters; a shorter IMSI throws
			      // StringIndexOutOfBoundsException.
			      String mnc = mccMnc.substring(3, 5);
			      if(mnc != null){
			    	  signmnc = mnc;
			      }else{
			    	  signmnc = "";
			      }
			}else{
				// A null or empty IMSI resets the code to an empty string on signal changes.
				signmnc="";
			}
		keepSaveResult();
		super.onSignalStrengthsChanged(signalStrength);
	}
	public void onCellLocationChanged(CellLocation location) { 
          // Unlike the signal path, a missing IMSI leaves the previous code in place here.
          if(location instanceof GsmCellLocation){
        	  String mccMnc = Foodie.getActivity().getMyImsi();
        	  if(mccMnc!=null && (!mccMnc.equals(""))){
        		  String mnc = mccMnc.substring(3, 5);
        		  if(mnc != null){
        			  signmnc = mnc;
        		  }
        	  }
          }else if (location instanceof CdmaCellLocation){
        	  String mccMnc = Foodie.getActivity().getMyImsi();
        	  if(mccMnc!=null && (!mccMnc.equals(""))){
        		  String mnc = mccMnc.substring(3, 5);
        		  if(mnc != null){
        			  signmnc = mnc;
        		  }
        	  }
          }
          keepSaveResult();
		super.onCellLocationChanged(location);
    	
	}
	public void onServiceStateChanged(ServiceState serviceState) { 
		super.onServiceStateChanged(serviceState);
	}
	//保存
	public void keepSaveResult(){
		// Runs only while a purchase is flagged, and stores the code before the SIM check and
		// getPhoneMessage run.
		if(Foodie.getActivity().buyforing){
			Foodie.getActivity().setSimFlag(signmnc);
			Foodie.getActivity().checkPhoneSimState();
			JniAndroid.getPhoneMessage();
		}
		
	}
}
