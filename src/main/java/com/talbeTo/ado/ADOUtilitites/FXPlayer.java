package com.talbeTo.ado.ADOUtilitites;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.talbeTo.ado.R;

/**
 * Plays the game's short sounds from a SoundPool.
 */
public class FXPlayer {
	public enum Sounds {
		VIEW_TRANSITION_SOUND, BIRD_FLAP, BIRD_ATTACHED, BIRD_CRASH, HIT_GROUND, COIN_COLLECTED;
	}
	
	/**
	 * The raw resource of each sound, in the order of Sounds.
	 */
	private static final int[] soundResources = { R.raw.view_transition_sound, R.raw.bird_flap, R.raw.bird_attached,
			R.raw.bird_crash, R.raw.hit_ground, R.raw.coin_collected };
	private static FXPlayer sharedPlayer = null;
	private SoundPool soundPool;
	/**
	 * Indexed by Sounds ordinal; each entry holds the id the pool returned, not the raw resource.
	 */
	private final int[] soundIDs = new int[soundResources.length];
	
	public static synchronized FXPlayer sharedPlayer() {
		if (sharedPlayer == null)
			sharedPlayer = new FXPlayer();
		return sharedPlayer;
	}
	
	/**
	 * Loads every sound into a new pool, releasing the one of an earlier call.
	 */
	public void initPlayer(Context context) {
		if (soundPool != null)
			soundPool.release();
		// Allows as many streams at once as there are sounds.
		soundPool = new SoundPool(soundResources.length, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < soundResources.length; i++)
			soundIDs[i] = soundPool.load(context, soundResources[i], 1);
	}
	
	/**
	 * Takes the ordinal of a Sounds constant.
	 */
	public void playSound(int sound) {
		// Needs initPlayer to have run first. Plays at full volume on both sides, priority 1, no
		// loop, normal rate.
		soundPool.play(soundIDs[sound], 1.0f, 1.0f, 1, 0, 1.0f);
	}
}
