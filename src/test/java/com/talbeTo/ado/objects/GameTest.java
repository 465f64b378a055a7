/*
 * Plays the game end to end under Robolectric through the Phone helper. Each test builds a fresh
 * Phone, then clicks, taps and advances frames. It then checks MainRenderer.actors, the renderer's
 * ground and tube lists, views, played sounds and shared preferences. Tests fetch bird() again
 * after the play click rather than reusing an earlier reference. dropIntoFirstTube gives the tube
 * and crash tests the same starting position.
 */
package com.talbeTo.ado.objects;

import static com.talbeTo.ado.Phone.bird;
import static com.talbeTo.ado.Phone.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.MainActivityADO;
import com.talbeTo.ado.MainRenderer;
import com.talbeTo.ado.Phone;
import com.talbeTo.ado.R;

import org.jbox2d.common.Vec2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void sceneHasTheBirdGroundAndFourTubesAhead() {
		Phone phone = new Phone();
		Bird bird = bird();
		// The bird starts at 0.3 × 320 = 96 across and 0.6 × 568 = 340.8 up.
		assertEquals(320 * 0.3f, bird.KAPosition.x, 0.01);
		assertEquals(568 * 0.6f, bird.KAPosition.y, 0.01);
		Arrow arrow = null;
		int wings = 0, backgrounds = 0;
		for (RegularObject actor : MainRenderer.actors) {
			// Only Wings at the bird's exact position count, so this checks that one set of wings
			// sits on the bird.
			if (actor instanceof Wings && actor.KAPosition.equals(bird.KAPosition))
				wings++;
			if (actor instanceof Background)
				backgrounds++;
			if (actor instanceof Arrow)
				arrow = (Arrow) actor;
		}
		assertEquals(1, wings);
		assertEquals(1, backgrounds);
		assertEquals(5, phone.renderer.groundArray.size());
		for (int i = 0; i < 5; i++) {
			Ground ground = phone.renderer.groundArray.get(i);
			// Ground pieces lie edge to edge from zero, so piece i centres at (i + 0.5) widths;
			// with width 100, piece 2 centres at 250.
			assertEquals(ground.KASize.x * (i + 0.5f), ground.KAPosition.x, 0.01);
			// Each piece's top edge must stay below 0.2 × 568 = 113.6.
			assertTrue(ground.KAPosition.y + ground.KASize.y / 2 < 568 * 0.2f);
		}
		assertEquals(4, phone.renderer.tubes.size());
		for (int i = 1; i < 4; i++)
			assertTrue(phone.renderer.tubes.get(i).KAPosition.x > phone.renderer.tubes.get(i - 1).KAPosition.x);
		Tube first = phone.renderer.tubes.get(0);
		assertEquals(1000, first.KAPosition.x, 0);
		// The arrow sits left of the first tube's centre by width / 2.2; with a tube 220 wide at
		// 1000, that is 900.
		assertEquals(first.KAPosition.x - first.KASize.x / 2.2f, arrow.KAPosition.x, 0.01);
		TextView score = (TextView) phone.activity.findViewById(R.id.scoreView);
		assertEquals(Gravity.TOP | Gravity.RIGHT, score.getGravity());
		// getTextSize reports pixels, so the expected size is scoreFontSize scaled by
		// scaledDensity.
		assertEquals(ADOUtils.sharedUtils().scoreFontSize * phone.activity.getResources().getDisplayMetrics().scaledDensity,
				score.getTextSize(), 0.01);
		assertEquals(Color.DKGRAY, score.getCurrentTextColor());
	}

	@Test
	public void tapsFlapOnlyAfterPlayAndUntilTheBirdIsHit() {
		Phone phone = new Phone();
		// A tap before play does nothing: the bird has no body yet and no flap sound plays.
		phone.tap();
		phone.frames(1);
		assertNull(bird().body);
		assertFalse(played(R.raw.bird_flap));
		phone.click(R.id.playbutton);
		phone.frames(1);
		Bird bird = bird();
		phone.tap();
		assertFalse(phone.shows(R.id.tap_tap));
		assertTrue(played(R.raw.bird_flap));
		phone.frames(1);
		// The tap velocity is given in screen units, so it is converted with screenToWorld before
		// comparing with the body's velocity.
		Vec2 flap = MainRenderer.screenToWorld(new Vec2(ADOUtils.tapVelocity.x, ADOUtils.tapVelocity.y));
		assertEquals(flap, bird.body.getLinearVelocity());
		// Zeroing between taps shows that each tap sets the velocity outright rather than adding
		// to it.
		bird.body.setLinearVelocity(new Vec2());
		phone.tap();
		assertEquals(flap, bird.body.getLinearVelocity());
		bird.body.setLinearVelocity(new Vec2());
		// Once the bird is hit, a tap leaves the velocity at zero.
		bird.isHit = true;
		phone.tap();
		assertEquals(new Vec2(), bird.body.getLinearVelocity());
	}

	@Test
	public void scrollingKeepsTheBirdAt30PercentRecyclesGroundAndKeepsFourTubesAhead() {
		Phone phone = new Phone();
		Bird bird = bird();
		Ground firstGround = phone.renderer.groundArray.get(0), lastGround = phone.renderer.groundArray.get(4);
		Tube secondTube = phone.renderer.tubes.get(1), lastTube = phone.renderer.tubes.get(3);
		bird.KAPosition = new PointF(bird.KAPosition.x + 1300, bird.KAPosition.y);
		// adjustXWithXOffset cancels the bird's own shift, so it is still drawn at 96 wherever its
		// x is.
		assertEquals(320 * 0.3f, bird.KAPosition.x + bird.adjustXWithXOffset(new PointF(0, 0)).x, 0.01);
		phone.frames(1);
		// After one frame, the piece left behind moves to the end of the list, one width past the
		// old last piece.
		assertSame(firstGround, phone.renderer.groundArray.get(4));
		assertEquals(lastGround.KAPosition.x + lastGround.KASize.x, firstGround.KAPosition.x, 0.01);
		assertEquals(4, phone.renderer.tubes.size());
		// The first tube is dropped, the rest move down, and a new tube is appended further right.
		assertSame(secondTube, phone.renderer.tubes.get(0));
		assertTrue(phone.renderer.tubes.get(3).KAPosition.x > lastTube.KAPosition.x);
	}

	@Test
	public void birdDroppedIntoTheLeftOpeningScoresRidesTheLoopAndLeavesAtTheRightPlate() {
		Phone phone = new Phone();
		Bird bird = dropIntoFirstTube(phone);
		// Dividing by getPPM puts the speed in the same units as the body's velocity.
		float inTubeSpeed = ADOUtils.sharedUtils().inTubeVelocity / MainRenderer.getPPM();
		phone.framesUntil(() -> bird.isInTube, 60);
		assertEquals("1", phone.text(R.id.scoreView));
		assertTrue(played(R.raw.bird_attached));
		assertSame(phone.renderer.tubes.get(0), bird.currentContactTube);
		for (int frame = 0; bird.isInTube; frame++) {
			// The bird must leave the tube within 60 frames and keep the same speed on every frame
			// inside it.
			assertTrue(frame < 60);
			assertEquals(inTubeSpeed, bird.body.getLinearVelocity().length(), 0.001);
			phone.frames(1);
		}
		assertTrue(bird.touchedRightPlate);
		assertFalse(bird.isHit);
		// Leaving at the right plate adds no second point.
		assertEquals("1", phone.text(R.id.scoreView));
	}

	@Test
	public void crashShakesAndDropsTheBirdThenTheGroundEndsTheGame() {
		Phone phone = new Phone();
		// The sign-in is posted to the main looper, so it completes once this call has returned
		// and frames run.
		phone.activity.beginUserInitiatedSignIn();
		Bird bird = dropIntoFirstTube(phone);
		SharedPreferences tokens = phone.activity.getSharedPreferences(MainRenderer.TOKEN_PREF_NAME, 0);
		// The count is set to 50 here; it is still 50 at game over because no token was collected.
		tokens.edit().putInt(MainRenderer.TOKEN_PREF_NAME, 50).commit();
		phone.framesUntil(() -> bird.isHit, 200);
		assertTrue(played(R.raw.bird_crash));
		// While the screen shakes, the offset handed in is not the one handed back.
		assertNotEquals(-1234, bird.adjustXWithXOffset(new PointF(-1234, 0)).x, 0.01);
		// The crash sends the bird moving left.
		assertTrue(bird.body.getLinearVelocity().x < 0);
		phone.frames(2);
		// Two frames after the crash, the tube parts have lost their bodies while walls keep
		// theirs.
		for (RegularObject actor : MainRenderer.actors) {
			if (actor instanceof Tube || actor instanceof SmallArc || actor instanceof LeftPlate || actor instanceof RightPlate)
				assertNull(actor.body);
			if (actor instanceof Wall)
				assertNotNull(actor.body);
		}
		// The game-over panel waits until the bird dies, not just until it is hit.
		assertFalse(phone.shows(R.id.game_over_layout));
		phone.framesUntil(() -> bird.isDead, 200);
		assertTrue(played(R.raw.hit_ground));
		assertNull(bird.body);
		assertTrue(phone.shows(R.id.game_over_layout) && phone.shows(R.id.playbutton) && phone.shows(R.id.leader_board));
		assertEquals("1", phone.text(R.id.score_game_over));
		assertEquals("1", phone.text(R.id.high_score));
		assertEquals(1, phone.activity.getSharedPreferences(MainActivityADO.HIGH_SCORE_PREF_NAME, 0)
				.getInt(MainActivityADO.HIGH_SCORE_PREF_NAME, 0));
		assertEquals(50, tokens.getInt(MainRenderer.TOKEN_PREF_NAME, 0));
		// submittedScores keeps the last score submitted for each leaderboard id.
		assertEquals(1L, (long) Games.Leaderboards.submittedScores.get(phone.activity.getString(R.string.leaderboard_highscore)));
	}

	@Test
	public void tokenTouchedByTheBirdCountsFliesToItsEndPointAndIsNoLongerDrawn() {
		// The count is set to 9 before the Phone is built, so collecting one token gives 10.
		RuntimeEnvironment.getApplication().getSharedPreferences(MainRenderer.TOKEN_PREF_NAME, 0).edit()
				.putInt(MainRenderer.TOKEN_PREF_NAME, 9).commit();
		Phone phone = new Phone();
		phone.click(R.id.playbutton);
		phone.frames(1);
		phone.tap();
		phone.frames(1);
		Bird bird = bird();
		// The token is placed on the bird so that they touch on the next frames.
		Token token = new Token(new PointF(bird.KAPosition.x, bird.KAPosition.y));
		token.setRenderer(phone.renderer);
		token.createPhysicsBody(0, 0, 0);
		phone.frames(2);
		// A collected token loses its body and plays the coin sound.
		assertNull(token.body);
		assertTrue(played(R.raw.coin_collected));
		phone.framesUntil(() -> token.state == Token.TokenState.tokenDead, 200);
		assertEquals(Token.tokenEndPoint.x, token.KAPosition.x, Token.transitionIncrement);
		// This token has no body and starts as hit, 150 to the right of the end point; it must
		// still reach both coordinates.
		Token right = new Token(new PointF(Token.tokenEndPoint.x + 150, bird.KAPosition.y));
		right.state = Token.TokenState.tokenHit;
		phone.framesUntil(() -> right.state == Token.TokenState.tokenDead, 200);
		assertEquals(Token.tokenEndPoint.x, right.KAPosition.x, Token.transitionIncrement);
		assertEquals(Token.tokenEndPoint.y, right.KAPosition.y, Token.transitionIncrement);
		phone.framesUntil(() -> bird.isDead, 200);
		assertEquals(10, phone.activity.getSharedPreferences(MainRenderer.TOKEN_PREF_NAME, 0).getInt(MainRenderer.TOKEN_PREF_NAME, 0));
	}

	/**
	 * Starts a game and puts the bird, still, above the left opening of the first tube.
	 */
	private static Bird dropIntoFirstTube(Phone phone) {
		phone.click(R.id.playbutton);
		phone.frames(1);
		phone.tap();
		phone.frames(1);
		Bird bird = bird();
		Tube tube = phone.renderer.tubes.get(0);
		// The bird is set 0.29 of a width left of the tube's centre and 0.7 of a height above it;
		// a 200×400 tube at (1000, 300) puts it at (942, 580).
		bird.body.setTransform(MainRenderer.screenToWorld(new Vec2(tube.KAPosition.x - tube.KASize.x * 0.29f,
				tube.KAPosition.y + tube.KASize.y * 0.7f)), 0);
		// With no velocity, the bird falls from rest.
		bird.body.setLinearVelocity(new Vec2());
		return bird;
	}
}
