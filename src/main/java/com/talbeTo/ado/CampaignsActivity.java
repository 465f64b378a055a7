/*
 * Shows the campaigns layout with a GL view drawn by MainRenderer through OpenGL ES 1.
 * navigateToLevels has the public (View) signature used by layout click handlers and opens
 * LevelsActivity.
 */
package com.talbeTo.ado;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

public class CampaignsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaigns);
		
		GLSurfaceView glView = (GLSurfaceView) findViewById(R.id.CampaignsGLView);
		// GLSurfaceView requires the client version to be set before setRenderer is called.
		glView.setEGLContextClientVersion( 1 );
		glView.setRenderer( new MainRenderer() );
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.campaigns, menu);
		return true;
	}
	
	public void navigateToLevels( View v ) {
		Intent intent = new Intent (this, LevelsActivity.class );
        startActivity( intent );
	}
}
