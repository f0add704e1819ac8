/*
 * Checks whether the active player's drawn card completes a pao for this player, trying pong
 * groups first and then kan and wei through RuleDiscardPao.takeGroup. On a match it clears the
 * draw and switches to PRDrawPaoState. EXPlayerDrawState runs it for each seat and stops once
 * drawCard is 0.
 */
package extend.zp.player.rule;

import com.game.Global;

import extend.zp.EXPlayer;
import extend.zp.RuleWeight;
import extend.zp.player.rulestate.PRDrawPaoState;
import extend.zp.tip.IRuleBase;

/**
 * The active player's drawn card matches this player's pong (any seat, the drawer too), or kan or
 * wei (another seat's draw only; the drawer's own is RuleTi's): the group becomes a pao. Like
 * RuleTi it acts at once and returns false.
 */
public class RuleDrawPao implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		EXPlayer activePlayer = (EXPlayer) player.room.playerMapBySeat.get(player.room.activeSeat);
		// The card is the active player's draw, which may be another seat's.
		int eventCard = activePlayer.drawCard;
		if (eventCard == 0)
		{
			return false;
		}
		boolean pao = RuleDiscardPao.takeGroup(player, player.pongGroup, eventCard, RuleWeight.TYPE_PONG);
		// Reached only when no pong matched, so one draw takes one group.
		if (!pao && player.seat != activePlayer.seat)
		{
			pao = RuleDiscardPao.takeGroup(player, player.kanGroup, eventCard, RuleWeight.TYPE_KAN)
					|| RuleDiscardPao.takeGroup(player, player.weiGroup, eventCard, RuleWeight.TYPE_WEI);
		}
		if (pao)
		{
			//摸的牌用掉
			activePlayer.drawCard = 0;
			// drawCard is cleared before the state change, so the draw state's loop sees the card
			// is taken.
			this.action(player);
		}
		return false;
	}

	@Override
	public void action(EXPlayer player)
	{
		//跑牌
		player.stateMachine.changeState(Global.getState(PRDrawPaoState.class));
	}

}
