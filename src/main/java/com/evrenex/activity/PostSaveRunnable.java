/*
 * Task that SaveActivity posts to its exit button after setup; it holds that activity.
 */
package com.evrenex.activity;

class PostSaveRunnable implements Runnable {
	final SaveActivity activity;

	PostSaveRunnable(SaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
