/*
 * Sells the same item keys through the dcLoader SDK. The constructor fills the items map and calls
 * Utils.a().a with fixed app details and an UnicomEmptyListener; unlike MmFee it keeps no
 * initialized flag, so doPay never waits. doPay drops the call while paying is set, otherwise sets
 * paying, optionally pauses the race, and makes two calls on Utils.a(), the second passing the
 * product type, description, price divided by 100 as a string and an UnicomPayCallback. That
 * callback reports and handles the result, ends the pause and finally clears paying.
 */
package com.telmevex.car.thridparty;

import android.content.Context;

import com.unicom.dcLoader.Utils;
import com.telmevex.car.dispatch.ItemMessages;

import java.util.HashMap;
import java.util.Map;

/**
 * 联通计费
 */

class UnicomFee extends Fee {
	/** 支付通讯 */
	boolean paying = false;

	/** 商品列表 */
	private Map items = new HashMap();

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	UnicomFee(Context context) {
		// The listener passed below ignores everything it receives and no field records this setup
		// call, so doPay can run right after construction.
		super(context);

		// 初始化
		initItems();

		// 初始化
		Utils.a().a(this.context, "UNICOM_APP_ID", "UNICOM_CP_CODE",
				"UNICOM_CP_ID", "示例游戏工作室", "000-00000000", "车神3D霹雳飞车",
				"游戏", new UnicomEmptyListener(this));
	}

	/**
	 * 将联通返回值映射为内部代码
	 * 
	 * @param resultCode
	 * @return
	 */
	int mapResultCode(int resultCode) {
		// 1 gives 1, 3 gives 4 (cancelled) and all else gives 2; e.g. 9 would give 2, but
		// UnicomPayCallback treats 9 as success and never maps it.
		int ret;
		switch (resultCode) {
		case 1:
			ret = 1; // 计费成功
			break;
		case 3:
			ret = 4; // 用户取消支付
			break;
		default:
			ret = 2; // 支付失败
		}
		return ret;
	}

