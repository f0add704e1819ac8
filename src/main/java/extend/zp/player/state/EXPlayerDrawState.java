/*
 * Runs a draw. With the wall empty the round ends as liuju; otherwise a card is popped and
 * announced, then ti for the drawer and draw pao for every seat may take it, and if none does,
 * win, pong and chi tips are gathered from the drawer and the others. The turn moves on at once if
 * no tip is raised, or when EXPlayerTipState sees all pass and calls toNextState, which throws the
 * card.
 */
package extend.zp.player.state;

import com.game.Global;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import extend.zp.Config;
import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.PlayerRuleManager;
import extend.zp.room.state.EXRoomSetpState;

/**
 * The active player draws. Ti and wei act at once, then pao for any player; else the drawer and
 * the others are offered win, pong and chi on the card.
 */
public class EXPlayerDrawState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		// 流局
		if (room.card.getCount() == 0) {
			// liujuNum adds up across rounds until a win resets it in settle.
			room.liuju = true;
			room.liujuNum++;
			room.endGame();
			return;
		}
		owner.drawCard = room.card.popsub();
		EXMainServer.gameCtr.getCard(owner, room.card.getCount());

		// A rule that acts uses up the card, so drawCard 0 means the card is taken.
		PlayerRuleManager ruleMgr = EXMainServer.playerRuleMgr;
		ruleMgr.conditionEx(PlayerRuleManager.TI_RULE, owner);
		// drawCard is checked before each seat, as a pao by an earlier seat clears it.
		for (Player player : room.playerMapBySeat.values()) {
			if (owner.drawCard == 0) {
				return;
			}
			ruleMgr.conditionEx(PlayerRuleManager.DRAW_PAO_RULE, (EXPlayer) player);
		}
		if (owner.drawCard == 0) {
			return;
		}
		boolean tip = ruleMgr.conditionEx(PlayerRuleManager.DRAW_RULE, owner);
		for (Player player : room.playerMapBySeat.values()) {
			if (player != owner) {
				// conditionEx comes before the ||, so every other player is checked, not only
				// those up to the first tip.
				tip = ruleMgr.conditionEx(PlayerRuleManager.OTHER_DRAW_RULE, (EXPlayer) player) || tip;
			}
		}
		if (!tip) {
			toNextState(owner);
		}
	}

	/**
	 * Nobody takes the drawn card: it is thrown to the drawer's discards and the turn moves on.
	 */
	@Override
	public void toNextState(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		ITObject param = new TObject();
		param.putInt("seat", owner.seat);
		param.putInt("card", owner.drawCard);
		room.broadCastToClient(0, Config.GAME_EVT_THROW_CARD, param);
		// The thrown card joins outcardExList, so the drawer can't chi it later.
		owner.outcardExList.add(owner.drawCard);
		owner.drawCard = 0;
		owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
	}
}
