/*
 * Builds a ground tile, 256 by 256 units times the shared screen factor, with zero density. It has
 * the two-state ground texture machine and rectangle vertices of that size. Bird treats contact
 * with this class as fatal once it has already been hit.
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

public class Ground extends RegularObject {
    public Ground() {
        super(new PointF(0,0));

        // size holds 45 by 38 scaled units, while KASize, which the states and vertices use, is
        // 256 by 256.
        size = new PointF(45 * ADOUtils.sharedUtils().iPhoneScreenFactor,38 * ADOUtils.sharedUtils().iPhoneScreenFactor);
        KASize =  new PointF(256 * ADOUtils.sharedUtils().iPhoneScreenFactor,256 * ADOUtils.sharedUtils().iPhoneScreenFactor);
        this.density = 0.0f;
        stateMachine = new StateMachine();

        int textureTypeIdentifier = R.drawable.ground;

        Context context = ADOUtils.ref_currentActivity.getApplicationContext();

        // The texture ordinal comes from the resource filename with .png stripped, looked up in
        // TextureTypes; a name with no matching constant throws.
        int textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier)
                .substring(context.getResources().getString(textureTypeIdentifier)
                        .lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();

        State state1 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state1.addTransition(new FirstContactHappenedCondition(this,true),1);
        stateMachine.addState(state1);
        textureTypeIdentifier = R.drawable.ground;

        textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier)
                .substring(context.getResources().getString(textureTypeIdentifier)
                        .lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();

        State state2 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state2.addTransition(new FirstContactHappenedCondition(this,false),0);
        stateMachine.addState(state2);

        setVertices(ADOUtils.getRectangleVertices(KASize.x,KASize.y));

        // Field initializers run before the constructor body, so defaultXFactor is already 0.3
        // here although it is declared below. A width of 1080 gives 324.
        this.birdDefaultX = ADOUtils.sharedUtils().screenSize.x * defaultXFactor;
    }

    public final PointF size;
    public final float XOffsetIncrementFactor = 0.5f;
    public float birdDefaultX;
    public final float defaultXFactor = 0.3f;
}
