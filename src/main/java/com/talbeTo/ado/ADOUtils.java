/*
 * Scales sizes and speeds defined for a 320 × 568 reference screen to the device, and records the
 * GL surface size and ratios. One shared instance comes from sharedUtils(). setScreenSize derives
 * the scaled fields and both arc vertex arrays from the screen width, so they keep their initial
 * values until it runs. setGlSizes fills the static GL fields, and the two static helpers build
 * vertex arrays.
 */
package com.talbeTo.ado;

import android.app.Activity;
import android.graphics.PointF;

import javax.microedition.khronos.opengles.GL10;

public class ADOUtils {
	public GL10 gl10 = null;
	public static final float iphonePPM = 150.0f;
	public static final PointF iphoneTapVelocity = new PointF(170, 430);
	public static final float iphoneInTubeVelocity = 1200f;
	public static PointF tapVelocity;
	public float inTubeVelocity;
	public final int noOfArcSlices	= 12;
	/**
	 * Both arrays need noOfArcSlices + 1 slots because arcWithVertices writes indices 0 through
	 * noOfSlices inclusive.
	 */
	public PointF[] bigArcVertices = new PointF[noOfArcSlices + 1];
	public PointF[] smallArcVertices = new PointF[noOfArcSlices + 1];
	public static final PointF iPhoneScreenSize = new PointF(320, 568);
	public PointF screenSize;
	public float smallCurveFactor = .375f;
	public float bigCurveFactor = 1.025f;
	public float bigArcRadiusReductionBy = 5;
	public static final PointF iphoneTubeSize = new PointF(200, 100);
	public float PPM, iPhoneScreenFactor;
	public static final float iphoneScoreFontSize = 30;
	public float scoreFontSize = iphoneScoreFontSize;
	public static float glWidth, glHeight;
	public static float glWidthRatio, glHeightRatio, glRatio;
	public static final PointF iphoneGameOverViewSize = new PointF(256, 256);
	public PointF gameOverViewSize = new PointF(0, 0);
	/**
	 * Corners are listed in the same order as getRectangleVertices, so entry k of each refers to
	 * the same corner.
	 */
	public static final float unitTexCoords[] = {0, 0, 0, 1, 1, 0, 1, 1};
	public static int noOfRows, noOfColumns;
	public static float columnOffsetToOGLoffsetFactor, rowOffsetToOGLoffsetFactor, columnOffset, rowOffset, columnSpacingFactor, rowSpacingFactor;
	
	public static Activity ref_currentActivity = null;
	private static ADOUtils sharedUtils = null;
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized ADOUtils sharedUtils() {
		if( sharedUtils	==	null )
		    sharedUtils	=	new ADOUtils();
		return sharedUtils;
	}
	protected ADOUtils() {
	}
	
	public void setScreenSize( PointF dimensions ) {
		this.screenSize = dimensions;
		//Sizes
		iPhoneScreenFactor = (screenSize.x/iPhoneScreenSize.x) * 0.9f;
		PointF tubeSize = new PointF( iphoneTubeSize.x*iPhoneScreenFactor, iphoneTubeSize.y*iPhoneScreenFactor );
		// For that 405-wide tube, the big arc radius is 202.5 × 1.025 = 207.5625 with inner points
		// at 202.5625, and the small arc radius is 75.9375.
		arcWithVertices( bigArcVertices, (tubeSize.x /2 )*bigCurveFactor, 3.204424506661589, 2 * Math.PI, noOfArcSlices, new PointF(0,tubeSize.y/2), bigArcRadiusReductionBy );
		arcWithVertices( smallArcVertices, (tubeSize.x /2 )*smallCurveFactor, 3.204424506661589, 2 * Math.PI, noOfArcSlices, new PointF(0,tubeSize.y/2), 0 );
		scoreFontSize = iphoneScoreFontSize* iPhoneScreenFactor;
		PPM = iphonePPM * iPhoneScreenFactor;
		// tapVelocity is static, so this call replaces the single value shared by every instance.
		tapVelocity = new PointF(iphoneTapVelocity.x*iPhoneScreenFactor, iphoneTapVelocity.y*iPhoneScreenFactor);
		inTubeVelocity = iphoneInTubeVelocity*iPhoneScreenFactor;
		
		gameOverViewSize.set( iphoneGameOverViewSize.x * iPhoneScreenFactor, iphoneGameOverViewSize.y * iPhoneScreenFactor );
	}
	
	/**
	 * The first and last points lie on the full radius, and points 1 to noOfSlices − 1 use radius
	 * − reduceRadiusBy.
	 */
	public static void arcWithVertices( PointF arcVertices[], float radius, double startAngle, double endAngle, int noOfSlices, PointF offset, float reduceRadiusBy ) {
		double anglePerSlice = (endAngle-startAngle)/noOfSlices;
		float x = (float) (radius*Math.cos(startAngle) + offset.x);
		float y = (float) (radius*Math.sin(startAngle) + offset.y);
		arcVertices[0] = new PointF(x,y);
		double currentAngle;
		float reducedRadius	=	radius - reduceRadiusBy;
		for( int i=1; i < noOfSlices; i++ ) {
			currentAngle = startAngle + i*anglePerSlice;
			x = (float) (reducedRadius*Math.cos(currentAngle) + offset.x);
			y = (float) (reducedRadius*Math.sin(currentAngle) + offset.y);
			arcVertices[i]	= new PointF(x,y);
		}
		currentAngle = endAngle - anglePerSlice/3;//clip a little off the last slice
		x = (float) (radius*Math.cos(currentAngle) + offset.x);
		y = (float) (radius*Math.sin(currentAngle) + offset.y);
		arcVertices[noOfSlices]	= new PointF(x,y);
	}
	
	public static void setGlSizes( float w, float h, float renderedRatio ) {
		glWidth = w;
		glHeight = h;
		// The shorter side gets ratio 1; for example, 1080 × 1920 gives glWidthRatio 1 and
		// glHeightRatio about 1.778.
		if (w >= h) {
			glHeightRatio = 1f;
			glWidthRatio = glWidth / glHeight;
		}
		else {
			glWidthRatio = 1f;
			glHeightRatio = glHeight / glWidth;
		}
		glRatio = renderedRatio;
	}
	
	/**
	 * Returns a new array of four x,y corners centred on the origin, ordered top-left,
	 * bottom-left, top-right, bottom-right.
	 */
	public static final float[] getRectangleVertices( float width, float height ) {
		final	float vertices[]	=	{	(-width/2),	(height/2), (-width/2),	(-height/2), (width/2), (height/2),	(width/2), (-height/2)	};
		
		return	vertices;
	}
}
