/*
 * Contract shared by the rules that the tip states and the rule manager check.
 */
package extend.zp.tip;

import extend.zp.EXPlayer;

/**
 * A rule checked for a player: condition adds tips or acts at once, action carries out a chosen
 * tip.
 */
public interface IRuleBase {
	/**
	 * Returns true when a tip was added; rules that act at once return false.
	 */
	boolean condition(EXPlayer player);

	void action(EXPlayer player);
}
