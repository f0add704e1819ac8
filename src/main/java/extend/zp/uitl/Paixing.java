/*
 * Decides whether a player's hand wins with a given card, and scores card groups in huXi. checkWin
 * first tries a normal win that needs at least 15 huXi. If that fails, it tries the 天胡 thresholds
 * when the room has isTianHu set, then the 补胡 retries that count the drawn card as the fourth card
 * of an existing group. On a win, the WinCard groupings are copied into handCard as OpCards and
 * any leftover cards into handCardEx. caclHuxi supplies the per-group values used in the retries.
 */
package extend.zp.uitl;

import extend.zp.EXPlayer;
import extend.zp.OpCard;
import extend.zp.RuleWeight;

public class Paixing
{
	/**
	 * 检查胡牌
	 * 
	 * @param player
	 * @param drawCard
	 * @return boolean
	 */
	public static boolean checkWin(EXPlayer player, int drawCard)
	{
		player.resetHuXi();
		boolean isWin = false;
		// The first attempt counts drawCard as part of the hand. The retries below pass 0 instead
		// and raise kongCount for that card.
		WinCard win = new WinCard(player.cardInhand, drawCard);
		// The kan and wei retries run only when the checked player is not the one in this active
		// seat.
		EXPlayer activePlayer = (EXPlayer) player.room.playerMapBySeat.get(player.room.activeSeat);
		if (win.tryWin(player))
		{
			if (player.huXi >= 15)
			{
				isWin = true;
			}
		}
		if (!isWin)
		{
			// Clears the huXi left by the failed attempt, so the fallbacks start from zero.
			player.resetHuXi();

			/* 天胡处理 */
			if (player.getRoom().isTianHu)
			{
				// Any one of four thresholds wins outright and clears isMingTang. For example, 2
				// ti with 3 kan wins, and so do 5 kan with no ti.
				if (player.tiCount >= 3)
				{
					player.isMingTang = false;
					isWin = true;
				}
				if (player.kanGroup.size() >= 5)
				{
					player.isMingTang = false;
					isWin = true;
				}
				if (player.tiCount >= 1 && player.kanGroup.size() >= 4)
				{
					player.isMingTang = false;
					isWin = true;
				}
				if (player.tiCount >= 2 && player.kanGroup.size() >= 3)
				{
					player.isMingTang = false;
					isWin = true;
				}
			}
			/* 补胡处理 */
			{
				// 补胡: a drawn card matching a pong is tried as the fourth card. kongCount is
				// raised only for the tryWin call and restored afterwards. The pong's huXi is
				// replaced by the pao's, so the gain is 5 for a small card (-1+6) and 6 for a big
				// one (-3+9).
				for (int i = 0; i < player.pongGroup.size(); i++)
				{
					if (drawCard == player.pongGroup.get(i)[0])
					{
						player.kongCount++;
						WinCard usedWin = new WinCard(player.cardInhand, 0);
						if (usedWin.tryWin(player))
						{
							int groupHuxi = caclHuxi(RuleWeight.TYPE_PONG, drawCard);
							int paoHuxi = caclHuxi(RuleWeight.TYPE_PAO, drawCard);
							// Example: a small card with huXi 10 after tryWin gives 10 - 1 + 6 =
							// 15, which is enough.
							if (player.huXi - groupHuxi + paoHuxi >= 15)
							{
								isWin = true;
								win = usedWin;
							}
						}
						player.kongCount--;
						// Only the first matching pong is tried, and kongCount is restored whether
						// or not the retry wins.
						break;
					}
				}
				// For kan or wei, swapping in the pao value gains 3 for either card size (small
				// -3+6, big -6+9).
				if (player.seat != activePlayer.seat)
				{
					for (int i = 0; i < player.kanGroup.size(); i++)
					{
						if (drawCard == player.kanGroup.get(i)[0])
						{
							player.kongCount++;
							WinCard usedWin = new WinCard(player.cardInhand, 0);
							if (usedWin.tryWin(player))
							{
								int groupHuxi = caclHuxi(RuleWeight.TYPE_KAN, drawCard);
								int paoHuxi = caclHuxi(RuleWeight.TYPE_PAO, drawCard);
								if (player.huXi - groupHuxi + paoHuxi >= 15)
								{
									isWin = true;
									win = usedWin;
								}
							}
							player.kongCount--;
							break;
						}
					}
					for (int i = 0; i < player.weiGroup.size(); i++)
					{
						if (drawCard == player.weiGroup.get(i)[0])
						{
							player.kongCount++;
							WinCard usedWin = new WinCard(player.cardInhand, 0);
							if (usedWin.tryWin(player))
							{
								int groupHuxi = caclHuxi(RuleWeight.TYPE_WEI, drawCard);
								int paoHuxi = caclHuxi(RuleWeight.TYPE_PAO, drawCard);
								if (player.huXi - groupHuxi + paoHuxi >= 15)
								{
									isWin = true;
									win = usedWin;
								}
							}
							player.kongCount--;
							break;
						}
					}
				}
			}
		}
		if (isWin)
		{
			// handCard is rebuilt from the winning groups: two-card groups become type 1 and
			// three-card groups type 2, each carrying its own huXi from stackHuxi.
			player.handCard.clear();
			player.handCardEx.clear();
			for (int i = 0; i < win.stack.size(); i++)
			{
				OpCard opcard = new OpCard();
				opcard.card1 = win.stack.get(i).get(0);
				opcard.card2 = win.stack.get(i).get(1);
				opcard.type = 1;
				if (win.stack.get(i).size() > 2)
				{
					opcard.card3 = win.stack.get(i).get(2);
					opcard.type = 2;
				}
				opcard.huXi = win.stackHuxi.get(i);
				player.handCard.push(opcard);
			}
			if (!win.cardList.isEmpty())
			{
				player.handCardEx.addAll(win.cardList);
			}
		}
		return isWin;
	}

	/**
	 * 计算胡息
	 * 
	 * @param type
	 * @param card
	 * @return int
	 */
	public static int caclHuxi(int type, int card)
	{
		int result = 0;
		// Cards are split into SMALL_CARD and the rest, and every non-small card gets the larger
		// value.
		int cardType = CardUtil.cardType(card);
		// Any other type gives 0.
		switch (type)
		{
		// Values by type, small/big: chow, kan, wei and chouwei 3/6, pong 1/3, pao 6/9, ti 9/12.
		case RuleWeight.TYPE_CHOW:
		case RuleWeight.TYPE_KAN:
		case RuleWeight.TYPE_WEI:
		case RuleWeight.TYPE_CHOUWEI:
			if (cardType == RuleWeight.SMALL_CARD)
			{
				result = 3;
			} else
			{
				result = 6;
			}
			break;
		case RuleWeight.TYPE_PONG:
			if (cardType == RuleWeight.SMALL_CARD)
			{
				result = 1;
			} else
			{
				result = 3;
			}
			break;
		case RuleWeight.TYPE_PAO:
			if (cardType == RuleWeight.SMALL_CARD)
			{
				result = 6;
			} else
			{
				result = 9;
			}
			break;
		case RuleWeight.TYPE_TI:
			if (cardType == RuleWeight.SMALL_CARD)
			{
				result = 9;
			} else
			{
				result = 12;
			}
			break;
		}
		return result;
	}
}
