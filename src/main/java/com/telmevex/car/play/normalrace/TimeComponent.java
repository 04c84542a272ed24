/*
 * Adds each addTime argument to one running total that getElapsed returns; the component reports
 * the TIME type.
 */
package com.telmevex.car.play.normalrace;

import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;

public class TimeComponent extends Component {

	private long elapsed;
	
	@Override
	public ComponentType getType() {
		return ComponentType.TIME;
	}

	public void addTime(long elapsedTime) {
		elapsed += elapsedTime;
	}
	
	public long getElapsed() {
		return elapsed;
	}
}
