/*
 * Sells the game's items through the MM purchase SDK. The constructor fills the items map, stores
 * c_2.a() in the static sdk field and passes it an MmInitCallback, which sets initialized only on
 * result code 1000. doPay pauses the race if asked, then shows a wait dialog and returns while
 * initialized is false; otherwise it drops the call if paying is set, sets paying, and hands the
 * SDK an order id built from "MM_APP_ID" and the product type along with an MmPayCallback. That
 * callback clears paying, reports the outcome and calls the caller's PayResultHandler.
 */
package com.telmevex.car.thridparty;

import android.app.AlertDialog;
import android.content.Context;

import com.landalia.shell.util.DeviceInfo;
import com.telmevex.car.dispatch.ItemMessages;
import com.telmevex.woo3d.util.GameLog;

import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.c_2;

/**
 * initialized and paying are package-private because MmInitCallback and MmPayCallback write them;
 * sdk is static, so each new MmFee replaces the object every instance uses.
 */
public class MmFee extends Fee {
    /** 移动MM */
    public static c_2 sdk = null;
    /** 支付已初始化 */
    boolean initialized = false;
    /** 支付通讯 */
    boolean paying = false;
    /** 商品列表 */
    private Map items = new HashMap();

    /**
     * 构造函数
     * 
     * @param context
     */
    MmFee(Context context) {
        super(context);

        // 初始化
        initItems();

        // 获取计费对象
        sdk = c_2.a();

        // 注册计费SDK
        GameLog.log("dev", "移动MM setAppInfo");
        // These two SDK calls run in this order on the same object; until the callback passed in
        // the second one receives 1000, doPay answers every purchase with the wait dialog.
        sdk.a("MM_APP_ID", "MM_APP_KEY");
        GameLog.log("dev", "移动MM init");
        // The callback keeps the constructor's context argument and later uses its application
        // context when reporting that setup ended.
        sdk.a(this.context, new MmInitCallback(this, context));
    }

