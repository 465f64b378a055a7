package com.talbeTo.ado;

import android.content.SharedPreferences;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;
import com.talbeTo.ado.ADOUtilitites.FXPlayer;
import com.talbeTo.ado.ADOUtilitites.Physics;
import com.talbeTo.ado.objects.Background;
import com.talbeTo.ado.objects.Bird;
import com.talbeTo.ado.objects.Ground;
import com.talbeTo.ado.objects.RegularObject;
import com.talbeTo.ado.objects.Tube;
import com.talbeTo.ado.objects.Wings;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.common.Vec2;

public class MainRenderer implements GLSurfaceView.Renderer
{
	//the offset at which all objects will be drawn at in this frame
	private PointF offset;
	public ArrayList<Tube> tubes = new ArrayList<Tube>();
	public ArrayList<Ground> groundArray = new ArrayList<Ground>();
	public final int maxTubeCount = 4;
	private int minTubeY;
	private int maxTubeY;
	private int distanceBetweenTubes;
	private int distanceBetweenTubesRand;
	private float currentTubeX = 1000; //the first tube begins here
	//drawing stuff
	private int height;
	private int width;
	private float timeSinceLastUpdate;
	private int fch;
	private Bird bird;
	private Background background;
    private boolean playPressed = false;
    private boolean gameStarted = false;
    private Physics physics;
    public MainActivityADO activity;
    private int score = 0;
    private int tokenCount = 0;
    public static final String TOKEN_PREF_NAME = "Token Count";
    public boolean restartGame = false;
    private final float groundOffset = 1.05f;
    private float groundY = 90;
    private final int noOfGroundTiles = 5;
    public final int minScoreToContinue = 1;
    private boolean dropBegan = false;
	
   
	/** In this method we do all our pre-initialization.
	 * In the call to this method everything's been initialized except the opengl context. */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		ADOUtils.sharedUtils().gl10 = gl;
		fch = 0;
		timeSinceLastUpdate = 0.1f;	
		offset = new PointF(0, 0);
		Physics.setGravity(new Vec2(0.0f, -10.0f)); //-ve is downwards
		physics = new Physics();
	}

	/** We set up the opengl context here, this is the time when we can say finally initialized everything */
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		ADOUtils.sharedUtils().gl10 = gl;
		this.height = height;
		this.width = width;
		ADOUtils.sharedUtils().setScreenSize(new PointF(width, height));
		
		gl.glViewport(0, 0, this.width, this.height);

        gl.glEnable(GL10.GL_TEXTURE_2D);
                
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, this.width, 0, this.height, -10, 10);
		
        
        //Scene is created after surface is set up
        if (bird == null)
        	setupRenderer();
	}
	
	public void setupRenderer() 
	{
		destroyScene();
		
		bird = new Bird(new PointF(ADOUtils.sharedUtils().screenSize.x * Bird.defaultXFactor, ADOUtils.sharedUtils().screenSize.y * 0.6f));
		bird.renderer = this;
		setupGround();
		background = new Background();
		score = 0; 
		
        //Token count from memory
        SharedPreferences settings = activity.getSharedPreferences(TOKEN_PREF_NAME, 0); 
        this.tokenCount = settings.getInt(TOKEN_PREF_NAME, 0);
        // Adding zero only sends the loaded count to the HUD handler.
        this.addToTokenCount(0); //Just display tokenCount saved in memory
    	Message msg = new Message();
        msg.what = MainActivityADO.updateScoreFont;
        activity.handler.sendMessage(msg);
	}
	
	public void destroyScene() 
	{
		// actors is static and shared, so this clears objects left over from any earlier scene.
		// The id counter restarts with it, so body requests still waiting under the old ids go too.
		Physics.clearBodyRequests();
		actors.removeAll(actors);
		tubes.removeAll(tubes);
		groundArray.removeAll(groundArray);
		nextId = 0;
	}
	
	public void reset()
	{
		destroyScene();	
		Physics.setGravity(new Vec2(0.0f, -10.0f));
		//Reposition ground tiles
		setupGround();
		background = new Background();
		currentTubeX = 1000; //the first tube begins here
		updateTubes();
		//drawing stuff
		timeSinceLastUpdate = 0.1f;	
		bird = new Bird(new PointF(ADOUtils.sharedUtils().screenSize.x * Bird.defaultXFactor, ADOUtils.sharedUtils().screenSize.y * 0.6f));
		bird.renderer = this;
		offset.set(0, 0);
		score = 0;
		gameStarted = false;
		dropBegan = false;
		// A new Physics instance is made last, after the new ground and bird have been created.
		physics = new Physics(); //scrap the previous physics instance
	}
	
	public static Vec2 screenToWorld(Vec2 cords) 
	{
		return (new Vec2(cords.x / ADOUtils.sharedUtils().PPM, cords.y / ADOUtils.sharedUtils().PPM));
	}
	
	public static Vec2 worldToScreen(Vec2 cords) 
	{
		return (new Vec2(cords.x * ADOUtils.sharedUtils().PPM, cords.y * ADOUtils.sharedUtils().PPM));
	}
	
	public static float getPPM()
	{
		return ADOUtils.sharedUtils().PPM;
	}
	
	public static float getMPP()
	{
		return  (1f / ADOUtils.sharedUtils().PPM);
	}
	
	//in degrees
	public void setMAngle(float mAngle)
	{
	}
	
	//in degrees
	public float getMAngle()
	{
		return 0;
	}
	
	private static int nextId = 0;
	public static int getNextId()
	{
		return nextId++;
	}

    public static ArrayList<RegularObject> actors = new ArrayList<RegularObject>();
	
    public void onDrawFrame(GL10 gl10) 
    {     
    	
    	physics.step();
        ADOUtils.sharedUtils().gl10= gl10;
        ADOUtils.sharedUtils().gl10.glClearColor(1f, 1f, 1f, 1f);
        ADOUtils.sharedUtils().gl10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);              
		
		// The bird decides the scroll offset, so it must run before the ground and tubes test
		// their positions against offset.x.
		offset = bird.adjustXWithXOffset(offset); //return an offset for all other objects to use
		updateGround();
		updateTubes();
        addToScore();      
        
        // Actors are drawn in three passes, so draw order sets layering: everything else first,
        // then ground and bird, then wings on top.
        for (RegularObject ro : actors)
        {
        	if (ro.getClass() != Ground.class && ro.getClass() != Bird.class && ro.getClass() != Wings.class)
        	{
        		ro.drawWithOffset(offset.x,1, timeSinceLastUpdate);
        	}
        }
        
       
        for (RegularObject ro : actors)
        {
        	if (ro.getClass() == Ground.class || ro.getClass() == Bird.class)
        	{
        		ro.drawWithOffset(offset.x,1, timeSinceLastUpdate);
        	}
        }
		
        
       for (RegularObject ro : actors)
       {
    	   if (ro.getClass() == Wings.class)
       	   {
    		   ro.drawWithOffset(offset.x, 1, timeSinceLastUpdate);
       	   }
       }
       
        // Once the bird has started dropping, the tube parts are flagged on every frame and the
        // bird's tube contact is cleared, so it can fall through.
        if (dropBegan) 
        {
  	        //flag ready for destroy
        	for (Tube t : tubes)
        		t.destroyTubeParts();
        	bird.isInTube = false;
			bird.currentContactTube = null;
        }
        
        
        // Reset runs at the end of the frame, after drawing, so the physics and lists are never
        // swapped while this frame is still using them.
        if (restartGame) {
        	reset();
        	restartGame = false;
        }
        
    }


    /** Helper function to compile a shader */
    public static int loadShader(int type, String shaderCode)
    {
        int shader = GLES20.glCreateShader(type);
        
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        
        return shader;
    }
    
	public void handleTouch(MotionEvent e)
	{
		// Taps are ignored until play is pressed and while the bird is hit or dead. The first
		// accepted tap creates the bird's physics body and starts the game.
		if (!playPressed) return;
		if (bird.isHit || bird.isDead) return;
		if (gameStarted == false)
		{
			gameStarted = true;
			bird.createPhysicsBody(1f, 0, 0); //Bird now active
			bird.applyTapAtStart = true; //activate upwards force
			
        	Message msg = new Message();
            msg.what = MainActivityADO.hideTap;
            activity.handler.sendMessage(msg);
            
		}
		bird.handleTap();
		FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.BIRD_FLAP.ordinal());
	}
			
	private void setupGround()
	{
		groundY = 90 * ADOUtils.sharedUtils().iPhoneScreenFactor;
		           
        //create ground
        for (int i = groundArray.size(); i < noOfGroundTiles; i++)
        {
        	Ground ground = new Ground();
			//position the new ground
			ground.KAPosition = new PointF(
				ground.KASize.x/2 + (i * ground.KASize.x),
				(groundY*groundOffset)-ground.KASize.y/2) ;
			ground.createPhysicsBody(0, 1, 0);
			groundArray.add(ground);
		}    
	}
	
	private void updateGround()
	{
		if (groundArray.size() > 1)
		{
			//only manipulate 1st ground Tile
			Ground movedGround = groundArray.get(0);		
	
			// A tile is recycled only once its right edge, shifted by the scroll offset, has
			// passed the left screen edge. It is then moved to sit just after the last tile, so
			// the strip of noOfGroundTiles tiles keeps scrolling without gaps.
			if (movedGround.KAPosition.x + movedGround.KASize.x + offset.x < 0)
			{
				Ground lastGround = groundArray.get(groundArray.size()-1);			
				groundArray.remove(0);
				movedGround.destroyPhysicsBody();
				movedGround.KAPosition = new PointF(lastGround.KAPosition.x + lastGround.KASize.x,
						movedGround.KAPosition.y);	
				groundArray.add(movedGround);
				// The body is destroyed before the move and rebuilt at the new position, because
				// the physics body does not follow KAPosition.
				movedGround.createPhysicsBody(0,1,0);
			}	        		        			
		}
	}
	public void updateTubes()
	{        
		//update sizes
		minTubeY = (int) (60 * ADOUtils.sharedUtils().iPhoneScreenFactor);
		maxTubeY = (int) (270 * ADOUtils.sharedUtils().iPhoneScreenFactor);
		distanceBetweenTubes = (int) (340 * ADOUtils.sharedUtils().iPhoneScreenFactor);
		distanceBetweenTubesRand = (int) (50 * ADOUtils.sharedUtils().iPhoneScreenFactor);
		int noOfTubesToCreate;
		//remove any disappearing tubes
		for (int i = tubes.size(); i > 0; --i)
		{
			//tube disappearing has nothing to do with physics...it has to do
			//with its position
			Tube tube = tubes.get(i-1);	
			if(tube.KAPosition.x + tube.KASize.x + offset.x < 0)
			{
				tubes.remove(i-1);
			}
		}
		
		//create new tubes if maxTubeCount is not reached
		noOfTubesToCreate = maxTubeCount - tubes.size();
		for (int i = 0; i < noOfTubesToCreate; i++)
		{
			// The random term is the raw value modulo (maxTubeY - minTubeY), so it falls in 0 to
			// span-1 and tubeY lies from minTubeY + groundY up to maxTubeY + groundY - 1. With a
			// factor of 1, tubes sit between 150 and 359. A factor small enough to make the span
			// zero would divide by zero here.
			int tubeY = (int) (minTubeY + groundY + ((int)(Math.random()*1000) % (maxTubeY - minTubeY)));
			Tube tube = new Tube(new PointF(currentTubeX, tubeY));
			tube.setRenderer(this);
			if (tubes.size() == 0) tube.addArrow();		
			tube.createPhysicsBody(0f, 0f, 0f);
			tubes.add(tube);		
			int randomOffset = (int) ((Math.random()*10000) % distanceBetweenTubesRand);
			// Spacing is distanceBetweenTubes plus 0 to distanceBetweenTubesRand-1. With a factor
			// of 1 each tube lands 340 to 389 past the previous one. currentTubeX only grows until
			// reset() sets it back to 1000.
			currentTubeX +=  + distanceBetweenTubes  + randomOffset;
		}        	
    }	
	
	public void playPressedFlags()
	{
		playPressed = true;
		restartGame = true;
	}
	
	public void addToScore()
	{
		// Takes the bird's pending increment and zeroes it, so each point is counted once. The
		// score message is sent on every frame, even when nothing changed.
		score += bird.scoreIncrement;
		bird.scoreIncrement = 0;
		Message msg = new Message();
        msg.what = MainActivityADO.scoreMessage;
        msg.arg1 = score;
        activity.handler.sendMessage(msg);
	}
	
	public void addToTokenCount(int increment) 
	{
		Message msg = new Message(); //To update HUD's tokenCount 
		msg.what = MainActivityADO.tokenCountMessage;
		this.tokenCount += increment;
		msg.arg1 = tokenCount;
		activity.handler.sendMessage(msg);
		
	}
	
	//This is where bird death is defined
	public void handleBirdHit(RegularObject actor)
	{
		// First hit: the bird starts dropping and dropBegan keeps this from running again. After
		// that, the next call with the bird dead ends the game.
		if (bird.isHit && !dropBegan) //first round of collision detection
		{
			bird.drop();
			dropBegan = true;
		}
		
		else if (bird.isDead) //2nd round of collision detection
		{
	        	gameOver();
		}
		
		//Save tokens (independent of continue)
    	SharedPreferences settings = activity.getSharedPreferences(TOKEN_PREF_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		int localTokenCount = settings.getInt(TOKEN_PREF_NAME, 0);
		// The stored count is only overwritten when the live count is higher, so it never goes
		// down from here.
		if (tokenCount  > localTokenCount)
		{
			editor.putInt(TOKEN_PREF_NAME, tokenCount);
			editor.commit();
		}				
	}
	
	public void showContinuePrompt() {
		Message msg = new Message();
		msg.what = MainActivityADO.continuePromptMessage;
		activity.handler.sendMessage(msg);
	}
	
	public void gameOver()
	{
		Message msg = new Message();
		msg.what = MainActivityADO.gameOver;
		msg.arg1 = score; //The score to be displayed
		activity.handler.sendMessage(msg);

		if (activity.getApiClient().isConnected()) { //Submit score to leaderboard 
			
			Games.Leaderboards.submitScore(activity.getApiClient(),
			activity.getApplicationContext().getString(R.string.leaderboard_highscore),score);
		}
	}
	
}
