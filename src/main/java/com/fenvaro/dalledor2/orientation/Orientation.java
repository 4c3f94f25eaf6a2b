/*
 * Six device orientations, each with a sign, a rotation in degrees and a test of whether readings
 * are level within a margin.
 */
package com.fenvaro.dalledor2.orientation;

public enum Orientation {
	LANDING(1, 0),
	TOP(1, 0),
	RIGHT(1, 90),
	BOTTOM(-1, 180),
	LEFT(-1, -90),
	ALL(1, 0);

	public final int rotation;
	public final int reverse;

	private Orientation(int reverse, int rotation) {
		this.reverse = reverse;
		this.rotation = rotation;
	}

	public int getReverse() {
		return reverse;
	}

	public int getRotation() {
		return rotation;
	}

	/**
	 * LANDING needs roll within ±margin and pitch near 0 or ±180 (margin 1 accepts pitch 179.5).
	 * TOP and BOTTOM test only balance, RIGHT and LEFT only pitch, and ALL is never level.
	 */
	public boolean isLevel(float pitch, float roll, float balance, float margin) {
		switch(this) {
		case LANDING:
			return (roll <= margin && roll >= -margin) &&
				(Math.abs(pitch) <= margin || Math.abs(pitch) >= 180 - margin);
		case TOP:
		case BOTTOM:
			return balance <= margin && balance >= -margin;
		case RIGHT:
		case LEFT:
			return Math.abs(pitch) <= margin || Math.abs(pitch) >= 180 - margin;
		}
		return false;
	}
}
