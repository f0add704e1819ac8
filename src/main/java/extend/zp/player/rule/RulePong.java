/*
 * Offers a Pong tip on the room's discarded active card. It uses the same checks as RuleDrawPong,
 * except the own-seat check: hand size, empty card, entrust, chouPongSet, outcardExList, then two
 * or more copies in hand. The action method only enters the pong state, which carries out the
 * move.
 */
package extend.zp.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.RuleWeight;
import extend.zp.player.rulestate.PRPongState;
import extend.zp.tip.IRuleBase;
import extend.zp.tip.Tip;
import extend.zp.uitl.CardUtil;

public class RulePong implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player) 
	{
		//手牌数小于3不处理
		if (player.cardInhand.size() <= 2) {
			return false;
		}
		
		//查找当前活动的牌值
		EXRoom room = player.getRoom();
		// 0 means no discard is pending, for example after RuleChi has cleared it.
		int eventCard = room.activeCard;
		if (eventCard == 0) {
			return false;
		}
		
		// An entrusted player is never offered the pong, and the card is remembered so it is
		// refused later too.
		if (player.isEntrust()) {
			//记录臭碰的牌值
			player.chouPongSet.add(eventCard);
			return false;
		}
		
		//臭碰过的牌不处理
		if (player.chouPongSet.contains(eventCard)) {
			return false;
		}
		
		//杂穿的牌不处理
		if (CardUtil.cardNum(eventCard,player.outcardExList) != 0) {
			return false;
		}
		//手牌中有两张以上时提示碰
		else if (CardUtil.cardNum(eventCard,player.cardInhand) >= 2) {
			// The array lists the two hand cards; the discard itself is the tip's card.
			ITArray opcard = TArray.newInstance();
			//碰用的两张
			opcard.addInt(eventCard);
			opcard.addInt(eventCard);	
			Tip tip = new Tip(eventCard,opcard,RuleWeight.PONG,this,RuleWeight.TYPE_PONG);
			
			player.tipMgr.addTip(tip);
			return true;
		}
		return false;
	}

	@Override
	public void action(EXPlayer player)
	{
		// The pong itself is done by PRPongState.
		player.stateMachine.changeState(Global.getState(PRPongState.class));
	}

}
