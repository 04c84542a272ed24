package com.telmevex.car.view2d.selectmap;

import android.content.Context;

import com.telmevex.car.report.Report;
import com.telmevex.car.thridparty.PayResultHandler;

/**
 * Payment result for a map; success unlocks the normal stages and records the 1.5E06 reward granted
 * in unlockMap.
 */
class MapPurchaseCallback extends PayResultHandler {
    final SelectMap owner;
    private final int mapId;

    MapPurchaseCallback(SelectMap selectMap, int mapId) {
        owner = selectMap;
        this.mapId = mapId;
    }

    @Override
    public void onSuccess() {
        Report.Mission.complete("购买地图");

        owner.unlockMap(mapId);
        Report.VirtualCurrency.reward(1.5E06, "购买地图赠送");
    }

    @Override
    public void handleResultCode(Context context, int resultCode) {
        super.handleResultCode(context, resultCode);
        // 4: 用户取消购买
        if (resultCode == 4) {
            Report.Mission.fail("购买地图", "取消购买");
        } else {
            Report.Mission.fail("购买地图", "计费失败");
        }
    }
}
