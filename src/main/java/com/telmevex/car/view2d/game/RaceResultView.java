package com.telmevex.car.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.telmevex.car.R;
import com.telmevex.car.view2d.ranking.RankingHelper;
import com.telmevex.woo3d.util.UiHandler;

/**
 * The normal race's result (race_result): the title zooms in; places 1 to 3 then get the place
 * badge, which keeps pulsing, while the title fades; the place and time follow, and the buttons
 * 300 ms later. The buttons send 3501 upgrade, 3502 select car, 3503 next stage, 3500 select
 * stage; restart fades the view out, puts the item panel back and sends 3402.
 */
public class RaceResultView implements View.OnClickListener {
	private final Activity activity;
	int ranking;
	private final long time;
	View rootView;
	private View title;
	private View topRanking;

	public RaceResultView(Activity activity, int ranking, long time) {
		this.activity = activity;
		this.ranking = ranking;
		this.time = time;
	}

	public View createView() {
		// Inflated against view_2d so the view keeps its full-screen layout params when added.
		rootView = LayoutInflater.from(activity).inflate(R.layout.race_result,
				(ViewGroup) activity.findViewById(R.id.view_2d), false);
		RankingHelper.showNumber((ViewGroup) rootView.findViewById(R.id.finish_ranking), activity, ranking, 1);
		RankingHelper.showTimer6(rootView.findViewById(R.id.finish_time_1), rootView.findViewById(R.id.finish_time_2),
				rootView.findViewById(R.id.finish_time_3), rootView.findViewById(R.id.finish_time_4),
				rootView.findViewById(R.id.finish_time_5), rootView.findViewById(R.id.finish_time_6), time, 1);
		int[] buttons = { R.id.finish_streng, R.id.finish_car, R.id.finish_next, R.id.finish_restart, R.id.finish_map };
		for (int id : buttons) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		title = rootView.findViewById(R.id.finish_title);
		topRanking = rootView.findViewById(R.id.finish_top_ranking);
		// Only the title's zoom starts here; the later steps follow from the animation listeners.
		play(title, zoom(0f, 1f), new AfterAnimationListener(this));
		return rootView;
	}

	/**
	 * Scales about the view's centre on both axes.
	 */
	private static Animation zoom(float from, float to) {
		return new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	}

	/**
	 * Makes the view visible before animating. Each animation lasts 500 ms and holds its end
	 * state, so a fade to 0 leaves the view transparent until a listener hides it.
	 */
	private static void play(View view, Animation animation, Animation.AnimationListener listener) {
		view.setVisibility(View.VISIBLE);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	final void playTopRankingAnimation() {
		play(topRanking, zoom(0f, 1f), new TopRankingOnEndListener(this));
	}

	final void nextAnimation() {
		play(title, new AlphaAnimation(1f, 0f), new InvisibleOnEndListener(this, title));
	}

	/**
	 * Draws ranking into the badge the same way as finish_ranking.
	 */
	final void showTopRanking() {
		RankingHelper.showNumber((ViewGroup) topRanking, activity, ranking, 1);
	}

	final void showResult() {
		play(rootView.findViewById(R.id.finish_result), new AlphaAnimation(0f, 1f), null);
		new Thread(new DelayedShowRunnable(this, rootView)).start();
	}

	final void showStart() {
		play(rootView.findViewById(R.id.finish_buttons), new AlphaAnimation(0f, 1f), null);
	}

	final void startNextRound() {
		forward();
	}

	/**
	 * forward scales 1 to 1.2 and reset scales 1.2 back to 1, 500 ms each, so one pulse of the
	 * badge takes 1 s.
	 */
	final void forward() {
		play(topRanking, zoom(1f, 1.2f), new ResetOnEndListener(this));
	}

	final void reset() {
		play(topRanking, zoom(1.2f, 1f), new ForwardOnEndListener(this));
	}

	/** After the fade-out: the item panel comes back, and the race restarts 200 ms later. */
	final void prepareSecondRound() {
		GameViewManager.getInstance().hideRaceResult();
		new Thread(new DelayedHideRunnable(this, activity.findViewById(R.id.view_2d))).start();
	}

	final void showRace() {
		UiHandler.handler.sendEmptyMessage(3402);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Restart only fades the whole view here. Any id not listed, including finish_map, sends
		// 3500.
		if (id == R.id.finish_restart) {
			play(rootView, new AlphaAnimation(1f, 0f), new GoneOnEndListener(this, rootView));
		} else if (id == R.id.finish_streng) {
			UiHandler.handler.sendEmptyMessage(3501);
		} else if (id == R.id.finish_car) {
			UiHandler.handler.sendEmptyMessage(3502);
		} else if (id == R.id.finish_next) {
			UiHandler.handler.sendEmptyMessage(3503);
		} else {
			UiHandler.handler.sendEmptyMessage(3500);
		}
	}
}
