/*
 * Handles the discard turn: enter asks the client to discard, and execute takes the chosen card
 * through gameCtr.outCard. The turn goes on at once, or, when other players hold tips on the card,
 * once EXPlayerTipState resolves them and calls toNextState. toNextState puts the card in the
 * discarder's outcardExList and hands the room to EXRoomSetpState for the next seat.
 */
package extend.zp.player.state;

import com.game.Global;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITObject;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.room.state.EXRoomSetpState;

/**
 * The player is asked to discard; the others then check the card.
 */
public class EXPlayerDiscardState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer owner) {
		// With no card left there is nothing to discard: the turn moves on.
		if (owner.cardInhand.isEmpty()) {
			owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			owner.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
			return;
		}
		EXMainServer.gameCtr.discardTipEvent(owner);
	}

	@Override
	public void execute(EXPlayer owner, String msg, int id, Object param) {
		EXRoom room = owner.getRoom();
		// Only the seat asked to discard, and only a card it holds.
		if (!"discard".equals(msg) || room.currenDiscardSeat != owner.seat) {
			return;
		}
		Integer card = ((ITObject) param).getInt("card");
		if (card == null || !owner.cardInhand.contains(card)) {
			return;
		}
		// Any discard ends the chance of tianhu.
		room.isTianHu = false;
		EXMainServer.gameCtr.outCard(owner, card);
		if (room.activeCard == 0) {
			// A pao took the card: tips raised on it before the pao are void.
			for (Player player : room.playerMapBySeat.values()) {
				EXPlayer other = (EXPlayer) player;
				if (!other.tipMgr.tipMap.isEmpty()) {
					other.tipMgr.clean();
					other.stateMachine.changeState(Global.getState(PlayerWaitState.class));
				}
			}
		} else if (!EXPlayerTipState.hasTip(room)) {
			toNextState(owner);
		}
	}

	/**
	 * Nobody takes the discard: it joins the discarder's discards and the turn moves on.
	 */
	@Override
	public void toNextState(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		owner.outcardExList.add(room.activeCard);
		// activeCard goes back to 0 so no later check sees this card on the table.
		room.activeCard = 0;
		owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
	}
}
