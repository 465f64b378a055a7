/*
 * Builds one InLoopRenderer and hands it to the GL view twice: once to draw, and once in the
 * view's field so touches reach it.
 */
package com.talbeTo.ado;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class InLoopActivity extends Activity {
	
	private InLoopRenderer renderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_loop);
		
		InLoopGLSurfaceView glView = (InLoopGLSurfaceView) findViewById(R.id.inLoopGLView);
		glView.setEGLContextClientVersion( 1 );
		renderer = new InLoopRenderer();
		glView.setRenderer( renderer );
		// Without this assignment, InLoopGLSurfaceView.onTouchEvent would dereference a null
		// renderer on the first touch.
		glView.renderer = renderer;
	}
	
	public void play( View v ) {
	}
}
