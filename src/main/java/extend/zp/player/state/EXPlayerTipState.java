/*
 * Collects each tipped player's answer and resolves them together: execute records a pass or a
 * chosen tip and then calls resolve, which waits while an undecided player holds a tip weighted
 * above the best choice. Once it acts, every tip in the room is cleared and undecided players go
 * back to waiting. Then either the chosen tip's rule runs or the state that raised the tips goes
 * on through toNextState. A pass marks passed pongs in chouPongSet and passed chis in
 * outcardExList.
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
import extend.zp.RuleWeight;
import extend.zp.tip.Tip;

/**
 * The player holds tips and answers "action" with a tip id, 0 to pass. Between players the
 * highest weight wins: a choice runs as soon as no player still deciding holds a higher tip, and
 * the other tips are dropped. When all pass, the state that raised the tips goes on.
 */
public class EXPlayerTipState extends StateBase<EXPlayer> {
	@Override
	public void enter(EXPlayer owner) {
		owner.actionTip = null;
		EXMainServer.gameCtr.tipEvent(owner);
	}

	@Override
	public void execute(EXPlayer owner, String msg, int id, Object param) {
		// A player answers once; anything after a choice is ignored.
		if (!"action".equals(msg) || owner.tipMgr.tipMap.isEmpty() || owner.actionTip != null) {
			return;
		}
		ITObject params = (ITObject) param;
		Integer tipId = params.getInt("id");
		if (tipId == null) {
			return;
		}
		if (tipId == 0) {
			// 臭碰, and a passed chi may not be taken later either
			for (Tip tip : owner.tipMgr.tipMap.values()) {
				if (tip.type == RuleWeight.TYPE_PONG) {
					owner.chouPongSet.add(tip.card);
				} else if (tip.type == RuleWeight.TYPE_CHOW && !owner.outcardExList.contains(tip.card)) {
					owner.outcardExList.add(tip.card);
				}
			}
			owner.tipMgr.clean();
		} else {
			Tip tip = owner.tipMgr.tipMap.get(tipId);
			if (tip == null) {
				return;
			}
			// biid carries the bi choice indexes for a chi, or null when none was sent.
			tip.biid = params.getTArray("biid");
			owner.actionTip = tip;
		}
		resolve(owner.getRoom());
	}

	/**
	 * Whether any player still holds tips: deciding, or chosen and waiting for a higher one.
	 */
	public static boolean hasTip(EXRoom room) {
		for (Player player : room.playerMapBySeat.values()) {
			if (!((EXPlayer) player).tipMgr.tipMap.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static void resolve(EXRoom room) {
		EXPlayer chosen = null;
		// pending is the highest weight still undecided, 0 when all have answered.
		int pending = 0;
		for (Player p : room.playerMapBySeat.values()) {
			EXPlayer player = (EXPlayer) p;
			if (player.tipMgr.tipMap.isEmpty()) {
				continue;
			}
			if (player.actionTip == null) {
				pending = Math.max(pending, player.tipMgr.maxWeight());
			} else if (chosen == null || player.actionTip.weight > chosen.actionTip.weight) {
				chosen = player;
			}
		}
		// Example: one player chose a chi of weight 2 while another still holds a weight 3 tip, so
		// the choice waits; at equal weights it runs.
		if (pending > (chosen == null ? 0 : chosen.actionTip.weight)) {
			return;
		}
		// The active player raised the tips, or is the drawer or discarder they were raised on.
		EXPlayer active = (EXPlayer) room.playerMapBySeat.get(room.activeSeat);
		// If the active player is itself in a tip state, its lastState is the state that raised
		// the tips.
		StateBase raised = active.stateMachine.curState instanceof EXPlayerTipState
				? active.stateMachine.lastState : active.stateMachine.curState;
		for (Player p : room.playerMapBySeat.values()) {
			EXPlayer player = (EXPlayer) p;
			player.tipMgr.clean();
			// The chosen player's rule and the active player's raised state set their next states.
			if (player != chosen && player != active && player.stateMachine.curState instanceof EXPlayerTipState) {
				player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			}
		}
		if (chosen != null) {
			chosen.actionTip.rule.action(chosen);
		} else {
			// All passed, so the raising state's toNextState moves the turn on.
			raised.toNextState(active);
		}
	}
}
