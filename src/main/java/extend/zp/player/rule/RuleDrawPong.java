/*
 * Offers a Pong tip to a player other than the drawer, on the card the active player just drew.
 * The checks run in order: hand size, own draw, empty draw, entrust, chouPongSet, then
 * outcardExList. A Tip with PONG weight is added only when two or more copies are in hand. The
 * action method only enters the draw-pong state.
 */
package extend.zp.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXPlayer;
import extend.zp.RuleWeight;
import extend.zp.player.rulestate.PRDrawPongState;
import extend.zp.tip.IRuleBase;
import extend.zp.tip.Tip;
import extend.zp.uitl.CardUtil;

public class RuleDrawPong implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player) 
	{
		//手牌数小于3不处理
		if (player.cardInhand.size() <= 2) {
			return false;
		}
		
		//查找当前摸牌玩家
		EXPlayer activePlayer = (EXPlayer) player.room.playerMapBySeat.get(player.room.activeSeat);
			
		//摸牌玩家是自己时不处理
		if (player.seat == activePlayer.seat) {
			return false;
		}
		
		//摸牌值为0时不处理
		int eventCard = activePlayer.drawCard;
		if (eventCard == 0) {
			return false;
		}
		
		// An entrusted player never gets the tip. The card goes into chouPongSet, so this rule
		// skips it later for as long as it stays in the set.
		if (player.isEntrust()) {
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
			// The array lists the two hand cards used; the drawn card is passed separately as the
			// tip's card.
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
		//碰牌
		player.stateMachine.changeState(Global.getState(PRDrawPongState.class));
	}

}
