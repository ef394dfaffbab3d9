package com.selleren.nbike4.other;

/**
 * 骑行设置: the app-wide riding speed in km/h. The speed dialog saves it and the riding time
 * reads it; 0 means not set.
 */
public final class RidingSettings {

	/**
	 * Created when the class loads, so getInstance never returns null and everyone shares one
	 * speed.
	 */
	private static final RidingSettings instance = new RidingSettings();

	/** 骑行速度（公里/小时） */
	private int cycleSpeed = 0;

	public static RidingSettings getInstance() {
		return instance;
	}

	public void saveSpeed(int speed) {
		cycleSpeed = speed;
	}

	public int getCycleSpeed() {
		return cycleSpeed;
	}
}
