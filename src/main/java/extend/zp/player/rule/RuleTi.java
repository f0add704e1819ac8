/*
 * On a draw, upgrades an existing kan or wei group of the drawn card to ti. The group is removed,
 * its OpCard is dropped from opCardList, three copies are set as the player's op card, and action
 * enters the ti state. It returns false even when it acts, so the state change comes from action
 * and not from the manager's tip state.
 */
package extend.zp.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXPlayer;
import extend.zp.OpCard;
import extend.zp.RuleWeight;
import extend.zp.player.rulestate.PRTiState;
import extend.zp.tip.IRuleBase;
import extend.zp.uitl.CardUtil;

public class RuleTi implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		
		// eventCard keeps the drawn value for the wei loop even after a kan match zeroes drawCard.
		int eventCard = player.drawCard;
		
		
		for (int i = 0; i < player.kanGroup.size(); i++) 
		{
			//匹配砍牌
			if (eventCard == player.kanGroup.get(i)[0]) 
			{
				//归胡牌
				player.winCard = player.drawCard;
				player.drawCard = 0;
				
				//从砍牌队列中剔除
				player.kanGroup.remove(i);
				
				//从吃碰队列中剔除
				CardUtil.removeOpcard(player.opCardList, new OpCard(RuleWeight.TYPE_KAN, eventCard, eventCard, eventCard, 0));
				
				//操作牌
				ITArray opcard =  TArray.newInstance();
				opcard.addInt(eventCard);
				opcard.addInt(eventCard);
				opcard.addInt(eventCard);
				//初始化操作牌
				player.initOpCard(opcard);
				
				this.action(player);
				
				// Only the first matching kan group is upgraded. Removing at i is harmless because
				// the loop ends here.
				break;
			}
		}
		
		// Each wei group holds the same card repeated, so index 0 is compared just as for kan.
		for (int i = 0; i < player.weiGroup.size(); i++) {
			
			//匹配偎牌
			if (eventCard == player.weiGroup.get(i)[0]) {
				
				//归胡牌
				player.winCard = player.drawCard;
				player.drawCard = 0;
				
				//从偎牌队列中剔除
				player.weiGroup.remove(i);
				
				//从吃碰队列中剔除
				CardUtil.removeOpcard(player.opCardList, new OpCard(RuleWeight.TYPE_WEI, eventCard, eventCard, eventCard, 0));
				
				//操作牌
				ITArray opcard =  TArray.newInstance();
				opcard.addInt(eventCard);
				opcard.addInt(eventCard);
				opcard.addInt(eventCard);
				//初始化操作牌
				player.initOpCard(opcard);
				
				this.action(player);
				
				// As with kan, only the first matching wei group is handled before the loop ends.
				break;
			}
		}
		
		
		// Always false, including after action has changed the state.
		return false;
	}

	@Override
	public void action(EXPlayer player) 
	{
		//提牌操作
		player.stateMachine.changeState(Global.getState(PRTiState.class));
	}

}
