/*
 * Holds one player's state for a round: the hand, the groups laid down by kind with their OpCards,
 * the tips offered through tipMgr, and the win result that EXRoom's settle fills in. The chi check
 * runs from chi through chiWays, which lists the held pairs that make a group with the card, to
 * biList, which recursively finds how each further copy of the card in hand can be laid down and
 * drops any way that strands a copy. resetRound clears the round before a deal, while total_huxi
 * and winCount keep adding up over the game.
 */
package extend.zp;

import com.game.data.Player;
import com.game.data.Room;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.zp.tip.IRuleBase;
import extend.zp.tip.Tip;
import extend.zp.tip.TipManager;
import extend.zp.uitl.CardUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * A player of this game: the hand, the groups laid down, the tips offered and the round's result.
 */
public class EXPlayer extends Player {

	public List<Integer> cardInhand = new ArrayList<Integer>();
	/**
	 * The card this player just drew; rules that use it and the throw set it back to 0, which the
	 * draw state reads as the card being taken.
	 */
	public int drawCard;
	// The card that completed a kan, wei or ti: the card a win is credited to.
	public int winCard;
	public int tiCount;
	public int kongCount;
	public int biCard;
	/**
	 * Three copies of the card a pao takes, set through initOpCard by the pao rules before the pao
	 * state runs.
	 */
	public ITArray opCard;
	public Tip actionTip;
	public TipManager tipMgr = new TipManager();

	public List<int[]> kanGroup = new ArrayList<int[]>();
	public List<int[]> weiGroup = new ArrayList<int[]>();
	public List<int[]> tiGroup = new ArrayList<int[]>();
	public List<int[]> paoGroup = new ArrayList<int[]>();
	public List<int[]> pongGroup = new ArrayList<int[]>();
	public List<int[]> chowGroup = new ArrayList<int[]>();
	public List<OpCard> opCardList = new ArrayList<OpCard>();
	// The hand split into groups by the last win check, and the cards left over.
	public Stack<OpCard> handCard = new Stack<OpCard>();
	public List<Integer> handCardEx = new ArrayList<Integer>();
	// Cards this player may no longer chi or pong: its discards and throws, and chis it passed.
	public List<Integer> outcardExList = new ArrayList<Integer>();
	/**
	 * Cards whose pong this player passed, added when it answers a tip with 0.
	 */
	public Set<Integer> chouPongSet = new HashSet<Integer>();

	public boolean isTingHu = true;
	public boolean isLaoYe;
	public boolean isMingTang = true;
	/**
	 * Hu xi of the win, read by settle for the tun and added to total_huxi.
	 */
	public int huXi;
	/**
	 * 1 marks the round's winner; endGame makes that seat the next banker.
	 */
	public int winer;
	/**
	 * The tun settle worked out for this player's win.
	 */
	public int winScore;
	public List<MingTang> mingtangList = new ArrayList<MingTang>();
	public int total_huxi;
	public int winCount;

	public EXPlayer(int playerid, Room room, String session_id) {
		super(playerid, room, session_id);
	}

	public EXRoom getRoom() {
		return (EXRoom) room;
	}

	/**
	 * Clears everything of the last round; total_huxi and winCount run over the whole game.
	 */
	public void resetRound() {
		cardInhand.clear();
		drawCard = 0;
		winCard = 0;
		tiCount = 0;
		kongCount = 0;
		biCard = 0;
		opCard = null;
		actionTip = null;
		tipMgr.clean();
		kanGroup.clear();
		weiGroup.clear();
		tiGroup.clear();
		paoGroup.clear();
		pongGroup.clear();
		chowGroup.clear();
		opCardList.clear();
		handCard.clear();
		handCardEx.clear();
		outcardExList.clear();
		chouPongSet.clear();
		isTingHu = true;
		isMingTang = true;
		huXi = 0;
		winer = 0;
		winScore = 0;
		mingtangList.clear();
		score.round_score = 0;
	}

	public void initOpCard(ITArray opcard) {
		this.opCard = opcard;
	}

	/**
	 * Sets huXi to the hu xi of the groups already laid down.
	 */
	public void resetHuXi() {
		huXi = getShowHuXi(true);
	}

	/**
	 * The hu xi of the groups laid down; for the other players (self false) without the groups
	 * they don't see.
	 */
	public int getShowHuXi(boolean self) {
		int sum = 0;
		for (OpCard opCard : opCardList) {
			// Example: a shown pong of 3 and a hidden kan of 6 sum to 9 with self true and 3 with
			// self false.
			if (self || !opCard.hide) {
				sum += opCard.huXi;
			}
		}
		return sum;
	}

