/*
 * Dialog button handler that only dismisses the dialog it belongs to, whatever button index it is
 * given.
 */
package com.telmevex.car.view2d.selectcar;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final SelectCar owner;

    DialogDismissListener(SelectCar selectCar) {
        owner = selectCar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
