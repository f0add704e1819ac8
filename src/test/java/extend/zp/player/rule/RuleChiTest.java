/*
 * Calls the chi rules straight on a three-seat room with no options: condition fills the player's
 * tipMgr and leaves the hand alone, RuleChi for the active seat's discarded activeCard and
 * RuleDrawChi for the active seat's drawCard, and PRChi.prChi then lays the chosen tip down. Tips
 * are read in the tip map's order, and their card arrays are compared as text with spaces removed.
 */
package extend.zp.player.rule;

import static org.junit.Assert.*;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;

import extend.zp.EXMainServer;
import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.PlayBack;
import extend.zp.RuleWeight;
import extend.zp.player.rulestate.PRChi;
import extend.zp.tip.Tip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RuleChiTest {
	private EXRoom room;
	/**
	 * Indexed by seat; p[0] stays null.
	 */
	private EXPlayer[] p = new EXPlayer[4];

	@Before
	public void setUp() {
		new EXMainServer().onStart();
		room = new EXRoom("1", new HashMap<String, String>());
		for (int i = 1; i <= 3; i++) {
			p[i] = new EXPlayer(i, room, "s" + i);
			room.addPlayer(p[i]);
		}
	}

	private static List<Integer> cards(Integer... c) {
		return new ArrayList<Integer>(Arrays.asList(c));
	}

	private static Tip[] tips(EXPlayer pl) {
		return pl.tipMgr.tipMap.values().toArray(new Tip[0]);
	}

	private static String str(ITArray a) {
		return a.toString().replace(" ", "");
	}

	@Test
	public void discardGoesToNextSeatOnlyWithDistinctRuns() {
		room.activeSeat = 1;
		room.activeCard = 105;
		p[2].cardInhand = cards(103, 104, 104, 106, 106, 201);
		p[3].cardInhand = cards(103, 104, 104, 106, 106, 201);
		// Seat 2 is next after discarder seat 1; its duplicate 104s and 106s still give each run
		// once, 103-104 and 104-106.
		assertTrue(new RuleChi().condition(p[2]));
		Tip[] t = tips(p[2]);
		assertEquals(2, t.length);
		assertEquals("[103,104]", str(t[0].opcard));
		assertEquals("[104,106]", str(t[1].opcard));
		assertEquals(RuleWeight.CHOW1, t[0].weight);
		assertEquals(RuleWeight.TYPE_CHOW, t[0].type);
		assertEquals(105, t[0].card);
		// No 105 is left in hand, so there is nothing to bi.
		assertNull(t[0].bi_list);
		assertEquals(6, p[2].cardInhand.size());
		// third seat is not the discarder's next seat
		assertFalse(new RuleChi().condition(p[3]));
		assertTrue(p[3].tipMgr.tipMap.isEmpty());
		// a card passed before, or a hand of two, gets nothing
		p[3].tipMgr.clean();
		// Seat 3 is now next after the discarder, so the refusals below come from the passed 105
		// and then the two-card hand.
		room.activeSeat = 2;
		p[3].outcardExList.add(105);
		assertFalse(new RuleChi().condition(p[3]));
		p[3].outcardExList.clear();
		p[3].cardInhand = cards(104, 106);
		assertFalse(new RuleChi().condition(p[3]));
		assertTrue(p[3].tipMgr.tipMap.isEmpty());
	}

	@Test
	public void drawOffersDrawerAndNextSeat() {
		room.activeSeat = 2;
		p[2].drawCard = 207;
		p[2].cardInhand = cards(105, 106, 202, 210);
		p[3].cardInhand = cards(107, 109, 110, 207);
		p[1].cardInhand = cards(107, 109, 110, 207);
		// drawer: 2-7-10 with CHOW2
		assertTrue(new RuleDrawChi().condition(p[2]));
		Tip[] t = tips(p[2]);
		assertEquals(1, t.length);
		assertEquals("[202,210]", str(t[0].opcard));
		assertEquals(RuleWeight.CHOW2, t[0].weight);
		// next seat: one of each kind, nothing left to bi
		assertTrue(new RuleDrawChi().condition(p[3]));
		t = tips(p[3]);
		assertEquals(1, t.length);
		// Seat 3's own 107 and 207 make a mixed group with the drawn 207.
		assertEquals("[107,207]", str(t[0].opcard));
		assertEquals(RuleWeight.CHOW1, t[0].weight);
		assertNull(t[0].bi_list);
		// seat 1 is neither drawer nor next seat
		assertFalse(new RuleDrawChi().condition(p[1]));
	}

	@Test
	public void chiThatMustBiOffersOnlyWaysThatLayAllCopiesDown() {
		room.activeSeat = 2;
		p[2].drawCard = 207;
		// the run leaves the 207, which can't be laid down: refused
		p[3].cardInhand = cards(109, 110, 205, 206, 207);
		assertFalse(new RuleDrawChi().condition(p[3]));
		room.activeSeat = 1;
		room.activeCard = 105;
		// each run leaves both 105s but only one more group can be made
		p[2].cardInhand = cards(103, 104, 104, 105, 105, 106, 106, 201);
		assertFalse(new RuleChi().condition(p[2]));
		assertTrue(p[2].tipMgr.tipMap.isEmpty());
	}

	@Test
	public void chiWithTwoBiLaysThreeGroups() {
		room.activeSeat = 1;
		room.activeCard = 105;
		room.playBackData = new PlayBack(room);
		p[2].cardInhand = cards(103, 104, 104, 105, 105, 106, 201, 205, 205);
		assertTrue(new RuleChi().condition(p[2]));
		Tip tip = tips(p[2])[0];
		// After the 103-104 chi the hand still holds two 105s; each bi lays one down with two hand
		// cards, and a bi that leaves the other 105 carries its own nested bi_list.
		assertEquals("[103,104]", str(tip.opcard));
		ITArray bi = tip.bi_list;
		assertEquals(3, bi.size());
		ITObject b0 = bi.getTObject(0);
		assertEquals("[104,106]", str(b0.getTArray("opcard")));
		assertEquals("[205,205]", str(b0.getTArray("bi_list").getTObject(0).getTArray("opcard")));
		ITObject b1 = bi.getTObject(1);
		assertEquals("[205,205]", str(b1.getTArray("opcard")));
		assertEquals("[104,106]", str(b1.getTArray("bi_list").getTObject(0).getTArray("opcard")));
		ITObject b2 = bi.getTObject(2);
		assertEquals("[105,205]", str(b2.getTArray("opcard")));
		// 105 and 205 with the bi 105 lay both copies down at once, so no further bi is needed.
		assertFalse(b2.containsKey("bi_list"));
		// pick the second bi: 205 105 205, then 104 105 106
		p[2].actionTip = tip;
		tip.biid = TArray.newInstance();
		tip.biid.addInt(1);
		tip.biid.addInt(0);
		// biid picks index 1 of the top bi_list, then index 0 of its nested list.
		PRChi.prChi(105, p[2]);
		assertEquals(cards(201), p[2].cardInhand);
		assertEquals(3, p[2].chowGroup.size());
		// Each group is stored as first tip card, the taken card, then second tip card.
		assertArrayEquals(new int[] { 103, 105, 104 }, p[2].chowGroup.get(0));
		assertArrayEquals(new int[] { 205, 105, 205 }, p[2].chowGroup.get(1));
		assertArrayEquals(new int[] { 104, 105, 106 }, p[2].chowGroup.get(2));
	}
}
