/*
 * Main game screen. onCreate installs a MainRenderer in the GL view, gives the renderer a back
 * reference to this activity and hides the overlay layouts. The handler, created on the thread
 * that constructs the activity, turns message codes into view changes, with arg1 carrying a score.
 * Button handlers play a transition sound and toggle the overlays. The high score and token count
 * are stored in shared preferences. Leaderboard display waits for sign-in when needed, and
 * UiLifecycleHelper receives the lifecycle callbacks needed for share dialogs.
 */
package com.talbeTo.ado;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.games.Games;
import com.talbeTo.ado.ADOUtilitites.FXPlayer;

public class MainActivityADO	extends	BaseGameActivity implements View.OnClickListener {
	public static final String HIGH_SCORE_PREF_NAME = "HighScore";
	private final boolean DEBUG_BUILD = false;
	
	/**
	 * Values for Message.what. The handler reacts only to scoreMessage, continuePromptMessage,
	 * gameOver, updateScoreFont and hideTap; any other code matches no case and changes nothing.
	 */
	public static final int scoreMessage = 0, tokenCountMessage = 1, continuePromptMessage = 2, gameOver = 3, hideGameOverLayout = 4, updateTokenCount = 5, updateScoreFont = 6, hideTap = 7;
	public static final int facebookTokens = 200;
	
	public void updateScore( int score ) {
		TextView scoreView = (TextView) findViewById(R.id.scoreView);
		scoreView.setText( String.valueOf(score) );
	}
	
