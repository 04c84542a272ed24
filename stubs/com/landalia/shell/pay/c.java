// Stand-in for the vendor billing shell (com.landalia.shell.pay), which can't be had: the payment info as the game fills it.
// Only the listener is kept: there is no server to send the rest to.
package com.landalia.shell.pay;

public class c {
	d notify;

	public void a(int price) {
	}

	public void e(String desc) {
	}

	public void c(String payId) {
	}

	public void b(int payType) {
	}

	public void d(String name) {
	}

	public void a(d notify) {
		this.notify = notify;
	}
}
