/*
 * Reads the object's flag afresh at every ask, so a state leaves on the first update after the
 * flag takes the wanted value; the time in state plays no part.
 */
package com.talbeTo.ado.ADOUtilitites.state;

import com.talbeTo.ado.objects.RegularObject;

/**
 * Met while the object's firstContactHappened equals the given value.
 */
public class FirstContactHappenedCondition implements Condition {
	private final RegularObject object;
	private final boolean firstContactHappened;
	
	public FirstContactHappenedCondition(RegularObject object, boolean firstContactHappened) {
		this.object = object;
		this.firstContactHappened = firstContactHappened;
	}
	
	@Override
	public boolean isMet(float timeInState) {
		return object.firstContactHappened == firstContactHappened;
	}
}
