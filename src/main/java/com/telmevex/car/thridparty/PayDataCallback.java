package com.telmevex.car.thridparty;

/**
 * Purchase result, given to PaySdk.setCallback.
 */
public interface PayDataCallback {
	void onSuccess(String productId, String s1, String s2);

	void onFailure(String productId, String priceCode, String errorCode);
}
