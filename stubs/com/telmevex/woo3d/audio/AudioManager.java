// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// Sound effects through the engine's SoundPool; disable() mutes them until enable().
package com.telmevex.woo3d.audio;

import android.content.Context;

import com.telmevex.woo3d.util.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class AudioManager {
	private static AudioManager instance;

	private final Context context;
	private final Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private boolean enabled = true;

	private AudioManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new AudioManager(context);
		}
	}

	public static AudioManager getInstance() {
		return instance;
	}

	public boolean isLoaded(int resId) {
		return sounds.containsKey(resId);
	}

	public void load(int resId) {
		if (!isLoaded(resId)) {
			sounds.put(resId, SoundPool.instance.load(context, resId));
		}
	}

	public void play(int resId) {
		if (enabled) {
			load(resId);
			SoundPool.instance.play(sounds.get(resId));
		}
	}

	public void playSound(int resId) {
		play(resId);
	}

	public void stopAll() {
		SoundPool.instance.stopAll();
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}
}
