package com.talbeTo.ado;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the base activity of Google's Play Games sign-in helper, a sign-in service that is
 * not rebuilt here: the player is not signed in at launch, and a sign-in the player starts
 * succeeds once the caller has returned, as a real one completes later.
 */
public abstract class BaseGameActivity extends Activity {
	private final GoogleApiClient apiClient = new GoogleApiClient();
	
	public GoogleApiClient getApiClient() {
		return apiClient;
	}
	
	public void beginUserInitiatedSignIn() {
		new Handler(getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				apiClient.connect();
				// This is always true here, so sign-in never fails, unlike the real helper.
				if (apiClient.isConnected())
					onSignInSucceeded();
				else
					onSignInFailed();
			}
		});
	}
	
	public abstract void onSignInSucceeded();
	
	public abstract void onSignInFailed();
}
