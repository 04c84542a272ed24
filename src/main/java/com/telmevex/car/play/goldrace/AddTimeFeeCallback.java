/*
 * Handles the result of the "AddTime" payment started by GoldRaceController.purchaseTime. Success
 * resumes the race; any other result code leads to the double-prize offer.
 */
package com.telmevex.car.play.goldrace;

import android.content.Context;

import com.telmevex.car.thridparty.PayResultHandler;

final class AddTimeFeeCallback extends PayResultHandler {
  final GoldRaceController controller;

  AddTimeFeeCallback(GoldRaceController controller) {
    this.controller = controller;
  }

  @Override
  public void onSuccess() {
    // Cleared so that update can queue the time-up dialog again if time runs out once more.
    controller.timeUpShown = false;
    controller.showResult();    
  }
  
  @Override
  public void handleResultCode(final Context context, final int code) {
    super.handleResultCode(context, code);
    
    controller.showDoublePrizeDialog();
  }
}
