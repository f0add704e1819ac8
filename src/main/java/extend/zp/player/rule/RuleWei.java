/*
 * Forms a wei on a draw when the drawn card has two copies in hand. Both copies are removed, the
 * drawn card becomes winCard, the pair becomes the op card, and action enters the wei state. It
 * returns false even then, so the manager enters no tip state for it.
 */
package extend.zp.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXPlayer;
import extend.zp.player.rulestate.PRWeiState;
import extend.zp.tip.IRuleBase;
import extend.zp.uitl.CardUtil;

public class RuleWei implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		// This rule runs after RuleTi in TI_RULE; if RuleTi consumed the draw, drawCard is already
		// 0 here.
		int eventCard = player.drawCard;
		
		//手牌中有两张以上相同的牌
		if (CardUtil.cardNum(eventCard, player.cardInhand) >= 2) {
			
			//归胡牌
			player.winCard = player.drawCard;
			player.drawCard = 0;
			
			//从手牌中剔除
			CardUtil.removeCard(player.cardInhand, eventCard, 2);
			
			//操作牌
			ITArray opcard =  TArray.newInstance();
			opcard.addInt(eventCard);
			opcard.addInt(eventCard);
			//初始化操作牌
			player.initOpCard(opcard);
			
			this.action(player);
		}
		
		return false;
	}

	@Override
	public void action(EXPlayer player)
	{
		//偎牌
		player.stateMachine.changeState(Global.getState(PRWeiState.class));
	}

}
