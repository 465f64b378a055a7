package com.talbeTo.ado;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class LevelsActivity extends Activity {

	int campaign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_levels);
		
		// A tap anywhere on the layout opens the in-loop screen. The campaign number is not used by
		// anything in this class.
		RelativeLayout layout	=	(RelativeLayout) findViewById( R.id.levelsLayout );
		layout.setOnClickListener( navigateToInLoop( layout ) );

		campaign	=	1;
		
		GLSurfaceView glView = (GLSurfaceView) findViewById(R.id.levelsGLView);
		glView.setEGLContextClientVersion( 1 );
		glView.setRenderer( new MainRenderer() );
	}

	/**
	 * This returns a listener rather than navigating, so it has to be attached with
	 * setOnClickListener before it does anything.
	 */
	View.OnClickListener	navigateToInLoop( View v ) {
		return new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				Intent intent = new Intent( v.getContext() , InLoopActivity.class );
		        startActivity( intent );
	        }
			
		};
	}

}
