/*
 * Waits through other seats' turns and reacts only to other_discard, checking DISCARD_RULE for
 * this player; other messages are ignored.
 */
package extend.zp.player.state;

import com.game.state.StateBase;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.PlayerRuleManager;

/**
 * Another seat's turn: a discard is checked for pao, pong and chi.
 */
public class EXPlayerWaitState extends StateBase<EXPlayer> {
	@Override
	public void execute(EXPlayer owner, String msg, int id, Object param) {
		if ("other_discard".equals(msg)) {
			EXMainServer.playerRuleMgr.conditionEx(PlayerRuleManager.DISCARD_RULE, owner);
		}
	}
}
