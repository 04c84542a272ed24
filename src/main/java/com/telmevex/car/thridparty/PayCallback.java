package com.telmevex.car.thridparty;

/**
 * Init result of PaySdk.init.
 */
public interface PayCallback {
	void onSuccess(String s);

	void onFailure(String s);
}
