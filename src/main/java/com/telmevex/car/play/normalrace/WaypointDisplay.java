package com.telmevex.car.play.normalrace;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.ai;
import com.telmevex.car.debug.DebugFlags;
import com.telmevex.woo3d.color.Palette;
import com.telmevex.woo3d.util.GameLog;
import com.telmevex.woo3d.debug.Tracer;
import com.telmevex.woo3d.display.Screen;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.system.BaseSystem;
import com.telmevex.woo3d.util.TextRenderer;

/**
 * display waypoints
 * 
 */
public class WaypointDisplay extends BaseSystem {
	// waypoint objects
	private Polyline waypointLine;

	private RaceRankingSystem rankingSystem;

	// scene data
	private NormalRaceData sd;

	private WaypointComponent[] npcWaypoints;

	private LapScore[] npcScores;
	private MoveComponent npcMoves[];
	private LapScore pd;

	
	/**
	 * Built from the race's own scene data; the waypoint markers and polyline exist only when
	 * DebugFlags is enabled, and the other arrays are filled for every entity.
	 */
	public WaypointDisplay(NormalRace race, RaceRankingSystem manager) {
		super(race.getContext());
		Tracer.check(race);

		this.rankingSystem = manager;
		sd = race.getNormalRaceData();
		Tracer.check(sd);

		// init waypoint data
		if (DebugFlags.isEnabled()) {
			Tracer.begin("create waypoints");
			createWaypointObjects();
			Tracer.end("create waypoints");
		}

		// create vehicle data array
		npcWaypoints = new WaypointComponent[race.getNpcCount()];
		npcScores = new LapScore[race.getNpcCount()];
		npcMoves = new MoveComponent[race.getNpcCount()];
		pd = (LapScore) sd.playerCar.getComponent(ComponentType.SCORE);
		// The arrays are index-aligned: slot i of each belongs to entities[i], so drawDebugLabels
		// can read place and speed by the same index.
		for (int i = 0; i < npcWaypoints.length; i++) {
			npcWaypoints[i] = (WaypointComponent) race.getNormalRaceData().entities[i]
					.getComponent(ComponentType.WAYPOINT);
			npcScores[i] = (LapScore) race.getNormalRaceData().entities[i].getComponent(ComponentType.SCORE);
			npcMoves[i] = (MoveComponent) race.getNormalRaceData().entities[i].getComponent(ComponentType.MOVE);
		}
	}
	
	private void drawDebugLabels(FrameBuffer buffer) {
		int w = buffer.d();
		int h = buffer.e();

		// draw op status
		Screen sc = Screen.getInstance();
		int height = (int) (5 * sc.getScale() / 1.5F);
		int startAt = (int) (20 * sc.getScale() / 1.5f);
		int startOffset = (int) (150 * sc.getScale() / 1.5f);

		// Loops over sd.npcCount, not the array length, so npcCount must not exceed the entity count
		// or npcScores and npcMoves go out of bounds.
		for (int i = 0; i < sd.npcCount; i++) {
			String name = sd.entities[i].getName();
			// The row is taken from the last character of the entity name, which must be a digit
			// or parseInt throws; a name ending in 6 sits 5 pixels above the bottom, one ending in
			// 1 sits 5 * startAt higher.
			int y = h - 5 - (6 - Integer.parseInt(name.substring(name.length() - 1))) * startAt;
			TextRenderer
					.getInstance()
					.drawText(name + ": " + npcScores[i].place + ", "
									+ npcMoves[i].speed, w
									- startOffset, y, 255, Palette.TEXT);		
		}
	}

	/**
	 * create objects at the waypoints & draw a polyline through them
	 */
	private void createWaypointObjects() {
		Object3D box = ai.a(6.0F);
		for (int i = 0; i < sd.waypoints.length; i++) {
			// Each marker is a copy of one 6-unit box, placed at its waypoint and added to the
			// world.
			Object3D o = box.G();
			o.c(false);
			o.a(true);
			o.a(sd.waypoints[i]);
			getRace().getWorld().b(o);
			GameLog.log("way", "way: " + sd.waypoints[i]);
			GameLog.log("way", "obj: " + o.J());
		}

		// draw the polyline
		waypointLine = new Polyline(sd.waypoints, RGBColor.c);
		waypointLine.a(true);
		waypointLine.a(1);
		waypointLine.b(1);
		getRace().getWorld().a(waypointLine);
	}


	public void update(long timeSpan) {
	}

	public void draw(FrameBuffer fb) {
		drawDebugLabels(fb);
	}

	@Override
	public void detach() {
		super.detach();

		// remove polyline from scene
		if (waypointLine != null)
			getRace().getWorld().b(waypointLine);

	}

	@Override
	public void reset() {
		super.reset();
	}


}
