/*
 * Clears the in-loop screen to white each frame under a pixel-sized projection and draws nothing
 * else; onTouchEvent ignores the touches it is handed.
 */
package com.talbeTo.ado;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the in-loop screen; InLoopGLSurfaceView hands it every touch.
 */
public class InLoopRenderer implements GLSurfaceView.Renderer {

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// One unit is one pixel, with the origin at the bottom left and depth running from -10 to
		// 10.
		gl.glOrthof(0, width, 0, height, -10, 10);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClearColor(1f, 1f, 1f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}

	public void onTouchEvent(MotionEvent event) {
	}
}
