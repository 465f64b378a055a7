/*
 * Compares the object's current wingStatus at every ask and ignores the time in state, so the
 * transition fires on the first update after the status changes.
 */
package com.talbeTo.ado.ADOUtilitites.state;

import com.talbeTo.ado.objects.RegularObject;

/**
 * Met while the object's wingStatus equals the given one.
 */
public class WingStatusCondition implements Condition {
	private final RegularObject object;
	private final int wingStatus;
	
	public WingStatusCondition(RegularObject object, int wingStatus) {
		this.object = object;
		this.wingStatus = wingStatus;
	}
	
	@Override
	public boolean isMet(float timeInState) {
		return object.wingStatus == wingStatus;
	}
}
