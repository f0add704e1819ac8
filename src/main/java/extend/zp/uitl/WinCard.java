/*
 * tryWin counts the cards into num by index, then search and take run a depth-first backtracking
 * over that shared array: search picks the smallest card left, take removes one candidate group,
 * recurses and restores the counts. groups and groupHuxi follow the current path, and each
 * complete split that scores higher is copied into stack and stackHuxi. The constructor's draw
 * fields only decide whether a triple of the drawn card scores as pong or kan.
 */
package extend.zp.uitl;

import extend.zp.EXPlayer;
import extend.zp.RuleWeight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a hand (plus the drawn card) into groups of three and at most one pair, keeping the
 * split with the most hu xi.
 */
public class WinCard
{
	// The groups of the best split, their hu xi at the same index, and the cards not used.
	public List<List<Integer>> stack = new ArrayList<List<Integer>>();
	public List<Integer> stackHuxi = new ArrayList<Integer>();
	public List<Integer> cardList = new ArrayList<Integer>();

	// The drawn card (0 for none) and how many copies of it the hand held before.
	private int drawCard;
	private int handNum;
	// Three of the drawn card count as a pong rather than a kan.
	private boolean drawPong;

	// Search state: cards left by index (0-9 small 101-110, 10-19 big 201-210).
	private int[] num;
	private List<List<Integer>> groups = new ArrayList<List<Integer>>();
	private List<Integer> groupHuxi = new ArrayList<Integer>();
	private int bestHuxi;

	public WinCard(List<Integer> cardInhand, int drawCard)
	{
		cardList.addAll(cardInhand);
		if (drawCard != 0)
		{
			cardList.add(drawCard);
		}
		this.drawCard = drawCard;
		handNum = CardUtil.cardNum(drawCard, cardInhand);
	}

	/**
	 * True when all the cards split into groups; the best split's hu xi is added to player.huXi.
	 * A pair is needed exactly when the player has a ti or pao.
	 */
	public boolean tryWin(EXPlayer player)
	{
		stack.clear();
		stackHuxi.clear();
		num = new int[20];
		for (int card : cardList)
		{
			num[index(card)]++;
		}
		// With three copies in hand, the drawn one can always go to another group.
		drawPong = drawCard != 0 && handNum < 3 && player.seat != player.room.activeSeat;
		// -1 so that a complete split worth 0 hu xi still counts as a win.
		bestHuxi = -1;
		search(player.tiCount + player.kongCount > 0, 0);
		if (bestHuxi < 0)
		{
			return false;
		}
		cardList.clear();
		player.huXi += bestHuxi;
		return true;
	}

	/**
	 * Tries every group holding the smallest card left as its smallest member.
	 */
	private void search(boolean needPair, int huxi)
	{
		int i = 0;
		// The smallest card left has to sit in some group, and each shape below is tried with it
		// as the group's smallest member, so no split is missed.
		while (i < num.length && num[i] == 0)
		{
			i++;
		}
		if (i == num.length)
		{
			// A pair still owed fails the split; the strict > keeps the first split found among
			// equal scores.
			if (!needPair && huxi > bestHuxi)
			{
				bestHuxi = huxi;
				stack.clear();
				// take never changes a group list after building it, so copying the references
				// keeps this split intact when backtracking drops them from groups.
				stack.addAll(groups);
				stackHuxi.clear();
				stackHuxi.addAll(groupHuxi);
			}
			return;
		}
		int card = card(i);
		int value = i % 10 + 1;
		// Three of a card: kan, or pong when it takes another seat's drawn card.
		int type = card == drawCard && drawPong ? RuleWeight.TYPE_PONG : RuleWeight.TYPE_KAN;
		take(needPair, huxi, Paixing.caclHuxi(type, card), i, i, i);
		if (needPair)
		{
			take(false, huxi, 0, i, i);
		}
		// Runs of one kind, 1-2-3 scores.
		if (value <= 8)
		{
			take(needPair, huxi, value == 1 ? Paixing.caclHuxi(RuleWeight.TYPE_CHOW, card) : 0, i, i + 1, i + 2);
		}
		if (value == 2)
		{
			// 2-7-10 of one kind: from 102, indexes 1, 6 and 9 give 102 107 110.
			take(needPair, huxi, Paixing.caclHuxi(RuleWeight.TYPE_CHOW, card), i, i + 5, i + 8);
		}
		// One value in both kinds; the small card is the smaller.
		if (i < 10)
		{
			take(needPair, huxi, 0, i, i, i + 10);
			take(needPair, huxi, 0, i, i + 10, i + 10);
		}
	}

	/**
	 * Takes the cards at the indexes out as one group when all are left, searches on, then puts them back.
	 */
	private void take(boolean needPair, int huxi, int huxiGroup, int... idx)
	{
		boolean ok = true;
		for (int k : idx)
		{
			// Every index is decremented even after one goes negative, so the loop below restores
			// all of them alike; a repeated index, as in i, i, i, needs that many copies left.
			if (--num[k] < 0)
			{
				ok = false;
			}
		}
		if (ok)
		{
			Integer[] cards = new Integer[idx.length];
			for (int k = 0; k < idx.length; k++)
			{
				cards[k] = card(idx[k]);
			}
			groups.add(new ArrayList<Integer>(Arrays.asList(cards)));
			groupHuxi.add(huxiGroup);
			search(needPair, huxi + huxiGroup);
			groups.remove(groups.size() - 1);
			groupHuxi.remove(groupHuxi.size() - 1);
		}
		for (int k : idx)
		{
			num[k]++;
		}
	}

	private static int index(int card)
	{
		// 207 gives (2 - 1) * 10 + 7 - 1 = 16, and card(16) gives (1 + 1) * 100 + 6 + 1 = 207.
		return (CardUtil.cardType(card) - 1) * 10 + card % 100 - 1;
	}

	private static int card(int index)
	{
		return (index / 10 + 1) * 100 + index % 10 + 1;
	}
}
