/*
 * Checks whether the player can win with the active player's drawn card. If so, it adds a win tip
 * whose weight depends on seat order and stores the drawer's seat as the room's winSeat. The
 * action method enters the win state.
 */
package extend.zp.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXPlayer;
import extend.zp.RuleWeight;
import extend.zp.player.rulestate.PRWinState;
import extend.zp.tip.IRuleBase;
import extend.zp.tip.Tip;
import extend.zp.uitl.Paixing;

public class RuleWin implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		// Returns false at once whenever isLaoYe is set.
		if (player.isLaoYe) {
			return false;
		}
		
		EXPlayer activePlayer = (EXPlayer) player.room.playerMapBySeat.get(player.room.activeSeat);

		// With no player at the active seat, no win can be offered.
		if (activePlayer == null) {
			return false;
		}
		
		if (Paixing.checkWin(player, activePlayer.drawCard)) 
		{
			ITArray opcard =  TArray.newInstance();
			opcard.addInt(activePlayer.drawCard);
			
			//活动牌，下家，本家
			//胡的权重有差异化
			int weight = RuleWeight.WIN3;
			if (activePlayer.seat != player.seat) 
			{
				if (player.seat == activePlayer.nextSeat) 
				{
					//下家胡
					weight = RuleWeight.WIN2;
				}
				else 
				{
					//中间胡
					weight = RuleWeight.WIN1;
				}
				
			}
			
			
			
			Tip tip = new Tip(activePlayer.drawCard,opcard,weight,this,RuleWeight.TYPE_WIN);
			player.tipMgr.addTip(tip);
			
			// Stores the drawer's seat, not the winner's, so every player given a win tip in one
			// pass writes the same value.
			player.getRoom().winSeat = activePlayer.seat;
			
			return true;
		}
		return false;
	}

	@Override
	public void action(EXPlayer player)
	{
		player.stateMachine.changeState(Global.getState(PRWinState.class));
	}

}
