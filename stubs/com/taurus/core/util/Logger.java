package com.taurus.core.util;

import com.game.Global;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class Logger {
	private final String name;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(Class<?> cls) {
		return new Logger(cls.getSimpleName());
	}

	public void info(Object msg) {
		if (Global.loggerDebug) {
			System.err.println("[INFO] " + name + ": " + msg);
		}
	}

	public void error(Object msg) {
		System.err.println("[ERROR] " + name + ": " + msg);
	}
}
