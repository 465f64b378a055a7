package com.talbeTo.ado.ADOUtilitites.state;

/**
 * Met once the current state has lasted the given seconds.
 */
public class TimeCondition implements Condition {
	private final float seconds;
	
	public TimeCondition(float seconds) {
		this.seconds = seconds;
	}
	
	@Override
	public boolean isMet(float timeInState) {
		// With 0 seconds the state is left on its first update.
		return timeInState >= seconds;
	}
}
