/*
 * Sets up a fixed overlay frame using the token_frame texture, 128×25 scaled, registered with the
 * renderer at the origin. It has no vertices or physics body. The overridden drawWithOffset
 * discards the scroll offset, so the frame stays put while the scale still applies.
 */
package com.talbeTo.ado.objects;

import android.content.Context;
import android.graphics.PointF;

import com.talbeTo.ado.ADOUtilitites.Textures;
import com.talbeTo.ado.ADOUtilitites.state.FirstContactHappenedCondition;
import com.talbeTo.ado.ADOUtilitites.state.State;
import com.talbeTo.ado.ADOUtilitites.state.StateMachine;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.R;

public class TokenFrame extends RegularObject {

	public TokenFrame() {
		// The positioned super constructor is what adds this frame to MainRenderer.actors.
		super(new PointF(0, 0));
		
		// Its 128×25 base size is multiplied by the device factor.
		KASize = new PointF(128 * ADOUtils.sharedUtils().iPhoneScreenFactor, 25 * ADOUtils.sharedUtils().iPhoneScreenFactor);
		
		stateMachine = new StateMachine();
		
		Context context = ADOUtils.ref_currentActivity.getApplicationContext();
		
		int textureResourceID = R.drawable.token_frame;
	    	
	    
		int textureEnumVal = Textures.TextureTypes.valueOf(context.getResources().getString(textureResourceID).substring(context.getResources().getString(textureResourceID).lastIndexOf("/") + 1).replaceAll(".png", "")).ordinal();
		
		State basicState = new State(ADOUtils.getRectangleVertices(KASize.x, KASize.y), ADOUtils.unitTexCoords, textureResourceID, textureEnumVal);
	
		
		basicState.addTransition(new FirstContactHappenedCondition(this, true), 1); 
		
		stateMachine.addState(basicState);
		

		
	
		int dynamicTextureResourceID = R.drawable.token_frame;
		
		int dynamicTextureEnumVal = Textures.TextureTypes.valueOf(context.getResources().getString(dynamicTextureResourceID).substring(context.getResources().getString(dynamicTextureResourceID).lastIndexOf("/") + 1).replaceAll(".png", "")).ordinal();
		
		State dynamicState = new State(ADOUtils.getRectangleVertices(KASize.x, KASize.y), ADOUtils.unitTexCoords, dynamicTextureResourceID, dynamicTextureEnumVal);
		
		dynamicState.addTransition(new FirstContactHappenedCondition(this, false), 0); 
		
		// No vertices are set, so the polygon and edge paths of onBodyCreation would have nothing
		// to read if a body were ever requested.
		stateMachine.addState(dynamicState);
		   
	}
	
	@Override
	public void drawWithOffset(float offset, float scale, float timeSinceLastUpdate) {
		// Passing 0 instead of offset keeps the frame at the same screen position whatever the
		// scroll.
		super.drawWithOffset(0.0f, scale, timeSinceLastUpdate);
	}

}
