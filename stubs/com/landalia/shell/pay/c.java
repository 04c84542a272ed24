// Stand-in for the vendor billing shell (com.landalia.shell.pay), which can't be had: the payment info as the game fills it.
package com.landalia.shell.pay;

public class c {
	int price;
	String desc;
	String payId;
	int payType;
	String name;
	d notify;

	public void a(int price) {
		this.price = price;
	}

	public void e(String desc) {
		this.desc = desc;
	}

	public void c(String payId) {
		this.payId = payId;
	}

	public void b(int payType) {
		this.payType = payType;
	}

	public void d(String name) {
		this.name = name;
	}

	public void a(d notify) {
		this.notify = notify;
	}
}
