/*
 * Four on/off effect flags for an entity, all cleared by reset.
 */
package com.telmevex.car.play;

import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;

public class EffectComponent extends Component {
	
	@Override
	public ComponentType getType() {
		return ComponentType.EFFECT;
	}
	
	public boolean hitEffect;
	public boolean warningEffect;
	public boolean speedUpEffect;
	public boolean fourthEffect;
	@Override
	public void reset() {
		// The base reset runs first, then every flag returns to false, so a reused entity starts
		// with no effects shown.
		super.reset();
		hitEffect = false;
		warningEffect = false;
		speedUpEffect = false;
		fourthEffect = false;
	}
}
