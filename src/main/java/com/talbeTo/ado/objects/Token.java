/*
 * Defines a spinning collectible sensor. When a Bird touches it, the token drops its body, counts
 * itself through the renderer and plays a coin sound. From then on, drawWithOffset flies the token
 * step by step toward a fixed screen point near one edge, and it stops drawing once that point is
 * reached. TokenState sequences this: active, then hit, then in transition, then dead.
 */
package com.talbeTo.ado.objects;

import android.content.Context;
import android.graphics.PointF;

import com.talbeTo.ado.ADOUtilitites.FXPlayer;
import com.talbeTo.ado.ADOUtilitites.Textures;
import com.talbeTo.ado.ADOUtilitites.state.FirstContactHappenedCondition;
import com.talbeTo.ado.ADOUtilitites.state.State;
import com.talbeTo.ado.ADOUtilitites.state.StateMachine;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.R;

import org.jbox2d.dynamics.contacts.Contact;

public class Token extends RegularObject {

	public enum TokenState{
		tokenActive, tokenHit, tokenInTransition, tokenDead;
	}
	
	public static PointF tokenSizeIPhone = new PointF(25.0f, 25.0f);
	/**
	 * These static values are computed once, when the class loads, from the shared screen size and
	 * scale factor, so both must be set before Token is first used.
	 */
	public static final PointF tokenEndPoint = new PointF(0.5f * ADOUtils.sharedUtils().screenSize.x, 0.1f * ADOUtils.sharedUtils().screenSize.y);
	public static final float transitionIncrement = 10.0f * ADOUtils.sharedUtils().iPhoneScreenFactor;
	public TokenState state;
	
	public Token(PointF position) {
		super(position);
		
		KASize = new PointF(tokenSizeIPhone.x * ADOUtils.sharedUtils().iPhoneScreenFactor, tokenSizeIPhone.y * ADOUtils.sharedUtils().iPhoneScreenFactor);
		
		stateMachine = new StateMachine();
		
		Context context = ADOUtils.ref_currentActivity.getApplicationContext();
		
		int textureResourceID = R.drawable.token;
	    	
	    
		int textureEnumVal = Textures.TextureTypes.valueOf(context.getResources().getString(textureResourceID).substring(context.getResources().getString(textureResourceID).lastIndexOf("/") + 1).replaceAll(".png", "")).ordinal();
		
		State basicState = new State(ADOUtils.getRectangleVertices(KASize.x, KASize.y), ADOUtils.unitTexCoords, textureResourceID, textureEnumVal);
	
		
		basicState.addTransition(new FirstContactHappenedCondition(this, true), 1); 
		
		stateMachine.addState(basicState);
		

		
	
		int dynamicTextureResourceID = R.drawable.token;
		
		int dynamicTextureEnumVal = Textures.TextureTypes.valueOf(context.getResources().getString(dynamicTextureResourceID).substring(context.getResources().getString(dynamicTextureResourceID).lastIndexOf("/") + 1).replaceAll(".png", "")).ordinal();
		
		State dynamicState = new State(ADOUtils.getRectangleVertices(KASize.x, KASize.y), ADOUtils.unitTexCoords, dynamicTextureResourceID, dynamicTextureEnumVal);
		
		dynamicState.addTransition(new FirstContactHappenedCondition(this, false), 0); 
		
		stateMachine.addState(dynamicState);
		
		setVertices(ADOUtils.getRectangleVertices(KASize.x, KASize.y));
		
		// A sensor fixture reports contacts but produces no collision response.
		isSensor = true;
		
		state = TokenState.tokenActive;
	}
	
	@Override
	public void beginContact(Contact contact, RegularObject otherObject)
	{
		// getClass().equals matches only Bird itself, not subclasses of Bird.
		if ((otherObject.getClass().equals(Bird.class))) {
			
			// With the body gone, the draw methods stop resetting KAPosition from it, which frees
			// collectTokenWithOffset to move the token itself.
			destroyPhysicsBody();
			
			state = TokenState.tokenHit;
			
			this.getRenderer().addToTokenCount(1);
			
			FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.COIN_COLLECTED.ordinal());

		}
		
	}

	@Override
	public void drawWithOffset(float offset, float scale, float timeSinceLastUpdate) {
		// The spin goes through the angle field, which glRotatef reads as degrees.
		angle -=0.02f;
		
		if (state == TokenState.tokenHit) {
			state = TokenState.tokenInTransition;
			// The scroll offset in effect at the moment of the hit is added into the position
			// once, and later frames draw with offset 0, so the token does not jump when it leaves
			// the scrolling frame.
			KAPosition.set(KAPosition.x + offset, KAPosition.y);
		}
		
		if (state == TokenState.tokenInTransition) {
			collectTokenWithOffset(offset);
			// Drawn at the updated position with no offset added.
			super.drawWithOffset(0.0f, scale, timeSinceLastUpdate);
		}else if(state != TokenState.tokenDead){
			super.drawWithOffset(offset, scale, timeSinceLastUpdate);
		}
	}
	
	private void collectTokenWithOffset(float offset) {
		float deltaX = tokenEndPoint.x - KAPosition.x;
		float deltaY = (KAPosition.y - tokenEndPoint.y) ;
		// This gives a 0..1 share of the step for x; for example, dx=10 and dy=30 give 0.333.
		// Division by a zero dy gives infinity, which becomes 1 below.
		float dividingFactor = Math.abs(deltaX/deltaY);

		if (dividingFactor > 1) {
			// A ratio above 1 is folded back into 0..1: dx=30 and dy=10 give 3, which becomes
			// 1-1/3 ≈ 0.667, so x moves 0.667·increment and y moves 0.333·increment.
			dividingFactor = 1 - (1/dividingFactor);
		}
		
		if (KAPosition.x < tokenEndPoint.x && KAPosition.y > tokenEndPoint.y) {

			
			KAPosition = new PointF(KAPosition.x + (transitionIncrement * dividingFactor), KAPosition.y - transitionIncrement * (1 - dividingFactor));
			
			
		} else if (KAPosition.x > tokenEndPoint.x && KAPosition.y > tokenEndPoint.y) {

			KAPosition = new PointF(KAPosition.x - (transitionIncrement * dividingFactor), KAPosition.y - transitionIncrement * (1 - dividingFactor));

		} else if (KAPosition.x < tokenEndPoint.x && KAPosition.y < tokenEndPoint.y ) {

			
			// Below the end point but still left of it, only x moves, so the token slides across
			// to the end.
			KAPosition = new PointF(KAPosition.x + (transitionIncrement * dividingFactor), KAPosition.y);				
			
		} else {
			// This is reached once the token is at or past the end point in x, with y at or below
			// it in the two right-hand cases, or when both deltas are zero and the ratio is NaN. A
			// dead token is no longer drawn.
			state = TokenState.tokenDead;
		}
	}

}
