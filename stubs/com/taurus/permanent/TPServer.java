package com.taurus.permanent;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class TPServer {
	private static final TPServer instance = new TPServer();
	private final ScheduledThreadPoolExecutor timerPool = new ScheduledThreadPoolExecutor(1);

	public static TPServer me() {
		return instance;
	}

	public ScheduledThreadPoolExecutor getTimerPool() {
		return timerPool;
	}
}
