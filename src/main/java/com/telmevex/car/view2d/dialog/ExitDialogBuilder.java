package com.telmevex.car.view2d.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.telmevex.car.R;

/**
 * The race's pause dialog: resume, restart and quit. The listeners dismiss it themselves, so it
 * can't be cancelled. Only a normal race offers restart (RaceActivity resets only a normal race's
 * round on 3402).
 */
public class ExitDialogBuilder {
	private final Activity activity;
	private View.OnClickListener resumeListener;
	private View.OnClickListener restartListener;
	private View.OnClickListener quitListener;

	public ExitDialogBuilder(Activity activity) {
		this.activity = activity;
	}

	public void setResumeListener(View.OnClickListener listener) {
		resumeListener = listener;
	}

	public void setRestartListener(View.OnClickListener listener) {
		restartListener = listener;
	}

	public void setQuitListener(View.OnClickListener listener) {
		quitListener = listener;
	}

	/**
	 * The listeners are read here, so set them before create; an unset one leaves its button with
	 * no click action. When isNormalRace is false, restart is hidden with GONE so the other
	 * buttons close the gap.
	 */
	public Dialog create(boolean isNormalRace) {
		View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
		view.findViewById(R.id.exit_resume).setOnClickListener(resumeListener);
		View restart = view.findViewById(R.id.exit_restart);
		restart.setOnClickListener(restartListener);
		if (!isNormalRace) {
			restart.setVisibility(View.GONE);
		}
		view.findViewById(R.id.exit_quit).setOnClickListener(quitListener);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("暂停");
		builder.setView(view);
		builder.setCancelable(false);
		return builder.create();
	}
}
