/*
 * Base for the game's drawable objects, tying a screen-space position and angle to an optional
 * jbox2d body and a texture state machine. Body creation is deferred: createPhysicsBody only
 * queues a request with the object's id, and the body arrives later through onBodyCreation, which
 * attaches a circle, edge or polygon fixture according to shapeType. On each frame, draw or
 * drawWithOffset copies the body's position into KAPosition, advances the state machine and draws
 * that machine's current texture and vertex buffers with GL10. A state of -1 marks the object
 * dead.
 */
package com.talbeTo.ado.objects;

import android.graphics.PointF;

import com.talbeTo.ado.ADOUtilitites.BodyQueueDef;
import com.talbeTo.ado.ADOUtilitites.Physics;
import com.talbeTo.ado.ADOUtilitites.Textures;
import com.talbeTo.ado.ADOUtilitites.state.StateMachine;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.MainRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.contacts.Contact;

public abstract class RegularObject {
	
	/**
	 * Screen-space position; while a body exists, both draw methods overwrite it from the body's
	 * world position on every call.
	 */
	public PointF KAPosition;
	/**
	 * Rotation in degrees, as glRotatef expects; only draw refreshes it from the body, not
	 * drawWithOffset.
	 */
	public float angle;
	public boolean isDead;
	public int objectType;
	public ShapeType shapeType;
	/**
	 * Null until onBodyCreation supplies a body, and again after destroyPhysicsBody; the draw and
	 * physics methods test it to choose between body-driven and manual positioning.
	 */
	protected Body body;
	public int id;	
	protected float[] vertices;
	public float radius;
	public float density;
	public float friction;
	public float restitution;
	public PointF KASize;
	public boolean isSensor;
	public StateMachine stateMachine;
	protected FloatBuffer vertBuffer;
	/**
	 * Subclasses read this through getRenderer; Token uses it inside beginContact, so it must be
	 * set before any contact can happen.
	 */
	private MainRenderer renderer;
	public boolean isTriangle;
	public int wingStatus;
	public boolean firstContactHappened;
	public RegularObject parent;
	
	public RegularObject()
	{
		isDead = false;
		body = null;
		isSensor = false;
		angle = 0.0f;
		wingStatus = 0;
		firstContactHappened = false;
		// Every instance takes an id from MainRenderer.getNextId; createPhysicsBody sends this id
		// along with its body request.
		id = MainRenderer.getNextId();
	}
	
	public RegularObject(PointF position) 
	{
		angle = 0.0f;
		isDead = false;
		body = null;
		isSensor = false;
		KAPosition = position;
		wingStatus = 0;
		firstContactHappened = false;
		id = MainRenderer.getNextId();
		
		// Only this constructor adds the object to the shared MainRenderer.actors list; the
		// no-argument constructor does not.
		MainRenderer.actors.add(this);
		
	}
	
	public void setVertices(float[] avertices)
	{
		vertices = avertices;
		
		// Four bytes per float, in a direct buffer with native byte order, which is the layout
		// that GL10 pointer calls read from.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertBuffer = vbb.asFloatBuffer();
		vertBuffer.put(vertices);
		vertBuffer.position(0);
		
		// An existing body is destroyed first because createPhysicsBody does nothing while body is
		// non-null; the replacement is only queued, so body stays null until onBodyCreation runs
		// again with the new vertices.
		if (body != null) {
			destroyPhysicsBody();
			createPhysicsBody(density, friction, restitution);
		}
	}	
		
