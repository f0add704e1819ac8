package com.game.state;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class StateBase<T> {
	public void enter(T owner) {
	}

	public void execute(T owner, String msg, int id, Object param) {
	}

	public void exit(T owner) {
	}

	public void toNextState(T owner) {
	}
}
