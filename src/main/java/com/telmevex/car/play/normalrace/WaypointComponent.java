/*
 * Holds a waypoint array and a cursor into it. advance wraps past the last entry, so with 4
 * waypoints index 3 goes to 0; reset also sets 0, and setWaypoints must come before the other
 * calls.
 */
package com.telmevex.car.play.normalrace;

import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.debug.Debug;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;

public class WaypointComponent extends Component {

	public int index;
	private SimpleVector[] waypoints;
	
	@Override
	public ComponentType getType() {
		return ComponentType.WAYPOINT;
	}

	public void setWaypoints(SimpleVector[] waypoints) {
		Debug.assertNotNull(waypoints);
		this.waypoints = waypoints;
	}
	@Override
	public void reset() {
		index = 0;
	}
	
	public int getWaypointCount() {
		return waypoints.length;
	}

	public SimpleVector getCurrentWaypoint() {
		return waypoints[index];
	}

	public void advance() {
		index = (index + 1) % getWaypointCount();
	}
}
