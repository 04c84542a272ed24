/*
 * Payment result handler for the gold race ticket: on success it marks the race as a ticket race,
 * then starts it through SelectMap.startRace.
 */
package com.telmevex.car.view2d.selectmap;

import com.telmevex.car.play.goldrace.GoldRaceConfig;
import com.telmevex.car.thridparty.PayResultHandler;

class GoldTicketPurchaseCallback extends PayResultHandler {
    final SelectMap owner;

    GoldTicketPurchaseCallback(SelectMap selectMap) {
        owner = selectMap;
    }

    @Override
    public void onSuccess() {
        GoldRaceConfig.ticketRace = true;
        owner.startRace();
    }
}
