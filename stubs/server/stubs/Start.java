/*
 * The host's start: what a phone does when the user taps the app, played by Robolectric. It brings up the
 * stand-in servers, lets Robolectric create the real App and the launcher AppStart, lets the splash's 2.1 s
 * pass so that StartMainTask opens MainActivity, and shows the home screen. Each screen it passes is written
 * to target/<name>.png; it prints the home screen's title and the scenes its icons open.
 * Run: mvn -B test -Dtest=stubs.Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.AppStart;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.ui.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Stubs.start();
		AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
		png(splash, "splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ImageView first = home.findViewById(R.id.frgm_scenes_1);
		for (long end = System.currentTimeMillis() + 15000; first.getDrawable() == null && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		png(home, "home");
		System.out.println("Home screen: " + ((TextView) home.findViewById(R.id.title_bar_center_text)).getText());
		int[] icons = { R.id.frgm_scenes_1, R.id.frgm_scenes_2, R.id.frgm_scenes_3, R.id.frgm_scenes_4,
				R.id.frgm_scenes_5, R.id.frgm_scenes_6 };
		for (int id : icons) {
			View icon = home.findViewById(id);
			if (((ImageView) icon).getDrawable() == null) continue;
			icon.performClick();
			Schedule s = (Schedule) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
					.getSerializableExtra("mScene");
			System.out.println("  scene " + s.scene.id + " " + s.scene.name + " (" + s.timeStart + ":00-" + s.timeEnd
					+ ":00) " + s.scene.description);
		}
	}

	private static void png(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + activity.getClass().getSimpleName() + ": target/" + name + ".png");
	}
}
