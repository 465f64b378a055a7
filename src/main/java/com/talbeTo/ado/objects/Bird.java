/*
 * Models the player's bird, a circular physics body. Each draw clears its spin, tilts it from its
 * velocity, steers it around an attached tube and syncs its wings. beginContact applies the game
 * rules: a left plate attaches it and raises scoreIncrement, a right plate launches it out, and
 * other obstacles first mark a hit and start a screen shake. A later ground contact kills it.
 * adjustXWithXOffset turns the camera offset into one that holds the bird at birdDefaultX, or
 * shakes it.
 */
package com.talbeTo.ado.objects;

import android.content.Context;
import android.graphics.PointF;

import com.talbeTo.ado.ADOUtilitites.FXPlayer;
import com.talbeTo.ado.ADOUtilitites.Shaker;
import com.talbeTo.ado.ADOUtilitites.Textures;
import com.talbeTo.ado.ADOUtilitites.state.FirstContactHappenedCondition;
import com.talbeTo.ado.ADOUtilitites.state.State;
import com.talbeTo.ado.ADOUtilitites.state.StateMachine;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.MainRenderer;
import com.talbeTo.ado.R;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.contacts.Contact;

public class Bird  extends RegularObject {
    public static final float flyingAngle = 15;
    public static final float defaultXFactor = 0.3f;
    public static final float yVelocityForAngle = -2.0f;

    public final PointF size;
    public final float XOffsetIncrementFactor = 1;
    public boolean isInTube = false;
    public MainRenderer renderer;
    public int scoreIncrement = 0;
    public boolean isHit = false;
    public RegularObject currentContactTube;
    private final float angleIncrement = -5.0f;
    private Shaker shaker;
    public boolean applyTapAtStart = false;
    public boolean touchedRightPlate = false;
    private Wings wings;

    public Bird (PointF position) {
        super(position);
        this.size = new PointF(45 * ADOUtils.sharedUtils().iPhoneScreenFactor,38 * ADOUtils.sharedUtils().iPhoneScreenFactor);
        KASize =  new PointF(45 * ADOUtils.sharedUtils().iPhoneScreenFactor,38 * ADOUtils.sharedUtils().iPhoneScreenFactor);
        this.shapeType = ShapeType.CIRCLE;
        // The collision radius is the half-height shrunk by 1.2. With a factor of 1 the height is
        // 38, so the radius is 19 / 1.2, about 15.8.
        this.radius = (this.KASize.y / 2) / 1.2f;
        this.wings = new Wings();
        wings.KAPosition.set(this.KAPosition);

        stateMachine = new StateMachine();

        int textureTypeIdentifier = R.drawable.bird;

        Context context = ADOUtils.ref_currentActivity.getApplicationContext();

        int textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier).
                substring(context.getResources().getString(textureTypeIdentifier).
                lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();
        State state1 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state1.addTransition(new FirstContactHappenedCondition(this,true),1);
        stateMachine.addState(state1);

        textureTypeIdentifier = R.drawable.bird;

        textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier).
                substring(context.getResources().getString(textureTypeIdentifier).
                        lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();
        State state2 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state2.addTransition(new FirstContactHappenedCondition(this,false),0);
        stateMachine.addState(state2);

        setVertices(ADOUtils.getRectangleVertices(KASize.x,KASize.y));

        this.birdDefaultX = ADOUtils.sharedUtils().screenSize.x * defaultXFactor;
    }

    public float birdDefaultX;

    /**
     * Puts the bird at 30% of the width and 60% of the height. The body moves there through
     * screenToWorld with angle 0, and KAPosition is set as well, so drawing matches even when
     * there is no body.
     */
    public void reset() {
        isDead = false;
        isHit = false;
        isInTube = false;
        if (body != null) {
            body.setTransform(MainRenderer.screenToWorld(new Vec2(ADOUtils.sharedUtils().screenSize.x * Bird.defaultXFactor,
                    ADOUtils.sharedUtils().screenSize.y * 0.6f)),0.0f);
        }
        KAPosition = new PointF(ADOUtils.sharedUtils().screenSize.x * Bird.defaultXFactor,
                ADOUtils.sharedUtils().screenSize.y * 0.6f);
    }


    public void handleTap() {
        if (body != null) {
            // Replaces the velocity instead of adding to it, so every tap gives the same launch.
            body.setLinearVelocity(MainRenderer.screenToWorld(new Vec2(ADOUtils.tapVelocity.x,ADOUtils.tapVelocity.y)));
        }
    }


    public void drop() {
        if (body != null) {
            body.setLinearVelocity(MainRenderer.screenToWorld(new Vec2(-ADOUtils.tapVelocity.x * 0.2f,ADOUtils.tapVelocity.y)));
        }
    }

