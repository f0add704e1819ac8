/*
 * Static helpers over card lists of ints such as 105 or 207: counting copies, taking copies or a
 * laid-down group out, and reading a card's kind from its hundreds digit.
 */
package extend.zp.uitl;

import extend.zp.OpCard;
import extend.zp.RuleWeight;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CardUtil
{
	/**
	 * Card value to how many of it the list holds, in ascending card order.
	 */
	public static Map<Integer, Integer> getCardNumMap(List<Integer> cards)
	{
		Map<Integer, Integer> map = new TreeMap<Integer, Integer>();
		for (int card : cards)
		{
			Integer num = map.get(card);
			map.put(card, num == null ? 1 : num + 1);
		}
		return map;
	}

	/**
	 * Takes out up to num copies of card.
	 */
	public static void removeCard(List<Integer> cards, int card, int num)
	{
		for (int i = 0; i < num; i++)
		{
			// Integer.valueOf selects remove(Object), which drops the first equal element; a bare
			// int would call remove(int) and drop the element at index card instead. A false
			// result means no copy is left, so the loop ends early.
			if (!cards.remove(Integer.valueOf(card)))
			{
				break;
			}
		}
	}

	public static int cardNum(int card, List<Integer> cards)
	{
		int num = 0;
		for (int c : cards)
		{
			if (c == card)
			{
				num++;
			}
		}
		return num;
	}

	/**
	 * Takes out the first group of the same type and card; a wei may stand as a chou wei.
	 */
	public static void removeOpcard(List<OpCard> list, OpCard opcard)
	{
		for (int i = 0; i < list.size(); i++)
		{
			int type = list.get(i).type;
			if ((type == opcard.type || opcard.type == RuleWeight.TYPE_WEI && type == RuleWeight.TYPE_CHOUWEI)
					&& list.get(i).card1 == opcard.card1)
			{
				list.remove(i);
				return;
			}
		}
	}

	/**
	 * RuleWeight.SMALL_CARD for a small card (101-110), BIG_CARD for a big one (201-210).
	 */
	public static int cardType(int card)
	{
		// 105 / 100 is 1 and 207 / 100 is 2.
		return card / 100;
	}
}
