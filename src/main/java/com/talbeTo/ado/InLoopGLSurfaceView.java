/*
 * GL view that passes every touch event to its renderer field before anything else, then consumes
 * down, up, move, cancel and outside actions. Other action codes, including unmasked pointer
 * actions, go to GLSurfaceView's default handling.
 */
package com.talbeTo.ado;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InLoopGLSurfaceView extends GLSurfaceView {

	public InLoopRenderer	renderer;
	
	public InLoopGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InLoopGLSurfaceView(Context context) {
		super(context);
	}
	
	private static final String DEBUG_TAG = "My Debug";
	float mPreviousX, mPreviousY;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// renderer must already be assigned, because this call runs before the action is examined.
		renderer.onTouchEvent(event);
        
        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_MOVE:
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_OUTSIDE:
	            return true;
	        default:
	            return super.onTouchEvent(event);
		}
	}
}
