/*
 * Builds the replay data of a round as a TObject tree: info holds the banker seat, each seat's
 * player id and hand, and cmd_list. Each add method appends one command object with its seat and
 * cmd name, so commands replay in call order. getData hands info to endGame, which saves it as the
 * record.
 */
package extend.zp;

import com.game.Util;
import com.game.data.Player;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

/**
 * The record of one round: the banker and the dealt hands, then one command per draw, discard,
 * action and win, in order.
 */
public class PlayBack {
	private final ITObject info = TObject.newInstance();
	private final ITArray cmdList = TArray.newInstance();

	/**
	 * The hands are read at construction, so they are recorded as they stand when it is built.
	 */
	public PlayBack(EXRoom room) {
		info.putInt("bank_seat", room.bankerSeat);
		ITArray playerList = TArray.newInstance();
		for (Player p : room.playerMapBySeat.values()) {
			ITObject obj = TObject.newInstance();
			obj.putInt("seat", p.seat);
			obj.putInt("playerid", p.playerid);
			obj.putTArray("hand_card", Util.toTArray(((EXPlayer) p).cardInhand));
			playerList.addTObject(obj);
		}
		info.putTArray("player_list", playerList);
		info.putTArray("cmd_list", cmdList);
	}

	private ITObject addCommand(int seat, String cmd) {
		ITObject obj = TObject.newInstance();
		obj.putInt("seat", seat);
		obj.putString("cmd", cmd);
		cmdList.addTObject(obj);
		return obj;
	}

	public void addGetCardCommand(int seat, int card, int leftCount) {
		ITObject obj = addCommand(seat, "get_card");
		obj.putInt("card", card);
		// left_count is the wall count passed in; the draw states pass it after taking the card.
		obj.putInt("left_count", leftCount);
	}

	public void addOutCardCommand(int seat, int card) {
		addCommand(seat, "out_card").putInt("card", card);
	}

	public void addActionCommand(int seat, int type, int activeCard, int card, int fromSeat, int huxi,
			ITArray opcard) {
		ITObject obj = addCommand(seat, "action");
		obj.putInt("type", type);
		obj.putInt("active_card", activeCard);
		obj.putInt("card", card);
		obj.putInt("from_seat", fromSeat);
		obj.putInt("hu_xi", huxi);
		// opcard is left out when null.
		if (opcard != null) {
			obj.putTArray("opcard", opcard);
		}
	}

	public void addWinCardCommand(int seat, boolean zimo) {
		addCommand(seat, "win").putBoolean("zimo", zimo);
	}

	public ITObject getData() {
		return info;
	}
}
