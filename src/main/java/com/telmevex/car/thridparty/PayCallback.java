package com.telmevex.car.thridparty;

/**
 * Marker type with no methods, given to PaySdk.init.
 */
public interface PayCallback {
}
