/*
 * Tests the engine pieces under Robolectric: state machine timing and ordering, the wings' seven
 * states, the physics queues across worlds, the screen shaker and texture caching. Each test first
 * builds a Phone, so the shared utilities, GL and a scene exist before any engine object is made.
 */
package com.talbeTo.ado.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.talbeTo.ado.ADOUtilitites.Physics;
import com.talbeTo.ado.ADOUtilitites.Shaker;
import com.talbeTo.ado.ADOUtilitites.Textures;
import com.talbeTo.ado.ADOUtilitites.state.State;
import com.talbeTo.ado.ADOUtilitites.state.StateMachine;
import com.talbeTo.ado.ADOUtilitites.state.TimeCondition;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.MainRenderer;
import com.talbeTo.ado.Phone;
import com.talbeTo.ado.R;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	@Test
	public void transitionsWaitTheirTimeInTheStateAndTheFirstAddedWinsAndMinusOneEndsTheObject() {
		new Phone();
		StateMachine machine = new StateMachine();
		State first = state(), second = state();
		// Both transitions of state 0 come due together at 0.2 s, and the first one added sends
		// the machine to state 1.
		first.addTransition(new TimeCondition(0.2f), 1);
		first.addTransition(new TimeCondition(0.2f), 0);
		second.addTransition(new TimeCondition(0.2f), -1);
		machine.addState(first);
		machine.addState(second);
		Arrow arrow = new Arrow();
		arrow.stateMachine = machine;
		int[] states = new int[3];
		for (int i = 0; i < 3; i++) {
			// Each draw advances the machine by 0.1 s. Trace: at 0.1 s it stays in 0, at 0.2 s it
			// moves to 1, and after 0.1 s in state 1 it stays there.
			arrow.drawWithOffset(0, 1, 0.1f);
			states[i] = machine.currentState;
		}
		// The time in state restarts on entering state 1, so it is not left on the next update.
		assertEquals("[0, 1, 1]", Arrays.toString(states));
		assertFalse(arrow.isDead);
		// The fourth update reaches 0.2 s in state 1 and takes the transition to -1, which ends
		// the arrow and drops its machine.
		arrow.drawWithOffset(0, 1, 0.1f);
		assertEquals(-1, machine.currentState);
		assertTrue(arrow.isDead);
		assertNull(arrow.stateMachine);
	}

	@Test
	public void wingsGlideFlyAndStopThroughTheirSevenStates() {
		new Phone();
		Wings wings = new Wings();
		StringBuilder states = new StringBuilder();
		// Each pair of entries sets the wing angle, then runs that many 0.1 s updates before the
		// state is recorded.
		float[] angles = { 0, 0, 0, 15, 15, 15, -15, 15 };
		int[] updates = { 10, 10, 10, 1, 5, 10, 1, 1 };
		for (int i = 0; i < angles.length; i++) {
			wings.angle = angles[i];
			for (int update = 0; update < updates[i]; update++)
				wings.drawWithOffset(0, 1, 0.1f);
			states.append(wings.stateMachine.currentState);
		}
		// Gliding: 0, 1, 2 a second each; flying: 3, 4, 5 half a second each; stopped: 6.
		assertEquals("12034363", states.toString());
	}

	@Test
	public void bodiesRequestedBeforeANewWorldJoinItAndContactsDestroyBodiesAfterTheStep() {
		// Destroys the Phone's scene first, so the ball's request is made before any new world
		// exists.
		new Phone().renderer.destroyScene();
		final boolean[] landed = { false };
		RegularObject ball = new RegularObject(new PointF(100, 150)) {
			@Override
			public void beginContact(Contact contact, RegularObject otherObject) {
				landed[0] = true;
				destroyPhysicsBody();
			}
		};
		ball.shapeType = ShapeType.CIRCLE;
		ball.radius = 10;
		// The request is made before this scene's Physics exists, yet the step below must still
		// create the body in the new world.
		ball.createPhysicsBody(1, 0, 0);
		Physics physics = new Physics();
		RegularObject floor = new RegularObject(new PointF(0, 100)) {
		};
		floor.shapeType = ShapeType.EDGE;
		floor.vertices = new float[] { 0, 0, 300, 0 };
		floor.createPhysicsBody(0, 0, 0);
		physics.step();
		World world = floor.body.getWorld();
		// Both bodies share the new world, so the request that was waiting from before that world
		// was made joined it.
		assertEquals(world, ball.body.getWorld());
		assertEquals(2, world.getBodyCount());
		for (int step = 0; !landed[0]; step++) {
			// The ball gets at most 120 steps, two seconds at 60 steps a second, to land.
			assertTrue(step < 120);
			physics.step();
		}
		// The contact cleared the body field at once, but the world keeps the body until the next
		// step, because destruction waits in the queue.
		assertNull(ball.body);
		assertEquals(2, world.getBodyCount());
		physics.step();
		assertEquals(1, world.getBodyCount());
	}

	@Test
	public void shakerShakesAroundTheFirstOffsetForAWhileThenStops() {
		new Phone();
		Shaker shaker = new Shaker();
		PointF origin = new PointF(-50, 0);
		float distance = Shaker.iphoneShakeDistance * ADOUtils.sharedUtils().iPhoneScreenFactor;
		boolean moved = false;
		// Calls 1 to 19 stay active. Only the first offset counts, and the later ones at x 999 are
		// ignored.
		for (int call = 1; call < Shaker.shakeFrames; call++) {
			PointF shaken = shaker.shakeScreen(call == 1 ? origin : new PointF(999, 0));
			assertTrue(shaker.isActive);
			assertEquals(origin.x, shaken.x, distance);
			moved |= shaken.x != origin.x;
		}
		assertTrue(moved);
		// The 20th call returns the first offset exactly and ends the shake.
		assertEquals(origin.x, shaker.shakeScreen(new PointF(999, 0)).x, 0);
		assertFalse(shaker.isActive);
	}

	@Test
	public void aTextureIsLoadedOncePerKey() {
		new Phone();
		final int[] generated = { 0 };
		// A GL10 proxy whose glGenTextures hands out 41, 42 and so on and counts its calls; every
		// other call does nothing.
		ADOUtils.sharedUtils().gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, arguments) -> {
					if (method.getName().equals("glGenTextures"))
						((int[]) arguments[1])[0] = 40 + ++generated[0];
					return null;
				});
		int name = Textures.sharedTextures().loadTexture(R.drawable.bird, 1000);
		assertEquals(41, name);
		// The second load with key 1000 returns the cached name without generating another.
		assertEquals(name, Textures.sharedTextures().loadTexture(R.drawable.bird, 1000));
		assertEquals(1, generated[0]);
	}

	private static State state() {
		// A unit rectangle with the arrow texture; only the transitions added to it matter in
		// these tests.
		return new State(ADOUtils.getRectangleVertices(1, 1), ADOUtils.unitTexCoords, R.drawable.arrow, 0);
	}
}
