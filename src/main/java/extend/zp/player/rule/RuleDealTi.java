/*
 * At deal time, turns each four-of-a-kind in hand, or a triple completed by the drawn card, into a
 * ti group. The cards leave the hand, tiCount rises by one, an OpCard with its huxi is queued and
 * the move is broadcast. Everything happens in condition, which always returns false, so no tip is
 * raised and action does nothing.
 */
package extend.zp.player.rule;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.OpCard;
import extend.zp.RuleWeight;
import extend.zp.tip.IRuleBase;
import extend.zp.uitl.CardUtil;
import extend.zp.uitl.Paixing;

import java.util.Map;
import java.util.Map.Entry;

public class RuleDealTi implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		Map<Integer, Integer> cardMap = CardUtil.getCardNumMap(player.cardInhand);
		for (Entry<Integer, Integer> entry : cardMap.entrySet()) 
		{
			int card = entry.getKey();
			int num = entry.getValue();
			// For example, a drawCard of 203 with three 203 in hand removes all three, sets
			// winCard to 203 and records a four-card ti group.
			if (card == player.drawCard && num == 3) 
			{
				//归胡牌
				player.winCard = player.drawCard;
				player.drawCard = 0;	
				
				//提牌数量
				player.tiCount++;
				
				//操作牌
				ITArray opcard =  TArray.newInstance();
				opcard.addInt(card);
				opcard.addInt(card);
				opcard.addInt(card);
				
				//从手牌中剔除
				CardUtil.removeCard(player.cardInhand, card, num);
				
				//创建提牌组
				player.tiGroup.add(new int[]{card,card,card,card});
				
				//加入操作牌队列
				player.opCardList.add(new OpCard(RuleWeight.TYPE_TI, card, card, card, Paixing.caclHuxi(RuleWeight.TYPE_TI, card)));
				//广播操作牌
				EXMainServer.gameCtr.actionCard(player, card, card, RuleWeight.TYPE_TI,player.seat,opcard);
			}
			// The two conditions cannot both hold for one entry, since num is either 3 or 4.
			if (num == 4) 
			{				
				//提牌数量
				player.tiCount++;
				
				//操作牌
				ITArray opcard =  TArray.newInstance();
				opcard.addInt(card);
				opcard.addInt(card);
				opcard.addInt(card);
				opcard.addInt(card);
				
				//从手牌中剔除
				CardUtil.removeCard(player.cardInhand, card, num);	
				
				//创建提牌组
				player.tiGroup.add(new int[]{card,card,card,card});
				//加入操作牌队列
				player.opCardList.add(new OpCard(RuleWeight.TYPE_TI, card, card, card, Paixing.caclHuxi(RuleWeight.TYPE_TI, card)));
				//广播操作牌
				EXMainServer.gameCtr.actionCard(player, card, card, RuleWeight.TYPE_TI,player.seat,opcard);
			}
		}
		// Always false, so no tip state is entered from here.
		return false;
	}

	@Override
	public void action(EXPlayer player)
	{
		
	}

}
