/*
 * Payment backend built on an external SDK. It fills a catalogue of PayProduct entries keyed by
 * item key and makes one SDK call with the context at construction. For each purchase it builds a
 * new request object and passes it with a LandaliaPayCallback and the context to the SDK. Two
 * switch tables translate between the game's codes and the SDK's: mapPayType on the way out and
 * mapResultCode on the way back, and both throw RuntimeException for values outside their tables.
 * Unlike DkFee there is no busy flag, so overlapping doPay calls each reach the SDK.
 */
package com.telmevex.car.thridparty;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class LandaliaFee extends Fee {

    private Map products = new HashMap();

    LandaliaFee(Context context) {
        super(context);
        initProducts();
        // Runs after initProducts, so the catalogue is ready before this call. It uses the context
        // field inherited from Fee; unlike DkFee, the constructor passes the caller's context to
        // super unchanged.
        com.landalia.shell.b.d.k(this.context);
    }

    // Converts a Landalia SDK result code into the game's pay result code.
    int mapResultCode(int result) {
        // One-to-one table from SDK results -2 to 3 onto game codes 1 to 6. For example -2 gives
        // 4, the one failure code for which LandaliaPayCallback sends no failure report. 0 maps to
        // 1 here, but the callback treats 0 as success before it calls this. Any other value
        // throws, and because the call comes from the SDK callback the exception leaves that
        // callback before the listener is called.
        switch (result) {
            case -2:
                return 4;
            case -1:
                return 2;
            case 0:
                return 1;
            case 1:
                return 5;
            case 2:
                return 3;
            case 3:
                return 6;
            default:
                throw new RuntimeException("错误的计费结果返回码: " + result);
        }
    }

    // Converts the game's pay type into the Landalia SDK pay type.
    private int mapPayType(int payType) {
        // Swaps 0 and 1 and keeps 2: game payType 0 becomes SDK type 1, and 1 becomes 0. doPay
        // maps the type before its final call, so any other value throws before the request
        // reaches the SDK.
        switch (payType) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 2;
            default:
                throw new RuntimeException("错误的计费类型：" + payType);
        }
    }

    /**
     * Uses the same item keys as DkFee's catalogue, but here every entry except Map has a nonzero
     * priceFen and a productType code from U62 to U79, and no entry sets payType. priceFen counts
     * fen, so 300 is 3 yuan. Where extra is set it matches the coin price in the description, e.g.
     * Car_4's 30880000 is the 3088万 quoted.
     */
    private void initProducts() {

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "道具：流星飞弹";
            payProduct.extra = 60000;
            payProduct.priceFen = 100;
            payProduct.quantity = 1;
            payProduct.productType = "U62";
            payProduct.description = "流星飞弹，追踪索敌，1元1枚！";
            products.put("Missile", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "道具：霹雳暴雷";
            payProduct.extra = 60000;
            payProduct.priceFen = 100;
            payProduct.quantity = 1;
            payProduct.productType = "U63";
            payProduct.description = "霹雳暴雷，阻敌利器，1元1枚！";
            products.put("Mine", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "道具：雷霆极速";
            payProduct.extra = 50000;
            payProduct.priceFen = 100;
            payProduct.quantity = 1;
            payProduct.productType = "U64";
            payProduct.description = "风驰电掣，雷霆极速，1元1枚！";
            products.put("SpeedUp", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "商城金币";
            payProduct.priceFen = 600;
            // Gold is the only entry that sets giveGold: 6000000 coins for 600 fen.
            payProduct.giveGold = 6000000;
            payProduct.productType = "U62";
            payProduct.description = "超值600万金币仅需6元，豪华跑车、游戏道具触手可得！";
            products.put("Gold", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "车：兰博基尼";
            payProduct.priceFen = 1000;
            payProduct.extra = 10080000;
            payProduct.productType = "U66";
            payProduct.description = "购买兰博基尼需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？";
            products.put("Car_2", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "车：宝马";
            payProduct.priceFen = 600;
            payProduct.extra = 6080000;
            payProduct.productType = "U67";
            payProduct.description = "购买宝马z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？";
            products.put("Car_3", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "车：布加迪威龙";
            payProduct.priceFen = 3000;
            payProduct.extra = 30880000;
            payProduct.productType = "U68";
            payProduct.description = "购买布加迪威龙需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？";
            products.put("Car_4", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "强化：大黄蜂";
            payProduct.priceFen = 300;
            payProduct.productType = "U70";
            payProduct.description = "全方位强化大黄蜂，极限超越， 永久有效，仅需3元！";
            products.put("EnchanceCar_1", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "强化：兰博基尼";
            payProduct.priceFen = 500;
            payProduct.productType = "U71";
            payProduct.description = "全方位强化兰博基尼，极限超越， 永久有效，仅需5元！";
            products.put("EnchanceCar_2", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "强化：宝马";
            payProduct.priceFen = 300;
            payProduct.productType = "U72";
            payProduct.description = "全方位强化宝马，极限超越， 永久有效，仅需3元！";
            products.put("EnchanceCar_3", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "强化：布加迪威龙";
            payProduct.priceFen = 800;
            payProduct.productType = "U73";
            payProduct.description = "全方位强化布加迪威龙，极限超越， 永久有效，仅需8元！";
            products.put("EnchanceCar_4", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "解锁地图";
            // Map is the only entry here with priceFen 0 and an empty productType.
            payProduct.priceFen = 0;
            payProduct.productType = "";
            payProduct.description = "开启全部赛道，体验华丽飙车乐趣！同时赠送150万金币大礼包，仅需5元！";
            products.put("Map", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "黄金赛道具：加速";
            payProduct.priceFen = 200;
            payProduct.productType = "U75";
            payProduct.description = "越快钱越多！提升你的爱车速度！仅需2元！";
            products.put("AddSpeed", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "黄金赛道具：加时";
            payProduct.productType = "U76";
            payProduct.quantity = 1;
            payProduct.priceFen = 200;
            payProduct.description = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
            products.put("AddTime", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "黄金赛道具：双倍";
            payProduct.productType = "U77";
            payProduct.quantity = 1;
            payProduct.priceFen = 200;
            payProduct.description = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
            products.put("DoublePrize", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "黄金赛道具：吸取";
            payProduct.productType = "U78";
            payProduct.quantity = 1;
            payProduct.priceFen = 200;
            payProduct.description = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
            products.put("AutoEatGold", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "黄金赛道具：门票";
            payProduct.productType = "U79";
            payProduct.quantity = 1;
            payProduct.priceFen = 200;
            payProduct.description = "时间未到，花费2元即可直接进入！";
            products.put("GoldRaceTicket", payProduct);
        }

    }

    /**
     * Returns null for a key that is not in the map; keys match exactly.
     */
    @Override
    public PayProduct getPayProduct(String productKey) {
        return (PayProduct) products.get(productKey);
    }

    @Override
    public void doPay(final String productKey, String productName, int payType, int price, String productId, String productDesc, boolean showProgress, PayResultHandler listener) {
        // A new request object is made for each purchase, so overlapping purchases share none
        // here. price is passed unchanged, still in fen, whereas DkFee divides it by 100 first.
        com.landalia.shell.pay.c info = new com.landalia.shell.pay.c();
        info.a(price);
        info.e(productDesc);
        info.c(productId);
        // mapPayType throws for a payType outside 0 to 2, so a bad value stops doPay before the
        // final call, and no callback fires.
        info.b(mapPayType(payType));
        info.d(productName);
        // The callback keeps productKey, name, price and listener so the result can be reported
        // for this purchase. It reports revenue under productKey, where DkPayCallback uses the
        // productId the SDK supplies.
        info.a(new LandaliaPayCallback(this, productKey, productName, price, listener));
        com.landalia.shell.pay.b.a().a(context, info);
    }

    @Override
    public PaySdkType getPaySdkType() {
        return PaySdkType.LANDALIA;
    }
}
