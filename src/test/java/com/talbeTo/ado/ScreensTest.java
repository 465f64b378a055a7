/*
 * Opens the campaign, levels and in-loop screens in Robolectric and checks how each leads to the
 * next. A button or layout click must start the next activity, and the in-loop view must pass
 * touches on to its renderer.
 */
package com.talbeTo.ado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void campaignsButtonOpensTheLevels() {
		CampaignsActivity activity = Robolectric.buildActivity(CampaignsActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.CampaignsGLView));
		// Building the options menu must succeed before the Levels button is looked for.
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
		Phone.shownButton(activity, "Levels").performClick();
		assertOpened(activity, LevelsActivity.class);
	}

	@Test
	public void aTapOnTheLevelsOpensTheInLoopScreen() {
		LevelsActivity activity = Robolectric.buildActivity(LevelsActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.levelsGLView));
		activity.findViewById(R.id.levelsLayout).performClick();
		assertOpened(activity, InLoopActivity.class);
	}

	@Test
	public void inLoopTouchesReachItsRenderer() {
		InLoopActivity activity = Robolectric.buildActivity(InLoopActivity.class).setup().get();
		InLoopGLSurfaceView view = (InLoopGLSurfaceView) activity.findViewById(R.id.inLoopGLView);
		final MotionEvent[] reached = { null };
		InLoopRenderer renderer = view.renderer;
		// Swaps in a renderer that records the event, since the real one ignores touches.
		view.renderer = new InLoopRenderer() {
			@Override
			public void onTouchEvent(MotionEvent event) {
				reached[0] = event;
			}
		};
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0);
		// The view must report the move as handled and hand on the very same event.
		assertTrue(view.dispatchTouchEvent(touch));
		assertEquals(touch, reached[0]);
		assertNotNull(renderer);
	}

	private static void assertOpened(Activity from, Class<?> screen) {
		// Compares only the class name of the started intent's component.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}
}
