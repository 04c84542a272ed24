package com.telmevex.car.debug;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 内存调试窗口 (SdkConfig.memoryDebug): a line over the activity's window with the Java heap in
 * use and its limit, renewed every second; the line is named after the given class.
 */
public class MemProfilingWindow implements Runnable {
	private final TextView text;
	private final String name;

	private MemProfilingWindow(Activity activity, Class cls) {
		text = new TextView(activity);
		text.setTextColor(Color.YELLOW);
		// Half-transparent black (alpha 0x80), so the game shows through behind the text.
		text.setBackgroundColor(0x80000000);
		name = cls.getSimpleName();
	}

	public static void show(Activity activity, Class cls) {
		MemProfilingWindow window = new MemProfilingWindow(activity, cls);
		((ViewGroup) activity.getWindow().getDecorView()).addView(window.text,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The first run fills the text at once and starts the one-second cycle.
		window.run();
	}

	@Override
	public void run() {
		Runtime runtime = Runtime.getRuntime();
		// Heap in use is total minus free, in KB. For example, 8388608 - 3145728 bytes gives
		// 5120K.
		long used = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
		text.setText(name + ": " + used + "K / " + runtime.maxMemory() / 1024 + "K");
		// Posts itself again, so the line keeps renewing every second.
		text.postDelayed(this, 1000);
	}
}
