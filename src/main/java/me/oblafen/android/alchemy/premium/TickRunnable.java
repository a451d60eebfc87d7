/*
 * Counts seconds: each run bumps Workspace.timerSeconds, repaints just timerBounds when the timer
 * is enabled, and reschedules itself on Workspace.uiHandler.
 */
package me.oblafen.android.alchemy.premium;

import android.os.SystemClock;

final class TickRunnable implements Runnable {
	TickRunnable(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		Workspace.timerSeconds++;
		if (workspace.timerEnabled && workspace.timerBounds != null) {
			workspace.invalidate(workspace.timerBounds);
		}
		// Clearing this instance's pending runs first stops repeated starts from stacking extra
		// ticks.
		Workspace.uiHandler.removeCallbacks(this);
		Workspace.uiHandler.postAtTime(this, SystemClock.uptimeMillis() + 1000L);
	}

	final Workspace workspace;
}
