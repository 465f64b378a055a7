/*
 * Defines a tall, narrow wall piece whose texture tiles along its height; Tube places one above
 * itself and one below. The constructor builds two states with the same wall texture that swap on
 * first contact and back, then sets the quad vertices to the scaled size.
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

public class Wall extends RegularObject {
	/**
	 * This is evaluated once, when the class is initialised, so a later change to
	 * iPhoneScreenFactor is not picked up. With a factor of 1 it is 512, four tiles of 128.
	 */
	public static final float wallHeight = 128 * ADOUtils.sharedUtils().iPhoneScreenFactor * 4;
	public static final float wallTextureRepeatBy = 4.0f;
	/**
	 * The v coordinate runs from 0 to wallTextureRepeatBy, so under repeat wrapping the image
	 * tiles four times down the wall instead of stretching once.
	 */
	float wallTexCoords[] = {
		0.0f, 0.0f,											// Left top
		0.0f, wallTextureRepeatBy,							// Left bottom
		1.0f, 0.0f,											// Right top
		1.0f, wallTextureRepeatBy};							// Right bottom
	
	public Wall(PointF point) {
		super(point);
		KASize = new PointF(32 * ADOUtils.sharedUtils().iPhoneScreenFactor, wallHeight);
		
		stateMachine = new StateMachine();
		Context context = ADOUtils.ref_currentActivity.getApplicationContext();
		int drawable = R.drawable.wall;
		// The same path-to-enum step as in Tube: the file name without .png must match a
		// TextureTypes constant, or valueOf throws.
		String textureReference = context.getResources().getString(drawable).substring(context.getResources().getString(drawable).lastIndexOf("/") + 1).replaceAll(".png", "");
		
		//Initial state, switches to state 1 once first contact happened
		State initialState = new State(ADOUtils.getRectangleVertices(KASize.x, 
				KASize.y), wallTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		int destinationStateID = 1;
		FirstContactHappenedCondition condition = new FirstContactHappenedCondition(this, true);
		initialState.addTransition(condition, destinationStateID);
		stateMachine.addState(initialState);
			
		//State after first contact, switches back to state 0
		drawable = R.drawable.wall;
		textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");
		State normalState = new State(ADOUtils.getRectangleVertices(KASize.x, 
				KASize.y), wallTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		destinationStateID = 0;
		condition = new FirstContactHappenedCondition(this, false);
		normalState.addTransition(condition, destinationStateID);
		stateMachine.addState(normalState);
		
		setVertices(ADOUtils.getRectangleVertices(KASize.x, KASize.y));
	}
}
