/*
 * Records a chow (吃) that a player makes on the active seat's card, and then any extra bi groups
 * chosen through the player's action tip. prChi first moves the card's owner to the wait state. It
 * then reads the chosen hand cards from actionTip and calls chow once for the main group, plus
 * once or twice more for bi groups. chow takes the cards out of the hand, stores the group and its
 * OpCard, and broadcasts the action.
 */
package extend.zp.player.rulestate;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.OpCard;
import extend.zp.RuleWeight;
import extend.zp.tip.Tip;
import extend.zp.uitl.CardUtil;
import extend.zp.uitl.Paixing;

public class PRChi {
	public static void prChi(int card, EXPlayer p) {
		EXPlayer fromPlayer = (EXPlayer) p.room.playerMapBySeat.get(p.room.activeSeat);
		// 对家出牌者等待
		fromPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));

		Tip tip = p.actionTip;
		ITArray opcard = tip.opcard;
		// opcard holds the two hand cards paired with the taken card; indexes 0 and 1 are read
		// without a length check, so the tip must always carry both.
		int chowcard1 = opcard.getInt(0);
		int chowcard2 = opcard.getInt(1);
		chow(p, chowcard1, chowcard2, card, fromPlayer, false);
		//比牌吃
		if (tip.bi_list != null && tip.biid != null) {
			// biid index 0 selects the option in bi_list, and index 1 selects the option inside
			// that option's nested bi_list, so biid needs two entries whenever a nested list
			// exists.
			ITObject biObj = tip.bi_list.getTObject(tip.biid.getInt(0));
			ITArray biOpcard = biObj.getTArray("opcard");
			// Bi groups pass p as the source and true for bi, so chow also takes one copy of the
			// taken card from p's own hand.
			chow(p, biOpcard.getInt(0), biOpcard.getInt(1), card, p, true);
			//迭代
			if (biObj.containsKey("bi_list")) {
				ITArray biList = biObj.getTArray("bi_list");
				ITObject nestedBiObj = biList.getTObject(tip.biid.getInt(1));
				ITArray nestedBiOpcard = nestedBiObj.getTArray("opcard");
				chow(p, nestedBiOpcard.getInt(0), nestedBiOpcard.getInt(1), card, p, true);
			}
		}
	}

	private final static void chow(EXPlayer p, int chowcard1, int chowcard2, int card, EXPlayer fromPlayer,
			boolean bi) {
		// 吃牌组合加入list，并从手牌删除
		int[] chiGroup = new int[3];
		chiGroup[0] = chowcard1;
		chiGroup[1] = card;
		chiGroup[2] = chowcard2;
		// The taken card leaves the hand only for bi groups; in the main chow it belongs to
		// fromPlayer and was never in p's hand.
		CardUtil.removeCard(p.cardInhand, chowcard1, 1);
		if (bi)
			CardUtil.removeCard(p.cardInhand, card, 1);
		CardUtil.removeCard(p.cardInhand, chowcard2, 1);
		p.chowGroup.add(chiGroup);
		int huxi = 0;
		// Only the value mod 100 is compared; for example 101, 102, 103 give 1 and 2, which
		// differ, and 1+2+3 = 6, so huxi is computed; if the first two match, huxi stays 0.
		if (chiGroup[0] % 100 != chiGroup[1] % 100) {
			if ((chiGroup[0] % 100) + (chiGroup[1] % 100) + (chiGroup[2] % 100) == 6
					|| (chiGroup[0] % 100) + (chiGroup[1] % 100) + (chiGroup[2] % 100) == 19) {
				// 星星胡息
				huxi += Paixing.caclHuxi(RuleWeight.TYPE_CHOW, chiGroup[0]);
			}
		}
		p.opCardList.add(new OpCard(RuleWeight.TYPE_CHOW, chiGroup[0], chiGroup[1], chiGroup[2], huxi));
		// 通知给操作人
		ITArray opCard = TArray.newInstance();
		// Only the two hand cards go into the payload; the taken card is passed to actionCard
		// separately, in the middle slot of the group.
		opCard.addInt(chiGroup[0]);
		opCard.addInt(chiGroup[2]);
		EXMainServer.gameCtr.actionCard(p, card, card, bi ? RuleWeight.TYPE_BI : RuleWeight.TYPE_CHOW, fromPlayer.seat, opCard);
	}
}
