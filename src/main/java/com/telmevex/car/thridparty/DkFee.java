/*
 * Payment backend for one pay SDK. It builds a fixed catalogue of PayProduct entries keyed by the
 * game's item keys, initializes the SDK once at construction with the application context, and
 * runs purchases through the PaySdk singleton. doPay lets only one purchase run at a time through
 * the initialized flag, which DkPayCallback clears when the SDK reports success or failure. Prices
 * are kept in fen and are converted to whole yuan only when handed to the SDK.
 */
package com.telmevex.car.thridparty;

import android.content.Context;

import com.telmevex.car.dispatch.ItemMessages;

import java.util.HashMap;
import java.util.Map;

public class DkFee extends Fee {

    /**
     * Works as a busy flag for a purchase in flight: doPay sets it and refuses further calls while
     * it is true, and DkPayCallback resets it to false on either result. It is package-visible so
     * the callback can write it.
     */
    boolean initialized = false;

    /**
     * Raw map from item key (such as "Missile" or "Car_2") to PayProduct, filled by initProducts
     * in the constructor and afterwards only read by getPayProduct.
     */
    private Map products = new HashMap();

    /**
     * Both Fee and the SDK get the application context rather than the context passed in, so the
     * passed-in context itself is not handed on.
     */
    DkFee(Context context) {
        super(context.getApplicationContext());
        final Context applicationContext = context.getApplicationContext();
        // The catalogue is filled before the SDK init call, so it is ready when the constructor
        // returns, however init completes; DkInitCallback does nothing on either outcome, so a
        // failed init leaves no trace here.
        initProducts();
        PaySdk.getInstance().init(applicationContext, "YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET", new DkInitCallback(this, applicationContext));
    }

