/*
 * Holds at most one Buff for its entity and drives it: activateBuff starts it or, if it is already
 * active, refreshes it; updateBuff advances it each frame; reset stops it. The float factor is
 * only stored and returned here.
 */
package com.telmevex.car.play;

import com.telmevex.car.car.Buff;
import com.telmevex.car.car.Buff.BuffType;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;

public class BuffComponent extends Component {
	
	private float factor;
	private Buff buff;
	
	public void updateBuff(long deltaTime) {
		if (buff != null) {
			buff.update(getEntity(), deltaTime);
		}
	}

	@Override
	public ComponentType getType() {
		return ComponentType.BUFF;
	}
	
	public void setFactor(float factor) {
		this.factor = factor;
	}
	
	/**
	 * Only SPEED is accepted and any other type throws, so the one buff this component creates is
	 * always a speed buff.
	 */
	public void activateBuff(BuffType buffType) {
		switch (buffType) {
		case SPEED:
			if (isBuffActive(buffType)) {
				Buff buff = findBuff(buffType);
				buff.refresh();
			} else {
				applyBuff(buffType);
			}
			break;
		default:
			throw new RuntimeException("不支持的Buffer类型："+buffType);
		}
	}
	
	private void applyBuff(BuffType buffType) {
		if (buff == null) {
			buff = Buff.create(buffType);
		}
		buff.start(getEntity());
	}
	
	public Buff findBuff(BuffType type) {
		return buff;
	}
	
	public boolean isBuffActive(BuffType type) {
		return buff != null && buff.isActive();
	}
	
	public float getFactor() {
		return factor;
	}
	
	@Override
	public void reset() {
		if (buff != null) {
			buff.stop(getEntity());
		}
	}
	
	public Buff getBuff() {
		return buff;
	}
}
