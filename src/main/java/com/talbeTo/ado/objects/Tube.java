/*
 * Builds a tube obstacle from several physics bodies: the tube itself, whose fixture is an open
 * chain along a shared arc outline, plus two walls, a small arc and left and right plates, each
 * with its own body and a parent field pointing back to the tube. The constructor sets the scaled
 * size and a two-state texture machine that swaps on first contact, then the quad vertices, and
 * then places and builds every part. onBodyCreation attaches the chain fixture to the body it
 * receives, and destroyTubeParts removes the arc, tube and plate bodies together.
 */
package com.talbeTo.ado.objects;

import android.content.Context;
import android.graphics.PointF;

import com.talbeTo.ado.ADOUtilitites.Textures;
import com.talbeTo.ado.ADOUtilitites.state.FirstContactHappenedCondition;
import com.talbeTo.ado.ADOUtilitites.state.State;
import com.talbeTo.ado.ADOUtilitites.state.StateMachine;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.MainRenderer;
import com.talbeTo.ado.R;

import org.jbox2d.collision.shapes.ChainShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.FixtureDef;

public class Tube extends RegularObject {
	private Wall upperWall;
	private Wall lowerWall;
	private LeftPlate leftPlate;
	private RightPlate rightPlate;
	private SmallArc smallArc;
	private Arrow arrow;
	
	public Tube(PointF point) {
		super(point);
		
		// Both base dimensions are scaled by the device screen factor, so a factor of 2 doubles
		// width and height.
		KASize = new PointF(ADOUtils.iphoneTubeSize.x * ADOUtils.sharedUtils().iPhoneScreenFactor, ADOUtils.iphoneTubeSize.y * ADOUtils.sharedUtils().iPhoneScreenFactor);
		
		stateMachine = new StateMachine();
		Context context = ADOUtils.ref_currentActivity.getApplicationContext();
		int drawable = R.drawable.tube;
		// The drawable's resource path is cut to a bare file name: a path ending in /tube.png
		// becomes tube. valueOf throws IllegalArgumentException if TextureTypes has no constant
		// with that name.
		String textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");

		//Initial state, switches to state 1 once first contact happened
		State initialState = new State(ADOUtils.getRectangleVertices(KASize.x, 
				KASize.y), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		// Destination ids follow the order of addState calls, so 1 is normalState below.
		int destinationStateID = 1;
		FirstContactHappenedCondition condition = new FirstContactHappenedCondition(this, true);
		initialState.addTransition(condition, destinationStateID);
		stateMachine.addState(initialState);
			
		//State after first contact, switches back to state 0
		drawable = R.drawable.tube;
		textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");
		State normalState = new State(ADOUtils.getRectangleVertices(KASize.x, 
				KASize.y), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		destinationStateID = 0;
		condition = new FirstContactHappenedCondition(this, false);
		normalState.addTransition(condition, destinationStateID);
		stateMachine.addState(normalState);
		
		setVertices(ADOUtils.getRectangleVertices(KASize.x, KASize.y));
		
		// Each wall is centred half a tube height plus half a wall height from the tube centre, so
		// its edge meets the tube edge. With a tube height of 200 and a wallHeight of 512, the
		// walls sit 356 below and 356 above.
		lowerWall = new Wall(new PointF(KAPosition.x, KAPosition.y - KASize.y * 0.5f - Wall.wallHeight * 0.5f));
		lowerWall.createPhysicsBody(0, 0, 0);
		lowerWall.parent = this;
		upperWall = new Wall(new PointF(KAPosition.x, KAPosition.y + KASize.y * 0.5f + Wall.wallHeight * 0.5f));
		upperWall.createPhysicsBody(0, 0, 0);
		upperWall.parent = this;

		smallArc = new SmallArc(KAPosition);
		smallArc.createPhysicsBody(0, 0, 0);
		smallArc.parent = this;
		
		leftPlate = new LeftPlate(KAPosition);
		leftPlate.createPhysicsBody(0, 0, 0);
		leftPlate.parent = this;
		
		rightPlate = new RightPlate(KAPosition);
		rightPlate.createPhysicsBody(0, 0, 0);
		rightPlate.parent = this;
	}
	
	public void addArrow() {
		arrow = new Arrow();
		// arrow stays null until this is called. For a 220 by 200 tube it lands 100 left of centre
		// (220 / 2.2) and 160 higher in y (0.8 × 200).
		arrow.KAPosition = new PointF(KAPosition.x - KASize.x / 2.2f, KAPosition.y + KASize.y * 0.8f);
	}
	
	@Override
	public void onBodyCreation(Body b) {
		body = b;
		
	    ChainShape chainShape = new ChainShape();
	    // Each shared arc vertex is divided by MainRenderer.getPPM() to reach physics-world units,
	    // so with a ratio of 32 a vertex at (64, 96) becomes (2, 3).
	    Vec2[] verts = new Vec2[ADOUtils.sharedUtils().bigArcVertices.length];
	    for (int i=0; i<ADOUtils.sharedUtils().bigArcVertices.length; i++) {
	        verts[i] = new Vec2(ADOUtils.sharedUtils().bigArcVertices[i].x / MainRenderer.getPPM(), ADOUtils.sharedUtils().bigArcVertices[i].y / MainRenderer.getPPM());
	    }
	    // createChain makes an open chain, so the last vertex is not joined back to the first.
	    chainShape.createChain(verts, verts.length);
	    
	    FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = chainShape;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		body.createFixture(fixtureDef);
		// Code that reads a body's user data can map this body back to the Tube object.
		body.setUserData(this);
	}
	
	@Override
	public void setRenderer(MainRenderer renderer) {
		super.setRenderer(renderer);
	}
	
	public void destroyTubeParts() {
		smallArc.destroyPhysicsBody();
		destroyPhysicsBody();
		leftPlate.destroyPhysicsBody();
		rightPlate.destroyPhysicsBody();
	}
}
