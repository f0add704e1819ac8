/*
 * Turns a kan or wei into a pao when the discard on the table is that card: condition checks kan
 * groups before wei groups, takeGroup removes the group and its OpCard and stores three copies of
 * the card as opCard, and action switches the player to PRDiscardPaoState. RuleDrawPao reuses
 * takeGroup for drawn cards.
 */
package extend.zp.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.zp.EXPlayer;
import extend.zp.OpCard;
import extend.zp.RuleWeight;
import extend.zp.player.rulestate.PRDiscardPaoState;
import extend.zp.tip.IRuleBase;
import extend.zp.uitl.CardUtil;

import java.util.List;

/**
 * The card on the table matches this player's kan or wei (not a pong): the group becomes a pao.
 * Acts at once and returns false.
 */
public class RuleDiscardPao implements IRuleBase
{

	@Override
	public boolean condition(EXPlayer player)
	{
		int eventCard = player.getRoom().activeCard;
		// The || stops after the first group found, so a card takes one group only.
		if (eventCard != 0 && (takeGroup(player, player.kanGroup, eventCard, RuleWeight.TYPE_KAN)
				|| takeGroup(player, player.weiGroup, eventCard, RuleWeight.TYPE_WEI)))
		{
			this.action(player);
		}
		// False either way: the rule raises no tip, and the state change is its result.
		return false;
	}

	/**
	 * Takes the group of card and its OpCard out and sets the player's opCard for the pao state.
	 */
	static boolean takeGroup(EXPlayer player, List<int[]> groups, int card, int type)
	{
		for (int i = 0; i < groups.size(); i++)
		{
			// Groups are matched on their first card, as the OpCard removed next is three copies
			// of it.
			if (groups.get(i)[0] == card)
			{
				groups.remove(i);
				// huXi is 0 here; CardUtil.removeOpcard decides which OpCard in the list this
				// matches.
				CardUtil.removeOpcard(player.opCardList, new OpCard(type, card, card, card, 0));
				ITArray opcard = TArray.newInstance();
				opcard.addInt(card);
				opcard.addInt(card);
				opcard.addInt(card);
				player.initOpCard(opcard);
				return true;
			}
		}
		return false;
	}

	@Override
	public void action(EXPlayer player)
	{
		//跑牌
		player.stateMachine.changeState(Global.getState(PRDiscardPaoState.class));
	}

}
