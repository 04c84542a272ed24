/*
 * Runs mines and missiles for the race. A fire event picks a target, builds a weapon entity placed
 * and aligned on the shooter, and appends it to three parallel lists (weapon, target model or
 * null, shooter model), which must stay index-aligned. Each update steers targeted weapons at
 * their target and resolves hits. Untargeted weapons move on their own and are dropped after a
 * time limit. The player's warning flag goes up when a weapon targets the player. It goes down in
 * an update where every weapon aimed at the player hits.
 */
package com.telmevex.car.play.normalrace;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.telmevex.car.R;
import com.telmevex.car.car.Buff.BuffType;
import com.telmevex.car.dispatch.SpriteBounds;
import com.telmevex.car.play.BuffComponent;
import com.telmevex.car.play.EffectComponent;
import com.telmevex.woo3d.audio.AudioManager;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.debug.Tracer;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.resource.Res;
import com.telmevex.woo3d.system.BaseSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Creates mines and missiles, moves them toward their targets and removes
 * them when they hit or time out.
 */
public class WeaponManager extends BaseSystem {

	/**
	 * Numbers the weapon names, for example "Mine0" and then "Missile1". Both weapon types share
	 * it, and reset sets it back to 0.
	 */
	private int idCounter = 0;

	private NormalRace race;

	// the weapons themself
	private ArrayList entities;

	// models of the destinations
	private ArrayList destinations;
	// models of the cars that fired the weapons
	private ArrayList shooterModels;

	// for missile to pick up where to head to
	private Model3DComponent npcModels[];

	/**
	 * The player is recognised by comparing against this model reference, both as shooter and as
	 * target.
	 */
	private Model3DComponent playerModel;
	private EffectComponent playerEffect;

	public WeaponManager(NormalRace race) {
		super(race.getContext());
		this.race = race;
		entities = new ArrayList<Object>(64);
		destinations = new ArrayList<Object>(64);
		shooterModels = new ArrayList<Object>(64);

		// npcModels[i] comes from the race data's entities[i]. The target finders pair it with
		// race.getCar(i), so both must list the NPCs in the same order.
		npcModels = new Model3DComponent[race.getNpcCount()];
		for (int i = 0; i < npcModels.length; i++) {
			npcModels[i] = (Model3DComponent) race.getNormalRaceData().entities[i]
					.getComponent(ComponentType.MODEL3D);
		}


		playerModel = (Model3DComponent) race.getNormalRaceData().playerCar.getComponent(ComponentType.MODEL3D);
		playerEffect = (EffectComponent) race.getNormalRaceData().playerCar.getComponent(ComponentType.EFFECT);
	}

	/**
	 * creates a mine or a missile entity for the given weapon type name.
	 */
	private Entity createWeapon(String weaponType) {
		// Any name other than "Mine" or "Missile" leaves weapon null, which is passed on to
		// Tracer.check.
		Entity weapon = null;
		if (weaponType.equals("Mine"))
			weapon = createMine();
		else if (weaponType.equals("Missile"))
			weapon = createMissile();

		Tracer.check(weapon);
		return weapon;
	}

	private void postHint(int which) {
		// The hint is not shown directly; it is posted to the race's handler as a
		// DelayedHintAction.
		getRace().getHandler().post(new DelayedHintAction(this, which));
	}

	private void removeEntity(int index, Model3DComponent weaponModel) {
		// actually remove from scene
		getRace().getWorld().a(weaponModel.getObject3D());

		// drop the weapon's bookkeeping entries
		entities.remove(index);
		// Removing at the same index from all three lists keeps them aligned, so the caller must
		// pass the index that belongs to weaponModel.
		destinations.remove(index);
		shooterModels.remove(index);
	}

