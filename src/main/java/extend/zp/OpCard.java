/*
 * Describes one group of up to three card codes with its hu xi; getShowHuXi sums huXi over
 * opCardList, skipping hidden groups for the others, and countRed reads the cards.
 */
package extend.zp;

/**
 * A group of cards laid down or grouped in the hand: its type (RuleWeight.TYPE_*), cards and hu xi.
 */
public class OpCard {
	public int type;
	public int card1;
	public int card2;
	public int card3;
	public int huXi;
	// A kan dealt into the hand: the other players don't see it.
	public boolean hide;

	/**
	 * Fields stay 0 and hide false until set.
	 */
	public OpCard() {
	}

	public OpCard(int type, int card1, int card2, int card3, int huXi) {
		this(type, card1, card2, card3, huXi, false);
	}

	public OpCard(int type, int card1, int card2, int card3, int huXi, boolean hide) {
		this.type = type;
		this.card1 = card1;
		this.card2 = card2;
		this.card3 = card3;
		this.huXi = huXi;
		this.hide = hide;
	}
}
