// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// The sound-effect pool over Android's SoundPool that AudioManager plays through.
package com.telmevex.woo3d.util;

import android.content.Context;
import android.media.AudioAttributes;

import java.util.ArrayList;
import java.util.List;

public class SoundPool {
	public static final SoundPool instance = new SoundPool();

	private final android.media.SoundPool pool = new android.media.SoundPool.Builder().setMaxStreams(8)
			.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
	private final List<Integer> streams = new ArrayList<Integer>();

	public int load(Context context, int resId) {
		return pool.load(context, resId, 1);
	}

	public void play(int soundId) {
		int stream = pool.play(soundId, 1f, 1f, 1, 0, 1f);
		if (stream != 0) {
			streams.add(stream);
		}
	}

	public void stopAll() {
		for (int stream : streams) {
			pool.stop(stream);
		}
		streams.clear();
	}
}