	/*
	 * launches a weapon from src, aimed at dst if there is one
	 */
	private void launchWeapon(String weaponType, Entity src, Entity dst) {
		// create entity
		Entity weapon = createWeapon(weaponType);
		Model3DComponent wmc = (Model3DComponent) weapon.getComponent(ComponentType.MODEL3D);
		SimpleVector weaponCenter = wmc.getCenter();
		Model3DComponent srcModel = (Model3DComponent) src.getComponent(ComponentType.MODEL3D);
		SimpleVector carBounds = srcModel.getCenter();
		SimpleVector offset = carBounds.f(weaponCenter);
		wmc.getObject3D().f(offset);
		// initial speed: the speed of the firing car
		MoveComponent srcMove = (MoveComponent) src
				.getComponent(ComponentType.MOVE);
		MoveComponent weaponMove = (MoveComponent) weapon
				.getComponent(ComponentType.MOVE);
		// The weapon starts at the shooter's current speed.
		weaponMove.setSpeed(srcMove.speed);

		// align the weapon with the firing car
		wmc.setTransform(srcModel.getDirection(), srcModel.getOffset());
		// add weapon to the world
		getRace().getWorld().b(wmc.getObject3D());

		Model3DComponent dstModel = null;
		if (dst != null) {
			dstModel = (Model3DComponent) dst
					.getComponent(ComponentType.MODEL3D);
		} else
			Logger.log("mine fire, no dest");

		// All three lists grow together. A null destination marks a weapon that update moves
		// freely and lets expire.
		entities.add(weapon);
		destinations.add(dstModel);
		shooterModels.add(srcModel);
	}

	private boolean isNear(Model3DComponent tgt, SimpleVector dst) {
		// A weapon has arrived when g of its center and the target point is below 20.
		return tgt.getCenter().g(dst) < 20;
	}

	private String nextWeaponName(String weaponType) {
		return weaponType + idCounter++;
	}

	private int weaponTypeOf(Entity weapon) {
		// Returns the code DelayedHintAction switches on: 2 for a mine, 1 for a missile, and 0
		// otherwise, which shows no hint.
		int which = 0;
		if (weapon.getName().startsWith("Mine"))
			which = 2;
		else if (weapon.getName().startsWith("Missile"))
			which = 1;
		return which;
	}

	private Entity findMineTarget(Entity shooter) {
		int candidateCount = 0;
		Model3DComponent shooterModel = (Model3DComponent) shooter
				.getComponent(ComponentType.MODEL3D);
		SimpleVector barrelBounds = shooterModel.getCenter();
		SimpleVector barrelDirection = shooterModel.getDirection();
		Entity candidates[] = new Entity[race.getNpcCount()];
		for (int i = 0; i < race.getNpcCount(); i++) {
			if (npcModels[i] == shooterModel)
				continue;
			Entity entityI = race.getCar(i);

			SimpleVector cc = npcModels[i].getCenter();
			SimpleVector cc1 = cc.f(barrelBounds);
			// An NPC is skipped if its g value exceeds 2000 or its i value is below PI/2. The
			// first NPC left is taken and the loop stops, so at most one NPC becomes a candidate.
			if (barrelBounds.g(cc) > 2000)
				continue;
			if (barrelDirection.i(cc1) < (Math.PI / 2))
				continue;
			Logger.log("attack npc " + i);
			candidates[candidateCount++] = entityI;
			break;
		}

		// The player can be a candidate only when someone else fires, and it has to pass the
		// opposite i test (above PI/2).
		if (shooterModel != playerModel) {
			SimpleVector cc = playerModel.getCenter();
			SimpleVector cc1 = cc.f(barrelBounds);
			if (barrelBounds.g(cc) < 2000
					&& barrelDirection.i(cc1) > (Math.PI / 2))
				candidates[candidateCount++] = race.getPlayerCar();
		}
		Entity target = null;
		if (candidateCount > 0) {
			// nextInt(100) % candidateCount picks the target. With two candidates, a draw of 37
			// gives index 1.
			target = candidates[new Random(System.currentTimeMillis())
					.nextInt(100) % candidateCount];
		}

		return target;
	}

	private void clearEntities() {
		for (Iterator i = entities.iterator(); i.hasNext();) {
			Entity entity = (Entity) i.next();
			Model3DComponent model = (Model3DComponent) entity
					.getComponent(ComponentType.MODEL3D);
			getRace().getWorld().a(model.getObject3D());
		}
		// Only entities is emptied here; reset clears the other two lists.
		entities.clear();
	}

