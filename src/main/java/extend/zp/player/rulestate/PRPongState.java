/*
 * Handles a pong on the active discard. It mirrors the drawn-card pong, except that the card comes
 * from room.activeCard. It also clears the room's active card and last discard seat, and advances
 * straight to toNextState without a HU_RULE check.
 */
package extend.zp.player.rulestate;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.OpCard;
import extend.zp.RuleWeight;
import extend.zp.player.state.EXPlayerDiscardState;
import extend.zp.room.state.EXRoomSetpState;
import extend.zp.uitl.CardUtil;
import extend.zp.uitl.Paixing;

public class PRPongState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer p) {
		EXRoom room = (EXRoom) p.room;
		EXPlayer fromPlayer = (EXPlayer) room.playerMapBySeat.get(p.room.activeSeat);
		// 对家出牌者等待
		fromPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		// 变更出牌人
		EXMainServer.gameCtr.changeActiveSeat(room, p.seat);
		int[] pongGroup = new int[3];
		// room.activeCard is read before it is cleared below; clearing it earlier would record a
		// group of zeros.
		int card = room.activeCard;
		pongGroup[0] = card;
		pongGroup[1] = card;
		pongGroup[2] = card;
		// Two copies come from hand; the third is the discard.
		CardUtil.removeCard(p.cardInhand, card, 2);
		room.activeCard = 0;
		room.lastDiscardSeat = 0;
		p.pongGroup.add(pongGroup);
		p.isTingHu = false;
		p.opCardList.add(new OpCard(RuleWeight.TYPE_PONG, card, card, card, Paixing.caclHuxi(RuleWeight.TYPE_PONG, card)));
		ITArray opCard = TArray.newInstance();
		opCard.addInt(card);
		opCard.addInt(card);

		EXMainServer.gameCtr.actionCard(p, card, card, RuleWeight.TYPE_PONG, fromPlayer.seat, opCard);
		toNextState(p);
	}

	@Override
	public void execute(EXPlayer owner, String msg, int id, Object param) {

	}

	@Override
	public void exit(EXPlayer p) {
	}

	@Override
	public void toNextState(EXPlayer p) {
		// 剩余提牌玩家和捉个人的操作，没有操作后出牌
		if (p.tiCount <= 1) {
			p.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
		} else {
			p.tiCount--;
			p.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			p.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
		}
	}

}
