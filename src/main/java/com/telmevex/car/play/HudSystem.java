package com.telmevex.car.play;

import com.telmevex.car.dispatch.GameDispatch;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.system.BaseSystem;

/** 比赛界面上的道具标记：玩家加速的效果在时，道具面板上亮出加速道具 */
public class HudSystem extends BaseSystem {
	/** 加速在道具面板上的序号，0表示没有 */
	private static final int SPEED_UP_ITEM = 1;
	
	private Race race;
	private EffectComponent effect;
	private boolean speedUpShown;
	
	public HudSystem(Race race) {
		super(race.getContext());
		this.race = race;
		effect = (EffectComponent) race.getPlayerCar().getComponent(ComponentType.EFFECT);
	}
	
	public void update(long dt) {
		// 金币赛的面板上没有道具标记
		if (race.getRaceType() == Race.RaceType.NORMAL && effect.speedUpEffect != speedUpShown) {
			// Posts only when the state changes, so the panel gets one message per switch instead
			// of one per frame.
			speedUpShown = effect.speedUpEffect;
			GameDispatch.postActiveItem(speedUpShown ? SPEED_UP_ITEM : 0);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		// After a restart, the first update posts again if the effect is on.
		speedUpShown = false;
	}
}
