/*
 * Reacts to a map tap only when the tapped index matches GameData.currentStageIndex, which is set
 * on selection, so tapping the already selected map starts SelectMap's buy or gold race flow.
 */
package com.telmevex.car.view2d.selectmap;

import android.view.View;
import android.widget.AdapterView;

import com.telmevex.car.view2d.init2d.GameData;

class MapItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SelectMap owner;

    MapItemClickListener(SelectMap selectMap) {
        owner = selectMap;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int i, long l) {
        if (GameData.currentStageIndex == i) {
            owner.onSelectedMapClicked();
        }
    }
}
