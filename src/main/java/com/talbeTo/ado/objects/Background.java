/*
 * Builds a full-width backdrop, 1.15 times the screen height, placed at its own half-size. It has
 * zero density and the same two-state texture machine as the other objects. drawWithOffset pins
 * the horizontal offset to zero, so only scale and time reach the shared drawing code.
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

public class Background extends RegularObject {
    public Background() {
        super(new PointF(0, 0));
        // Example: on a 1080 by 1920 screen the size is 1080 by 2208, and the position becomes 540
        // by 1104.
        KASize = new PointF(ADOUtils.sharedUtils().screenSize.x,
                ADOUtils.sharedUtils().screenSize.y * 1.15f);
        KAPosition = new PointF(KASize.x / 2, KASize.y / 2);
        density = 0.0f;
        stateMachine = new StateMachine();

        int textureTypeIdentifier = R.drawable.background;

        Context context = ADOUtils.ref_currentActivity.getApplicationContext();

        // The texture lookup takes the filename after the last slash, strips .png and passes it to
        // TextureTypes.valueOf, which throws if the name has no matching constant.
        int textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier)
                .substring(context.getResources().getString(textureTypeIdentifier)
                        .lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();

        State state1 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state1.addTransition(new FirstContactHappenedCondition(this,true),1);
        stateMachine.addState(state1);
        textureTypeIdentifier = R.drawable.background;

        textureHashIdentifier = Textures.TextureTypes.valueOf(context.getResources().getString(textureTypeIdentifier)
                .substring(context.getResources().getString(textureTypeIdentifier)
                        .lastIndexOf("/") + 1).replaceAll(".png","")).ordinal();

        State state2 = new State(ADOUtils.getRectangleVertices(KASize.x,KASize.y),ADOUtils.unitTexCoords,textureTypeIdentifier,textureHashIdentifier);
        state2.addTransition(new FirstContactHappenedCondition(this,false),0);
        stateMachine.addState(state2);
        setVertices(ADOUtils.getRectangleVertices(KASize.x,KASize.y));
    }

    @Override
    public void drawWithOffset(float offset, float scale, float timeSinceLastUpdate) {
        // the background never scrolls horizontally
        super.drawWithOffset(0.0f, scale, timeSinceLastUpdate);
    }
}
