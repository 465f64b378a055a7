/*
 * Builds the entry plate of a tube as an edge-shaped body sized from the tube size; a Bird that
 * touches it attaches to the plate's parent. The plate has a two-state machine like the other
 * objects, but drawWithOffset is empty, so nothing of it is drawn.
 */
package com.talbeTo.ado.objects;

import android.content.Context;
import android.graphics.PointF;

import com.talbeTo.ado.ADOUtilitites.Textures;
import com.talbeTo.ado.ADOUtilitites.state.FirstContactHappenedCondition;
import com.talbeTo.ado.ADOUtilitites.state.State;
import com.talbeTo.ado.ADOUtilitites.state.StateMachine;
import com.talbeTo.ado.ADOUtils;
import com.talbeTo.ado.R;

import org.jbox2d.collision.shapes.ShapeType;

public class LeftPlate  extends RegularObject {
    public LeftPlate(PointF position) {
        super(position);
        KASize = new PointF(ADOUtils.iphoneTubeSize.x * ADOUtils.sharedUtils().iPhoneScreenFactor,ADOUtils.iphoneTubeSize.y * ADOUtils.sharedUtils().iPhoneScreenFactor);
        shapeType = ShapeType.EDGE;
        // edge segment the bird touches when entering the tube
        vertices = new float[4];
        vertices[0] = -(KASize.x / 2) * 0.8f;
        vertices[1] = (KASize.y / 2) * 0.8f;
        vertices[2] = (-KASize.x / 4);
        vertices[3] = (KASize.y / 2) * 0.8f;
        // KASize shrinks to 10 by 10 only after the edge is computed, so the state rectangles use
        // 10 by 10 while vertices keeps the edge. No setVertices call follows to replace it.
        KASize = new PointF(10,10);

        stateMachine = new StateMachine();

        int textureTypeIdentifier = R.drawable.bird;

        Context context = ADOUtils.ref_currentActivity.getApplicationContext();

        int textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier)
                .substring(context.getResources().getString(textureTypeIdentifier)
                        .lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();

        State state1 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state1.addTransition(new FirstContactHappenedCondition(this,true),1);
        stateMachine.addState(state1);
        textureTypeIdentifier = R.drawable.bird;

        textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier)
                .substring(context.getResources().getString(textureTypeIdentifier)
                        .lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();

        State state2 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state2.addTransition(new FirstContactHappenedCondition(this,false),0);
        stateMachine.addState(state2);
    }

    @Override
    public void drawWithOffset(float offset, float scale, float timeSinceLastUpdate) {

    }
}
