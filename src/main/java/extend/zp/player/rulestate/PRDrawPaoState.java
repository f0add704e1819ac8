/*
 * Handles a pao on a drawn card. enter bumps kongCount and records a four-card group from
 * opCard[0]. It broadcasts the action with the active seat as the source, then runs the HU_RULE
 * check instead of advancing by itself. toNextState ends the round as a draw when the deck is
 * empty. Otherwise it uses tiCount plus kongCount to choose between discarding and a delayed new
 * deal.
 */
package extend.zp.player.rulestate;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;
import com.taurus.permanent.TPServer;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.OpCard;
import extend.zp.PlayerRuleManager;
import extend.zp.RuleWeight;
import extend.zp.player.state.EXPlayerDiscardState;
import extend.zp.room.state.EXRoomSetpState;
import extend.zp.uitl.Paixing;

import java.util.concurrent.TimeUnit;

/** 摸牌后跑牌
 */
public class PRDrawPaoState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer p) {
		p.kongCount++; // 加杠次数
		EXRoom room = p.getRoom();
		EXPlayer fromPlayer = (EXPlayer) room.playerMapBySeat.get(p.room.activeSeat);
		// When the player paos their own draw, the seat is already active, so no wait or seat
		// change is needed.
		if (p.seat != fromPlayer.seat) {
			// 对家出牌者等待
			fromPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			// 变更出牌人
			EXMainServer.gameCtr.changeActiveSeat(room, p.seat);
		}

		int card = p.opCard.getInt(0);
		int[] paoGroup = new int[4];
		paoGroup[0] = card;
		paoGroup[1] = card;
		paoGroup[2] = card;
		paoGroup[3] = card;
		p.paoGroup.add(paoGroup);
		p.opCardList.add(new OpCard(RuleWeight.TYPE_PAO, card, card, card, Paixing.caclHuxi(RuleWeight.TYPE_PAO, card)));

		ITArray opCard = TArray.newInstance();
		opCard.addInt(card);
		opCard.addInt(card);
		opCard.addInt(card);

		// fromPlayer.seat equals p.seat when the player paos their own draw.
		EXMainServer.gameCtr.actionCard(p, card, card, RuleWeight.TYPE_PAO, fromPlayer.seat, opCard);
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
		int count = p.tiCount + p.kongCount;
		if (count == 1) {
			p.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
		} else if (count == 2) {
			if (p.tiCount == 2) {
				p.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
			} else {
				timer(p);
			}
		} else {
			timer(p);
		}
	}

	/**
	 * The destroy check runs on the timer thread; the state changes run later through the room's
	 * queue.
	 */
	public static void timer(final EXPlayer p) {
		// 延时摸牌
		TPServer.me().getTimerPool().schedule(new Runnable() {
			public void run() {
				// 房间销毁
				if (p.room.isDestroy)
					return;
				p.room.enqueueRunnable(new Runnable() {
					public void run() {
						// 跑牌阶段，提牌玩家进入等待阶段
						p.stateMachine.changeState(Global.getState(PlayerWaitState.class));
						// 开始新一轮发牌
						p.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
					}
				});
			}
		}, 2, TimeUnit.SECONDS);
	}
}
