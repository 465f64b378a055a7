/*
 * Builds a small square object, 10×10 scaled by the screen factor, that uses the tube texture and
 * the same two first-contact states as the other objects. Its physics outline ignores its own
 * vertices and shapeType. Instead, onBodyCreation builds a chain from the shared smallArcVertices
 * points. Like RightPlate, it leaves drawWithOffset empty.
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

public class SmallArc extends RegularObject {

	public SmallArc(PointF position) {
		super(position);
		
		// Its 10×10 base size is multiplied by the device factor.
		KASize = new PointF(10 * ADOUtils.sharedUtils().iPhoneScreenFactor, 10 * ADOUtils.sharedUtils().iPhoneScreenFactor);
		
		stateMachine = new StateMachine();
		
		Context context = ADOUtils.ref_currentActivity.getApplicationContext();
		
		int textureResourceID = R.drawable.tube;
	    	
	    
		int textureEnumVal = Textures.TextureTypes.valueOf(context.getResources().getString(textureResourceID).substring(context.getResources().getString(textureResourceID).lastIndexOf("/") + 1).replaceAll(".png", "")).ordinal();
		
		State basicState = new State(ADOUtils.getRectangleVertices(KASize.x, KASize.y), ADOUtils.unitTexCoords, textureResourceID, textureEnumVal);
	
		
		basicState.addTransition(new FirstContactHappenedCondition(this, true), 1); 
		
		stateMachine.addState(basicState);
		

		
	
		int dynamicTextureResourceID = R.drawable.tube;
		
		int dynamicTextureEnumVal = Textures.TextureTypes.valueOf(context.getResources().getString(dynamicTextureResourceID).substring(context.getResources().getString(dynamicTextureResourceID).lastIndexOf("/") + 1).replaceAll(".png", "")).ordinal();
		
		State dynamicState = new State(ADOUtils.getRectangleVertices(KASize.x, KASize.y), ADOUtils.unitTexCoords, dynamicTextureResourceID, dynamicTextureEnumVal);
		
		dynamicState.addTransition(new FirstContactHappenedCondition(this, false), 0); 
		
		stateMachine.addState(dynamicState);
		
		// The body is still null during construction, so setVertices only builds the vertex buffer
		// and triggers no rebuild.
		setVertices(ADOUtils.getRectangleVertices(KASize.x, KASize.y));
		   
	}
	
	@Override
	public void drawWithOffset(float offset, float scale, float timeSinceLastUpdate) {
		
	}
	
	
	@Override
	public void onBodyCreation(Body abody)
	{
			
			
			// Replaces the base handling entirely: shapeType and this object's vertices are not
			// consulted, and isSensor is never applied.
			body = abody;	
			
			ChainShape chainShape = new ChainShape();
			// The array is sized from the shared point list, so one chain vertex is created per
			// shared point.
			Vec2[] verts = new Vec2[ADOUtils.sharedUtils().smallArcVertices.length];
			
			for (int i = 0; i < ADOUtils.sharedUtils().smallArcVertices.length; i++)
			{
				// Points are only divided by pixels-per-metre, so they are offsets from the body
				// origin rather than converted through screenToWorld.
				verts[i] = new Vec2(ADOUtils.sharedUtils().smallArcVertices[i].x / MainRenderer.getPPM(), ADOUtils.sharedUtils().smallArcVertices[i].y / MainRenderer.getPPM());
			}
			
			
			// An open chain through all the points in order, with no closing segment from the last
			// point back to the first.
			chainShape.createChain(verts, verts.length);
				
			FixtureDef fd = new FixtureDef();
			fd.shape = chainShape;
			fd.density = density;
			fd.friction = friction;		
			fd.restitution = restitution;
				
			body.createFixture(fd);
			body.setUserData(this);
			
		
	}

}
