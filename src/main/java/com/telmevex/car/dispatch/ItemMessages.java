package com.telmevex.car.dispatch;

import android.os.Message;

import com.telmevex.car.R;
import com.telmevex.woo3d.audio.AudioManager;
import com.telmevex.woo3d.components.Component;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.scene.SceneRegistry;
import com.telmevex.woo3d.util.UiHandler;

public class ItemMessages {

	/**
	 * Does nothing when no handler exists yet. Message 3400 pauses the race; arg1 1 also shows the
	 * exit dialog, and sendPause sends the same code with arg1 0.
	 */
	public static void sendPauseWithExitDialog() {
		if (UiHandler.handler != null) {
			Message message = Message.obtain();
			message.what = 3400;
			message.arg1 = 1;
			UiHandler.handler.sendMessage(message);
		}
	}

	public static void sendControlMode(int controlMode) {
		SceneRegistry.findComponent("CAR").send(3504, Integer.valueOf(controlMode));
	}

	/**
	 * usedItem must not be null and must match one of the names below exactly. Any other name
	 * throws, so a new item needs its own branch and message code.
	 */
	public static void useItem(String usedItem, Entity bu) {

		Component del = SceneRegistry.findComponent("CAR");
			
		//加速
		if (usedItem.equals("SpeedUp")) {
			del.send(3304, bu);
			//导弹
		} else if (usedItem.equals("Missile")) {
			// The missile and mine branches also play a sound; the other items only send their
			// message.
			del.send(3302, bu);
			AudioManager.getInstance().play(R.raw.missible);
			//地雷
		} else if (usedItem.equals("Mine")) {
			del.send(3303, bu);
			AudioManager.getInstance().play(R.raw.mine);
			
			//增加时间
		} else if (usedItem.equals("AddTime")) {
			del.send(3700, bu);
			//加倍奖励
		} else if (usedItem.equals("DoublePrize")) {
			del.send(3702, bu);
			//自动拾取黄金
		} else if (usedItem.equals("AutoEatGold")) {
			del.send(3701, bu);
			//增加速度
		} else if (usedItem.equals("AddSpeed")) {
			del.send(3703, bu);
		} else {
			throw new RuntimeException("尝试使用不存在的道具：" + usedItem);
		}
	}

	public static void sendPause() {
		if (UiHandler.handler != null) {
			Message message = Message.obtain();
			message.what = 3400;
			message.arg1 = 0;
			UiHandler.handler.sendMessage(message);
		}
	}

	/**
	 * Like the pause messages, this is dropped when there is no handler.
	 */
	public static void sendResume() {
		if (UiHandler.handler != null) {
			Message message = Message.obtain();
			message.what = 3401;
			UiHandler.handler.sendMessage(message);
		}
	}
	
	public static void sendStartRace() {
		Component del = SceneRegistry.findComponent("CAR");
		del.send(3300, null);
	}

}
