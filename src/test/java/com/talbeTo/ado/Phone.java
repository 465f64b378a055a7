/*
 * The fixture behind the tests. It owns one launched activity, its game view and renderer, and
 * calls the renderer's GL callbacks itself on the test thread, so each frame runs to completion
 * between assertions. After each frame, tap or click it idles the main looper, so UI changes the
 * game posts show up at once. The static helpers read shared game state: the renderer's static
 * actor list, FXPlayer's sound pool and the window's view tree.
 */
package com.talbeTo.ado;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talbeTo.ado.ADOUtilitites.FXPlayer;
import com.talbeTo.ado.objects.Bird;
import com.talbeTo.ado.objects.RegularObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Does the phone's part for the start and the tests: launches MainActivityADO, creates and sizes
 * the surface (320x568) with a GL10 stand-in, draws frames, touches the game view.
 */
public class Phone {
	public final MainActivityADO activity;
	public final MyGLSurfaceView view;
	public final MainRenderer renderer;
	private final GL10 gl = GL10StandIn.create();

	public Phone() {
		activity = Robolectric.buildActivity(MainActivityADO.class).setup().get();
		view = (MyGLSurfaceView) activity.findViewById(R.id.GLView);
		renderer = view.renderer;
		// Called directly, in the order a GLSurfaceView would call them, with no EGL config.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 320, 568);
		// The phone draws frames from the moment its surface is ready.
		frames(1);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(gl);
			idle();
		}
	}

	/**
	 * Draws frames until done holds, failing after limit frames.
	 */
	public void framesUntil(BooleanSupplier done, int limit) {
		// Checks done before each frame, so no frame is drawn when it already holds, and at most
		// limit frames are drawn.
		for (int frame = 0; !done.getAsBoolean(); frame++) {
			if (frame == limit)
				throw new AssertionError("not done after " + limit + " frames");
			frames(1);
		}
	}

	public void tap() {
		// A press at the centre of the 320x568 surface.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 284, 0));
		idle();
	}

	public void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	public boolean shows(int id) {
		return activity.findViewById(id).isShown();
	}

	public String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Bird bird() {
		// Returns the first Bird among the static actors, or null when the scene has none.
		for (RegularObject actor : MainRenderer.actors) {
			if (actor instanceof Bird)
				return (Bird) actor;
		}
		return null;
	}

	/**
	 * The game's sound pool, as Robolectric records what it played.
	 */
	public static ShadowSoundPool sounds() {
		try {
			// The pool is private, so it is read by reflection on each call, which returns the
			// pool of the latest initPlayer.
			Field pool = FXPlayer.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			return shadowOf((SoundPool) pool.get(FXPlayer.sharedPlayer()));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static boolean played(int rawResource) {
		return sounds().wasResourcePlayed(rawResource);
	}

	public static Button shownButton(Activity activity, String word) {
		return shownButton(activity.getWindow().getDecorView(), word);
	}

	private static Button shownButton(View view, String word) {
		// Searches depth-first in child order, and the first shown button whose text matches,
		// ignoring case, wins. isShown also requires every ancestor to be visible.
		if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().equalsIgnoreCase(word))
			return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button button = shownButton(((ViewGroup) view).getChildAt(i), word);
				if (button != null)
					return button;
			}
		}
		return null;
	}
}