    /**
     * Maps an MM result code to the codes PayResultHandler understands: 1001 gives 1, 1201 gives 4
     * (cancelled) and any other code gives 2; e.g. 1214 would give 2, but MmPayCallback counts
     * 1214 as success and never maps it.
     */
    int mapResultCode(int resultCode) {
        int ret;
        switch (resultCode) {
        case 1001:
            ret = 1; // 计费成功
            break;
        case 1201:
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
        // 道具：流星飞弹
        PayProduct missile = new PayProduct();
        // The productId is only a display name; payment uses productType to build the order id.
        missile.productId = "道具：流星飞弹";
        // Only the three props and the three cars set extra, and only Gold sets giveGold; the
        // other entries leave those fields untouched.
        missile.extra = 60000;
        missile.priceFen = 100;
        missile.quantity = 1;
        // Missile, Mine and SpeedUp share "06"; doPay given this type builds the order id
        // "MM_APP_ID06", the same for all three.
        missile.productType = "06";
        missile.description = "流星飞弹，追踪索敌，1元1枚！";
        // The map key, not productId, is what getPayProduct looks up, so callers must pass
        // "Missile" to get this entry.
        items.put("Missile", missile);

        // 道具：霹雳暴雷
        PayProduct mine = new PayProduct();
        mine.productId = "道具：霹雳暴雷";
        mine.extra = 60000;
        mine.priceFen = 100;
        mine.quantity = 1;
        mine.productType = "06";
        mine.description = "霹雳暴雷，阻敌利器，1元1枚！";
        items.put("Mine", mine);

        // 道具：雷霆极速
        PayProduct speedUp = new PayProduct();
        speedUp.productId = "道具：雷霆极速";
        speedUp.extra = 50000;
        speedUp.priceFen = 100;
        speedUp.quantity = 1;
        speedUp.productType = "06";
        speedUp.description = "风驰电掣，雷霆极速，1元1枚！";
        items.put("SpeedUp", speedUp);

        // 足额金币
        PayProduct gold = new PayProduct();
        gold.productId = "商城金币";
        gold.priceFen = 600;
        gold.giveGold = 6000000;
        gold.productType = "02";
        gold.description = "超值600万金币仅需6元，豪华跑车、游戏道具触手可得！";
        items.put("Gold", gold);

        // 车：兰博基尼
        PayProduct car2 = new PayProduct();
        car2.productId = "车：兰博基尼";
        car2.priceFen = 1000;
        car2.extra = 10080000;
        car2.productType = "07";
        car2.description = "购买兰博基尼需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？";
        items.put("Car_2", car2);

        // 车：宝马
        PayProduct car3 = new PayProduct();
        car3.productId = "车：宝马";
        car3.priceFen = 600;
        car3.extra = 6080000;
        car3.productType = "05";
        car3.description = "购买宝马z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？";
        items.put("Car_3", car3);

        // 车：布加迪威龙
        PayProduct car4 = new PayProduct();
        car4.productId = "车：布加迪威龙";
        car4.priceFen = 3000;
        car4.extra = 30880000;
        car4.productType = "09";
        car4.description = "购买布加迪威龙需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？";
        items.put("Car_4", car4);

        // 强化：大黄蜂
        PayProduct enchanceCar1 = new PayProduct();
        enchanceCar1.productId = "强化：大黄蜂";
        enchanceCar1.priceFen = 300;
        // EnchanceCar_1 and EnchanceCar_3 share type "15" and the same 300 price, so both build
        // the same order id.
        enchanceCar1.productType = "15";
        enchanceCar1.description = "全方位强化大黄蜂，极限超越， 永久有效，仅需3元！";
        items.put("EnchanceCar_1", enchanceCar1);

        // 强化：兰博基尼
        PayProduct enchanceCar2 = new PayProduct();
        enchanceCar2.productId = "强化：兰博基尼";
        enchanceCar2.priceFen = 500;
        enchanceCar2.productType = "03";
        enchanceCar2.description = "全方位强化兰博基尼，极限超越， 永久有效，仅需5元！";
        items.put("EnchanceCar_2", enchanceCar2);

        // 强化：宝马
        PayProduct enchanceCar3 = new PayProduct();
        enchanceCar3.productId = "强化：宝马";
        enchanceCar3.priceFen = 300;
        enchanceCar3.productType = "15";
        enchanceCar3.description = "全方位强化宝马，极限超越， 永久有效，仅需3元！";
        items.put("EnchanceCar_3", enchanceCar3);

        // 强化：布加迪威龙
        PayProduct enchanceCar4 = new PayProduct();
        enchanceCar4.productId = "强化：布加迪威龙";
        enchanceCar4.priceFen = 800;
        enchanceCar4.productType = "01";
        enchanceCar4.description = "全方位强化布加迪威龙，极限超越， 永久有效，仅需8元！";
        items.put("EnchanceCar_4", enchanceCar4);

        // 解锁地图
        PayProduct map = new PayProduct();
        map.productId = "解锁地图";
        map.priceFen = 0;
        map.productType = "";
        map.description = "开启全部赛道，体验华丽飙车乐趣！同时赠送150万金币大礼包，仅需5元！";
        items.put("Map", map);

        // 氮气加速
        PayProduct addSpeed = new PayProduct();
        addSpeed.productId = "黄金赛道具：加速";
        addSpeed.priceFen = 200;
        // AddSpeed, AddTime, DoublePrize and AutoEatGold all use "04" at 200, so all four build
        // the same order id; GoldRaceTicket differs only by its type "11".
        addSpeed.productType = "04";
        addSpeed.quantity = 1;
        addSpeed.description = "越快钱越多！提升你的爱车速度！仅需2元！";
        items.put("AddSpeed", addSpeed);

        // 加时道具
        PayProduct addTime = new PayProduct();
        addTime.productId = "黄金赛道具：加时";
        addTime.productType = "04";
        addTime.quantity = 1;
        addTime.priceFen = 200;
        addTime.description = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
        items.put("AddTime", addTime);

        // 金币翻倍
        PayProduct doublePrize = new PayProduct();
        doublePrize.productId = "黄金赛道具：双倍";
        doublePrize.productType = "04";
        doublePrize.quantity = 1;
        doublePrize.priceFen = 200;
        doublePrize.description = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
        items.put("DoublePrize", doublePrize);

        // 吸金道具
        PayProduct autoEatGold = new PayProduct();
        autoEatGold.productId = "黄金赛道具：吸取";
        autoEatGold.productType = "04";
        autoEatGold.quantity = 1;
        autoEatGold.priceFen = 200;
        autoEatGold.description = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
        items.put("AutoEatGold", autoEatGold);

        // 门票
        PayProduct goldRaceTicket = new PayProduct();
        goldRaceTicket.productId = "黄金赛道具：门票";
        goldRaceTicket.productType = "11";
        goldRaceTicket.quantity = 1;
        goldRaceTicket.priceFen = 200;
        goldRaceTicket.description = "时间未到，花费2元即可直接进入！";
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
        // An unknown key, or null, gives null from the HashMap; the cast is needed because items
        // is a raw Map.
        PayProduct product = (PayProduct) items.get(itemId);
        return product;
    }

    /**
     * 真实支付操作
     */
    @Override
    protected void doPay(final String itemId, final String itemName, final int payType,
            final int price, String productType, String description, final boolean showLoading,
            final PayResultHandler callback) {
        // 显示加载
        if (showLoading) ItemMessages.sendPause();

        // 还未初始化
        if (!initialized) {
            // 提示初始化
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("正在初始化支付系统,请稍候再试");
            // The dialog listener shows the exit dialog of the race paused above, which keeps the
            // sendPause and sendPauseWithExitDialog calls paired.
            builder.setPositiveButton("确定", new MmDialogClickListener(this, showLoading));
            // The dialog is shown without waiting for a click, and doPay returns without setting
            // paying or calling callback, so the caller gets no result and can simply try again
            // later.
            builder.create().show();

            // 直接返回
            return;
        }

        // 判断是否可以购买
        if (paying) return;
        // The paying check runs after the pause above, so a rejected second tap leaves the race
        // paused with no exit dialog.
        paying = true;

        // 真实支付订单ID
        String orderId = "MM_APP_ID" + productType;

        // 进行支付
        sdk.a(context, orderId, new MmPayCallback(
            this, showLoading, itemId, itemName, price, callback), DeviceInfo.getDeviceInfo());
    }

    @Override
    public PaySdkType getPaySdkType() {
        // Identifies this implementation as the MM SDK; UnicomFee returns LIAN_TONG instead.
        return PaySdkType.MM;
    }
}