	private Entity createMissile() {
		Entity missile = Entity.create(nextWeaponName("Missile"), getRace());

		Model3DComponent model3d = new Model3DComponent();
		model3d.setObject(SpriteBounds.cloneWithTransform(
				(Object3D) Res.instance.get("missile"), true, true));
		model3d.getObject3D().d(2f);

		missile.addComponent(model3d);

		MoveComponent move = new MoveComponent();
		move.init(600.0f, 2400.0f, 10.0f);
		missile.addComponent(move);

		TimeComponent time = new TimeComponent();
		missile.addComponent(time);

		return missile;
	}

	/**
	 * finds a target to chase. <br>
	 * a vehicle is a good pickup if <br>
	 * 1. it is in front of the barrel. <br>
	 * 2. its distance is the shortest among all other choices. <br>
	 */
	private Entity findMissileTarget(Entity shooter) {
		Model3DComponent shooterModel = (Model3DComponent) shooter
				.getComponent(ComponentType.MODEL3D);
		SimpleVector barrelBounds = shooterModel.getCenter();
		SimpleVector barrelDirection = shooterModel.getDirection();

		// shortest starts at 3000, which also acts as the range limit. An NPC with a g value of
		// 2500 that passes the i test replaces it, and after that only nearer NPCs win.
		float shortest = 3000.0f;
		Entity candidate = null;
		for (int i = 0; i < race.getNpcCount(); i++) {
			if (npcModels[i] == shooterModel)
				continue;
			Entity car = race.getCar(i);

			SimpleVector carCenter = npcModels[i].getCenter();
			SimpleVector toCar = carCenter.f(barrelBounds);
			float distance = barrelBounds.g(carCenter);

			// too far away, skip it
			if (distance > shortest)
				continue;
			// not in front of the barrel, skip it
			if (barrelDirection.i(toCar) > (Math.PI / 2))
				continue;
			// closer than the best so far, take it
			if (distance < shortest) {
				candidate = car;
				shortest = distance;
			}
		}

		if (playerModel != shooterModel) {
			SimpleVector carCenter = playerModel.getCenter();
			SimpleVector toCar = carCenter.f(barrelBounds);
			float distance = barrelBounds.g(carCenter);

			if (distance < 3000.0f && barrelDirection.i(toCar) < (Math.PI / 2)) {
				// The player must beat the best NPC. With an NPC at 800 and the player at 600, the
				// player is chosen.
				if (distance < shortest) {
					candidate = race.getPlayerCar();
				}
			}
		}

		if (candidate != null) {
			Logger.log("attack npc " + candidate.getName());
		} else {
			Logger.log("attack no npc");
		}
		return candidate;
	}

	private Entity createMine() {
		Entity mine = Entity.create(nextWeaponName("Mine"), getRace());

		Model3DComponent model3d = new Model3DComponent();
		model3d.setObject(SpriteBounds.cloneWithTransform(
				(Object3D) Res.instance.get("mine"), true, true));
		model3d.getObject3D().d(3f);
		model3d.getObject3D().d(true);
		mine.addComponent(model3d);

		MoveComponent move = new MoveComponent();
		move.init(600.0f, 2000.0f, 10.0f);
		mine.addComponent(move);

		TimeComponent time = new TimeComponent();
		mine.addComponent(time);

		return mine;
	}

	private void playMineSound() {
		AudioManager.getInstance().play(R.raw.minehitted);
	}

	public void onEvent(int eventId, Object[] args) {
		Entity src;
		// With null args or a null first element the player car is the source; otherwise args[0]
		// must be an Entity.
		if (args == null || args[0] == null) {
			src = race.getPlayerCar();
			Tracer.check(src);
		} else
			src = (Entity) args[0];

		Tracer.check(src);
		switch (eventId) {
			// 3302 fires a missile, 3303 a mine and 3304 a speed buff; any other ID is ignored.
			case 3302 :
				fireMissile(src);
				break;
			case 3303 :
				fireMine(src);
				break;
			case 3304 :
				applySpeedBuff(src);
				break;
			default :
				break;
		}
	}

