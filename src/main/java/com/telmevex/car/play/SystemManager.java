package com.telmevex.car.play;

import com.telmevex.woo3d.system.BaseSystem;

import java.util.ArrayList;

/** 系统管理器：比赛的各个系统，按加入的顺序复位、销毁 */
public class SystemManager {
	private final ArrayList<BaseSystem> systems = new ArrayList<BaseSystem>();
	
	public void addSystem(BaseSystem system) {
		systems.add(system);
	}
	
	/** 重新开始比赛时，各系统回到开始时的状态 */
	public void resetAll() {
		for (BaseSystem system : systems) {
			system.reset();
		}
	}
	
	/**
	 * Leaves the systems in the list. Only removeAll clears it.
	 */
	public void destroyAll() {
		for (BaseSystem system : systems) {
			system.destroy();
		}
	}
	
	/** 各系统离开赛道，然后清空 */
	public void removeAll() {
		// Detach runs for every system before the list is cleared.
		for (BaseSystem system : systems) {
			system.detach();
		}
		systems.clear();
	}
}
