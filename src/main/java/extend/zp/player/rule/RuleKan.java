/*
 * Forms a kan when the drawn card matches a pair in hand. The pair leaves the hand, the drawn card
 * becomes winCard, a kan group and an OpCard are recorded, and the move is broadcast. All of this
 * happens in condition, which always returns false, so KAN_RULE never raises a tip and action does
 * nothing.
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

public class RuleKan implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		// Counts are taken once, before any removal.
		Map<Integer, Integer> cardMap = CardUtil.getCardNumMap(player.cardInhand);
		for (Entry<Integer, Integer> entry : cardMap.entrySet()) 
		{
			int card = entry.getKey();
			int num = entry.getValue();
			// For example, a drawCard of 107 with two 107 in hand gives the kan group 107,107,107.
			// drawCard is then zeroed, so no later entry can match.
			if (card == player.drawCard && num == 2) 
			{
				//归胡牌
				player.winCard = player.drawCard;
				player.drawCard = 0;	
				
				//操作牌
				ITArray opcard =  TArray.newInstance();
				opcard.addInt(card);
				opcard.addInt(card);
				
				//从手牌中剔除
				CardUtil.removeCard(player.cardInhand, card, num);
				
				//创建砍牌组
				player.kanGroup.add(new int[]{card,card,card});
				
				//加入操作牌队列
				player.opCardList.add(new OpCard(RuleWeight.TYPE_KAN, card, card, card, Paixing.caclHuxi(RuleWeight.TYPE_KAN, card)));
				//广播操作牌
				EXMainServer.gameCtr.actionCard(player, card, card, RuleWeight.TYPE_KAN,player.seat,opcard);
			}
		}
		return false;
	}

	@Override
	public void action(EXPlayer player)
	{
		
	}

}
