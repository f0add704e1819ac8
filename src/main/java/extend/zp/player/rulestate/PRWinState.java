/*
 * Records a win for the player against the active seat's player when the room is still playing.
 */
package extend.zp.player.rulestate;

import com.game.state.StateBase;

import extend.zp.EXPlayer;
import extend.zp.EXRoom;

public class PRWinState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer p) {
		EXRoom room = p.getRoom();
		if (!room.isplaying) {
			// When the room is not playing, the previous state is restored by direct assignment,
			// without calling enter or exit.
			p.stateMachine.curState = p.stateMachine.lastState;
			return;
		}
		// 当前活动座位的玩家
		EXPlayer fromPlayer = (EXPlayer) p.room.playerMapBySeat.get(p.room.activeSeat);
		// 加入胡牌人
		room.win(p, fromPlayer);
	}

	@Override
	public void execute(EXPlayer owner, String msg, int id, Object param) {

	}

	@Override
	public void exit(EXPlayer p) {
	}

	@Override
	public void toNextState(EXPlayer p) {

	}

}
