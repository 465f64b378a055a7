package com.talbeTo.ado.ADOUtilitites;

import com.talbeTo.ado.MainRenderer;
import com.talbeTo.ado.objects.RegularObject;

import java.util.ArrayList;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * The JBox2D world of the current scene. Bodies are destroyed from inside contacts and requested
 * from the UI thread, so both wait in static queues until step() runs them while the world is not
 * stepping; requests still waiting when a new Physics is made go into the new world.
 */
public class Physics implements ContactListener {
	/**
	 * The world always advances 1/60 s a step, whatever time the frame took.
	 */
	public static final float timeStep = 1.0f / 60.0f;
	public static final int velocityIterations = 8, positionIterations = 3;
	/**
	 * Read only when a Physics is built, so setGravity changes the next world, not the current
	 * one.
	 */
	private static Vec2 gravity = new Vec2(0.0f, -10.0f);
	/**
	 * Its lock also guards destroyQueue, so both queues are used only inside synchronized
	 * (bodyQueue).
	 */
	private static final ArrayList<BodyQueueDef> bodyQueue = new ArrayList<BodyQueueDef>();
	private static final ArrayList<Body> destroyQueue = new ArrayList<Body>();
	private final World world;
	
	public static void setGravity(Vec2 agravity) {
		gravity = agravity;
	}
	
	public Physics() {
		world = new World(gravity);
		world.setContactListener(this);
	}
	
	public static void requestBodyCreation(BodyQueueDef def) {
		synchronized (bodyQueue) {
			bodyQueue.add(def);
		}
	}
	
	/**
	 * Drops the waiting requests, whose ids an earlier scene gave.
	 */
	public static void clearBodyRequests() {
		synchronized (bodyQueue) {
			bodyQueue.clear();
		}
	}
	
	public static void destroyBody(Body body) {
		synchronized (bodyQueue) {
			destroyQueue.add(body);
		}
	}
	
	/**
	 * Destroys and creates the waiting bodies, then advances the world one frame.
	 */
	public void step() {
		synchronized (bodyQueue) {
			// A body is destroyed in the world it was made in, which may be an earlier scene's.
			for (Body body : destroyQueue)
				body.getWorld().destroyBody(body);
			destroyQueue.clear();
			for (BodyQueueDef def : bodyQueue) {
				for (RegularObject actor : MainRenderer.actors) {
					// Only the first actor with the id gets the body.
					if (actor.id == def.id) {
						actor.onBodyCreation(world.createBody(def.def));
						break;
					}
				}
			}
			// Unmatched requests are dropped here too.
			bodyQueue.clear();
		}
		// Stepping runs outside the lock, so destroys queued by contacts during this step wait for
		// the next one.
		world.step(timeStep, velocityIterations, positionIterations);
	}
	
	@Override
	public void beginContact(Contact contact) {
		// Every body in the world must carry a RegularObject as user data, or this cast or the
		// call below fails.
		RegularObject a = (RegularObject) contact.getFixtureA().getBody().getUserData();
		RegularObject b = (RegularObject) contact.getFixtureB().getBody().getUserData();
		a.beginContact(contact, b);
		b.beginContact(contact, a);
	}
	
	@Override
	public void endContact(Contact contact) {
	}
	
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}
	
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
