/*
 * Builds and owns the single active race. Entering a race first destroys the previous one. The
 * race XML is read from the sdcard folder when DebugFlags.readFromSdcard() is set, or from assets
 * otherwise, and is turned into race data before the new race enters on the loading scene. Normal
 * races also load NPC cars and a separate waypoint file, while gold races read only the env
 * settings.
 */
package com.telmevex.car.play;

import android.content.Context;

import com.threed.jpct.SimpleVector;
import com.telmevex.car.debug.DebugFlags;
import com.telmevex.car.car.CarInfo;
import com.telmevex.car.car.CarInfos;
import com.telmevex.car.play.goldrace.GoldRaceConfig;
import com.telmevex.car.play.goldrace.GoldRaceData;
import com.telmevex.car.play.normalrace.NormalRace;
import com.telmevex.car.play.normalrace.NormalRaceData;
import com.telmevex.woo3d.d.DebugUtil;
import com.telmevex.woo3d.util.Logger;
import com.telmevex.woo3d.j.GameScene;
import com.telmevex.woo3d.resource.XmlReader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class RaceManager {
	
	/**
	 * Shared by all static methods; null when no race is active.
	 */
	private static Race currentRace;
	
	/**
	 * Gold race slots 1 to 3 map to these file numbers.
	 */
	private static final int GOLD_RACE_INDEX_1 = 2;
	private static final int GOLD_RACE_INDEX_2 = 8;
	private static final int GOLD_RACE_INDEX_3 = 13;
	
	public static void enterGoldRace(GameScene loadingScreen, int goldRaceIndex) {
		Logger.log("entry race "+goldRaceIndex);
		destroyCurrentRace();
		
		XmlReader loader = loadXml(getGoldRacePath(goldRaceIndex),
				loadingScreen.getContext().getAndroidContext());
		RaceInfo goldRaceData = loadRaceData(goldRaceIndex, loader);
		
		GoldRaceData goldRace = new GoldRaceData(goldRaceData);
		
		currentRace = new GoldRaceConfig(goldRace);
		currentRace.enter(loadingScreen);
	}
	
	/**
	 * Gold index 2 maps to 8, giving race/8_gold_race.xml; any index other than 1, 2 or 3 throws.
	 */
	private static int mapGoldRaceIndex(int goldRaceIndex) {
		switch (goldRaceIndex) {
		case 1:
			return GOLD_RACE_INDEX_1;
		case 2:
			return GOLD_RACE_INDEX_2;
		case 3:
			return GOLD_RACE_INDEX_3;
		default:
			throw new RuntimeException("错误的黄金赛道索引: "+goldRaceIndex);
		}
	}
	
	/**
	 * A second call does nothing, since the field is nulled after destroy.
	 */
	public static void destroyCurrentRace() {
		if (currentRace != null) {
			Logger.log("destroy current race!");
			currentRace.destroy();
			currentRace = null;
		}
	}

	public static Race getCurrentRace() {
		return currentRace;
	}
	
	public static void enterNormalRace(GameScene loadingScreen, int raceIndex) {
		Logger.log("entry race "+raceIndex);
		destroyCurrentRace();
		
		XmlReader loader = loadXml(getRacePath(raceIndex),
				loadingScreen.getContext().getAndroidContext());
		RaceInfo raceData = loadRaceData(raceIndex, loader);
		
		// Quick-race debugging forces circles to 1.
		if (DebugFlags.quickRace) {
			raceData.circles = 1;
		}
		
		// NPCs come from the same race XML, while waypoints come from a file named after the race
		// model.
		CarInfo[] npcs = loadNpcs(loader);
		SimpleVector[] wayPoints = loadWaypoints(raceData, loadingScreen.getContext().getAndroidContext());
		
		NormalRaceData data = new NormalRaceData(raceData, npcs, wayPoints);
		currentRace = new NormalRace(data);
		currentRace.enter(loadingScreen);
	}
	
	/** 调试时从sd卡读取，否则从assets读取 **/
	private static XmlReader loadXml(String path, Context context) {
		// A missing sdcard file surfaces as an unchecked RuntimeException wrapping the
		// FileNotFoundException.
		XmlReader loader = null;
		if (DebugFlags.readFromSdcard()) {
			try {
				loader = new XmlReader(new FileInputStream(path));
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		} else {
			loader = new XmlReader(context, path);
		}
		return loader;
	}
	
	private static SimpleVector[] loadWaypoints(RaceInfo raceData, 
			Context context) {
		XmlReader loader = loadWayPointsXml(raceData, context);
		
		NodeList wayNodes = loader.getElements("waypoints");
		// The waypoint file must hold exactly one waypoints element.
		DebugUtil.check(wayNodes.getLength() == 1);
		
		NamedNodeMap wayAtts = wayNodes.item(0).getAttributes();
		// Every attribute is taken as a waypoint and read by name as p1, p2 and so on up to the
		// attribute count, so the count assumes the element carries only p1..pN attributes.
		SimpleVector[] waypoints = new SimpleVector[wayAtts.getLength()];
		
		for (int i = 0; i < wayAtts.getLength(); i++) {
			String value = loader.getAttribute(wayAtts, "p"+(i+1), true);
			waypoints[i] = parseVector(value);
			// File heights are overridden, so all waypoints sit at y = 20.
			waypoints[i].y = 20f;
		}
		
		return waypoints;
	}
	
	private static XmlReader loadWayPointsXml(RaceInfo raceData,
			Context context) {
		// Model "track" gives race/wayPoints_track.xml; in debug mode the sdcard assets folder is
		// prefixed.
		String path = "race/wayPoints_"+raceData.model+".xml";
		XmlReader loader = null;
		if (DebugFlags.readFromSdcard()) {
			String realPath = "sdcard/gamestudio/car21/assets/"+path;
			try {
				loader = new XmlReader(new FileInputStream(realPath));
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		} else {
			loader = new XmlReader(context, path);
		}
		return loader;
	}

	/**
	 * Start positions are fixed per name for npc_1 to npc_6; any other name yields null.
	 */
	private static SimpleVector getNpcPosition(String name) {
		SimpleVector position = null;
		
		if (name.equals("npc_1")) {
			position = new SimpleVector(
					-2251.014f,
					24.754f,
					-1051.443f);
		} else if (name.equals("npc_2")) {
			position = new SimpleVector(
					-2153.740f,
					22.839f,
					-1130.340f);
		} else if (name.equals("npc_3")) {
			position = new SimpleVector(
					-2251.027f,
					21.434f,
					-1188.197f);
		} else if (name.equals("npc_4")) {
			position = new SimpleVector(
					-2153.740f,
					19.425f,
					-1270.970f);
		} else if (name.equals("npc_5")) {
			position = new SimpleVector(
					-2251.937f,
					17.849f,
					-1335.873f);
		} else if (name.equals("npc_6")) {
			position = new SimpleVector(
					-2153.740f,
					15.839f,
					-1418.646f);
		}
		
		return position;
	}

	private static RaceInfo loadRaceData(int raceIndex, XmlReader loader) {
		// Only the first env element is read, and circles must parse as an int or Integer.parseInt
		// throws.
		NamedNodeMap envAtts = loader.getElements("env").item(0).getAttributes();

		String model = loader.getAttribute(envAtts, "model", true);
		String texture = loader.getAttribute(envAtts, "texture", true);
		String sky = loader.getAttribute(envAtts, "sky", true);
		String circles = loader.getAttribute(envAtts, "circles", true);

		Logger.log("-----------------------------------");
		Logger.log("load race " + raceIndex);
		Logger.log("race model: " + model);
		Logger.log("race texture: " + texture);
		Logger.log("race sky: " + sky);
		Logger.log("race circles: " + circles);

		return new RaceInfo(raceIndex, model, texture,
				sky, Integer.parseInt(circles));
	}

	private static CarInfo[] loadNpcs(XmlReader loader) {
		NodeList npcNodes = loader.getElements("npc");
		int num = npcNodes.getLength();
		CarInfo[] npcs = new CarInfo[num];

		for (int i = 0; i < num; i++) {
			NamedNodeMap npcAtts = npcNodes.item(i).getAttributes();

			String name = loader.getAttribute(npcAtts, "name", true);

			String index = loader.getAttribute(npcAtts, "car", true);
			// The car attribute is 1-based, so car 3 becomes index 2 for the CarInfos lookups.
			int carIndex = Integer.parseInt(index) - 1;

			String maxSpeed = loader.getAttribute(npcAtts, "speed", true);
			String acc = loader.getAttribute(npcAtts, "acc", true);
			// rand is optional; without it the trigger rate defaults to 100.
			String rand = loader.getAttribute(npcAtts, "rand", false);
			
			float triggerRate = 100f;
			if (rand != null) {
				triggerRate = Float.parseFloat(rand);
			}

			String model = CarInfos.getModel(carIndex);
			String texture = CarInfos.getTexture(carIndex);
			SimpleVector position = getNpcPosition(name);

			Logger.log("-----------------------------------");
			Logger.log("npc name: " + name);
			Logger.log("npc car index: " + carIndex);
			Logger.log("npc car model: " + model);
			Logger.log("npc car texture: " + texture);
			Logger.log("npc maxSpeed: " + maxSpeed);
			Logger.log("npc acc: " + acc);
			Logger.log("npc position: " + position);
			Logger.log("npc triggerRate: " + rand);

			// speed and acc must be integer strings, since they go through Integer.parseInt.
			npcs[i] = new CarInfo(model, texture, Integer
					.parseInt(maxSpeed), Integer.parseInt(acc), 0, position,
					false, 0, 0, 0, triggerRate);
		}

		return npcs;
	}
	
	private static String getGoldRacePath(int index) {
		// Gold index 1 becomes race/2_gold_race.xml before any sdcard prefix.
		String p = "race/"+mapGoldRaceIndex(index)+"_gold_race.xml";
		if (DebugFlags.readFromSdcard()) {
			return "sdcard/gamestudio/car21/assets/"+p;
		} else {
			return p;
		}
	}

	private static String getRacePath(int raceIndex) {
		// Race 5 reads race/5_race.xml, or the same path under the sdcard assets folder in debug
		// mode.
		String p = "race/" + raceIndex + "_race.xml";
		if (DebugFlags.readFromSdcard()) {
			return "sdcard/gamestudio/car21/assets/"+p;
		} else {
			return p;
		}
	}
	
	private static SimpleVector parseVector(String s) {
		// Expects comma-separated x,y,z, so "1.5,2,-3" gives (1.5, 2, -3). Fewer than three parts
		// throws an index exception, and extra parts are ignored.
		String[] vals = s.split(",");
		float x = Float.parseFloat(vals[0]);
		float y = Float.parseFloat(vals[1]);
		float z = Float.parseFloat(vals[2]);

		return new SimpleVector(x, y, z);
	}
}