    public PointF adjustXWithXOffset(PointF offset) {
        // Without a shaker, shifts the offset left by however far the bird would appear past
        // birdDefaultX, and zeroes y. Example: with birdDefaultX 324, position 400 and offset -50,
        // the bird would appear at 350, so X is -26 and the offset becomes -76. Once the shaker
        // goes inactive it is dropped, and that frame's offset passes through unchanged.
        if (shaker == null) {
            float X = 0;
            if (KAPosition.x + offset.x > birdDefaultX) {
                X = -(KAPosition.x + offset.x - birdDefaultX) * XOffsetIncrementFactor;
            }
            offset = new PointF(offset.x + X,0);
        } else if (shaker.isActive) {
            offset = shaker.shakeScreen(offset);
        } else {
            shaker = null;
        }
        return offset;
    }

    @Override
    public void drawWithOffset(float offset, float scale, float timeSinceLastUpdate) {
        if (body != null) {
            // Angular velocity is cleared every frame so the physics never spins the body; only
            // the code below sets angle.
            body.setAngularVelocity(0.0f);
            Vec2 currentVelocity = body.getLinearVelocity();

            if (!isInTube) {
                // Below the threshold, the angle drops 5 degrees per frame while it is above the
                // velocity direction, so the tilt turns gradually.
                if (currentVelocity.y < yVelocityForAngle) {
                    float newAngle = (float) Math.toDegrees(Math.atan2(currentVelocity.y, currentVelocity.x));
                    if (angle > newAngle) {
                        angle += angleIncrement;
                    }
                } else {
                    angle = flyingAngle;
                }
            }
        }
        // A tap requested before the body existed is applied on the first frame that has a body,
        // then cleared.
        if (applyTapAtStart && body != null) {
            handleTap();
            applyTapAtStart = false;
        }

        super.drawWithOffset(offset,scale,timeSinceLastUpdate);

        if (body != null) {
            if (currentContactTube != null &&  isInTube) {
                // The velocity is the bird-to-pipe direction rotated by -π/2, so the bird circles
                // the reference point at inTubeVelocity. If the pipe lies straight along +x, the
                // velocity is (0, -inTubeVelocity).
                float velocityAngle = (float) (angleBetweenBirdAndPipeInRadians() - (Math.PI/2));
                angle = (float) Math.toDegrees(velocityAngle);
                body.setLinearVelocity(MainRenderer.screenToWorld(new Vec2(
                        (float) (ADOUtils.sharedUtils().inTubeVelocity * Math.cos(velocityAngle)),
                        (float) (ADOUtils.sharedUtils().inTubeVelocity * Math.sin(velocityAngle)))));
            }
        }

        //wings
        wings.KAPosition.set(this.KAPosition);
        wings.angle = this.angle;
    }

    @Override
    public void beginContact(Contact contact, RegularObject otherObject) {
        // The plate contact is disabled so it never pushes the bird, and the plate's body is
        // destroyed so it triggers only once.
        if (otherObject.getClass() == RightPlate.class) {
            contact.setEnabled(false);
            touchedRightPlate = true;
            otherObject.destroyPhysicsBody();
            body.setLinearVelocity(MainRenderer.screenToWorld(new Vec2(ADOUtils.tapVelocity.x,ADOUtils.tapVelocity.y * 1.2f)));
            isInTube = false;
        } else if (otherObject.getClass() == LeftPlate.class) {
            contact.setEnabled(false);
            isInTube = true;
            currentContactTube = otherObject.parent;
            otherObject.destroyPhysicsBody();
            scoreIncrement += 1;
            FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.BIRD_ATTACHED.ordinal());
        } else {
            // Because && binds tighter than ||, this ignores a contact when the other object has a
            // parent and either that parent or the object itself is currentContactTube. It also
            // ignores every contact while the bird is in a tube or dead.
            if (otherObject.parent != null &&
                    (otherObject.parent == currentContactTube || otherObject == currentContactTube) || isInTube || isDead) {
                // do nothing
            } else {
                // Only the first obstacle contact marks the hit; after that, only Ground kills the
                // bird. renderer must be assigned by then.
                if (isHit == false) {
                    isHit = true;
                    shaker = new Shaker();
                    FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.BIRD_CRASH.ordinal());
                } else {
                    if (otherObject.getClass() == Ground.class) {
                        isDead = true;
                        destroyPhysicsBody();
                        FXPlayer.sharedPlayer().playSound(FXPlayer.Sounds.HIT_GROUND.ordinal());
                    }
                }
                renderer.handleBirdHit(otherObject);
            }
        }
    }

    public float angleBetweenBirdAndPipeInRadians() {
        // Needs currentContactTube to be set. The reference point is the tube position offset by
        // half the bird's height, and the result is in radians from -π to π.
        PointF birdPosition = KAPosition;
        PointF pipeReferencePoint = new PointF(currentContactTube.KAPosition.x,
                currentContactTube.KAPosition.y + (KASize.y / 2));
        return (float)Math.atan2((pipeReferencePoint.y - birdPosition.y),(pipeReferencePoint.x - birdPosition.x)) ;
    }
}
