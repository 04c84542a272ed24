package com.telmevex.car.play;

import android.content.Context;
import android.os.Vibrator;

import com.telmevex.car.car.Buff.BuffType;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.system.BaseSystem;

/** 玩家赛车的特效：被击中时镜头摇晃并振动，击中和加速的效果到时结束 */
public class EffectSystem extends BaseSystem {
	/** 被击中效果的时间 */
	private static final long HIT_TIME = 1000;
	/** 振动的时间 */
	private static final long VIBRATE_TIME = 300;
	
	private Race race;
	private EffectComponent effect;
	private BuffComponent buff;
	private long hitTime;
	
	public EffectSystem(Race race) {
		super(race.getContext());
		this.race = race;
		// The components are read once here, so the player car must exist before this system is
		// built.
		effect = (EffectComponent) race.getPlayerCar().getComponent(ComponentType.EFFECT);
		buff = (BuffComponent) race.getPlayerCar().getComponent(ComponentType.BUFF);
	}
	
	public void update(long dt) {
		if (effect.hitEffect) {
			// A hit lasts until more than 1000 ms have passed, then the timer starts again from
			// zero.
			hitTime += dt;
			if (hitTime > HIT_TIME) {
				effect.hitEffect = false;
				hitTime = 0;
			}
		}
		// 加速结束，加速的效果也结束
		if (effect.speedUpEffect && !buff.isBuffActive(BuffType.SPEED)) {
			effect.speedUpEffect = false;
			// fourthEffect ends together with the speed effect.
			effect.fourthEffect = false;
		}
	}
	
	/** 玩家被击中 */
	public void playCrashEffect() {
		// The camera always shakes. Vibration happens only when it is turned on in the settings.
		race.cameraSystem.startShake();
		if (GameData.vibrationOn) {
			Vibrator vibrator = (Vibrator) race.getContext().getAppContext()
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_TIME);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		effect.reset();
		// Also clears any hit in progress, so a restarted race begins without the hit timer
		// running.
		hitTime = 0;
	}
}
