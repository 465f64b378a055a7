/*
 * Drives MainActivityADO under Robolectric and checks the start screen, the Play button's deferred
 * restart, the leaderboard sign-in, the Facebook share with its token reward, and the continue
 * prompt's buttons. Most tests build a Phone, which also sizes the surface and draws a first
 * frame. Sounds are checked through the plays that Robolectric records on FXPlayer's pool.
 * Phone.idle runs the work posted to the main looper before the views are asserted on.
 */
package com.talbeTo.ado;

import static com.talbeTo.ado.Phone.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.games.Games;
import com.talbeTo.ado.ADOUtilitites.FXPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MainActivityADOTest {

	@Test
	public void launchShowsTheStartScreenFullScreen() {
		MainActivityADO activity = Robolectric.buildActivity(MainActivityADO.class).setup().get();
		// Lets the start-up work posted to the main looper run before the views are checked.
		Phone.idle();
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
		assertFalse(activity.getActionBar().isShowing());
		for (int id : new int[] { R.id.scoreView, R.id.playbutton, R.id.leader_board })
			assertTrue(activity.findViewById(id).isShown());
		for (int id : new int[] { R.id.tap_tap, R.id.continue_prompt_layout, R.id.game_over_layout })
			assertFalse(activity.findViewById(id).isShown());
		// The game view's renderer must hold the very activity that launched it.
		assertSame(activity, ((MyGLSurfaceView) activity.findViewById(R.id.GLView)).renderer.activity);
		// Playing by ordinal checks that the launch loaded the sounds, because the shadow pool
		// reports the raw resource behind the id it played.
		FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.BIRD_FLAP.ordinal());
		assertTrue(played(R.raw.bird_flap));
	}

	@Test
	public void playHidesThePanelsShowsTheTapHintAndRestartsAtTheEndOfTheFrame() {
		Phone phone = new Phone();
		// Keeps the scene's first tube so the test can see when the restart replaces it.
		Object firstTube = phone.renderer.tubes.get(0);
		phone.click(R.id.playbutton);
		assertFalse(phone.shows(R.id.game_over_layout) || phone.shows(R.id.playbutton) || phone.shows(R.id.leader_board));
		assertTrue(phone.shows(R.id.tap_tap));
		assertTrue(played(R.raw.view_transition_sound));
		// The click alone leaves the scene in place, because the restart waits for the end of the
		// next frame.
		assertSame(firstTube, phone.renderer.tubes.get(0));
		phone.frames(1);
		assertNotSame(firstTube, phone.renderer.tubes.get(0));
		// The new scene starts with its first tube at x 1000 and shows a score of zero.
		assertEquals(1000, phone.renderer.tubes.get(0).KAPosition.x, 0);
		assertEquals("0", phone.text(R.id.scoreView));
	}

	@Test
	public void leaderboardSignsInFirstThenOpensStraightAway() {
		MainActivityADO activity = Robolectric.buildActivity(MainActivityADO.class).setup().get();
		View button = activity.findViewById(R.id.leader_board);
		button.performClick();
		// Before sign-in the click starts nothing, because opening the leaderboard waits for the
		// connection.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		Phone.idle();
		assertTrue(activity.getApiClient().isConnected());
		// The first pass checks the leaderboard that opened once the connection came up. Each
		// later click, now signed in, opens it again at once with request code 1 and the high
		// score board's id.
		for (int press = 0; press < 2; press++) {
			IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(1, started.requestCode);
			assertEquals(activity.getString(R.string.leaderboard_highscore),
					started.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
			button.performClick();
		}
	}

	@Test
	public void facebookWithoutTheAppDoesNothing() {
		Phone phone = new Phone();
		phone.click(R.id.facebook);
		// Without a Facebook app installed, the click neither plays the transition sound nor
		// starts an activity.
		assertFalse(played(R.raw.view_transition_sound));
		assertNull(shadowOf(phone.activity).getNextStartedActivity());
	}

	@Test
	public void completedShareAddsTokensTheGameReadsAndHidesTheButton() {
		Phone phone = new Phone();
		SharedPreferences tokens = phone.activity.getSharedPreferences(MainRenderer.TOKEN_PREF_NAME, 0);
		// Five stored tokens and a high score of 7 give known starting values for the reward and
		// for the share text.
		tokens.edit().putInt(MainRenderer.TOKEN_PREF_NAME, 5).commit();
		phone.activity.getSharedPreferences(MainActivityADO.HIGH_SCORE_PREF_NAME, 0).edit()
				.putInt(MainActivityADO.HIGH_SCORE_PREF_NAME, 7).commit();
		installFacebookApp(phone.activity);
		phone.click(R.id.facebook);
		assertTrue(played(R.raw.view_transition_sound));
		Intent share = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals("com.facebook.katana", share.getPackage());
		Bundle arguments = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
		assertEquals("http://play.google.com/store/apps/details?id=com.talbeTo.ado", arguments.getString("LINK"));
		// The share text is built from the stored high score of 7.
		assertTrue(arguments.getString("DESCRIPTION").contains("I scored 7"));
		// The Facebook app answers with the call it was given and no error.
		shadowOf(phone.activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtras(share));
		// A completed share adds the reward to the stored tokens rather than replacing them.
		assertEquals(5 + MainActivityADO.facebookTokens, tokens.getInt(MainRenderer.TOKEN_PREF_NAME, 0));
		// The prompt is shown through the renderer, as in a game, and the share button stays
		// hidden once the reward is taken.
		phone.renderer.showContinuePrompt();
		Phone.idle();
		assertTrue(phone.shows(R.id.continue_prompt_layout));
		assertFalse(phone.shows(R.id.facebook));
	}

	@Test
	public void continuePromptShowsTheShareButtonSaveSoundsAndCancelHidesIt() {
		Phone phone = new Phone();
		phone.renderer.showContinuePrompt();
		Phone.idle();
		assertTrue(phone.shows(R.id.continue_prompt_layout) && phone.shows(R.id.facebook));
		// Save plays the transition sound but leaves the prompt up.
		Phone.shownButton(phone.activity, "Save").performClick();
		assertTrue(played(R.raw.view_transition_sound));
		assertTrue(phone.shows(R.id.continue_prompt_layout));
		// Forgets the plays so far, so the next check counts only the sound from Cancel.
		Phone.sounds().clearPlayed();
		Phone.shownButton(phone.activity, "Cancel").performClick();
		assertTrue(played(R.raw.view_transition_sound));
		assertFalse(phone.shows(R.id.continue_prompt_layout));
	}

	/**
	 * Stands in for the Facebook app on the phone, found as the SDK looks it up: its platform
	 * activity through the PackageManager and its protocol versions through its content provider.
	 * The SDK trusts an app on a debuggable build of a "generic" device without its signature.
	 */
	private static void installFacebookApp(Activity activity) {
		ShadowBuild.setBrand("generic");
		activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		// Registers the provider under the authority that is queried for the installed app's
		// protocol versions.
		Robolectric.setupContentProvider(PlatformProvider.class, "com.facebook.katana.provider.PlatformProvider");
		ResolveInfo platform = new ResolveInfo();
		platform.activityInfo = new ActivityInfo();
		platform.activityInfo.packageName = "com.facebook.katana";
		platform.activityInfo.name = "PlatformActivity";
		// Makes the platform intent, with its default category, resolve to the Facebook package,
		// so an installed app is found.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.facebook.platform.PLATFORM_ACTIVITY")
				.setPackage("com.facebook.katana").addCategory(Intent.CATEGORY_DEFAULT), platform);
	}

	/**
	 * Answers every query with a single version column of two rows. The other operations return
	 * null or 0, and no test uses them.
	 */
	public static class PlatformProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The protocol versions of the share dialog's first release and of this SDK's last.
			MatrixCursor versions = new MatrixCursor(new String[] { "version" });
			versions.addRow(new Object[] { 20130618 });
			versions.addRow(new Object[] { 20141218 });
			return versions;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
