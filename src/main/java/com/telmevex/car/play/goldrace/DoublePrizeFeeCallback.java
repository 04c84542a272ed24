/*
 * Handles the result of the "DoublePrize" payment. Both success and any other result code end the
 * race, but only success raises the shared doubling count.
 */
package com.telmevex.car.play.goldrace;

import android.content.Context;

import com.telmevex.car.thridparty.PayResultHandler;

final class DoublePrizeFeeCallback extends PayResultHandler {
  final GoldRaceController controller;

  DoublePrizeFeeCallback(GoldRaceController controller) {
    this.controller = controller;
  }

  @Override
  public void onSuccess() {
    // The count is raised before finishAsync, so the finish step queued there already sees this
    // doubling.
    ++GoldRaceConfig.doubleCount;
    controller.finishAsync();
  }
  
  @Override
  public void handleResultCode(final Context context, final int code) {
    super.handleResultCode(context, code);
    
    controller.finishAsync();
  }
}