	public void draw(float timeSinceLastUpdate) {
		
		if (body != null) {
			// The body position is in world units; worldToScreen maps it back to the screen units
			// used by KAPosition and the GL translate.
			KAPosition = new PointF(MainRenderer.worldToScreen(body.getPosition()).x, MainRenderer.worldToScreen(body.getPosition()).y);
			// Converts radians to degrees, so a body angle of pi/2 becomes 90.
			angle = body.getAngle() * (180/(float)Math.PI);
		}
		
		if (stateMachine != null) {
			stateMachine.updateWithTimeSinceLastUpdate(timeSinceLastUpdate);
			// A current state of -1 ends the object. The machine is dropped, isDead is set, and
			// nothing is drawn this frame.
			if (stateMachine.currentState == -1) {
				stateMachine = null;
				isDead = true;
			}else{
				// A triangle strip of three vertices draws one triangle, and four vertices draw a
				// quad made of two triangles.
				int noOfVertices = isTriangle? 3 : 4;
				
				ADOUtils.sharedUtils().gl10.glPushMatrix();
		        ADOUtils.sharedUtils().gl10.glTranslatef(KAPosition.x, KAPosition.y, 0);
		        ADOUtils.sharedUtils().gl10.glRotatef(angle, 0, 0, 1);
		        ADOUtils.sharedUtils().gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		        ADOUtils.sharedUtils().gl10.glBindTexture(GL10.GL_TEXTURE_2D, Textures.sharedTextures().loadTexture(stateMachine.getTextureResourceID(), stateMachine.getTextureKey())); 
		        ADOUtils.sharedUtils().gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, stateMachine.getTexBuffer());
		        ADOUtils.sharedUtils().gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		        ADOUtils.sharedUtils().gl10.glVertexPointer(2, GL10.GL_FLOAT, 0, stateMachine.getVertexBuffer());
		        ADOUtils.sharedUtils().gl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, noOfVertices);
		        ADOUtils.sharedUtils().gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		        ADOUtils.sharedUtils().gl10.glPopMatrix();
		        
		        // When isDead was already set elsewhere, the object is still drawn for this final
		        // frame before its state machine is released.
		        if (isDead == true)
		        	stateMachine = null;
			}
		
		}
	}
	
	public void drawWithOffset(float offset, float scale, float timeSinceLastUpdate) {
		
		if (body != null) {
			KAPosition = new PointF(MainRenderer.worldToScreen(body.getPosition()).x, MainRenderer.worldToScreen(body.getPosition()).y);
		}
		
		if (stateMachine != null) {
			stateMachine.updateWithTimeSinceLastUpdate(timeSinceLastUpdate);
			if (stateMachine.currentState == -1) {
				stateMachine = null;
				isDead = true;
			}else{
				
				// For example, scale 2 adds (2-1)/2 = 0.5 to y. Because glScalef is applied before
				// glTranslatef, the translation is scaled as well, so the object ends up at 2·(x +
				// offset), 2·yOffset.
				float yOffset = KAPosition.y + (scale-1)/scale;
				int noOfVertices = isTriangle? 3 : 4;
				
				ADOUtils.sharedUtils().gl10.glPushMatrix();
				ADOUtils.sharedUtils().gl10.glScalef(scale, scale, 1.0f);
		        ADOUtils.sharedUtils().gl10.glTranslatef(KAPosition.x + offset, yOffset, 0);
		        ADOUtils.sharedUtils().gl10.glRotatef(angle, 0, 0, 1);
		        ADOUtils.sharedUtils().gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		        ADOUtils.sharedUtils().gl10.glBindTexture(GL10.GL_TEXTURE_2D, Textures.sharedTextures().loadTexture(stateMachine.getTextureResourceID(), stateMachine.getTextureKey())); 
		        ADOUtils.sharedUtils().gl10.glEnable(GL10.GL_BLEND);
				ADOUtils.sharedUtils().gl10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		        ADOUtils.sharedUtils().gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, stateMachine.getTexBuffer());
		        ADOUtils.sharedUtils().gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		        ADOUtils.sharedUtils().gl10.glVertexPointer(2, GL10.GL_FLOAT, 0, stateMachine.getVertexBuffer());
		        ADOUtils.sharedUtils().gl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, noOfVertices);
		        ADOUtils.sharedUtils().gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		        ADOUtils.sharedUtils().gl10.glPopMatrix();
			}
		
		}
		
		
	}
	

	/**
	* Requests creation of the physics body
	*/
	public void createPhysicsBody(float adensity, float afriction, float arestitution) {

		// Only request a body if none exists yet
		if(body == null){
			
			friction = afriction;
			density = adensity;
			restitution = arestitution;
			
		    // Dynamic body when it has density, static otherwise
		    BodyDef bd = new BodyDef();
		    // A density of zero or below gives a static body.
		    if (density > 0) {
		    	bd.type = BodyType.DYNAMIC;
		    }else{
		    	bd.type = BodyType.STATIC;
		    }
		    
		    bd.position = MainRenderer.screenToWorld(new Vec2(KAPosition.x, KAPosition.y));
		    
		    // No body exists yet after this call; it arrives later through onBodyCreation.
		    Physics.requestBodyCreation(new BodyQueueDef(id, bd));
			
		}

	}
	
	public void destroyPhysicsBody() {
		if(body != null){
			Physics.destroyBody(body);
			body = null;
		}
	}
	
	public int getId(){
		return id;
	}
	
	public void onBodyCreation(Body abody)
	{
		// Any shapeType other than CIRCLE or EDGE, including an unset null, falls through to the
		// polygon branch.
		if (shapeType == ShapeType.CIRCLE) {
			
			body = abody;	
			
				
			CircleShape cshape = new CircleShape();
			// The radius is in screen units, so it is converted by mapping the point (radius, 0)
			// and keeping x.
			cshape.setRadius(MainRenderer.screenToWorld(new Vec2(radius, 0)).x);
			
			FixtureDef fd = new FixtureDef();
			fd.shape = cshape;
			fd.density = density;
			fd.friction = friction;		
			fd.restitution = restitution;
			fd.isSensor = isSensor;
			body.createFixture(fd);
			body.setUserData(this);
			
		} else if(shapeType == ShapeType.EDGE){
						
				body = abody;	
				
				EdgeShape eshape = new EdgeShape();
				// An edge uses only the first four vertex values, as two screen-space endpoints
				// converted with screenToWorld.
				eshape.set(MainRenderer.screenToWorld(new Vec2(vertices[0], vertices[1])),
						  MainRenderer.screenToWorld(new Vec2(vertices[2], vertices[3])));
				
				FixtureDef fd = new FixtureDef();
				fd.shape = eshape;
				fd.density = density;
				fd.friction = friction;		
				fd.restitution = restitution;
				
				
				body.createFixture(fd);
				body.setUserData(this);
		}
		
		else {
			
				
			body = abody;	
			
			PolygonShape shape = new PolygonShape();
			Vec2[] verts = new Vec2[vertices.length/2];
			int index = 0;
			// Vertices hold x,y pairs that are only divided by pixels-per-metre, so they act as
			// body-local offsets. For example, with a PPM of 32, (64, -32) becomes (2, -1).
			for (int i = 0; i < vertices.length; i = i+2)
			{
				verts[index] = new Vec2(vertices[i]/MainRenderer.getPPM(), 
							   vertices[i + 1]/MainRenderer.getPPM());
				index++;
			}
					
			shape.set(verts, verts.length);
				
			FixtureDef fd = new FixtureDef();
			fd.shape = shape;
			fd.density = density;
			fd.friction = friction;		
			fd.restitution = restitution;
				
			body.createFixture(fd);
			// Storing this object as the body's user data lets code holding the Body reach the
			// object that owns it.
			body.setUserData(this);
		
		}
	}
	
	/**
	 * By default contacts are ignored; Token overrides this method.
	 */
	public void beginContact(Contact contact, RegularObject otherObject)
	{
		return;
	}
	
	public void setRenderer(MainRenderer renderer) {
		this.renderer = renderer;
	}

	public MainRenderer getRenderer() {
		return renderer;
	}
	

}
