// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A car's move component, made from the car's stats.
package com.telmevex.woo3d.entity;

public class StatsComponent extends MoveComponent {
	public void setStats(float speed, float accel, float turn) {
		init(accel, speed, turn);
	}
}
