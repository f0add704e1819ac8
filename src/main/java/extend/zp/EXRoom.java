/*
 * Drives a round at the room level: resetRound clears room and players, win marks the winner and
 * settles, and endGame closes the round and picks the next banker. settle turns the winner's hu xi
 * into tun, adds the type 2 name-tags before multiplying by the type 1 ones, applies the cap, and
 * moves tun from every other player to the winner. liujuNum carries the run of drawn-out rounds
 * from round to round and feeds the huangfan doubling.
 */
package extend.zp;

import com.game.data.Player;
import com.game.data.Room;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A room of this game: the wall, the card on the table, the round's flags and its record.
 */
public class EXRoom extends Room {

	public RoomCard card = new RoomCard(this);
	/**
	 * The discard on the table; 0 once it is taken or goes to the discards.
	 */
	public int activeCard;
	public int lastDiscardSeat;
	// The seat asked to discard, 0 when none is.
	public int currenDiscardSeat;
	public int typeface;
	public List<Integer> throwCardsList = new ArrayList<Integer>();
	public boolean liuju;
	// Liuju rounds since the last win; kept across rounds.
	public int liujuNum;
	public int winSeat;
	public boolean isTianHu;
	public int xi_pai_score;
	public int an_chou_score;
	public PlayBack playBackData;

	public EXRoom(String roomid, Map<String, String> redis_room_map) {
		super(roomid, redis_room_map);
		// Absent config keys fall back: xipai to 0, anchou to Config.ANCHOU_SCORE.
		Integer xiPaiScore = config.getInt(Config.ROOM_CONFIG_XIPAI_SCORE);
		xi_pai_score = xiPaiScore == null ? 0 : xiPaiScore;
		Integer anChouScore = config.getInt(Config.ROOM_CONFIG_ANCHOU_SCORE);
		an_chou_score = anChouScore == null ? Config.ANCHOU_SCORE : anChouScore;
	}

	public PlayBack getPlayBack() {
		return playBackData;
	}

	/**
	 * Clears the last round, the room's and every player's.
	 */
	public void resetRound() {
		activeCard = 0;
		lastDiscardSeat = 0;
		currenDiscardSeat = 0;
		throwCardsList.clear();
		liuju = false;
		winSeat = 0;
		isTianHu = false;
		playBackData = null;
		for (Player player : playerMapById.values()) {
			((EXPlayer) player).resetRound();
		}
	}

	/**
	 * 613: the named cards come out of the wall and are drawn next, in that order.
	 */
	public void changePaiXing(EXPlayer player, ITObject params) {
		ITArray cardList = params.getTArray("card_list");
		List<Integer> cards = new ArrayList<Integer>();
		for (int i = 0; i < cardList.size(); i++) {
			cards.add(cardList.getInt(i));
		}
		card.reInitCards(cards);
	}

	/**
	 * p wins; fromPlayer is the active seat's player. The win event, the score, then the end of
	 * the round.
	 */
	public void win(EXPlayer p, EXPlayer fromPlayer) {
		// winer must be set before endGame, which picks the next banker by it.
		p.winer = 1;
		p.winCount++;
		// The drawn card completed the win; without one, winCard stays as the kan, wei or ti set it.
		if (fromPlayer.drawCard != 0) {
			p.winCard = fromPlayer.drawCard;
		}
		EXMainServer.gameCtr.winEvent(p, fromPlayer.seat);
		settle(p);
		endGame();
	}

	/**
	 * Ends the round: the result, the next banker, the record, and after the last round the total.
	 */
	public void endGame() {
		isplaying = false;
		EXMainServer.gameCtr.roomResult(this);
		// The winner banks the next round; after liuju nobody won and the banker stays.
		for (Player player : playerMapBySeat.values()) {
			if (((EXPlayer) player).winer == 1) {
				bankerSeat = player.seat;
				break;
			}
		}
		if (playBackData != null) {
			saveRecord(playBackData.getData());
		}
		// The total result goes out only once round reaches maxRound.
		if (round >= maxRound) {
			EXMainServer.gameCtr.roomTotalResult(this, false);
		}
	}

