package com.telmevex.car.view2d.selectmap;

/**
 * Posted to the decor view so updateLockView runs on the UI thread after unlockMap changes data.
 */
class MapLockRefreshTask implements Runnable {
        final SelectMap map;

        MapLockRefreshTask(SelectMap selectMap) {
             map = selectMap;
        }

        @Override
        public void run() {
             map.updateLockView();
        }
    }
