// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: keeps the provider of
// the game's asset files. Models and textures are placeholder boxes, so nothing reads it.
package com.threed.jpct;

import com.telmevex.car.game.AssetProvider;

public class r {
	private static AssetProvider provider;

	public static void a(AssetProvider assetProvider) {
		provider = assetProvider;
	}
}
