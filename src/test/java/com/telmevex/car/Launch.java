package com.telmevex.car;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevex.car.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): the host's part only. Starts an activity under Robolectric, prints the views on
 * screen and writes a screenshot of the window to target/&lt;Activity&gt;.png.
 * mvn -B -q test -Dtest=Launch [-Dactivity=com.telmevex.car.view2d.set.Set]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// MainActivity is always started first, even when -Dactivity names another screen.
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String name = System.getProperty("activity");
		if (name != null) {
			// The name must be a full Activity class name: asSubclass throws ClassCastException
			// otherwise, and forName throws ClassNotFoundException for unknown names.
			activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		}
		// Runs the pending main-looper tasks so posted layout is done before the views are read
		// and drawn.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		print(root, "");
		// Needs a laid-out window: a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory; the target folder must already exist, or
		// FileOutputStream throws.
		File png = new File("target", activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// Views without an id (NO_ID is -1) print as "-".
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + (view.isShown() ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
