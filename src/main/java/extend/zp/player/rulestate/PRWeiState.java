/*
 * Handles a wei (偎) by the player themselves. It records a three-card group from opCard[0] and
 * scores it as a chou wei when the card is in chouPongSet, otherwise as a plain wei. It broadcasts
 * the result with the player's own seat and runs the HU_RULE check. toNextState handles the
 * empty-deck draw, then picks discarding or a new room step from tiCount.
 */
package extend.zp.player.rulestate;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.OpCard;
import extend.zp.PlayerRuleManager;
import extend.zp.RuleWeight;
import extend.zp.player.state.EXPlayerDiscardState;
import extend.zp.room.state.EXRoomSetpState;
import extend.zp.uitl.Paixing;

/**
 * 偎牌状态，臭碰过的牌记为臭偎
 */

public class PRWeiState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer p) {
		int card = p.opCard.getInt(0);
		int[] weiGroup = new int[3];
		weiGroup[0] = card;
		weiGroup[1] = card;
		weiGroup[2] = card;
		p.weiGroup.add(weiGroup);
		// The chosen type drives both the huxi value and the action type sent to clients.
		int type=p.chouPongSet.contains(card)?RuleWeight.TYPE_CHOUWEI:RuleWeight.TYPE_WEI;
		p.opCardList.add(new OpCard(type, card, card, card, Paixing.caclHuxi(type, card)));

		ITArray opCard = TArray.newInstance();
		opCard.addInt(card);
		opCard.addInt(card);

		EXMainServer.gameCtr.actionCard(p, card, card, type, p.seat, opCard);
		EXMainServer.playerRuleMgr.condition(PlayerRuleManager.HU_RULE, p);
	}

	@Override
	public void execute(EXPlayer owner, String msg, int id, Object param) {

	}

	@Override
	public void exit(EXPlayer p) {
	}

	@Override
	public void toNextState(EXPlayer p) {
		p.isTingHu = false;
		//流局
		if (p.getRoom().card.getCount() == 0) {
			p.getRoom().liuju = true;
			p.getRoom().liujuNum++;
			p.getRoom().endGame();
			return;
		}
		// 剩余一个，则默认出牌
		if (p.tiCount <= 1) {
			p.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
		} else {
			p.tiCount--;
			p.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			p.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
		}
	}
}
