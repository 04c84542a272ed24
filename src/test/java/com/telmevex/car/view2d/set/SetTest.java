package com.telmevex.car.view2d.set;

import static com.telmevex.car.Play.background;
import static com.telmevex.car.Play.follow;
import static com.telmevex.car.Play.start;
import static com.telmevex.car.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.telmevex.car.R;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.woo3d.audio.MusicPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetTest {

	private static Set open() throws Exception {
		MainActivity main = start();
		tap(main, "设置");
		return follow(main, Set.class);
	}

	private static boolean shown(Set set, int state) {
		return set.findViewById(state).getVisibility() == View.VISIBLE;
	}

	@Test
	public void eachChoiceChangesItsImagesAndIsKeptForTheNextStart() throws Exception {
		Set set = open();
		// The defaults are voice on, the poter control and vibration on.
		assertTrue(shown(set, R.id.set_voice_on_state) && shown(set, R.id.set_poter_state) && shown(set, R.id.set_vib_on_state));
		assertEquals(R.drawable.set_on_ed, background(set, R.id.set_voice_on_text));

		// Each pair of choices swaps the _ed image and the visible state marker between its two
		// options.
		tap(set.findViewById(R.id.set_voice_off_text));
		assertTrue(shown(set, R.id.set_voice_off_state) && !shown(set, R.id.set_voice_on_state));
		assertEquals(R.drawable.set_off_ed, background(set, R.id.set_voice_off_text));
		assertEquals(R.drawable.set_on, background(set, R.id.set_voice_on_text));
		// Turning the voice off stops the music at once.
		assertFalse(MusicPlayer.getInstance().isPlaying());

		tap(set.findViewById(R.id.set_touch_text));
		assertTrue(shown(set, R.id.set_touch_state) && !shown(set, R.id.set_poter_state));
		assertEquals(R.drawable.set_touch_ed, background(set, R.id.set_touch_text));
		assertEquals(R.drawable.set_power, background(set, R.id.set_poter_text));

		tap(set.findViewById(R.id.set_vib_off_text));
		assertTrue(shown(set, R.id.set_vib_off_state) && !shown(set, R.id.set_vib_on_state));
		assertEquals(R.drawable.set_off_ed, background(set, R.id.set_vib_off_text));
		tap(set, "返回");
		assertTrue(set.isFinishing());

		// a new process reads the choices back and shows them
		set = open();
		assertFalse(GameData.isVoiceEnable);
		// The touch control is stored as mode 1.
		assertEquals(1, GameData.controlMode);
		assertFalse(GameData.vibrationOn);
		assertTrue(shown(set, R.id.set_voice_off_state) && shown(set, R.id.set_touch_state) && shown(set, R.id.set_vib_off_state));
		assertFalse(MusicPlayer.getInstance().isPlaying());

		tap(set.findViewById(R.id.set_vib_on_text));
		assertTrue(GameData.vibrationOn);
		Vibrator vibrator = (Vibrator) set.getSystemService(Context.VIBRATOR_SERVICE);
		// Turning vibration on gives one 500 ms vibration.
		assertEquals(500L, shadowOf(vibrator).getMilliseconds());
		tap(set.findViewById(R.id.set_voice_on_text));
		// Turning the voice back on restarts the music.
		assertTrue(MusicPlayer.getInstance().isPlaying());
	}
}
