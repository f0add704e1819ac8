/*
 * Runs the room's deal step. On entry it either sends the xi_pai notice and advances after a
 * 4-second timer, or advances at once. Advancing resets and deals the cards, sets aside 20 cards
 * in two-player qupai games and starts a PlayBack record. It then applies DEAL_RULE to the
 * non-banker players and gives the turn to the banker in the pre-draw state.
 */
package extend.zp.room.state;

import com.game.Global;
import com.game.data.Player;
import com.game.state.StateBase;
import com.taurus.permanent.TPServer;

import extend.zp.Config;
import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.PlayBack;
import extend.zp.PlayerRuleManager;
import extend.zp.player.state.EXPlayerPreDrawState;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EXRoomDealState extends StateBase<EXRoom>
{
	@Override
	public void enter(final EXRoom owner)
	{
		boolean donghua = false;
		// One player with xi_pai set is enough to trigger the notice, so the loop stops at the
		// first match.
		for (Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet())
		{
			EXPlayer player = (EXPlayer) entry.getValue();
			if (player.xi_pai)
			{
				donghua = true;
				break;
			}
		}
		if (donghua)
		{
			owner.notifyXiPai();
			timer(owner);
		} else
		{
			toNextState(owner);
		}
	}

	public static void timer(final EXRoom owner)
	{
		// The timer runs on the timer pool's thread, and the state change is handed to the room
		// through enqueueRunnable rather than made from that thread.
		TPServer.me().getTimerPool().schedule(new Runnable()
		{
			@Override
			public void run()
			{
				if (owner == null)
				{
					Global.logger.error("room is null");
					return;
				}
				// A room destroyed during the 4000 ms wait gets no state change.
				if (owner.isDestroy)
				{
					return;
				}
				owner.enqueueRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						owner.stateMachine.toNextState();
					}
				});
			}
		}, 4000, TimeUnit.MILLISECONDS);
	}

	@Override
	public void toNextState(EXRoom owner)
	{
		owner.card.init();
		// A bankerSeat of 0 is replaced by seat 1 before dealing, so the banker lookup by seat
		// below has a seat to find.
		if (owner.bankerSeat == 0)
		{
			owner.bankerSeat = 1;
		}
		EXMainServer.gameCtr.dealCard(owner);

		Boolean qupaiV = owner.config.getBoolean(Config.ROOM_CONFIG_QUPAI);
		boolean qupai = qupaiV == null ? false : qupaiV;
		// A missing ROOM_CONFIG_QUPAI counts as false. The 20 cards are popped only after the
		// hands are dealt, so only the remaining deck shrinks.
		if (owner.maxPlayers == 2 && qupai)
		{
			for (int index = 0; index < 20; index++)
			{
				owner.throwCardsList.add(owner.card.pop());
			}
		}
		owner.playBackData = new PlayBack(owner);

		for (Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet())
		{
			EXPlayer player = (EXPlayer) entry.getValue();
			if (player.seat != owner.bankerSeat)
			{
				EXMainServer.playerRuleMgr.conditionEx(PlayerRuleManager.DEAL_RULE, player);
			}
		}

		// The banker becomes the active seat and enters pre-draw, while every other player got
		// DEAL_RULE above.
		EXPlayer player = (EXPlayer) owner.playerMapBySeat.get(owner.bankerSeat);
		EXMainServer.gameCtr.changeActiveSeat(owner, player.seat);
		player.stateMachine.changeState(Global.getState(EXPlayerPreDrawState.class));
	}
}
