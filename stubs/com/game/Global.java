package com.game;

import com.game.state.StateBase;
import com.taurus.core.util.Logger;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
@SuppressWarnings("rawtypes")
public class Global {
	public static boolean loggerDebug;
	public static int gameId;
	public static GameController gameCtr;
	public static Logger logger = Logger.getLogger(Global.class);
	private static final Map<Class<?>, StateBase> states = new HashMap<Class<?>, StateBase>();

	public static void registerState(Class<?> key, StateBase state) {
		states.put(key, state);
	}

	public static StateBase getState(Class<?> key) {
		return states.get(key);
	}
}
