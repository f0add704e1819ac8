/*
 * Calls Paixing.checkWin on seat 1 of a fresh three-seat room with a laid-down part worth 6, 9 or
 * 15 hu xi and a chosen hand, then reads huXi and the groups left in handCard and handCardEx. The
 * hand itself is not consumed: cardInhand keeps its size after a win.
 */
package extend.zp.uitl;

import static org.junit.Assert.*;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.OpCard;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class WinCardTest
{
	// Seat 1 of a full room, active, with laid-down groups worth huxi and the given hand.
	private EXPlayer player(int huxi, Integer... hand)
	{
		new EXMainServer().onStart();
		EXRoom room = new EXRoom("1", new HashMap<String, String>());
		for (int i = 1; i <= 3; i++)
		{
			room.addPlayer(new EXPlayer(i, room, "s" + i));
		}
		EXPlayer p = (EXPlayer) room.playerMapBySeat.get(1);
		room.activeSeat = p.seat;
		// Kan 201, kan 104, wei 204, as many as make huxi (6, 9 or 15).
		int[][] laid = { { 3, 201, 6 }, { 3, 104, 3 }, { 4, 204, 6 } };
		// Groups are added in order until the shown hu xi reaches huxi, so 6 lays one, 9 two and
		// 15 all three; any other target would run past the array.
		for (int i = 0; p.getShowHuXi(true) < huxi; i++)
		{
			int c = laid[i][1];
			p.opCardList.add(new OpCard(laid[i][0], c, c, c, laid[i][2]));
		}
		hand(p, hand);
		return p;
	}

	private void hand(EXPlayer p, Integer... hand)
	{
		p.cardInhand.clear();
		p.cardInhand.addAll(Arrays.asList(hand));
	}

	private void group(OpCard g, int c1, int c2, int c3, int huxi)
	{
		assertArrayEquals(new int[] { c1, c2, c3, huxi }, new int[] { g.card1, g.card2, g.card3, g.huXi });
	}

	@Test
	public void winNeedsEveryCardGrouped()
	{
		EXPlayer p = player(9, 101, 102, 103, 202, 207);
		assertTrue(Paixing.checkWin(p, 210));
		// 9 laid, 3 for 101-102-103 and 6 for 2-7-10 of the big kind make 18.
		assertEquals(18, p.huXi);
		assertEquals(5, p.cardInhand.size());
		assertEquals(2, p.handCard.size());
		group(p.handCard.get(0), 101, 102, 103, 3);
		group(p.handCard.get(1), 202, 207, 210, 6);
		assertTrue(p.handCardEx.isEmpty());
		assertFalse(Paixing.checkWin(p, 205));
		p.cardInhand.add(109);
		assertFalse(Paixing.checkWin(p, 210));
	}

	@Test
	public void pairOnlyWithTiOrPao()
	{
		EXPlayer p = player(9, 101, 102, 103, 105, 105, 202, 207);
		// The 105 pair is refused while no ti or pao is held.
		assertFalse(Paixing.checkWin(p, 210));
		p.tiCount = 1;
		assertTrue(Paixing.checkWin(p, 210));
		assertEquals(18, p.huXi);
		assertEquals(3, p.handCard.size());
		OpCard pair = p.handCard.get(1);
		// Type 1 marks the pair, found second because the search groups the smallest card first.
		assertEquals(1, pair.type);
		group(pair, 105, 105, 0, 0);
		p.tiCount = 0;
		p.kongCount = 1;
		assertTrue(Paixing.checkWin(p, 210));
		p.cardInhand.removeAll(Arrays.asList(105));
		assertFalse(Paixing.checkWin(p, 210));
		hand(p);
		// An empty hand with no draw still owes the pair while kongCount is 1.
		assertFalse(Paixing.checkWin(p, 0));
		p.kongCount = 0;
		p.opCardList.add(new OpCard(4, 204, 204, 204, 6));
		// Once no pair is owed, an empty hand wins with no groups in handCard.
		assertTrue(Paixing.checkWin(p, 0));
		assertTrue(p.handCard.isEmpty());
	}

	@Test
	public void buHuReportsTheSplitThatWon()
	{
		// The drawn 105 fails in hand but joins the pong: 10 + 9 - 1 + 6, with the 106 pair.
		EXPlayer p = player(9, 101, 102, 103, 106, 106, 202, 207, 210);
		p.pongGroup.add(new int[] { 105, 105, 105 });
		p.opCardList.add(new OpCard(2, 105, 105, 105, 1));
		assertTrue(Paixing.checkWin(p, 105));
		assertEquals(3, p.handCard.size());
		group(p.handCard.get(1), 106, 106, 0, 0);
		assertTrue(p.handCardEx.isEmpty());
	}

	@Test
	public void triplesAreKanUnlessTakingAnotherSeatsDraw()
	{
		EXPlayer p = player(6, 203, 203, 101, 102, 103);
		assertTrue(Paixing.checkWin(p, 203));
		assertEquals(15, p.huXi);
		p.room.activeSeat = 2;
		// With seat 2 active the drawn 203 makes a pong rather than a kan, and checkWin then
		// refuses the hand.
		assertFalse(Paixing.checkWin(p, 203));
		hand(p, 203, 203, 203, 101, 102);
		assertTrue(Paixing.checkWin(p, 103));
		// The three 203s came from the hand, not the draw, so they stay a kan worth 6 though seat
		// 2 is active.
		group(p.handCard.get(1), 203, 203, 203, 6);
		// With three in hand the drawn copy goes to the mixed group.
		p.opCardList.add(new OpCard(3, 104, 104, 104, 3));
		hand(p, 203, 203, 203, 103, 103);
		assertTrue(Paixing.checkWin(p, 203));
		assertEquals(15, p.huXi);
	}

	@Test
	public void bestSplitIsKept()
	{
		// Triples give pong 1 + kan 3 + kan 3, three 1-2-3 runs give 9.
		EXPlayer p = player(6, 101, 101, 102, 102, 102, 103, 103, 103);
		p.room.activeSeat = 3;
		assertTrue(Paixing.checkWin(p, 101));
		// 6 laid + 9 = 15 beats the triples' 6 + 7 = 13.
		assertEquals(15, p.huXi);
		for (OpCard g : p.handCard)
		{
			group(g, 101, 102, 103, 3);
		}
	}

	@Test
	public void mixedGroupsAndPlainRunsScoreNothing()
	{
		EXPlayer p = player(15, 104, 105, 106, 105, 205, 205);
		assertTrue(Paixing.checkWin(p, 0));
		assertEquals(15, p.huXi);
		group(p.handCard.get(1), 105, 205, 205, 0);
		hand(p, 107, 107, 108, 109, 110);
		assertTrue(Paixing.checkWin(p, 207));
		// 15 again, not 30, so each checkWin sets huXi afresh; 107 107 207 and 108-109-110 add
		// nothing.
		assertEquals(15, p.huXi);
		// No runs across kinds or wrapping, no mixed group of two values.
		for (Integer[] bad : new Integer[][] { { 109, 110, 201 }, { 109, 110, 101 }, { 105, 205, 206 } })
		{
			hand(p, bad);
			assertFalse(Paixing.checkWin(p, 0));
		}
	}
}
