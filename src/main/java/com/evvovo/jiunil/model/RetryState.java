package com.evvovo.jiunil.model;

import java.io.Serializable;

/**
 * @Description: Task retry state model class.
 */
public class RetryState implements Serializable {
	private static final long serialVersionUID = -3766953423594906714L;

	private final int maxAttempts = 5;
	/**
	 * attempts starts at 1; reset restores that value, clears the token and marks the state active.
	 */
	private int attempts = 1;
	private boolean active;
	private String token;

	public String getToken() {
		return token;
	}

	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getAttempts() {
		return attempts;
	}

	public boolean isOverLimit() {
		boolean over = false;

		return over;
	}

	public void reset() {
		token = null;
		active = true;
		attempts = 1;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Only clears active; attempts keeps its count.
	 */
	public void stop() {
		active = false;
	}
}
