/*
 * Keeps an endless track by leapfrogging two-piece scenery pairs for road, ground, background,
 * decoration and both borders. The constructor hands all six pairs to the context's world. Each
 * update then runs the loop check against the player model's position. When the check fires, every
 * pair moves its rear piece two segment lengths ahead and swaps the two array slots, so index 0 is
 * always the rear piece. reset puts each pair back into its starting layout.
 */
package com.telmevex.car.play.goldrace;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.system.GameSystem;

public class GoldLineAnimator extends GameSystem {

  private GoldTrack track;
  private Model3DComponent model;
  
  public GoldLineAnimator(GoldRaceConfig config) {
    super(config.getContext());

    this.track = config.getTrack();
    this.model = (Model3DComponent) this.track.entity.getComponent(
        ComponentType.MODEL3D);

    this.initLines();
  }
  
  private void addPair(Object3D[] obs) {
    this.getContext().getWorld().b(obs[0]);
    this.getContext().getWorld().b(obs[1]);
  }
  
  private void swapPair(Object3D[] obs) {
    // Moving the rear piece two segment lengths puts it one segment past the front piece. For
    // example, with segment length 200 and pieces at z 0 and 200, the rear piece moves to 400.
    // After the swap, index 0 holds the piece at 200 again.
    obs[0].translate(0f, 0f, this.track.segmentLength * 2f);

    Object3D ob = obs[0];
    obs[0] = obs[1];
    obs[1] = ob;
  }
  
  private void resetPair(Object3D[] obs) {
    obs[0].D();
    obs[1].D();
    // Only the second piece is shifted, by one segment length, so the pair gets the one-segment
    // spacing that swapPair relies on.
    obs[1].translate(0f, 0f, this.track.segmentLength);
  }

  private void initLines() {
    this.addPair(this.track.groundPair);
    this.addPair(this.track.backgroundPair);

    this.addPair(this.track.roadPair);
    this.addPair(this.track.decorationPair);

    this.addPair(this.track.leftBorderPair);
    this.addPair(this.track.rightBorderPair);
  }

  private void checkLoop() {
    // once the model gets close to the front segment, move the rear one ahead
    float modelZ = this.model.getPosition().g(this.track.roadPair[1].J());
    // The threshold is a third of a segment, for example 100 for a segment length of 300. All six
    // pairs swap together so the scenery stays aligned with the road.
    if (modelZ < this.track.segmentLength / 3f) {      
      this.swapPair(this.track.roadPair);
      this.swapPair(this.track.groundPair);
      this.swapPair(this.track.backgroundPair);
      this.swapPair(this.track.leftBorderPair);
      this.swapPair(this.track.rightBorderPair);
      this.swapPair(this.track.decorationPair);
    }
  }

  public void update(long delta) {
    this.checkLoop();
  }

  @Override
  public void reset() {
    super.reset();
    
    this.resetPair(this.track.roadPair);
    this.resetPair(this.track.groundPair);
    
    this.resetPair(this.track.backgroundPair);
    this.resetPair(this.track.decorationPair);
    
    this.resetPair(this.track.leftBorderPair);
    this.resetPair(this.track.rightBorderPair);
  }
}
