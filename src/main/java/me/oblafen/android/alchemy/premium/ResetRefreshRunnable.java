/*
 * Performs the same toolMode reset and redraw as a Runnable, so it can be posted to a handler.
 */
package me.oblafen.android.alchemy.premium;

final class ResetRefreshRunnable implements Runnable {
	ResetRefreshRunnable(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		Workspace.toolMode = 0;
		workspace.invalidate();
	}

	final Workspace workspace;
}