	/**
	 * 初始化商品信息
	 */
	private void initItems() {
		// 商品信息
		PayProduct missile = new PayProduct();
		// The prices, extra and giveGold values mirror MmFee's table item for item; only the
		// productId, productType and description texts differ.
		missile.productId = "missile";
		missile.extra = 60000;
		missile.priceFen = 100;
		missile.quantity = 1;
		// Each item has its own productType here, none shared as in MmFee, and doPay passes its
		// productType argument unchanged to the purchase call.
		missile.productType = "130827009559";
		missile.description = "流星飞弹";
		items.put("Missile", missile);

		// 商品信息
		PayProduct mine = new PayProduct();
		mine.productId = "mine";
		mine.extra = 60000;
		mine.priceFen = 100;
		mine.quantity = 1;
		mine.productType = "130827009560";
		mine.description = "霹雳暴雷";
		items.put("Mine", mine);

		// 商品信息
		PayProduct speedUp = new PayProduct();
		speedUp.productId = "speedUp";
		speedUp.extra = 50000;
		speedUp.priceFen = 100;
		speedUp.quantity = 1;
		speedUp.productType = "130827009558";
		speedUp.description = "风驰电掣";
		items.put("SpeedUp", speedUp);

		// 商品信息
		PayProduct gold = new PayProduct();
		gold.productId = "gold";
		gold.priceFen = 600;
		gold.giveGold = 6000000;
		// Gold is the only entry setting giveGold, as in MmFee.
		gold.productType = "130628006426";
		gold.description = "600万金币";
		items.put("Gold", gold);

		// 商品信息
		PayProduct car2 = new PayProduct();
		car2.productId = "car_2";
		car2.priceFen = 1000;
		car2.extra = 10080000;
		car2.productType = "130628006429";
		car2.description = "兰博基尼";
		items.put("Car_2", car2);

		// 商品信息
		PayProduct car3 = new PayProduct();
		car3.productId = "car_3";
		car3.priceFen = 600;
		car3.extra = 6080000;
		car3.productType = "130628006428";
		car3.description = "宝马";
		items.put("Car_3", car3);

		// 商品信息
		PayProduct car4 = new PayProduct();
		car4.productId = "car_4";
		car4.priceFen = 3000;
		car4.extra = 30880000;
		car4.productType = "130628006430";
		car4.description = "布加迪威龙";
		items.put("Car_4", car4);

		// 商品信息
		PayProduct enchanceCar1 = new PayProduct();
		enchanceCar1.productId = "enchanceCar_1";
		enchanceCar1.priceFen = 300;
		enchanceCar1.productType = "130628006436";
		enchanceCar1.description = "强化大黄蜂";
		items.put("EnchanceCar_1", enchanceCar1);

		// 商品信息
		PayProduct enchanceCar2 = new PayProduct();
		enchanceCar2.productId = "enchanceCar_2";
		enchanceCar2.priceFen = 500;
		enchanceCar2.productType = "130827009551";
		enchanceCar2.description = "强化兰博基尼";
		items.put("EnchanceCar_2", enchanceCar2);

		// 商品信息
		PayProduct enchanceCar3 = new PayProduct();
		enchanceCar3.productId = "EnchanceCar_3";
		enchanceCar3.priceFen = 300;
		enchanceCar3.productType = "130827009550";
		enchanceCar3.description = "强化宝马";
		items.put("EnchanceCar_3", enchanceCar3);

		// 商品信息
		PayProduct enchanceCar4 = new PayProduct();
		enchanceCar4.productId = "EnchanceCar_4";
		enchanceCar4.priceFen = 800;
		enchanceCar4.productType = "130827009552";
		enchanceCar4.description = "强化布加迪威龙";
		items.put("EnchanceCar_4", enchanceCar4);

		// 商品信息
		PayProduct map = new PayProduct();
		map.productId = "Map";
		map.priceFen = 0;
		map.productType = "";
		map.description = "开启全部赛道";
		items.put("Map", map);

		// 商品信息
		PayProduct addSpeed = new PayProduct();
		addSpeed.productId = "AddSpeed";
		addSpeed.priceFen = 200;
		addSpeed.productType = "130827009557";
		addSpeed.description = "氮气加速道具";
		items.put("AddSpeed", addSpeed);

		// 商品信息
		PayProduct addTime = new PayProduct();
		addTime.productId = "AddTime";
		addTime.productType = "130827009556";
		addTime.quantity = 1;
		addTime.priceFen = 200;
		addTime.description = "加时道具";
		items.put("AddTime", addTime);

		// 商品信息
		PayProduct doublePrize = new PayProduct();
		doublePrize.productId = "DoublePrize";
		doublePrize.productType = "130827009555";
		doublePrize.quantity = 1;
		doublePrize.priceFen = 200;
		doublePrize.description = "金币翻倍道";
		items.put("DoublePrize", doublePrize);

		// 商品信息
		PayProduct autoEatGold = new PayProduct();
		autoEatGold.productId = "AutoEatGold";
		autoEatGold.productType = "130827009554";
		autoEatGold.quantity = 1;
		autoEatGold.priceFen = 200;
		autoEatGold.description = "吸金道具";
		items.put("AutoEatGold", autoEatGold);

		// 商品信息
		PayProduct goldRaceTicket = new PayProduct();
		goldRaceTicket.productId = "GoldRaceTicket";
		goldRaceTicket.productType = "130827009553";
		goldRaceTicket.quantity = 1;
		goldRaceTicket.priceFen = 200;
		goldRaceTicket.description = "黄金赛道门票";
		items.put("GoldRaceTicket", goldRaceTicket);
	}

	/**
	 * 获取支付商品信息
	 * 
	 * @param itemId
	 *            商品ID
	 * @return
	 */
	@Override
	public PayProduct getPayProduct(String itemId) {
		// Returns null for an unknown key, as in MmFee.
		PayProduct product = (PayProduct) items.get(itemId);
		return product;
	}

	/**
	 * 真实支付操作
	 */
	@Override
	protected void doPay(final String itemId, final String itemName,
			final int payType, final int price, String productType,
			String description, final boolean showLoading,
			final PayResultHandler callback) {
		// 判断是否可以购买
		if (paying)
			return;
		// Here paying is checked and set before the pause, so a dropped call sends no sendPause
		// and needs no matching exit message.
		paying = true;

		// 显示加载
		if (showLoading)
			ItemMessages.sendPause();

		// Called before every purchase with the same fixed arguments; the purchase call that
		// follows gets price / 100 as text, using integer division, so 600 becomes "6" and 250
		// becomes "2".
		Utils.a().a(context, false, true, "");

		// 进行购买
		Utils.a().a(
				context,
				productType,
				"",
				description,
				(new Integer(price / 100)).toString(),
				"",
				new UnicomPayCallback(this, itemId, itemName, price, callback,
						showLoading));
	}

	@Override
	public PaySdkType getPaySdkType() {
		// Identifies this implementation as LIAN_TONG.
		return PaySdkType.LIAN_TONG;
	}
}
