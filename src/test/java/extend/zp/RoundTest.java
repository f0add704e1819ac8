/*
 * Each test starts a console room, replaces the dealt hands and the wall, then feeds command lines
 * of the form ID CODE key=value and matches the messages the seats receive. run clears the shared
 * buffer first, so each returned string holds only what that one line caused; handle returns once
 * the room's queue and timers are idle, so that output is complete. The wall is drawn from its
 * front: with no takers, seat 2 draws first after seat 1's discard, then seat 3, then seat 1.
 */
package extend.zp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.ConsoleServer;
import com.game.Global;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;

import extend.zp.player.state.EXPlayerDiscardState;
import extend.zp.room.state.EXRoomSetpState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Whole rounds through the console start, as a user plays them: hands and wall are laid out after
 * the deal so that each case is the same every time.
 */
public class RoundTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ConsoleServer console;
	private EXRoom room;

	@After
	public void restore() {
		System.setOut(stdout);
	}

	private String run(String line) throws Exception {
		out.reset();
		console.handle(line);
		return out.toString();
	}

	private EXPlayer p(int seat) {
		return (EXPlayer) room.playerMapBySeat.get(seat);
	}

	private static Integer[] cards(Integer... cards) {
		return cards;
	}

	/**
	 * Starts a 3-player room, then gives the seats these hands and the wall these cards. Seat 1
	 * holds 101 110 201 and is to discard 105; seat 2 can chi it with 104 106, seat 3 pong it.
	 */
	private void arrange(String rounds, Integer... wall) throws Exception {
		System.setOut(new PrintStream(out, true));
		console = new ConsoleServer(new String[] {"players=3", "rounds=" + rounds});
		room = (EXRoom) console.room;
		run("start");
		room.resetRound();
		Integer[][] hands = {cards(101, 105, 110, 201), cards(104, 106, 208, 209), cards(105, 105, 203, 204)};
		for (Player player : room.playerMapBySeat.values()) {
			p(player.seat).cardInhand.addAll(Arrays.asList(hands[player.seat - 1]));
			player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		}
		room.card.cardList.clear();
		room.card.cardList.addAll(Arrays.asList(wall));
		room.playBackData = new PlayBack(room);
		room.activeSeat = 1;
	}

	private void discardTurn() {
		p(1).stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

	private int tipId(int seat) {
		// Each test that calls this offers a seat at most one tip, so the first key is the id to
		// send.
		return p(seat).tipMgr.tipMap.keySet().iterator().next();
	}

	@Test
	public void startDealsAndDiscardReachesEveryone() throws Exception {
		System.setOut(new PrintStream(out, true));
		console = new ConsoleServer(new String[] {"players=3"});
		String o = run("start");
		for (int id = 1; id <= 3; id++) {
			// 811 reaches each seat with 20 cards, nineteen followed by commas and one last, and
			// names seat 1 as banker.
			assertTrue(o.matches("(?s).*\\n?" + id + " <- 811 \\{card_list=\\[(\\d+, ){19}\\d+\\], bank_seat=1\\}.*"));
		}
		assertTrue(o.contains("1 <- 819 {card="));

		arrange("1", 102);
		discardTurn();
		// Out of turn, or a card not held: nothing happens.
		assertEquals("", run("2 611 card=104"));
		assertEquals("", run("1 611 card=109"));
		o = run("1 611 card=105");
		for (int id = 1; id <= 3; id++) {
			assertTrue(o.contains(id + " <- 812 {seat=1, card=105}"));
		}
		// Seat 1 has already discarded this turn, so a second card is ignored though it is held.
		assertEquals("", run("1 611 card=101"));
	}

	@Test
	public void typefaceAndChosenDraws() throws Exception {
		arrange("1", 109, 107, 110);
		run("1 615 typeface=2");
		assertEquals(2, room.typeface);
		run("1 613 card_list=110,107");
		discardTurn();
		run("1 611 card=105");
		// Both seats offered the 105 pass with id 0, so the next seat draws.
		run("2 612 id=0");
		String o = run("3 612 id=0");
		// The named cards come first, in their order; nobody takes them, so each is thrown.
		assertTrue(o.contains("2 <- 819 {card=110, seat=2, left_count=2}"));
		assertTrue(o.contains("1 <- 818 {seat=2, card=110}"));
		assertTrue(o.contains("3 <- 819 {card=107, seat=3, left_count=1}"));
		// 109, the one card not named, comes last, and left_count counts the wall down from 2 to
		// 0.
		assertTrue(o.contains("1 <- 819 {card=109, seat=1, left_count=0}"));
	}

	@Test
	public void pongGoesBeforeChi() throws Exception {
		arrange("1", 102);
		discardTurn();
		String o = run("1 611 card=105");
		// Seat 2, next after the discarder, is offered chi as type 1 with weight 1, and seat 3 a
		// pong as type 2 with weight 3.
		assertTrue(o.contains("2 <- 814 {tip_list=[{id=" + tipId(2) + ", type=1, card=105, opcard=[104, 106], weight=1}]}"));
		assertTrue(o.contains("3 <- 814 {tip_list=[{id=" + tipId(3) + ", type=2, card=105, opcard=[105, 105], weight=3}]}"));
		// An action from a player with no tip, or with an id not offered, changes nothing.
		assertEquals("", run("1 612 id=1"));
		assertEquals("", run("3 612 id=99"));
		// The chi waits for the pong, which then takes the card.
		assertEquals("", run("2 612 id=" + tipId(2)));
		o = run("3 612 id=" + tipId(3));
		assertTrue(o.contains("1 <- 815 {playerid=3, active_card=105, card=105, type=2, from_seat=1"));
		assertFalse(o.contains("type=1,"));
		assertTrue(o.contains("3 <- 813"));
		// The pong takes both 105s from seat 3's hand; seat 2's hand keeps its 104 and 106.
		assertEquals(Arrays.asList(203, 204), p(3).cardInhand);
		assertEquals(Arrays.asList(104, 106, 208, 209), p(2).cardInhand);
	}

	@Test
	public void passedPongLetsChiRun() throws Exception {
		arrange("1", 102);
		discardTurn();
		run("1 611 card=105");
		run("2 612 id=" + tipId(2));
		// Once seat 3 passes, the chi already chosen goes ahead, and the 815 names seat 2 as the
		// player with type 1.
		String o = run("3 612 id=0");
		assertTrue(o.contains("3 <- 815 {playerid=2, active_card=105, card=105, type=1, from_seat=1"));
		assertTrue(o.contains("2 <- 813"));
		// Passing the pong leaves 105 in seat 3's chouPongSet.
		assertTrue(p(3).chouPongSet.contains(105));
		assertEquals(2, room.activeSeat);
	}

	@Test
	public void allPassThenTiPaoAndLiuju() throws Exception {
		// Seat 2 holds a kan of 102 and draws the fourth; seat 1's pong of 103 takes seat 3's draw,
		// seat 3's chou wei of 106 seat 2's.
		arrange("1", 102, 103, 106, 107);
		p(2).kanGroup.add(new int[] {102, 102, 102});
		p(2).opCardList.add(new OpCard(RuleWeight.TYPE_KAN, 102, 102, 102, 3, true));
		p(1).pongGroup.add(new int[] {103, 103, 103});
		p(1).opCardList.add(new OpCard(RuleWeight.TYPE_PONG, 103, 103, 103, 1));
		p(3).weiGroup.add(new int[] {106, 106, 106});
		p(3).opCardList.add(new OpCard(RuleWeight.TYPE_CHOUWEI, 106, 106, 106, 3));
		discardTurn();
		run("1 611 card=105");
		run("2 612 id=0");
		String o = run("3 612 id=0");
		// Seat 1 discarded 105 and seat 2 passed its chi, and both now list it in outcardExList.
		assertTrue(p(1).outcardExList.contains(105));
		assertTrue(p(2).outcardExList.contains(105));
		// No one takes 105, so seat 2 draws 102, the wall's first card, and its kan becomes a type
		// 7 group.
		assertTrue(o.contains("2 <- 819 {card=102, seat=2"));
		assertTrue(o.contains("3 <- 815 {playerid=2, active_card=102, card=102, type=7, from_seat=2"));
		assertTrue(o.contains("2 <- 813"));

		// Seat 2 discards; seat 3 draws 103, which seat 1's pong takes as type 6, and the turn
		// passes to seat 1.
		o = run("2 611 card=209");
		assertTrue(o.contains("3 <- 819 {card=103, seat=3"));
		assertTrue(o.contains("2 <- 815 {playerid=1, active_card=103, card=103, type=6, from_seat=3"));
		assertTrue(o.contains("1 <- 813"));
		assertEquals(1, room.activeSeat);

		// Seat 1's discard is followed by seat 2's draw of 106, which seat 3's chou wei takes,
		// also as type 6.
		o = run("1 611 card=101");
		assertTrue(o.contains("1 <- 815 {playerid=3, active_card=106, card=106, type=6, from_seat=2"));
		// The chou wei's group is gone: only the pao is left.
		assertEquals(1, p(3).opCardList.size());
		assertEquals(RuleWeight.TYPE_PAO, p(3).opCardList.get(0).type);

		// Nobody takes seat 1's draw; seat 2 finds the wall empty: liuju, the result, the record.
		o = run("3 611 card=204");
		// Seat 3's discard passes; seat 1 draws 107, the wall's last card, and nobody takes it.
		assertTrue(o.contains("3 <- 818 {seat=1, card=107}"));
		assertTrue(o.contains("<- 817 {type=0, result={liuju=true"));
		// The type 7 group of 102 reports 9 hu xi in the round result.
		assertTrue(o.contains("opCardList=[{type=7, hu_xi=9, card1=102"));
		assertTrue(o.contains("record {bank_seat=1"));
		assertTrue(o.contains("<- 817 {type=1,"));
		// rounds is 1, so the liuju also ends the game with type=1, and liujuNum counts the one
		// liuju.
		assertEquals(1, room.liujuNum);
		assertTrue(run("dismiss").contains("1 <- 817 {type=2, total_result="));
	}

	@Test
	public void weiOnTheLastPairOwesNoDiscard() throws Exception {
		// Seat 1 holds only 201 201 and draws the third after seat 3's turn.
		arrange("1", 201, 110, 101, 102, 103);
		p(1).cardInhand.clear();
		p(1).cardInhand.addAll(Arrays.asList(201, 201));
		// With seat 3 active, entering the step state makes seat 1 draw the wall's first card,
		// 201, its third.
		room.activeSeat = 3;
		out.reset();
		room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
		// The state is entered directly rather than through handle, so the test waits here for the
		// queue and timers itself.
		console.waitIdle();
		String o = out.toString();
		// The third 201 becomes a type 4 group that seat 2 also sees; seat 1 has no card left, so
		// it gets no 813.
		assertTrue(o.contains("2 <- 815 {playerid=1, active_card=201, card=201, type=4, from_seat=1"));
		assertFalse(o.contains("1 <- 813"));
		// The next seat draws, and the round goes on to its end.
		assertTrue(o.contains("2 <- 819 {card=110, seat=2"));
		assertTrue(o.contains("1 <- 819 {card=102, seat=1"));
		// Nobody takes 110, 101, 102 or 103, and the empty wall then ends the round as a liuju.
		assertTrue(o.contains("<- 817 {type=0, result={liuju=true"));
	}

	@Test
	public void drawnWinEndsRoundAndBanksWinner() throws Exception {
		arrange("2", 207);
		p(2).cardInhand.clear();
		p(2).cardInhand.addAll(Arrays.asList(101, 102, 103, 208, 209));
		p(2).opCardList.add(new OpCard(RuleWeight.TYPE_KAN, 210, 210, 210, 6, true));
		p(2).opCardList.add(new OpCard(RuleWeight.TYPE_WEI, 201, 201, 201, 6));
		// Seat 1 is active, so the step state has seat 2 draw 207.
		room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
		int win = 0;
		for (int id : p(2).tipMgr.tipMap.keySet()) {
			// Seat 2 may be offered more than one tip for 207, so the win is found by its type.
			win = p(2).tipMgr.tipMap.get(id).type == RuleWeight.TYPE_WIN ? id : win;
		}
		String o = run("2 612 id=" + win);
		assertTrue(o.indexOf("1 <- 816 {card=[101, 102, 103, 208, 209], seat=2") < o.indexOf("1 <- 817 {type=0"));
		// hu_xi 15 is kan 210 at 6, wei 201 at 6 and the 101-102-103 run at 3; 207 208 209 adds
		// nothing.
		assertTrue(o.contains("seat=2, win_card=207, is_win=true, hu_xi=15, tun=2"));
		// Each loser pays the tun of 2 and the winner gets 4.
		assertEquals(Arrays.asList(-2, 4, -2), Arrays.asList(p(1).score.round_score, p(2).score.round_score, p(3).score.round_score));
		// The next start sends 819 to seat 2, the winner, as the first start sent it to banker
		// seat 1.
		assertTrue(run("start").contains("2 <- 819"));
	}
}
