/*
 * Payment SDK shell whose getInstance returns null and whose init, setCallback and pay do nothing,
 * so callers receive no callbacks from it.
 */
package com.telmevex.car.thridparty;

import android.content.Context;

public class PaySdk {
	
	public static PaySdk getInstance(){
		return null;
	}
	
	public void init(Context _activity, String _appid, String _appkey, String _initParams, PayCallback _l){
	}
	
	public void setCallback(PayDataCallback _l){
	}
	
	public void pay(String _equipname, int _equipprice, String _payParams, boolean _isShowSpace, boolean _autoClose){
	}

}
