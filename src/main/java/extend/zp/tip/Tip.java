/*
 * Carries one offered action from the rule that made it to the player's answer and back to that
 * rule's action.
 */
package extend.zp.tip;

import com.taurus.core.entity.ITArray;

/**
 * An action offered to a player. The player answers with its id; for a chi that must bi, biid
 * holds the chosen index into bi_list and, for a second bi, into the nested bi_list.
 */
public class Tip {
	public int id;
	public int card;
	public ITArray opcard;
	/**
	 * Compared across players in EXPlayerTipState; the higher weight acts first.
	 */
	public int weight;
	/**
	 * The rule whose action runs when this tip is chosen.
	 */
	public IRuleBase rule;
	public int type;
	public ITArray bi_list;
	public ITArray biid;

	public Tip(int card, ITArray opcard, int weight, IRuleBase rule, int type) {
		this.card = card;
		this.opcard = opcard;
		this.weight = weight;
		this.rule = rule;
		this.type = type;
	}
}
