/*
 * Handles the banker's first draw after the deal: isTianHu is raised, the card is drawn and
 * announced, and DEAL_RULE and HU_RULE are checked. toNextState, run when no win follows, moves
 * the card into the hand and puts the banker into the discard state.
 */
package extend.zp.player.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.PlayerRuleManager;

/**
 * The banker right after the deal: draws the 21st card, which is checked for ti, kan and tianhu.
 */
public class EXPlayerPreDrawState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		// isTianHu stays true until the first discard in EXPlayerDiscardState.
		room.isTianHu = true;
		owner.drawCard = room.card.popsub();
		EXMainServer.gameCtr.getCard(owner, room.card.getCount());
		EXMainServer.playerRuleMgr.conditionEx(PlayerRuleManager.DEAL_RULE, owner);
		EXMainServer.playerRuleMgr.condition(PlayerRuleManager.HU_RULE, owner);
	}

	/**
	 * No win: the card joins the hand and the banker discards.
	 */
	@Override
	public void toNextState(EXPlayer owner) {
		// drawCard may already be 0 if a rule used the card.
		if (owner.drawCard != 0) {
			owner.cardInhand.add(owner.drawCard);
			owner.drawCard = 0;
		}
		owner.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}
}
