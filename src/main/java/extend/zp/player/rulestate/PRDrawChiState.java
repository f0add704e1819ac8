/*
 * Follow-up state for chowing or biing a drawn card: it clears biCard and isTingHu, then chooses
 * the next state from tiCount at once.
 */
package extend.zp.player.rulestate;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;

import extend.zp.EXPlayer;
import extend.zp.player.state.EXPlayerDiscardState;
import extend.zp.room.state.EXRoomSetpState;

/**
 * 摸牌比，摸牌吃
 */
public class PRDrawChiState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer p) {
		p.biCard = 0;
		p.isTingHu = false;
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
		// 放弃后，提玩剩余玩家和捉个人的操作，没有操作后出牌
		if (p.tiCount <= 1) {
			p.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
		} else {
			p.tiCount--;
			p.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			p.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
		}
	}

}
