// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// Background music through MediaPlayer. The state (music, looping, playing, paused, enabled) is kept
// even where the host gives no player for the sound, so callers see the same answers either way.
package com.telmevex.woo3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicPlayer {
	private static MusicPlayer instance;

	private final Context context;
	private MediaPlayer player;
	private int music;
	private boolean looping;
	private boolean playing;
	private boolean paused;
	private boolean enabled = true;

	private MusicPlayer(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new MusicPlayer(context);
		}
	}

	public static MusicPlayer getInstance() {
		return instance;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setMusic(int resId, boolean loop) {
		music = resId;
		looping = loop;
	}

	/** Starts the music from the beginning; disabled, it stays silent. */
	public void play(int resId, boolean loop) {
		setMusic(resId, loop);
		play();
	}

	public void play() {
		if (!enabled || music == 0) {
			return;
		}
		stop();
		player = MediaPlayer.create(context, music);
		if (player != null) {
			player.setLooping(looping);
			player.start();
		}
		playing = true;
	}

	public void pause() {
		if (playing) {
			if (player != null) {
				player.pause();
			}
			playing = false;
			paused = true;
		}
	}

	/** Goes on from where pause() stopped; nothing happens if the music was not paused. */
	public void resume() {
		if (paused && enabled) {
			if (player != null) {
				player.start();
			}
			playing = true;
			paused = false;
		}
	}

	public void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		playing = false;
		paused = false;
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}
}
