/*
 * Loads the car and map catalogs from XML assets into the static cars and maps lists, and loads
 * and saves the player's progress, which lives in static GameData fields. Saving copies GameData
 * into a PlayerInfoStorage, serializes it with Java object streams, Base64-encodes the bytes and
 * writes them after an int version header to the private file playerData. loadPlayerData reads
 * that file back. When the file is absent or unreadable, it parses the defaults asset
 * record/player.xml into GameData and saves at once. Failures in the asset loaders are rethrown as
 * RuntimeException, while failures in saving or in loading the saved file are logged and reported
 * as false.
 */
package com.telmevex.car.view2d.init2d;

import android.content.Context;
import android.util.Base64;
import android.util.Xml;

import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.util.GameLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PlayerDataManager {
	/**
	 * Set by a screen as it starts or returns to another and cleared on the next window focus
	 * gain; while true, the screen's onPause does not pause the music.
	 */
	public static boolean screenSwitching = false;
	
	/**
	 * Define the array of all Cars infomation.
	 */
	public static List<CarInfo> cars;
	
	/**
	 * Define the array of all Maps infomation.
	 */
	public static List<MapInfo> maps;
	
	// 玩家数据保存
	private static PlayerInfoStorage toStorage() {
		// Lists are assigned by reference, so until writeObject runs psi shares the same
		// ownedCars, streng and records lists as GameData; only the serialized copy is
		// independent.
		PlayerInfoStorage psi = new PlayerInfoStorage();
		
		psi.money = GameData.money;
		psi.car = GameData.ownedCars;
		psi.streng = GameData.streng;
		psi.map = GameData.records;
		psi.item_speedUp = GameData.item1Count;
		psi.item_missile = GameData.item2Count;
		psi.item_mine = GameData.item3Count;
		
		psi.mDouble = GameData.doublePrizeCount;
		psi.mAttrace = GameData.autoEatGoldCount;
		psi.mNitrogen = GameData.addSpeedCount;
		psi.mOverTime = GameData.addTimeCount;
		
		psi.isVoiceEnable = GameData.isVoiceEnable;
		psi.isVibEnable = GameData.vibrationOn;
		psi.OperationMode = GameData.controlMode;
		
		psi.CAR_ID = GameData.currentCar;
		psi.MAP_ID = GameData.mapId;
		psi.GALLERY_ID = GameData.currentStageIndex;
		psi.Guide = GameData.showNormalGuide;
		psi.mGoldGuide = GameData.showGoldGuide;
		psi.mNewPlayerGift = GameData.newPlayerGiftAvailable;
		
		psi.mLastGetGoldNumRack50 = GameData.mLastGetGoldNumRack50;
		psi.mLastGetGoldNumRack51 = GameData.mLastGetGoldNumRack51;
		psi.mLastGetGoldNumRack52 = GameData.mLastGetGoldNumRack52;
		psi.mLastLoginDate = GameData.lastRewardTime;
		
		psi.alreadyTryCar2 = GameData.alreadyTryCar2;
		psi.alreadyTryCar4 = GameData.alreadyTryCar4;
		
		return psi;
	}
	
	// 玩家数据加载
	private static void fromStorage(PlayerInfoStorage psi) {
		// Every stored field is written back, so a successful load replaces all the matching
		// GameData state, including the three lists, which become the deserialized ones.
		GameData.money = psi.money;
		GameData.ownedCars = psi.car;
		GameData.streng = psi.streng;
		GameData.records = psi.map;
		GameData.item1Count = psi.item_speedUp;
		GameData.item2Count = psi.item_missile;
		GameData.item3Count = psi.item_mine;
		
		GameData.doublePrizeCount = psi.mDouble;
		GameData.autoEatGoldCount = psi.mAttrace;
		GameData.addSpeedCount = psi.mNitrogen;
		GameData.addTimeCount = psi.mOverTime;
		
		GameData.isVoiceEnable = psi.isVoiceEnable;
		GameData.vibrationOn = psi.isVibEnable;
		GameData.controlMode = psi.OperationMode;
		
		GameData.currentCar = psi.CAR_ID;
		GameData.mapId = psi.MAP_ID;
		GameData.currentStageIndex = psi.GALLERY_ID;
		GameData.showNormalGuide = psi.Guide;
		GameData.showGoldGuide = psi.mGoldGuide;
		GameData.newPlayerGiftAvailable = psi.mNewPlayerGift;
		GameData.mLastGetGoldNumRack50 = psi.mLastGetGoldNumRack50;
		GameData.mLastGetGoldNumRack51 = psi.mLastGetGoldNumRack51;
		GameData.mLastGetGoldNumRack52 = psi.mLastGetGoldNumRack52;
		GameData.lastRewardTime = psi.mLastLoginDate;
		
		GameData.alreadyTryCar2 = psi.alreadyTryCar2;
		GameData.alreadyTryCar4 = psi.alreadyTryCar4;
	}
	
	// 解析玩家XML文件
	private static void parsePlayerXml(InputStream in) throws IOException, XmlPullParserException {
		// Walks the pull-parser events once. Each recognised start tag overwrites one GameData
		// field and unlisted tags are skipped, so GameData fields with no tag in the document keep
		// whatever value they had before.
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "utf-8");
		int eventType = parser.getEventType();
		// Holds the record being built between a map start tag and its end tag. The id, time and
		// ranking tags must come inside a map element, since before the first one this is null.
		HashMap map = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// Fresh lists are made on each parse, so loading the defaults twice does not
				// append duplicate cars, streng values or records.
				GameData.ownedCars = new ArrayList();
				GameData.records = new ArrayList();
				GameData.streng = new ArrayList();
				
				break;
			case XmlPullParser.START_TAG:
				if ("money".equals(parser.getName())) {
					// nextText returns the element's text and leaves the parser on its end tag.
					// Non-numeric text makes parseInt throw, which ends the parse.
					GameData.money = Integer.parseInt(parser.nextText());
				}
				
				else if ("one".equals(parser.getName())) {
					GameData.item1Count = Integer.parseInt(parser.nextText());
				}
				
				else if ("two".equals(parser.getName())) {
					GameData.item2Count = Integer.parseInt(parser.nextText());
				}
				
				else if ("three".equals(parser.getName())) {
					GameData.item3Count = Integer.parseInt(parser.nextText());
				}
				
				else if ("double".equals(parser.getName())) {
					GameData.doublePrizeCount = Integer.parseInt(parser.nextText());
				}
				
				else if ("attrace".equals(parser.getName())) {
					GameData.autoEatGoldCount = Integer.parseInt(parser.nextText());
				}
				
				else if ("nitrogen".equals(parser.getName())) {
					GameData.addSpeedCount = Integer.parseInt(parser.nextText());
				}
				
				else if ("overtime".equals(parser.getName())) {
					GameData.addTimeCount = Integer.parseInt(parser.nextText());
				}

				else if ("car".equals(parser.getName())) {
					// The car and streng tags may repeat, and each occurrence appends; e.g.
					// <car>0</car><car>2</car> gives ownedCars [0, 2].
					GameData.ownedCars.add(Integer.parseInt(parser.nextText()));
				}
				
				else if ("streng".equals(parser.getName())) {
					GameData.streng.add(Integer.parseInt(parser.nextText()));
				}
				
				else if ("map".equals(parser.getName())) {
					// Each map element gets its own HashMap, which is added to records at its end
					// tag; e.g. <map><id>1</id><time>65000</time><ranking>2</ranking></map> yields
					// {id=1, time=65000, ranking=2}.
					map = new HashMap();
				}
				
				else if ("id".equals(parser.getName())) {
					map.put("id", Integer.parseInt(parser.nextText()));
				}
				
				else if ("time".equals(parser.getName())) {
					// time is stored as a Long and ranking as an Integer, so readers of
					// GameData.records entries must cast them to match.
					map.put("time", Long.parseLong(parser.nextText()));
				}
				
				else if ("ranking".equals(parser.getName())) {
					map.put("ranking", Integer.parseInt(parser.nextText()));
				}
				
				else if ("voice".equals(parser.getName())){
					// parseBoolean yields true only for the text true in any letter case; any
					// other text, including 1, gives false.
					GameData.isVoiceEnable = Boolean.parseBoolean(parser.nextText());
				}
				
				else if ("vibrate".equals(parser.getName())){
					GameData.vibrationOn = Boolean.parseBoolean(parser.nextText());
				}
				
				else if ("OperationMode".equals(parser.getName())){
					GameData.controlMode = Integer.parseInt(parser.nextText());
				}
				
				else if ("carindex".equals(parser.getName())) {
					GameData.currentCar = Integer.parseInt(parser.nextText());
				}
				
				else if ("mapindex".equals(parser.getName())) {
					GameData.mapId = Integer.parseInt(parser.nextText());
				}
				
				else if ("galleryindex".equals(parser.getName())) {
					GameData.currentStageIndex = Integer.parseInt(parser.nextText());
				}
				
				else if ("guide".equals(parser.getName())) {
					GameData.showNormalGuide = Boolean.parseBoolean(parser.nextText());
				}
				
				else if ("goldguide".equals(parser.getName())) {
					GameData.showGoldGuide = Boolean.parseBoolean(parser.nextText());
				}
				
				else if ("lastgetgoldrack50".equals(parser.getName())) {
					GameData.mLastGetGoldNumRack50 = Integer.parseInt(parser.nextText());
				}
				
				else if ("lastgetgoldrack51".equals(parser.getName())) {
					GameData.mLastGetGoldNumRack51 = Integer.parseInt(parser.nextText());
				}
				
				else if ("lastgetgoldrack52".equals(parser.getName())) {
					GameData.mLastGetGoldNumRack52 = Integer.parseInt(parser.nextText());
				}
				
				else if ("newplayergift".equals(parser.getName())) {
					GameData.newPlayerGiftAvailable = Boolean.parseBoolean(parser.nextText());
				}
				
				else if ("lastlogindate".equals(parser.getName())) {
					GameData.lastRewardTime = Long.parseLong(parser.nextText());
				}
				
				else if ("trycar2".equals(parser.getName())) {
					GameData.alreadyTryCar2 = Boolean.parseBoolean(parser.nextText());
				}
				
				else if ("trycar4".equals(parser.getName())) {
					GameData.alreadyTryCar4 = Boolean.parseBoolean(parser.nextText());
				}
				
				break;
			case XmlPullParser.END_TAG:
				if ("map".equals(parser.getName())) {
					GameData.records.add(map);
				}
				
				break;
			}
			
			eventType = parser.next(); 
		}
	}
	
	// 从文件读取字节数组
	private static boolean loadFromStream(InputStream in, long fileSize) {
		// Expects the format savePlayerData writes: a 4-byte big-endian int version, then the
		// Base64 text of a serialized PlayerInfoStorage. Only version 1 is read; any other version
		// returns false and leaves GameData untouched.
		boolean res = false;
		long length = 0;
		GameLog.log("wyl", "loadInfoFromStream0 " + fileSize);
		
		try {
			DataInputStream dis = new DataInputStream(in);
			int version = dis.readInt();
			if (version == 1) {
				// The buffer is sized to the whole file with the header included, so it is 4 bytes
				// larger than the Base64 that follows. E.g. a 1004-byte file gives a 1004-byte
				// buffer, and length counts the bytes actually read, up to 1000.
				byte[] bin = new byte[(int)fileSize];
				length = dis.read(bin);
				if (length > 0) {
					// Only the first length bytes are decoded, so the unused tail of the buffer is
					// ignored; DEFAULT matches the flag used when encoding.
					byte[] data = Base64.decode(bin, 0, (int)length, Base64.DEFAULT);
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					ObjectInputStream ois = new ObjectInputStream(bais);
					
					// fromStorage runs only after a whole object is read. A bad cast, corrupt
					// Base64 or stream error is caught below, so GameData stays as it was and the
					// result is false.
					PlayerInfoStorage psi = (PlayerInfoStorage)ois.readObject();
					fromStorage(psi);
					ois.close();
					bais.close();
					
					res = true;
				}
			}
			dis.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		GameLog.log("wyl", "loadInfoFromStream " + res + ", " + length);
		return res;
	}
	
	// 加载车辆记录信息 XML
	public static void loadCars(Context context) {
		// Rebuilds cars from the car.xml asset in document order. Any failure, such as a missing
		// asset or a bad number, is rethrown unchecked rather than returned.
		try {
			InputStream in = context.getAssets().open("record/car.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			int eventType = parser.getEventType();
			CarInfo car = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					cars = new ArrayList();
					break;

				case XmlPullParser.START_TAG:
					// This is a plain if, not else if: the car tag starts a new CarInfo and then
					// fails the id test below. Child tags must sit inside a car element, since car
					// is null outside one.
					if ("car".equals(parser.getName())) {
						car = new CarInfo();
					}

					if ("id".equals(parser.getName())) {
						car.setId(Integer.parseInt(parser.nextText()));
					}

					else if ("img".equals(parser.getName())) {
						// The tag text is a drawable resource name, turned into its int id;
						// getIdentifier returns 0 when no such drawable exists. The name tag is
						// resolved the same way.
						car.setImg(context.getResources().getIdentifier(parser.nextText(), "drawable", context.getPackageName()));
					}

					else if ("max_speed"
							.equals(parser.getName())) {
						car.setMaxSpeed(Integer.parseInt(parser.nextText()));
					}

					else if ("acceleration".equals(parser.getName())) {
						car.setAcceleration(Integer.parseInt(parser.nextText()));
					}

					else if ("control".equals(parser.getName())) {
						car.setControl(Integer.parseInt(parser.nextText()));
					}

					else if ("price".equals(parser.getName())) {
						car.setPrice(Integer.parseInt(parser.nextText()));
					}

					else if ("name".equals(parser.getName())) {
						car.setName(context.getResources().getIdentifier(parser.nextText(), "drawable", context.getPackageName()));
					}

					break;
				case XmlPullParser.END_TAG:
					if ("car".equals(parser.getName())) {
						// The entry is added only at the car end tag, then car is cleared so the
						// next entry starts from a new object.
						cars.add(car);
						car = null;
					}
					
					break;
				}
				
				eventType = parser.next();
			}
			
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	// 加载地图信息 XML
	public static void loadMaps(Context context) {
		// Same pattern as loadCars, for the map.xml asset: maps is replaced at document start, and
		// one MapInfo is built per map element and added at its end tag.
		try {
			InputStream in = context.getAssets().open("record/map.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			int eventType = parser.getEventType();
			MapInfo map = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					maps = new ArrayList();
					
					break;
				case XmlPullParser.START_TAG:
					if ("map".equals(parser.getName())) {
						map = new MapInfo();
					}
					
					if ("id".equals(parser.getName())) {
						map.setId(Integer.parseInt(parser.nextText()));
					}
					
					else if ("one".equals(parser.getName())) {
						map.setOne(Integer.parseInt(parser.nextText()));
					}
					
					else if ("two".equals(parser.getName())) {
						map.setTwo(Integer.parseInt(parser.nextText()));
					}
					
					else if ("three".equals(parser.getName())) {
						map.setThree(Integer.parseInt(parser.nextText()));
					}
					
					break;
				case XmlPullParser.END_TAG:
					if ("map".equals(parser.getName())) {
						maps.add(map);
						map = null;
					}
					
					break;
				}
				
				eventType = parser.next();
			}
			
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	// 保存玩家数据
	public static boolean savePlayerData(Context context) {
		// Returns true only when every step up to closing the streams succeeds; any exception is
		// logged and gives false.
		boolean res = false;
		FileOutputStream fos = null;
		GameLog.log("wyl", "save 0" + res);
		
		try {
			PlayerInfoStorage psi = toStorage();
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bao);
			oos.writeObject(psi);
			byte[] data = Base64.encode(bao.toByteArray(), Base64.DEFAULT);
			
			// MODE_PRIVATE replaces any existing playerData file with this one, readable only by
			// the app.
			fos = context.openFileOutput("playerData", Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);
			// This version header is checked by loadFromStream; it must stay 1 on both sides or
			// saved files are rejected.
			dos.writeInt(1);
			dos.write(data);
			dos.close();
			fos.close();
			oos.close();
			bao.close();
			res = true;
		}
		catch (Exception e) {
			res = false;
			e.printStackTrace();
		}
		finally {
			// A failed write still releases the file; closing it again after the closes above does
			// nothing.
			try {
				if (fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		GameLog.log("wyl", "save 0" + res);
		return res;
	}
	
	// 加载玩家本地保存的记录文件
	private static boolean loadSavedData(Context context) {
		boolean res = false;
		GameLog.log("wyl", "loadInfo0 " + res);
		
		try {
			// openFileInput throws if the file is absent; this is caught below and reported as
			// false.
			FileInputStream fis = context.openFileInput("playerData");
			long fileSize = context.getFileStreamPath("playerData").length();
			
			// File.length gives 0 for an empty or unreadable file. A 4096-byte buffer is used
			// then, so an empty file still reaches loadFromStream and fails there with false.
			if (fileSize <= 0) {
				fileSize = 4096;
			}
			
			res = loadFromStream(fis, fileSize);
			fis.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		GameLog.log("wyl", "loadInfo " + res);
		return res;
	}
	
	// 加载初始玩家记录 XML
	private static void loadDefaultPlayerData(Context context) {
		try {
			// Reads the bundled defaults; unlike loadSavedData, a failure here is rethrown as
			// RuntimeException.
			InputStream in = context.getAssets().open("record/player.xml");
			parsePlayerXml(in);
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	// 加载玩家数据
	public static void loadPlayerData(Context context) {
		// There are three outcomes. With no saved file, or with one that fails to load, the
		// defaults asset is parsed and saved at once so the next launch reads playerData.
		// Otherwise GameData comes from the saved file.
		boolean exists = RankingHelper.fileExists("playerData", context);
		
		if (!exists) {
			loadDefaultPlayerData(context);
			
			savePlayerData(context);
		}
		else {
			boolean res = loadSavedData(context);
			if (!res) {
				loadDefaultPlayerData(context);
				
				savePlayerData(context);
			}
		}
	}
}
