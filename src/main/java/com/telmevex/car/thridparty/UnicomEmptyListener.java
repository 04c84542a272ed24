/*
 * Listener whose only method ignores its arguments; UnicomFee's constructor passes it to the
 * dcLoader SDK.
 */
package com.telmevex.car.thridparty;

class UnicomEmptyListener implements com.unicom.dcLoader.b {
    final UnicomFee owner;

    UnicomEmptyListener(UnicomFee owner) {
        this.owner = owner;
    }

    @Override
    public void a(String arg0, int arg1, String arg2) {
    }
}
