/*
 * Sets up a tube-textured object with an edge-shaped physics outline and two texture states that
 * switch on the object's first-contact flag. It supplies raw edge vertices and leaves
 * drawWithOffset empty, so only draw can render it.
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

import org.jbox2d.collision.shapes.ShapeType;

public class RightPlate extends RegularObject {

	public RightPlate(PointF position) {
		super(position);
		
		KASize = new PointF(ADOUtils.iphoneTubeSize.x * ADOUtils.sharedUtils().iPhoneScreenFactor, ADOUtils.iphoneTubeSize.y * ADOUtils.sharedUtils().iPhoneScreenFactor);
		
		shapeType = ShapeType.EDGE;
		
		stateMachine = new StateMachine();
		
		Context context = ADOUtils.ref_currentActivity.getApplicationContext();
		
		int textureResourceID = R.drawable.tube;
	    	
	    
		// The texture key is the resource's path string with everything up to the last "/" removed
		// and ".png" stripped. Because replaceAll takes a regex, the "." matches any character.
		// The result must name a TextureTypes constant, or valueOf throws.
		int textureEnumVal = Textures.TextureTypes.valueOf(context.getResources().getString(textureResourceID).substring(context.getResources().getString(textureResourceID).lastIndexOf("/") + 1).replaceAll(".png", "")).ordinal();
		
		State basicState = new State(ADOUtils.getRectangleVertices(KASize.x, KASize.y), ADOUtils.unitTexCoords, textureResourceID, textureEnumVal);
	
		
		// This transition and the one on dynamicState point at each other by index, so the object
		// moves between the two states as the first-contact condition changes.
		basicState.addTransition(new FirstContactHappenedCondition(this, true), 1); 
		
		stateMachine.addState(basicState);
		

		
	
		int dynamicTextureResourceID = R.drawable.tube;
		
		int dynamicTextureEnumVal = Textures.TextureTypes.valueOf(context.getResources().getString(dynamicTextureResourceID).substring(context.getResources().getString(dynamicTextureResourceID).lastIndexOf("/") + 1).replaceAll(".png", "")).ordinal();
		
		State dynamicState = new State(ADOUtils.getRectangleVertices(KASize.x, KASize.y), ADOUtils.unitTexCoords, dynamicTextureResourceID, dynamicTextureEnumVal);
		
		dynamicState.addTransition(new FirstContactHappenedCondition(this, false), 0); 
		
		stateMachine.addState(dynamicState);
		
		  // These are assigned directly rather than through setVertices, so no vertBuffer is
		  // built. The edge runs from (w/2, h/2) to (w/4, h/2); for a 100×20 size that is (50,10)
		  // to (25,10).
		  vertices = new float[4];
		   vertices[0] = +KASize.x / 2.0f;
		   vertices[1] = +KASize.y / 2.0f;
		   vertices[2] = +KASize.x / 4.0f;
		   vertices[3] = +KASize.y / 2.0f;
		   
		
		
	}
	
	/**
	 * Left empty, so calls through drawWithOffset neither draw this object nor advance its state
	 * machine.
	 */
	@Override
	public void drawWithOffset(float offset, float scale, float timeSinceLastUpdate) {
		
	}

}
