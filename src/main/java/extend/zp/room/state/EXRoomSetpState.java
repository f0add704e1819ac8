/*
 * Advances the turn: the active seat's nextSeat becomes active through gameCtr, and that player
 * enters EXPlayerDrawState.
 */
package extend.zp.room.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.zp.EXMainServer;
import extend.zp.EXRoom;
import extend.zp.player.state.EXPlayerDrawState;

/**
 * One step of the turn: the seat after the active one becomes active and draws.
 */
public class EXRoomSetpState extends StateBase<EXRoom> {
	@Override
	public void enter(EXRoom owner) {
		// activeSeat must name a seated player here.
		int seat = owner.playerMapBySeat.get(owner.activeSeat).nextSeat;
		EXMainServer.gameCtr.changeActiveSeat(owner, seat);
		owner.playerMapBySeat.get(seat).stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}
}
