package com.telmevex.car.report;

/**
 * 充值：下单和支付成功，用同一个订单号。
 */
public class RevenueReport {
	/** 订单号：计费代码加下单时间 */
	public static String buildKey(String productType) {
		// E.g. type "A" at 1234 ms gives "A_1234". The same type in the same millisecond gives the
		// same key.
		return productType + "_" + System.currentTimeMillis();
	}

	public void orderRequest(String orderKey, String productId, int priceFen, String currency,
			int giveGold, String sdkType) {
		Report.record("order", orderKey, productId, priceFen, currency, giveGold, sdkType);
	}

	public void onPaySuccess(String orderKey) {
		Report.record("paid", orderKey);
	}
}
