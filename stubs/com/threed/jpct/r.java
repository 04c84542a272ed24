// Stand-in for the jPCT renderer (com.threed.jpct), which no registry serves: is given the provider of
// the game's asset files. Models and textures are placeholder boxes, so no file is read.
package com.threed.jpct;

import com.telmevex.car.game.AssetProvider;

public class r {
	public static void a(AssetProvider assetProvider) {
	}
}
