package com.telmevex.car.game;

import android.content.res.AssetManager;

/**
 * 3D引擎读取游戏资源文件（assets）的来源。
 */
public class AssetProvider {
	private final AssetManager assets;

	/**
	 * Keeps the manager it is given. A null manager is stored as is.
	 */
	public AssetProvider(AssetManager assets) {
		this.assets = assets;
	}
}
