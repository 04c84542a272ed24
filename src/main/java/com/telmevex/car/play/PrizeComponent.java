/*
 * Component that carries a single prize amount for its entity, stored as a long.
 */
package com.telmevex.car.play;

import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;

public class PrizeComponent extends Component {
	
	@Override
	public ComponentType getType() {
		return ComponentType.PRIZE;
	}
	
	public long prizeValue;
	
}
