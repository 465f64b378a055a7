package com.talbeTo.ado.ADOUtilitites.state;

import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * States numbered in the order they are added, starting in state 0. A current state of -1 ends
 * the object.
 */
public class StateMachine {
	public int currentState = 0;
	private final ArrayList<State> states = new ArrayList<State>();
	private float timeInState = 0;
	
	public void addState(State state) {
		states.add(state);
	}
	
	/**
	 * Takes at most one transition an update, the first met of the current state.
	 */
	public void updateWithTimeSinceLastUpdate(float timeSinceLastUpdate) {
		timeInState += timeSinceLastUpdate;
		// currentState must be a valid index here; once it is -1 the owner must stop updating.
		int next = states.get(currentState).nextState(timeInState);
		if (next != State.noTransition) {
			currentState = next;
			// Time spent before the transition never counts toward the new state's conditions.
			timeInState = 0;
		}
	}
	
	public int getTextureResourceID() {
		return states.get(currentState).textureResourceID;
	}
	
	public int getTextureKey() {
		return states.get(currentState).textureKey;
	}
	
	public FloatBuffer getTexBuffer() {
		return states.get(currentState).texBuffer;
	}
	
	public FloatBuffer getVertexBuffer() {
		return states.get(currentState).vertexBuffer;
	}
}
