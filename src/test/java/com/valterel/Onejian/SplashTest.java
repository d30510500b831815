/*
 * Checks SplashActivity's picture handling. A first start downloads the picture into picDir, and a
 * second start shows it zooming with equal X and Y scale. A splash torn down before its timer runs
 * out starts no activity.
 */
package com.valterel.Onejian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.valterel.AppTestCase;
import com.valterel.onejian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

/** The splash picture: fetched into picDir, shown zooming on the next start; leaving early opens nothing. */
public class SplashTest extends AppTestCase {

	@Test
	public void pictureIsDownloadedAndShownOnNextStart() throws Exception {
		// A leftover file in the splash folder must be gone after the download, since picDir must
		// then list only splash.jpg.
		File stale = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "splash/old.jpg");
		stale.getParentFile().mkdirs();
		assertTrue(stale.createNewFile());
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> new File(first.picPath).exists());
		assertArrayEquals(new String[] { "splash.jpg" }, first.picDir.list());

		SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ImageView image = (ImageView) next.findViewById(R.id.splash_img);
		// The second start decodes the saved file; 108 is the width of the downloaded picture.
		assertEquals(108, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		waitFor(() -> image.getScaleX() > 1.05f);
		// Scale X and Y must match exactly, so the zoom keeps the picture's proportions.
		assertEquals(image.getScaleX(), image.getScaleY(), 0f);
	}

	@Test
	public void leavingBeforeTheEndOpensNoTabs() throws Exception {
		ShadowChoreographer.setPaused(true); // frames only as the clock goes on
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The activity is destroyed before the clock moves. Five seconds of idling then covers the
		// point where the splash would normally move on.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The picture was shown, yet nothing is started after destroy.
		assertTrue(splash.get().picShown);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
