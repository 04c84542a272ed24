package com.telmevex.car.view2d.selectmap;

import android.view.View;
import android.widget.AdapterView;

import com.telmevex.car.R;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.audio.AudioManager;

/**
 * Syncs GameData and the ticker with the gallery selection and redraws the center panel.
 */
class MapSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final SelectMap owner;

    MapSelectedListener(SelectMap selectMap) {
        owner = selectMap;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int i, long l) {
        // Ignored while finishing, so no sound or state change happens during teardown.
        if (!owner.finishing) {
            AudioManager.getInstance().playSound(R.raw.scroller_2d);
            // currentStageIndex is stored before mapId is looked up, and MapItemClickListener
            // compares against it to detect a click on the centered item.
            GameData.currentStageIndex = i;
            //获得选中地图的id并赋给数据区
            GameData.mapId = RankingHelper.getStageIdByIndex(i);
            owner.mapTicker.setMapId(GameData.mapId);
            owner.updateState();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
