package com.talbeTo.ado;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not part of the test run: launches the game on a Phone and follows the
 * actions in -Dactions: a button's word presses that button, "tap" touches the game view, a number
 * lets that many frames pass. After each action it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private Phone phone;

	@Test
	public void start() {
		phone = new Phone();
		show("start");
		// An unset or blank property splits into one empty action, skipped below.
		for (String action : System.getProperty("actions", "").trim().split("\\s+")) {
			if (action.isEmpty())
				continue;
			// All digits: that many frames pass, so "60" passes 60 frames.
			if (action.matches("\\d+")) {
				phone.frames(Integer.parseInt(action));
			} else if (action.equals("tap")) {
				phone.tap();
			} else {
				Button button = Phone.shownButton(phone.activity, action);
				if (button == null)
					System.out.println("no button \"" + action + "\" shows");
				else
					button.performClick();
				// Runs the click's posted work before the screen is printed.
				Phone.idle();
			}
			show(action);
		}
	}

	private void show(String action) {
		StringBuilder line = new StringBuilder(String.format("%-12s score %s |", action, phone.text(R.id.scoreView)));
		// names and ids go in pairs; keep the same length and order.
		String[] names = { "tap hint", "Play", "Leaderboard", "continue prompt", "game over" };
		int[] ids = { R.id.tap_tap, R.id.playbutton, R.id.leader_board, R.id.continue_prompt_layout, R.id.game_over_layout };
		for (int i = 0; i < ids.length; i++) {
			if (phone.shows(ids[i]))
				line.append(' ').append(names[i]);
		}
		if (phone.shows(R.id.game_over_layout))
			line.append(String.format(" (score %s, high score %s)", phone.text(R.id.score_game_over), phone.text(R.id.high_score)));
		System.out.println(line);
	}
}
