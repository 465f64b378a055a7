package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play Services' API client, which no registry here serves: it only tells
 * whether the player is signed in, and no server is reached.
 */
public class GoogleApiClient {
	private boolean connected = false;
	
	public void connect() {
		// Connects at once; Play Services connects asynchronously.
		connected = true;
	}
	
	public boolean isConnected() {
		return connected;
	}
}
