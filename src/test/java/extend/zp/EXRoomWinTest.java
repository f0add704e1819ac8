/*
 * Drives the win state directly: room builds a dealt three-seat room from option pairs and sends
 * later output to a buffer, and win sets the hand's hu xi before switching the player into
 * PRWinState, which scores the round. The tests then read tags, scores, banker and liuju count
 * from the players and room, and the order of messages from the captured output.
 */
package extend.zp;

import static org.junit.Assert.*;

import com.game.Global;
import extend.zp.player.rulestate.PRWinState;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.*;
import org.junit.After;
import org.junit.Test;

public class EXRoomWinTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@After
	public void restore() {
		System.setOut(stdout);
	}

	// Three players in round 1; seat 1 banks, is active and drew; wall dealt.
	private EXRoom room(String... kv) {
		new EXMainServer().onStart();
		Map<String, String> opts = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			opts.put(kv[i], kv[i + 1]);
		}
		EXRoom r = new EXRoom("1", opts);
		for (int i = 1; i <= 3; i++) {
			r.addPlayer(new EXPlayer(i, r, "s" + i));
		}
		r.round = 1;
		r.activeSeat = 1;
		r.bankerSeat = 1;
		r.winSeat = 1;
		r.card.init();
		r.playBackData = new PlayBack(r);
		// Redirected last, so setup output is not captured; restore puts System.out back after
		// each test.
		System.setOut(new PrintStream(out));
		return r;
	}

	private static EXPlayer p(EXRoom r, int seat) {
		return (EXPlayer) r.playerMapBySeat.get(seat);
	}

	private static EXPlayer win(EXPlayer p, int huXi) {
		// huXi has to be set before the state change, since the asserts read the scored result
		// right after it.
		p.huXi = huXi;
		p.getRoom().isplaying = true;
		p.stateMachine.changeState(Global.getState(PRWinState.class));
		return p;
	}

	private static List<Integer> tags(EXPlayer p) {
		List<Integer> l = new ArrayList<>();
		for (MingTang m : p.mingtangList) {
			l.add(m.mingTang);
		}
		return l;
	}

	@Test
	public void winScoresZeroSumBanksWinnerAndEndsOneRoundGame() {
		EXRoom r = room("huangfan", "true");
		r.liujuNum = 2;
		// Seat 1 is active and drew 105, which the test expects as seat 2's win card.
		p(r, 1).drawCard = 105;
		EXPlayer w = p(r, 2);
		// With isMingTang off no tag is added, not even HUANG_FAN with huangfan on and liujuNum 2,
		// yet liujuNum still drops to 0.
		w.isMingTang = false;
		win(w, 22);
		assertEquals(3, w.winScore);
		assertTrue(w.mingtangList.isEmpty());
		assertEquals(0, r.liujuNum);
		assertEquals(105, w.winCard);
		assertEquals(1, w.winCount);
		assertEquals(22, w.total_huxi);
		// The winner's 3 is taken from each of the other two seats: 6 = 3 + 3.
		int[] want = {-3, 6, -3};
		for (int s = 1; s <= 3; s++) {
			assertEquals(want[s - 1], p(r, s).score.round_score);
			assertEquals(want[s - 1], p(r, s).score.total_score);
		}
		assertEquals(2, r.bankerSeat);
		assertFalse(r.isplaying);
		String o = out.toString();
		assertTrue(o.indexOf("<- 816") < o.indexOf("<- 817 {type=0"));
		assertTrue(o.indexOf("<- 817 {type=0") < o.indexOf("<- 817 {type=1"));
		assertTrue(o.contains("is_win=true, hu_xi=22, tun=3"));
		assertTrue(o.contains("total_result={"));
	}

	@Test
	public void tunFloorAndCap() {
		EXPlayer w = p(room("tun", "5"), 2);
		w.isMingTang = false;
		// 18 hu xi give 2 tun, as the ZI_MO test below shows; the tun option raises that to 5.
		assertEquals(5, win(w, 18).winScore);
		// No red card: WU_HU doubles 6 to 12, capped at 10; liujuNum clears without huangfan.
		EXRoom r = room("fengding", "10");
		r.liujuNum = 1;
		w = win(p(r, 2), 30);
		assertEquals(Arrays.asList(RuleWeight.WU_HU), tags(w));
		assertEquals(10, w.winScore);
		assertEquals(0, r.liujuNum);
	}

	@Test
	public void redCardTags() {
		// Ti 102 counts four, pong 207 three, the hand's three-card and two-card groups 1 + 2.
		EXPlayer w = p(room(), 2);
		w.opCardList.add(new OpCard(RuleWeight.TYPE_TI, 102, 102, 102, 12));
		w.opCardList.add(new OpCard(RuleWeight.TYPE_PONG, 207, 207, 207, 3));
		w.handCard.push(new OpCard(2, 108, 109, 110, 3));
		w.handCard.push(new OpCard(1, 110, 210, 0, 0));
		// 10 red reaches HONG_HU, which doubles 1 to 2; 15 hu xi alone give 1, as the wei case
		// below shows.
		assertEquals(Arrays.asList(RuleWeight.HONG_HU), tags(win(w, 15)));
		assertEquals(2, w.winScore);
		// The same with a wei: 9 red, no tag.
		w = p(room(), 2);
		w.opCardList.add(new OpCard(RuleWeight.TYPE_WEI, 102, 102, 102, 6));
		w.opCardList.add(new OpCard(RuleWeight.TYPE_PONG, 207, 207, 207, 3));
		w.handCard.push(new OpCard(2, 108, 109, 110, 3));
		w.handCard.push(new OpCard(1, 110, 210, 0, 0));
		assertTrue(tags(win(w, 15)).isEmpty());
		assertEquals(1, w.winScore);
		w = p(room(), 2);
		w.handCard.push(new OpCard(1, 101, 101, 0, 0));
		// A 101 pair and one loose 107 make up the hand; the test expects DIAN_HU alone.
		w.handCardEx.add(107);
		assertEquals(Arrays.asList(RuleWeight.DIAN_HU), tags(win(w, 15)));
	}

	@Test
	public void ziMoAddsBeforeOptionTagsMultiply() {
		EXRoom r = room("tianhu", "true", "haihu", "true", "tinghu", "true");
		r.isTianHu = true;
		r.card.cardList.clear();
		EXPlayer w = p(r, 1);
		w.drawCard = 105;
		win(w, 18);
		assertEquals(Arrays.asList(RuleWeight.WU_HU, RuleWeight.ZI_MO, RuleWeight.TIAN_HU,
				RuleWeight.HAI_HU, RuleWeight.TING_HU), tags(w));
		// (2 + 1) * 16: the 18 hu xi give 2, ZI_MO adds 1 for the active winner, then WU_HU,
		// TIAN_HU, HAI_HU and TING_HU each double it.
		assertEquals((2 + 1) * 16, w.winScore);
		// Options off: only (2 + 1) * 2.
		r = room();
		r.isTianHu = true;
		r.card.cardList.clear();
		w = win(p(r, 1), 18);
		assertEquals(Arrays.asList(RuleWeight.WU_HU, RuleWeight.ZI_MO), tags(w));
		assertEquals(6, w.winScore);
	}

	@Test
	public void liujuKeepsBankerThenHuangFanDoublesPerLiuju() {
		EXRoom r = room("rounds", "3", "huangfan", "true");
		for (int round = 1; round <= 2; round++) {
			r.round = round;
			r.isplaying = true;
			r.liuju = true;
			r.liujuNum++;
			// Each liuju round ends without a win: the banker stays at 1 and, with rounds left, no
			// final type=1 message goes out.
			r.endGame();
			assertFalse(r.isplaying);
			assertEquals(1, r.bankerSeat);
			r.resetRound();
		}
		assertFalse(out.toString().contains("{type=1"));
		r.round = 3;
		r.playBackData = new PlayBack(r);
		EXPlayer w = win(p(r, 3), 15);
		assertEquals(Arrays.asList(RuleWeight.WU_HU, RuleWeight.HUANG_FAN), tags(w));
		// HUANG_FAN scores 4 after the two liuju, so 15 hu xi give 1, WU_HU doubles it to 2, and
		// times 4 is 8.
		assertEquals(4, w.mingtangList.get(1).score);
		assertEquals(8, w.winScore);
		assertEquals(0, r.liujuNum);
		assertEquals(3, r.bankerSeat);
		assertTrue(out.toString().contains("<- 817 {type=1"));
	}
}
