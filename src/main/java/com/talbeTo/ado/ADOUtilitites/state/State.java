package com.talbeTo.ado.ADOUtilitites.state;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * What an object draws while in this state, and the transitions out of it, asked in the order
 * they were added.
 */
public class State {
	/**
	 * Kept at -2 so that -1 stays free as the destination that ends the object.
	 */
	static final int noTransition = -2;
	final FloatBuffer vertexBuffer, texBuffer;
	final int textureResourceID, textureKey;
	private final ArrayList<Condition> conditions = new ArrayList<Condition>();
	private final ArrayList<Integer> destinationStates = new ArrayList<Integer>();
	
	public State(float[] vertices, float[] texCoords, int textureResourceID, int textureKey) {
		vertexBuffer = floatBuffer(vertices);
		texBuffer = floatBuffer(texCoords);
		this.textureResourceID = textureResourceID;
		this.textureKey = textureKey;
	}
	
	public void addTransition(Condition condition, int destinationState) {
		conditions.add(condition);
		destinationStates.add(destinationState);
	}
	
	/**
	 * The destination of the first transition met, or noTransition when none is.
	 */
	int nextState(float timeInState) {
		for (int i = 0; i < conditions.size(); i++) {
			if (conditions.get(i).isMet(timeInState))
				return destinationStates.get(i);
		}
		return noTransition;
	}
	
	private static FloatBuffer floatBuffer(float[] values) {
		// Direct and in native order, as GL reads it; 4 bytes a float, so 8 floats take 32 bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// Rewound so reads start at the first value.
		buffer.position(0);
		return buffer;
	}
}