	/**
	 * Adds a chi tip for each way to take card; returns whether one was added.
	 */
	public boolean chi(int card, IRuleBase rule) {
		// More than two cards are needed so one is still left after the pair goes; a card for
		// which CardUtil.cardNum over outcardExList is not 0 is barred.
		if (card == 0 || cardInhand.size() <= 2 || CardUtil.cardNum(card, outcardExList) != 0) {
			return false;
		}
		// Offered to the drawer itself and to the next seat of the discarder or drawer.
		Player activePlayer = room.playerMapBySeat.get(room.activeSeat);
		if (activePlayer == null || (seat != room.activeSeat && seat != activePlayer.nextSeat)) {
			return false;
		}
		// The drawer's own chi gets CHOW2, the next seat's CHOW1, and EXPlayerTipState settles
		// between them by weight.
		int weight = seat == room.activeSeat ? RuleWeight.CHOW2 : RuleWeight.CHOW1;
		boolean added = false;
		for (int[] way : chiWays(card, cardInhand)) {
			// rest is the hand once this pair is out, and the bi check starts from it.
			List<Integer> rest = withoutPair(cardInhand, way);
			ITArray biList = null;
			// Copies of the card still in hand must be laid down too (bi).
			if (rest.contains(card)) {
				biList = biList(card, rest);
				// An empty list means some copy can't be laid down, so this way is not offered.
				if (biList.size() == 0) {
					continue;
				}
			}
			Tip tip = new Tip(card, pairArray(way), weight, rule, RuleWeight.TYPE_CHOW);
			tip.bi_list = biList;
			tipMgr.addTip(tip);
			added = true;
		}
		return added;
	}

	/**
	 * The distinct pairs in cards that make a group with card, lower card first: runs of its kind,
	 * 2-7-10 of its kind, two of the other kind, one of each kind.
	 */
	private static List<int[]> chiWays(int card, List<Integer> cards) {
		// kind is the hundreds and value the rest, and other swaps kind between 100 and 200: for
		// 107, kind 100, value 7, other 207.
		int kind = card / 100 * 100;
		int value = card % 100;
		int other = (300 - kind) + value;
		List<int[]> pairs = new ArrayList<int[]>();
		// Starts run from value-2 to value, kept within 1..8 so a run stays in 1..10: value 1
		// gives only 1-2-3, value 9 gives 7-8-9 and 8-9-10, value 10 only 8-9-10.
		for (int start = Math.max(1, value - 2); start <= Math.min(value, 8); start++) {
			pairs.add(pairWithout(kind, value, start, start + 1, start + 2));
		}
		if (value == 2 || value == 7 || value == 10) {
			pairs.add(pairWithout(kind, value, 2, 7, 10));
		}
		pairs.add(new int[] { other, other });
		// For 107 this adds 207,207 from the other kind and 107,207 mixed; the mixed pair needs a
		// second copy of the card itself in hand.
		pairs.add(new int[] { Math.min(card, other), Math.max(card, other) });
		List<int[]> ways = new ArrayList<int[]>();
		for (int[] pair : pairs) {
			// A pair counts only when both cards are held: each remove takes one copy, so 207,207
			// needs two copies of 207.
			if (withoutPair(cards, pair).size() == cards.size() - 2) {
				ways.add(pair);
			}
		}
		return ways;
	}

	// The two values of a, b, c other than value, as cards of kind.
	private static int[] pairWithout(int kind, int value, int a, int b, int c) {
		// Example: kind 100, value 7 with 2, 7, 10 gives 102 and 110.
		return a == value ? new int[] { kind + b, kind + c }
				: b == value ? new int[] { kind + a, kind + c } : new int[] { kind + a, kind + b };
	}

	// A copy of cards with one of each pair card taken out (where held).
	private static List<Integer> withoutPair(List<Integer> cards, int[] pair) {
		List<Integer> rest = new ArrayList<Integer>(cards);
		// Integer.valueOf makes these remove by value, not by index.
		rest.remove(Integer.valueOf(pair[0]));
		rest.remove(Integer.valueOf(pair[1]));
		return rest;
	}

	private static ITArray pairArray(int[] pair) {
		ITArray array = TArray.newInstance();
		array.addInt(pair[0]);
		array.addInt(pair[1]);
		return array;
	}

	/**
	 * The bi choices for one copy of card in hand: each way to lay it down with two other cards,
	 * with a nested bi_list when a copy is still left. Choices that can't lay all copies down are
	 * left out.
	 */
	private static ITArray biList(int card, List<Integer> hand) {
		List<Integer> rest = new ArrayList<Integer>(hand);
		// This level lays down one copy, so its pair must come from the cards left after that
		// copy.
		rest.remove(Integer.valueOf(card));
		ITArray list = TArray.newInstance();
		for (int[] way : chiWays(card, rest)) {
			List<Integer> left = withoutPair(rest, way);
			ITObject choice = TObject.newInstance();
			choice.putTArray("opcard", pairArray(way));
			if (left.contains(card)) {
				// Each level takes out one copy and a pair, so the nesting is as deep as the
				// copies left; a dead end at any depth drops this choice.
				ITArray next = biList(card, left);
				if (next.size() == 0) {
					continue;
				}
				choice.putTArray("bi_list", next);
			}
			list.addTObject(choice);
		}
		return list;
	}
}
