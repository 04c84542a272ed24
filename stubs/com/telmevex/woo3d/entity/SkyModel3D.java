// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The model component under the name the NPC code uses (see Model3DComponent).
package com.telmevex.woo3d.entity;

public class SkyModel3D extends Model3DComponent {
}
