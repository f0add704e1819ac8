/*
 * At deal time, turns triples in hand into kan groups: each triple is removed from the hand,
 * recorded as a kan group and an OpCard with its huxi, and broadcast. When the drawn card
 * completes a pair, that card becomes winCard. The pair is removed and recorded the same way, and
 * an extra add-card event is broadcast. All the work happens in condition, which always returns
 * false, so no tip is raised and action does nothing.
 */
package extend.zp.player.rule;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.zp.Config;
import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.OpCard;
import extend.zp.RuleWeight;
import extend.zp.tip.IRuleBase;
import extend.zp.uitl.CardUtil;
import extend.zp.uitl.Paixing;

import java.util.Map;
import java.util.Map.Entry;

public class RuleDealKan implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		// Counts are taken once; removing cards inside the loop changes cardInhand but not this
		// map.
		Map<Integer, Integer> cardMap = CardUtil.getCardNumMap(player.cardInhand);
		for (Entry<Integer, Integer> entry : cardMap.entrySet()) 
		{
			int card = entry.getKey();
			int num = entry.getValue();
			// For example, a drawCard of 105 with two 105 in hand removes both, records
			// 105,105,105 and sets winCard to 105.
			if (num == 2 && card == player.drawCard) 
			{
				//归胡牌
				player.winCard = player.drawCard;
				// Once drawCard is zeroed, no later entry can match it again.
				player.drawCard = 0;	
				
				//操作牌
				ITArray opcard =  TArray.newInstance();
				opcard.addInt(card);
				opcard.addInt(card);
				opcard.addInt(card);
				
				//从手牌中剔除
				CardUtil.removeCard(player.cardInhand, card, num);
				
				//创建砍牌组
				player.kanGroup.add(new int[]{card,card,card});
				//加入操作牌队列
				player.opCardList.add(new OpCard(RuleWeight.TYPE_KAN, card, card, card, Paixing.caclHuxi(RuleWeight.TYPE_KAN, card),true));
				//广播操作牌
				EXMainServer.gameCtr.actionCard(player, card, card, RuleWeight.TYPE_KAN,player.seat,opcard);
				
				//谁偎的牌
				ITObject param = new TObject();
				// The event carries the room's active seat, not necessarily this player's seat.
				param.putInt("card", card);
				param.putInt("seat", player.room.activeSeat);
				player.room.broadCastToClient(0, Config.GAME_EVT_ADD_CARD, param);
				

			}
			// A triple dealt into the hand forms a kan without any drawn card. Both branches pass
			// true as the last OpCard argument.
			if (num == 3) 
			{
				//操作牌
				ITArray opcard =  TArray.newInstance();
				opcard.addInt(card);
				opcard.addInt(card);
				opcard.addInt(card);
				
				//从手牌中剔除
				CardUtil.removeCard(player.cardInhand, card, num);	
				
				//创建砍牌组
				player.kanGroup.add(new int[]{card,card,card});
				//加入操作牌队列
				player.opCardList.add(new OpCard(RuleWeight.TYPE_KAN, card, card, card, Paixing.caclHuxi(RuleWeight.TYPE_KAN, card),true));
				//广播操作牌
				EXMainServer.gameCtr.actionCard(player, card, card, RuleWeight.TYPE_KAN,player.seat,opcard);
			}
		}
		// Always false, so PlayerRuleManager never looks up a tip state for DEAL_RULE.
		return false;
	}

	@Override
	public void action(EXPlayer player)
	{
		
	}

}
