/*
 * Starts a round by clearing the room and its players and moving straight on to EXRoomDealState.
 */
package extend.zp.room.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.zp.EXRoom;

/**
 * A round's start, after the host's: clears the last round and goes on to the deal.
 */
public class EXRoomStartGameState extends StateBase<EXRoom> {
	@Override
	public void enter(EXRoom owner) {
		// The reset runs first so the deal starts from empty hands.
		owner.resetRound();
		toNextState(owner);
	}

	@Override
	public void toNextState(EXRoom owner) {
		owner.stateMachine.changeState(Global.getState(EXRoomDealState.class));
	}
}
