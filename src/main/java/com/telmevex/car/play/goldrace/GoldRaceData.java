package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.telmevex.car.car.CarInfos;
import com.telmevex.car.loading.LoadingProgress;
import com.telmevex.car.play.CarFactory;
import com.telmevex.car.play.CarFactory.CarType;
import com.telmevex.car.play.RaceInfo;
import com.telmevex.car.play.RoadScene;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.j.GameScene;

/**
 * Scene data of a gold race: the road's resources, the player's car and the endless track, whose
 * borders are the walls.
 */
public class GoldRaceData extends RoadScene {
  GoldTrack track;

  public GoldRaceData(RaceInfo raceInfo) {
    super(raceInfo);
  }

  @Override
  protected void loadResources(GameScene loader) {
    super.loadResources(loader);

    // The car is built from a fresh CarInfos copy, so changes made during the race do not reach
    // the templates.
    this.playerCar = CarFactory.createCar(CarType.PLAYER_OF_GOLD_RACE,
        CarInfos.get(GameData.currentCar), this, loader.getContext());
    LoadingProgress.setProgress(60);

    // The track needs the player car, so it is built after the car.
    this.track = new GoldTrack(this.playerCar);
    Object3D[] borders = this.createObjects();
    for (int i = 0; i < borders.length; ++i) {
      // COLLISION_CHECK_OTHERS lets the collision checks of other objects find the walls.
      borders[i].a(Object3D.COLLISION_CHECK_OTHERS);
    }
    LoadingProgress.setProgress(99);
  }

  @Override
  public Object3D[] createObjects() {
    // The order is the two left borders, then the two right borders.
    return new Object3D[] { this.track.leftBorderPair[0], this.track.leftBorderPair[1],
        this.track.rightBorderPair[0], this.track.rightBorderPair[1] };
  }
}