    /**
     * Registers one PayProduct per item key, and each block builds a fresh object so entries share
     * no state. priceFen counts fen, so 1000 is 10 yuan. Where extra is set it equals the coin
     * price quoted in the description, e.g. Car_2 has 10080000, the 1008万 in its text. Fields a
     * block does not set keep PayProduct's defaults.
     */
    private void initProducts() {

        {
            // This entry, like Mine, SpeedUp, EnchanceCar_1, EnchanceCar_3, Map and AddSpeed, has
            // priceFen 0, so a purchase of it hands a price of 0 to PaySdk.pay.
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "流星飞弹";
            payProduct.extra = 60000;
            payProduct.priceFen = 0;
            payProduct.quantity = 1;
            payProduct.productType = "";
            payProduct.description = "流星飞弹，追踪索敌，1元1枚！";
            products.put("Missile", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "霹雳暴雷";
            payProduct.extra = 60000;
            payProduct.priceFen = 0;
            payProduct.quantity = 1;
            payProduct.productType = "";
            payProduct.description = "霹雳暴雷，阻敌利器，1元1枚！";
            products.put("Mine", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "雷霆极速";
            payProduct.extra = 50000;
            payProduct.priceFen = 0;
            payProduct.quantity = 1;
            payProduct.productType = "";
            payProduct.description = "风驰电掣，雷霆极速，1元1枚！";
            products.put("SpeedUp", payProduct);
        }

        {
            // Gold is the only entry that sets giveGold: 6000000 coins, the 600万 in its text, for
            // priceFen 600, which is 6 yuan.
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "金币";
            payProduct.priceFen = 600;
            payProduct.giveGold = 6000000;
            // The numeric productType codes run from 143 to 152 across the priced entries in
            // catalogue order, from Gold through GoldRaceTicket.
            payProduct.productType = "143";
            // payType 1 is set on Gold and on the four entries from AddTime onward. doPay turns
            // payType into the boolean payType == 1 for PaySdk.pay, so any other value, including
            // the default 0, sends false.
            payProduct.payType = 1;
            payProduct.description = "超值600万金币仅需6元，豪华跑车、游戏道具触手可得！";
            products.put("Gold", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "兰博基尼";
            payProduct.priceFen = 1000;
            payProduct.extra = 10080000;
            payProduct.productType = "144";
            payProduct.payType = 0;
            payProduct.description = "购买兰博基尼需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？";
            products.put("Car_2", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "宝马";
            payProduct.priceFen = 600;
            payProduct.extra = 6080000;
            payProduct.productType = "145";
            payProduct.payType = 0;
            payProduct.description = "购买宝马z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？";
            products.put("Car_3", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "布加迪威龙";
            payProduct.priceFen = 3000;
            payProduct.extra = 30880000;
            payProduct.productType = "146";
            payProduct.payType = 0;
            payProduct.description = "购买布加迪威龙需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？";
            products.put("Car_4", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "强化大黄蜂";
            payProduct.priceFen = 0;
            payProduct.productType = "";
            payProduct.description = "全方位强化大黄蜂，极限超越， 永久有效，仅需3元！";
            products.put("EnchanceCar_1", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "强化兰博基尼";
            payProduct.priceFen = 500;
            payProduct.productType = "147";
            payProduct.payType = 0;
            payProduct.description = "全方位强化兰博基尼，极限超越， 永久有效，仅需5元！";
            products.put("EnchanceCar_2", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "强化宝马";
            payProduct.priceFen = 0;
            payProduct.productType = "0";
            payProduct.description = "全方位强化宝马，极限超越， 永久有效，仅需3元！";
            products.put("EnchanceCar_3", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "强化布加迪威龙";
            payProduct.priceFen = 800;
            payProduct.productType = "148";
            payProduct.payType = 0;
            payProduct.description = "全方位强化布加迪威龙，极限超越， 永久有效，仅需8元！";
            products.put("EnchanceCar_4", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "解锁地图";
            payProduct.priceFen = 0;
            payProduct.productType = "";
            payProduct.description = "开启全部赛道，体验华丽飙车乐趣！同时赠送150万金币大礼包，仅需5元！";
            products.put("Map", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "加速";
            payProduct.priceFen = 0;
            payProduct.productType = "";
            payProduct.description = "越快钱越多！提升你的爱车速度！仅需2元！";
            products.put("AddSpeed", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "加时";
            payProduct.productType = "149";
            payProduct.payType = 1;
            payProduct.quantity = 1;
            payProduct.priceFen = 200;
            payProduct.description = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
            products.put("AddTime", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "金币翻倍";
            payProduct.productType = "150";
            payProduct.payType = 1;
            payProduct.quantity = 1;
            payProduct.priceFen = 200;
            payProduct.description = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
            products.put("DoublePrize", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "自动吸附";
            payProduct.productType = "151";
            payProduct.payType = 1;
            payProduct.quantity = 1;
            payProduct.priceFen = 200;
            payProduct.description = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
            products.put("AutoEatGold", payProduct);
        }

        {
            PayProduct payProduct = new PayProduct();
            payProduct.productId = "黄金赛道门票";
            payProduct.productType = "152";
            payProduct.payType = 1;
            payProduct.quantity = 1;
            payProduct.priceFen = 200;
            payProduct.description = "时间未到，花费2元即可直接进入！";
            products.put("GoldRaceTicket", payProduct);
        }

    }

    /**
     * Does nothing, so later calls cannot replace the application context that was set at
     * construction.
     */
    @Override
    public void setContext(Context context) {
    }

    /**
     * Returns null for a key that is not in the catalogue; keys match exactly, including case.
     */
    @Override
    public PayProduct getPayProduct(String productKey) {
        return (PayProduct) products.get(productKey);
    }

    @Override
    protected void doPay(final String productKey, String productName, int payType, int price, String productId, String productDesc, boolean showProgress, final PayResultHandler listener) {
        // Only one purchase may be in flight. The first call claims the flag, and any call made
        // before DkPayCallback clears it returns at once without calling the listener.
        if (!initialized) {
            initialized = true;
        } else {
            return;
        }
        // The game is paused before paying. DkPayCallback receives the same showProgress value, so
        // it sends the matching pause-with-exit-dialog message only in this case.
        if (showProgress) {
            ItemMessages.sendPause();
        }
        // The callback is set on the shared PaySdk singleton before pay and replaces any earlier
        // one. It carries showProgress, listener, name and price so that the result can be routed
        // back to this purchase.
        PaySdk.getInstance().setCallback(new DkPayCallback(this, showProgress, listener, productName, price));
        // price is in fen and integer division turns it into whole yuan: 600 becomes 6, 250
        // becomes 2, and anything under 100 becomes 0.
        PaySdk.getInstance().pay(productId, price / 100, productName, payType == 1, false);
    }

    @Override
    public PaySdkType getPaySdkType() {
        return PaySdkType.DK;
    }
}
