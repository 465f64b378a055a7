package com.talbeTo.ado.ADOUtilitites.state;

/**
 * A transition's test, asked once an update with the time spent in the current state.
 */
public interface Condition {
	/**
	 * timeInState is the seconds since the state was entered; it restarts at each transition.
	 */
	boolean isMet(float timeInState);
}
