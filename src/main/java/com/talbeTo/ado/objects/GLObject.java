/*
 * Holds the shared mutable state of game objects as public fields that subclasses and other
 * classes read and write directly. Several selector methods each take an ignored Object and return
 * a Float, with booleans mapped to 1.0 or 0.0. This lets a float or a flag be read through one
 * common signature.
 */
package com.talbeTo.ado.objects;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

public abstract class GLObject {
    /**
     * Position in screen units; Bird reads it to place its wings and to aim at its tube.
     */
    public PointF KAPosition;
    public float KAWidth;
    public float KAHeight;
    public float[] texCoords;
    /**
     * Vertex data; a LeftPlate stores four floats here, one edge segment, instead of a rectangle.
     */
    public float[] vertices;
    public int objectType;
    public boolean firstContactHappened;
    public boolean touchedByDragon = false;
    public float dummyValueNeverChanges;

    public int parentObjectID;
    public Float powerSelector(Object _unused){
        return power;
    }

    public Float dummyValueNeverChangesSel(Object _unused){
        return dummyValueNeverChanges;
    }

    public Float firstContactHappenedSel(Object _unused) {
        return firstContactHappened ? 1.0f : 0.0f;
    }

    public Float touchedByDragonSel(Object _unused) {
        return touchedByDragon ? 1.0f : 0.0f;
    }


    public int objectID;
    public int vertexID;
    public boolean attachToDragon;
    public boolean collided = false;
    public int noOfBricks = 0;
    public boolean applyJetVelocity = false;
    public Point touchPoint;
    public Point velocityPoint;
    public boolean applyBouncy = false;
    public boolean bouncyy = false;
    public ArrayList<GLObject> brickObjects;
    public boolean didHitGround = false;
    public boolean isTriangle = false;
    public boolean isPentagon = false;
    public float velocity = 0.0f;

    public Float velocitySel(Object _unused) { return velocity; }

    public float velocityReductionFactor;
    public int explosionPass;
    public boolean isAddon;
    public int addon;
    public int addonToAdd;
    public GLObject addonTemp;
    public float explosionScaleFactor;
    public float explosionAngleFactor;
    /**
     * Bird sets this on a ground contact after an earlier hit, and clears it in reset.
     */
    public boolean isDead = false;
    public boolean isExplosionObject = false;
    public int explosionTypeOnDead;
    public float power;
    public float powerZapped;
    public float diameter;
    public boolean isStatic;
    public float restitution;
    public float density;
    public float angularDamping;
    public int numberOfContactsHappened;
    public boolean newContactHappened;
    public boolean isMetalObject;
    public boolean isBrick;
    public boolean isStoneObject;
    public int collisionCategoryBits;
    public int collisionMaskBits;
    public boolean breaksInPieces = false;
    public boolean isSwitch = false;
    public boolean shouldEMPObjects = false;
    public int explosionTypeOnCompleteAnimation;
    public boolean angleInvertedToDirection = false;
    public boolean angleSameAsDirection = false;
    public boolean ignoreContact = false;
    public boolean ignoreContactOfThis = false;
    public int childID;
    /**
     * Rotation in degrees; Bird converts its radian results with Math.toDegrees before storing
     * them here.
     */
    public float angle;
    public int jointID1;
    public int jointID2;
    public int noOfVertices;
}