	/**
	 * The winner's tun: hu xi to tun, name-tags added then multiplied, the cap. Each other player
	 * pays it to the winner.
	 */
	private void settle(EXPlayer p) {
		if (p.isMingTang) {
			addMingTang(p);
		}
		// A win ends the liuju run whether or not huangfan counts it.
		liujuNum = 0;
		// 15 hu xi make 1 tun, each further 3 one more.
		int tun = 1 + (p.huXi - 15) / 3;
		Integer minTun = config.getInt(Config.GAME_TUN);
		if (minTun != null && tun < minTun) {
			tun = minTun;
		}
		// Adds run before multiplies: 3 tun with zimo +1 gives 4, then hong hu ×2 gives 8.
		for (MingTang mt : p.mingtangList) {
			if (mt.type == 2) {
				tun += mt.score;
			}
		}
		for (MingTang mt : p.mingtangList) {
			if (mt.type == 1) {
				tun *= mt.score;
			}
		}
		Integer fengding = config.getInt(Config.GAME_FENGDING);
		if (fengding != null && tun > fengding) {
			tun = fengding;
		}
		p.winScore = tun;
		// Each other player pays tun once, so with three players an 8 tun win moves 16 to the
		// winner.
		for (Player player : playerMapBySeat.values()) {
			if (player != p) {
				player.score.round_score -= tun;
				player.score.total_score -= tun;
				p.score.round_score += tun;
				p.score.total_score += tun;
			}
		}
		p.total_huxi += p.huXi;
	}

	/**
	 * The name-tags this game counts; type 1 doubles (or more), type 2 adds tun.
	 */
	private void addMingTang(EXPlayer p) {
		int red = countRed(p);
		// 10 or more red cards make hong hu, exactly one dian hu, none wu hu; 2 to 9 add no tag.
		if (red >= 10) {
			p.mingtangList.add(new MingTang(RuleWeight.HONG_HU, 1, 2));
		} else if (red == 1) {
			p.mingtangList.add(new MingTang(RuleWeight.DIAN_HU, 1, 2));
		} else if (red == 0) {
			p.mingtangList.add(new MingTang(RuleWeight.WU_HU, 1, 2));
		}
		// RuleWin sets winSeat to the drawer's seat.
		if (winSeat == p.seat) {
			p.mingtangList.add(new MingTang(RuleWeight.ZI_MO, 2, 1));
		}
		if (option(Config.GAME_TIANHU) && isTianHu) {
			p.mingtangList.add(new MingTang(RuleWeight.TIAN_HU, 1, 2));
		}
		// Haihu needs the wall to be empty at the moment of the win.
		if (option(Config.GAME_HAIHU) && card.getCount() == 0) {
			p.mingtangList.add(new MingTang(RuleWeight.HAI_HU, 1, 2));
		}
		if (option(Config.GAME_TINGHU) && p.isTingHu) {
			p.mingtangList.add(new MingTang(RuleWeight.TING_HU, 1, 2));
		}
		// Doubles once for each liuju since the last win.
		if (option(Config.GAME_HUANGFAN) && liujuNum > 0) {
			// Example: after 2 liuju the multiplier is 1 << 2 = 4.
			p.mingtangList.add(new MingTang(RuleWeight.HUANG_FAN, 1, 1 << liujuNum));
		}
	}

	/**
	 * Red cards (2, 7 and 10, small or big) among the groups laid down and the hand as the win
	 * check grouped it.
	 */
	private static int countRed(EXPlayer p) {
		int red = 0;
		for (OpCard op : p.opCardList) {
			red += red(op.card1) + red(op.card2) + red(op.card3);
			// Pao and ti hold a fourth copy.
			if (op.type == RuleWeight.TYPE_PAO || op.type == RuleWeight.TYPE_TI) {
				red += red(op.card1);
			}
		}
		for (OpCard op : p.handCard) {
			red += red(op.card1) + red(op.card2);
			// Type 2 marks a three-card group.
			if (op.type == 2) {
				red += red(op.card3);
			}
		}
		for (int c : p.handCardEx) {
			red += red(c);
		}
		return red;
	}

	private static int red(int card) {
		int value = card % 100;
		return value == 2 || value == 7 || value == 10 ? 1 : 0;
	}

	// A boolean room option; absent means off.
	private boolean option(String key) {
		Boolean value = config.getBoolean(key);
		return value != null && value;
	}

	@Override
	protected void onDismiss() {
		// Dismissal sends the total result with true; the last round's endGame sends it with
		// false.
		EXMainServer.gameCtr.roomTotalResult(this, true);
	}
}
