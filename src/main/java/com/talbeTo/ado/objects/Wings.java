/*
 * Drives the flapping animation of a wing sprite through a seven-state machine. States 0 to 2 form
 * a slow glide loop and states 3 to 5 a faster flying loop, each stepped by a timer, while state 6
 * holds still until the status changes. On every draw, drawWithOffset derives wingStatus from the
 * sign of angle, and the WingStatusCondition transitions compare against it by ordinal.
 */
package com.talbeTo.ado.objects;

import android.content.Context;
import android.graphics.PointF;

import com.talbeTo.ado.ADOUtilitites.Textures;
import com.talbeTo.ado.ADOUtilitites.state.State;
import com.talbeTo.ado.ADOUtilitites.state.StateMachine;
import com.talbeTo.ado.ADOUtilitites.state.TimeCondition;
import com.talbeTo.ado.ADOUtilitites.state.WingStatusCondition;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.R;

public class Wings extends RegularObject {
	public enum WingStatus {
		WINGS_GLIDING,
		WINGS_FLYING,
		WINGS_STOPPED;
	}
	/**
	 * A full glide loop of three states lasts 3 × 1.0 = 3.0 TimeCondition units, and a full fly
	 * loop lasts 3 × 0.5 = 1.5.
	 */
	private final float glideTime = 1.0f;
	private final float flyTime = 0.5f;
	
	public Wings() {
		super(new PointF(0, 0));
		
		stateMachine = new StateMachine();
		Context context = ADOUtils.ref_currentActivity.getApplicationContext();
		int drawable = R.drawable.wings_up;
		String textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");
		// Every state uses a fixed 100 by 100 quad. The transition targets 0 to 6 match the order
		// in which the seven states are added.
		State state = new State(ADOUtils.getRectangleVertices(100, 100), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());

		TimeCondition condition = new TimeCondition(glideTime);
		state.addTransition(condition, 1);
		// Only states 0, 3 and 6 check the status. A change made while the machine is in state 1,
		// 2, 4 or 5 takes effect only once the loop returns to 0 or 3.
		state.addTransition(new WingStatusCondition(this, WingStatus.WINGS_FLYING.ordinal()), 3);
		state.addTransition(new WingStatusCondition(this, WingStatus.WINGS_STOPPED.ordinal()), 6);
		stateMachine.addState(state);
		
		drawable = R.drawable.wings_middle;
		textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");
		state = new State(ADOUtils.getRectangleVertices(100, 100), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		condition = new TimeCondition(glideTime);
		state.addTransition(condition, 2);
		stateMachine.addState(state);
		
		drawable = R.drawable.wings_down;
		textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");
		state = new State(ADOUtils.getRectangleVertices(100, 100), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		condition = new TimeCondition(glideTime);
		// This closes the glide loop (up, middle, down, then back to up).
		state.addTransition(condition, 0);
		stateMachine.addState(state);
		
		//Flying cycle, reuses the wings_down texture
		state = new State(ADOUtils.getRectangleVertices(100, 100), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		condition = new TimeCondition(flyTime);
		state.addTransition(condition, 4);
		// From the flying loop, gliding returns to state 0 and stopped goes to state 6.
		state.addTransition(new WingStatusCondition(this, WingStatus.WINGS_GLIDING.ordinal()), 0);
		state.addTransition(new WingStatusCondition(this, WingStatus.WINGS_STOPPED.ordinal()), 6);
		stateMachine.addState(state);
		
		drawable = R.drawable.wings_up;
		textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");
		state = new State(ADOUtils.getRectangleVertices(100, 100), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		condition = new TimeCondition(flyTime);
		state.addTransition(condition, 5);
		stateMachine.addState(state);
		
		drawable = R.drawable.wings_middle;
		textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");
		state = new State(ADOUtils.getRectangleVertices(100, 100), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		condition = new TimeCondition(flyTime);
		state.addTransition(condition, 3);
		stateMachine.addState(state);
		
		drawable = R.drawable.wings_middle;
		textureReference = context.getResources().getString(drawable).substring(
				context.getResources().getString(drawable).lastIndexOf("/") + 1)
				.replaceAll(".png", "");
		state = new State(ADOUtils.getRectangleVertices(100, 100), ADOUtils.unitTexCoords, drawable,
				Textures.TextureTypes.valueOf(textureReference).ordinal());
		
		// There is no timer here, so the wings stay on the middle frame until the status becomes
		// flying or gliding.
		state.addTransition(new WingStatusCondition(this, WingStatus.WINGS_FLYING.ordinal()), 3);
		state.addTransition(new WingStatusCondition(this, WingStatus.WINGS_GLIDING.ordinal()), 0);
		stateMachine.addState(state);
	}
	
	@Override
	public void drawWithOffset(float offsetFactor, float scaleFactor,
			float timeSinceLastUpdate) {
		// The sign of angle picks the status: 0.3 gives flying, -0.3 stopped, and exactly 0
		// gliding. It is set before the superclass call, so anything that call evaluates reads
		// this frame's value.
		if (angle > 0) {
			wingStatus = WingStatus.WINGS_FLYING.ordinal();
		} else if (angle < 0) {
			wingStatus = WingStatus.WINGS_STOPPED.ordinal();
		} else {
			wingStatus = WingStatus.WINGS_GLIDING.ordinal();
		}
		
		super.drawWithOffset(offsetFactor, scaleFactor, timeSinceLastUpdate);
	}

}
