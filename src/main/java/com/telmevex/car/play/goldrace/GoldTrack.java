package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.resource.Res;

/**
 * The endless gold track: each piece of scenery is a pair of segments, the second one segment length
 * ahead of the first in +z, and the player's car that drives along them.
 */
public class GoldTrack {
  public Entity entity;
  public float segmentLength;

  public Object3D[] roadPair;
  public Object3D[] groundPair;
  public Object3D[] backgroundPair;
  public Object3D[] decorationPair;
  public Object3D[] leftBorderPair;
  public Object3D[] rightBorderPair;

  public GoldTrack(Entity entity) {
    this.entity = entity;

    // The segment length is the depth of the road piece.
    Object3D road = (Object3D) Res.objects.get("road");
    // The length is box[5] - box[4] times road.t(); e.g. 4 to 24 with 1.5 gives 30.
    float[] box = road.E().g();
    this.segmentLength = (box[5] - box[4]) * road.t();

    // segmentLength must be set before the first createPair, which offsets every second piece by
    // it.
    this.roadPair = this.createPair("road");
    this.groundPair = this.createPair("ground");
    this.backgroundPair = this.createPair("background");
    this.decorationPair = this.createPair("decoration");
    this.leftBorderPair = this.createPair("leftBorder");
    this.rightBorderPair = this.createPair("rightBorder");
  }

  /**
   * The first piece is the object in Res.objects, left where it is. The second comes from
   * first.G() and is moved one segmentLength along +z. A name missing from Res.objects ends in a
   * NullPointerException.
   */
  private Object3D[] createPair(String name) {
    Object3D first = (Object3D) Res.objects.get(name);
    Object3D second = first.G();
    second.translate(0f, 0f, this.segmentLength);
    return new Object3D[] { first, second };
  }
}
