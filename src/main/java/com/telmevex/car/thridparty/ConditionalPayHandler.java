/*
 * Adds to the payment result handler an abstract isEnabled flag that every concrete subclass must
 * implement.
 */
package com.telmevex.car.thridparty;

public abstract class ConditionalPayHandler extends PayResultHandler {
    public abstract boolean isEnabled();
}