	public void update(long timeSpan) {
		boolean aimedAtPlayer = false;
		int aimedAtPlayerCount = 0;
		// removeEntity shifts later items down, so i steps back after a removal.
		for (int i = 0; i < entities.size(); i++) {
			Model3DComponent dst = (Model3DComponent) destinations.get(i);
			Model3DComponent src = (Model3DComponent) shooterModels.get(i);
			Entity weapon = (Entity) entities.get(i);
			Model3DComponent weaponModel = (Model3DComponent) weapon
					.getComponent(ComponentType.MODEL3D);

			MoveComponent move = (MoveComponent) weapon
					.getComponent(ComponentType.MOVE);

			if (dst != null) {
				// aimedAtPlayer records that some weapon is heading for the player this update,
				// and the count tracks how many have not yet hit.
				if (dst == playerModel) {
					aimedAtPlayer = true;
					aimedAtPlayerCount++;
				}
				SimpleVector targetCenter = dst.getCenter();
				move.move(targetCenter, timeSpan);

				weaponModel.getObject3D().c(0.16666667F);
				if (isNear(weaponModel, targetCenter)) {
					// just whack the models and reset speed
					removeEntity(i--, weaponModel);
					playMineSound();
					// A player-bound weapon that hits this frame no longer counts as incoming.
					if (dst == playerModel)
						aimedAtPlayerCount--;

					EffectComponent effect = (EffectComponent) dst
							.getComponent(ComponentType.EFFECT);
					effect.hitEffect = true;
					if (src == playerModel)
						postHint(weaponTypeOf(weapon));
					if (dst == playerModel)
						race.getEffectSystem().playCrashEffect();
					// reset speed
					MoveComponent mv = (MoveComponent) dst
							.getComponent(ComponentType.MOVE);
					mv.speed = 0.0f;
				}
			} else {
				move.updateMove(timeSpan);
				// Names with the "Missile" prefix use moveMissile; every other untargeted weapon
				// uses moveMine.
				if (weapon.getName().startsWith("Missile")) {
					move.moveMissile(timeSpan);
				} else {
					move.moveMine(timeSpan);
				}
				TimeComponent time = (TimeComponent) weapon
						.getComponent(ComponentType.TIME);
				time.addTime(timeSpan);
				// The weapon expires once its accumulated timeSpan passes 2000. At 50 per frame
				// that takes 41 frames, since 41 × 50 = 2050.
				if (time.getElapsed() > 2000)
					removeEntity(i--, weaponModel);
			}
		}

		// The flag is cleared only when some weapon aimed at the player this update and all of
		// them hit. If none aimed at the player, the flag is left as it is.
		if (aimedAtPlayer && aimedAtPlayerCount == 0) {
			// no weapon is heading for the player any more
			playerEffect.warningEffect = false;
		}
	}

	/**
	 * fires a mine from the given car at a target found behind it, if any.
	 */
	void fireMine(Entity src) {
		// idCounter is read before launchWeapon increments it, so the logged number matches the
		// new mine's name.
		Logger.log("mine fire: mine_" + idCounter);

		// find out who to blow
		Entity dst = findMineTarget(src);

		// A mine is launched even without a target and then moves untargeted until it expires.
		launchWeapon("Mine", src, dst);

		if (dst != null) {
			Component stat = dst.getComponent(ComponentType.MODEL3D);
			if (stat == playerModel) {
				playerEffect.warningEffect = true;
			}
		}
	}

	@Override
	public void detach() {
		// Calling reset first takes every weapon out of the world before the base detach.
		reset();
		super.detach();
	}

	/**
	 * fires a missile from the given car at the nearest target in front of it,
	 * if any.
	 */
	void fireMissile(Entity src) {
		// find out who to chase
		Entity dst = findMissileTarget(src);

		launchWeapon("Missile", src, dst);

		if (dst != null) {
			Component stat = dst.getComponent(ComponentType.MODEL3D);
			if (stat == playerModel) {
				playerEffect.warningEffect = true;
			}
		}
	}

	@Override
	public void reset() {
		// Removes every weapon object, empties all three lists and restarts the name numbering.
		clearEntities();

		shooterModels.clear();
		destinations.clear();

		idCounter = 0;
	}

	void applySpeedBuff(Entity src) {
		BuffComponent buffs = (BuffComponent) src.getComponent(ComponentType.BUFF);
		// The buff goes on the source's BuffComponent; only the player also gets the two effect
		// flags.
		buffs.activateBuff(BuffType.SPEED);

		if (src == race.getPlayerCar()) {
			playerEffect.speedUpEffect = true;
			playerEffect.fourthEffect = true;
		}
	}

}
