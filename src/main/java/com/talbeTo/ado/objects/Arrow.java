/*
 * Builds a square arrow sprite, 50 units times the shared screen factor on each side, with a
 * two-state texture machine and rectangle vertices of the same size. Each state gets the arrow
 * texture's enum ordinal, and the two states are linked by first-contact conditions: true with
 * target 1, false with target 0.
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

public class Arrow extends RegularObject {
    public Arrow() {
        super(new PointF(0,0));
        KASize = new PointF(ADOUtils.sharedUtils().iPhoneScreenFactor * 50, ADOUtils.sharedUtils().iPhoneScreenFactor * 50);

        stateMachine = new StateMachine();

        int textureTypeIdentifier = R.drawable.arrow;

        Context context = ADOUtils.ref_currentActivity.getApplicationContext();

        // The texture ordinal comes from the resource path string: take the text after the last
        // slash and strip .png, so a path ending in arrow.png gives valueOf("arrow"). valueOf
        // throws IllegalArgumentException if no constant has that name.
        int textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier).
                substring(context.getResources().getString(textureTypeIdentifier).
                        lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();
        State state1 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state1.addTransition(new FirstContactHappenedCondition(this,true),1);
        stateMachine.addState(state1);
        textureTypeIdentifier = R.drawable.arrow;

        textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier).
                substring(context.getResources().getString(textureTypeIdentifier).
                        lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();
        State state2 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state2.addTransition(new FirstContactHappenedCondition(this,false),0);
        stateMachine.addState(state2);

        setVertices(ADOUtils.getRectangleVertices(KASize.x,KASize.y));
    }
}
