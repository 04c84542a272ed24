/*
 * Mutable record of one pay point, returned by getPayProduct overrides and read by Fee's pay flow.
 */
package com.telmevex.car.thridparty;

public class PayProduct {
	
	public String productId = null;
	public String productType = null;
	public int payType = 0, extra = 0;
	public int priceFen = 0;
	public int quantity = 1;
	public int giveGold = 0;
	public String description = null;
}
