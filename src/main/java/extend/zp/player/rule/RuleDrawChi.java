/*
 * Handles chi on the card the active player just drew; RuleChi uses the room's discarded card
 * instead. The condition method asks the player's chi check about activePlayer.drawCard. The
 * action method applies the chi, clears that draw, makes this player active and enters the
 * draw-chi state.
 */
package extend.zp.player.rule;

import com.game.Global;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.player.rulestate.PRChi;
import extend.zp.player.rulestate.PRDrawChiState;
import extend.zp.tip.IRuleBase;

public class RuleDrawChi implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		//当前活动玩家
		EXPlayer activePlayer = (EXPlayer) player.room.playerMapBySeat.get(player.room.activeSeat);
		
		// Passes this rule so that any chi tip built by the player points back to this action.
		return player.chi(activePlayer.drawCard,this);
	}

	@Override
	public void action(EXPlayer player)
	{
		//执行吃
		EXRoom room = (EXRoom) player.room;
		EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(player.room.activeSeat);
		PRChi.prChi(activePlayer.drawCard, player);
		
		//清除摸得牌
		activePlayer.drawCard = 0;

		
		EXMainServer.gameCtr.changeActiveSeat(room, player.seat);
		player.stateMachine.changeState(Global.getState(PRDrawChiState.class));
	}

}
