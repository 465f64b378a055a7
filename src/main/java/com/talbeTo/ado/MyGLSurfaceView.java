/*
 * A GL surface view that passes each first-finger touch-down to the shared renderer's touch
 * handler and ignores every other touch action; the public renderer field must be assigned before
 * touches arrive.
 */
package com.talbeTo.ado;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyGLSurfaceView extends GLSurfaceView 
{
	public MainRenderer renderer;
	
	private final float TOUCH_SCALE_FACTOR = 0.5625f;
    float mPreviousX;
    float mPreviousY;
    
    public MyGLSurfaceView(Context context)
    {
    	super(context);
    }
    
    public MyGLSurfaceView(Context context, AttributeSet s)
    {
    	super(context, s);
    }
       
    @Override
    public boolean onTouchEvent(MotionEvent e) 
    {    
        super.onTouchEvent(e);
    	// MotionEvent reports input details from the touch screen
        // and other input controls. Only touch-down events are handled.

        switch (e.getAction())
        {
        // Extra fingers report pointer-down actions with index bits, so they fall to default.
        case MotionEvent.ACTION_DOWN:
        {    
        	renderer.handleTouch(e);
        	break;       	
        }
        
        default:
        	break;
        }

        // Returning true keeps later events of the gesture coming.
        return true;
    }    
 
}
