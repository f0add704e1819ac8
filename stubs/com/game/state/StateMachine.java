package com.game.state;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StateMachine {
	private final Object owner;
	public StateBase curState;
	public StateBase lastState;

	public StateMachine(Object owner) {
		this.owner = owner;
	}

	/** The new state is current before its enter runs, so enter may change state again. */
	public void changeState(StateBase state) {
		if (curState != null) {
			curState.exit(owner);
		}
		lastState = curState;
		curState = state;
		state.enter(owner);
	}

	public void toNextState() {
		if (curState != null) {
			curState.toNextState(owner);
		}
	}

	public void execute(String msg, int id, Object param) {
		if (curState != null) {
			curState.execute(owner, msg, id, param);
		}
	}
}
