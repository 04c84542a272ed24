package com.telmevex.car.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telmevex.car.NewProcess;
import com.telmevex.car.R;
import com.telmevex.car.view2d.init2d.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
	}

	@Test
	public void theGameStartsWithTheMenuForANewPlayer() {
		GameData.money = 5;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(MainActivity.running);
		assertEquals(0, GameData.money);
		assertTrue(GameData.newPlayerGiftAvailable);
		assertEquals(View.VISIBLE, main.findViewById(R.id.new_player_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.begin_page).getVisibility());
		assertTrue(main.findViewById(R.id.exchange).isShown());
	}
}
