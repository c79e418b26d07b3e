/*
 * Click listener whose onClick does nothing; it only stores the date page.
 */
package com.evvovo.jiunil.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final DateActivity owner;
	NoOpClickListener(DateActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) { /* noop */ }
}
