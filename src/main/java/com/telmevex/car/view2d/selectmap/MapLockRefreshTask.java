/*
 * Runnable that refreshes SelectMap's lock view; unlockMap posts it to the decor view.
 */
package com.telmevex.car.view2d.selectmap;

class MapLockRefreshTask implements Runnable {
        final SelectMap owner;

        MapLockRefreshTask(SelectMap selectMap) {
             owner = selectMap;
        }

        @Override
        public void run() {
             owner.updateLockView();
        }
    }
