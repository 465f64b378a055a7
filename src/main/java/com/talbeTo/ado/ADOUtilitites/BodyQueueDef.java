package com.talbeTo.ado.ADOUtilitites;

import org.jbox2d.dynamics.BodyDef;

/**
 * One waiting request for a body: Physics.step creates it from def and hands it to the actor with
 * this id.
 */
public class BodyQueueDef {
	/**
	 * Matched against actor ids in Physics.step; a request whose id matches no actor is dropped
	 * without a body.
	 */
	public final int id;
	public final BodyDef def;
	
	public BodyQueueDef(int id, BodyDef def) {
		this.id = id;
		this.def = def;
	}
}
