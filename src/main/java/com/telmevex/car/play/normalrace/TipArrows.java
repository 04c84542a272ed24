/*
 * Places one arrow from the "jiantou" resource for each object in the race data's accTriggers,
 * then moves all the arrows up and down together each frame. Only the first arrow's height decides
 * the direction, so every arrow shares one phase. detach takes the arrows out of the world.
 */
package com.telmevex.car.play.normalrace;

import com.threed.jpct.Object3D;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.resource.Res;
import com.telmevex.woo3d.system.BaseSystem;

public class TipArrows extends BaseSystem {

	private boolean arrowsDown = true;

	// for create arrows
	private Object3D targets[];
	private Object3D arrows[];

	public TipArrows(NormalRace race) {
		super(race.getContext());
		targets = race.getNormalRaceData().accTriggers;
		arrows = new Object3D[targets.length];
		createArrows();
	}

	private void createArrows() {
		Object3D arrowBase = (Object3D) Res.instance.get("jiantou");
		for (int i = 0; i < targets.length; i++) {
			Logger.log("create tip " + i);
			Object3D arrow = arrowBase.G();
			arrow.a(targets[i].J());
			arrow.a(true);
			getRace().getWorld().b(arrow);
			arrow.a(0.0f, 10.0f, 0.0f);
			arrow.a(-200000.0F);
			arrow.c(false);
			arrow.c(3.1415927F);
			arrow.d(true);
			arrow.d(3.0f);

			arrows[i] = arrow;
		}
	}

	public void update(long timeSpan) {
		// turn the arrows around at the ends of their range
		float liftTo = 35.0f;
		float liftFrom = 65.0f;
		
		// At least one trigger is needed, because only arrows[0] is read and every arrow follows
		// the direction it sets.
		float arrowHeight = arrows[0].J().y;
	    if(arrowsDown && arrowHeight > liftFrom)
	      arrowsDown = false;
	    else if(!arrowsDown && arrowHeight < liftTo)
	      arrowsDown = true;

		// Each frame an arrow moves timeSpan / 25 units, so 50 ms gives 2 units, with the sign set
		// by arrowsDown.
		for (int i = 0; i < arrows.length; i++) {
			if (arrowsDown)
				arrows[i].a(0, timeSpan / 25F, 0);
			else
				arrows[i].a(0, -timeSpan / 25F, 0);
		}
	}

	@Override
	public void detach() {
		for (int i = 0; i < arrows.length; i++)
			getRace().getWorld().a(arrows[i]);
		super.detach();
	}

}