	private UiLifecycleHelper uiHelper;
	@SuppressLint("HandlerLeak")
	protected Handler handler	=	new Handler() {				
	
		  public void handleMessage( Message inputMessage )	{
			  TextView scoreView;
			  switch ( inputMessage.what ) {
			  case scoreMessage :
				  scoreView = (TextView) findViewById(R.id.scoreView);
				  scoreView.setText( String.valueOf(inputMessage.arg1) );
				  break;
			  case continuePromptMessage : {
				FrameLayout layout = (FrameLayout)	findViewById( R.id.continue_prompt_layout );
				SharedPreferences settings =	getSharedPreferences( MainRenderer.TOKEN_PREF_NAME, 0 );
				// The key is a string resource, and the default DEBUG_BUILD is false, so the share
				// button stays visible until a completed share stores true under that key.
				boolean facebookLikeHappened = 	settings.getBoolean( getApplicationContext().getString(R.string.versionForFacebookTokens), DEBUG_BUILD );
				if( facebookLikeHappened )	{
					Button facebookLike = (Button) findViewById( R.id.facebook );
					facebookLike.setVisibility( android.view.View.GONE );
				}
				layout.setVisibility( ViewGroup.VISIBLE );
				break;
			  }
			  case gameOver: {
				  //game over
				  FrameLayout gameOverLayout = (FrameLayout) findViewById( R.id.game_over_layout );
				  gameOverLayout.setVisibility( ViewGroup.VISIBLE );
				  
				  //play
				  Button play = (Button) findViewById(R.id.playbutton);
				  play.setVisibility( android.view.View.VISIBLE );
				  
				  //leaderboard
				  Button leaderBoard = (Button) findViewById(R.id.leader_board);
				  leaderBoard.setVisibility( android.view.View.VISIBLE );
				  
				  //update and show score
				  TextView scoreTextView	=	(TextView) findViewById( R.id.score_game_over );
				  scoreTextView.setText( String.valueOf(inputMessage.arg1 ) );
				  
				  //update and show highscore
				  SharedPreferences settings = getSharedPreferences(HIGH_SCORE_PREF_NAME, 0);
				  int highScore	= 	settings.getInt(HIGH_SCORE_PREF_NAME, 0);
				  TextView highScoreTextView	=	(TextView) findViewById( R.id.high_score );
				  highScoreTextView.setText( String.valueOf( highScore ) );
				  
				  //calculate highscore
				  if( inputMessage.arg1	>	highScore ) {
					  // We need an Editor object to make preference changes.
					  // All objects are from android.context.Context
					  SharedPreferences.Editor editor =	settings.edit();
					  editor.putInt( HIGH_SCORE_PREF_NAME,	inputMessage.arg1 );
					  highScoreTextView.setText( String.valueOf( inputMessage.arg1 ) );
					  editor.commit();
				  }
				  break;
			  }
			  case updateScoreFont:
				    scoreView = (TextView) findViewById( R.id.scoreView );
				    scoreView.setGravity( Gravity.TOP | Gravity.RIGHT );
				    // setTextSize reads the value as scaled pixels. Before setScreenSize has run,
				    // scoreFontSize still holds its default of 30.
				    scoreView.setTextSize( ADOUtils.sharedUtils().scoreFontSize );
				    scoreView.setTextColor(Color.DKGRAY);
					break;
			  case hideTap:
				  TextView tap = (TextView)findViewById(R.id.tap_tap);
				  tap.setVisibility( View.GONE );
				  
				  
				  break;
			  } 
		}
	 };
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_activity_ado);

		MyGLSurfaceView glView = (MyGLSurfaceView) findViewById(R.id.GLView);
		glView.setEGLContextClientVersion( 1 );
		renderer = new MainRenderer();
		glView.setRenderer( renderer );
		// The renderer is set on the view both for drawing and in the view's public field, so the
		// view can reach the same instance.
		glView.renderer = renderer;
		
		renderer.activity = MainActivityADO.this;
		
		FrameLayout layout = (FrameLayout)	findViewById( R.id.continue_prompt_layout );
		layout.setVisibility( ViewGroup.GONE );
		
		FrameLayout gameOverLayout = (FrameLayout)	findViewById( R.id.game_over_layout );
		gameOverLayout.setVisibility( ViewGroup.GONE );
		
		// initPlayer is called again in onResume, so sounds are prepared on every return to the
		// foreground.
		FXPlayer.sharedPlayer().initPlayer( getApplicationContext() );
		
		uiHelper = new UiLifecycleHelper( this, null  );
		uiHelper.onCreate( savedInstanceState );
		
		View decorView = getWindow().getDecorView();
		// SYSTEM_UI_FLAG_FULLSCREEN exists only from API 16, so older devices keep the status bar
		// and action bar.
		if( Build.VERSION.SDK_INT >= 16 ) {
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
			ActionBar actionBar = getActionBar();
			actionBar.hide();
		}
		
		TextView tap = (TextView)findViewById(R.id.tap_tap);
		tap.setVisibility( View.GONE );
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	    // Keeps the static reference pointing at this activity each time it returns to the
	    // foreground.
	    ADOUtils.ref_currentActivity	=	this;
	    
	    //ready sounds
	    FXPlayer.sharedPlayer().initPlayer( getApplicationContext() );
	    
		uiHelper.onResume();
		
		View decorView = getWindow().getDecorView();
		if( Build.VERSION.SDK_INT >= 16 ) {
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
			ActionBar actionBar = getActionBar();
			actionBar.hide();
		}
	}
	
	/**
	 * Hides the game-over overlay and its play and leaderboard buttons, shows the tap prompt, and
	 * resets the renderer through playPressedFlags.
	 */
	public void playPressed( View v )	{
		FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.VIEW_TRANSITION_SOUND.ordinal());
		//hide Game over view
		FrameLayout gameOverLayout = (FrameLayout) findViewById( R.id.game_over_layout );
		gameOverLayout.setVisibility( ViewGroup.GONE );
		
		//show tap to play
		TextView tap = (TextView)findViewById(R.id.tap_tap);
		tap.setVisibility( View.VISIBLE );
		
		//get goose ready in renderer
		renderer.playPressedFlags();
		
		//hide play
		v.setVisibility( android.view.View.GONE );
		
		//hide leader board
		Button leaderBoard = (Button) findViewById(R.id.leader_board);
		leaderBoard.setVisibility( android.view.View.GONE );
	}
	
	public void cancelPressed( View v ) {
		FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.VIEW_TRANSITION_SOUND.ordinal());
		FrameLayout layout = (FrameLayout)	findViewById( R.id.continue_prompt_layout );
		layout.setVisibility( ViewGroup.GONE );
	}
	
	public void savePressed(  View v ) {
		FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.VIEW_TRANSITION_SOUND.ordinal());
	}
	
	public void leaderBoardPressed( View v ) {
		FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.VIEW_TRANSITION_SOUND.ordinal());
		// If the client is not connected, the request is remembered in showLeaderboard so that
		// onSignInSucceeded can open the leaderboard after sign-in.
		if( getApiClient().isConnected() ) {
			startActivityForResult( Games.Leaderboards.getLeaderboardIntent( getApiClient() , getApplicationContext().getString( R.string.leaderboard_highscore ) ) , 1 );
		}
		else {
			beginUserInitiatedSignIn();
			showLeaderboard	=	true;
		}
	}
	
	public void facebookPressed( View v ) {
		// When the share dialog can't be shown, the method does nothing, and no sound plays.
		boolean canPresentShareDialog = FacebookDialog.canPresentShareDialog(getApplicationContext(), 
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
		if( canPresentShareDialog ) {	
			FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.VIEW_TRANSITION_SOUND.ordinal());
			FacebookDialog.ShareDialogBuilder shareBuilder = new FacebookDialog.ShareDialogBuilder(	this  );
			shareBuilder.setLink( "http://play.google.com/store/apps/details?id=com.talbeTo.ado" );
			SharedPreferences savedFile = getSharedPreferences(HIGH_SCORE_PREF_NAME, MODE_PRIVATE);
			int highScore = savedFile.getInt(HIGH_SCORE_PREF_NAME, 0);
			shareBuilder.setDescription( "Beat that!! I scored "+ highScore +" in Tubey Bird" );
			FacebookDialog shareDialog = shareBuilder.build();
			// Tracking the pending call lets uiHelper match the share result that arrives later in
			// onActivityResult.
			uiHelper.trackPendingDialogCall(shareDialog.present());
		}
	}
	
	/**
	 * Set only while a user-initiated sign-in is in progress for the leaderboard, and cleared once
	 * that sign-in succeeds.
	 */
	private boolean showLeaderboard	=	false;
	
	public MainActivityADO() {
	}

	private	MainRenderer renderer;
	
	@Override
	public void onClick(View v) {	
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		if( showLeaderboard ) {
			showLeaderboard	=	false;
			startActivityForResult( Games.Leaderboards.getLeaderboardIntent( getApiClient() , getApplicationContext().getString( R.string.leaderboard_highscore ) ) , 1 );
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Every result is forwarded to uiHelper, which calls onComplete or onError for a tracked
	    // share dialog.
	    uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
	        @Override
	        public void onError(FacebookDialog.PendingCall pendingCall, Exception error,
	                Bundle data) {
	            Log.e("Activity", String.format("Error: %s", error.toString()));
	        }

	        @Override
	        	public void onComplete(FacebookDialog.PendingCall pendingCall,
	                Bundle data) {
	            Log.i("Activity", "Success!");
	            //give 200 tokens on share
	            SharedPreferences preferences =	getSharedPreferences( MainRenderer.TOKEN_PREF_NAME, 0 );
	            SharedPreferences.Editor editor = preferences.edit();
	            // Adds facebookTokens to the stored count; for example, 50 becomes 250. The same
	            // commit also stores the flag that hides the share button in later continue
	            // prompts.
	            int tokenCount	=	preferences.getInt( MainRenderer.TOKEN_PREF_NAME, 0 );
	            editor.putInt( MainRenderer.TOKEN_PREF_NAME, tokenCount + facebookTokens );
	            
	            //update the version for show facebook button
	            editor.putBoolean( getApplicationContext().getString(R.string.versionForFacebookTokens), true );
	            editor.commit();
	        }
	    });
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    uiHelper.onSaveInstanceState(outState);
	}
	
	@Override
	public void	onPause()	{
		super.onPause();
		// Each lifecycle callback is forwarded to uiHelper so it can track pending share dialogs.
		uiHelper.onPause();
	}
	@Override
	public void	onDestroy()	{
		super.onDestroy();
		uiHelper.onDestroy();
	}
}
