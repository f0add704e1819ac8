/*
 * Connects client messages to the game and turns game steps into client events and playback
 * records. The four router methods take request codes from Config and either pass the params to
 * the player's state machine or act on the room directly. The other methods send event payloads
 * and also change shared room state: changeActiveSeat sets activeSeat, outCard sets activeCard and
 * lastDiscardSeat, and discardTipEvent and outCard write currenDiscardSeat. Most of them also
 * append a command to room.getPlayBack(), so replays follow what clients were told. dealCard moves
 * every player into the wait state, and getRoomResultData provides the result payload for both
 * result events.
 */
package extend.zp;

import com.game.GameController;
import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;
import com.taurus.core.routes.ActionKey;
import com.taurus.core.util.Logger;
import com.taurus.core.util.Utils;
import com.taurus.permanent.data.Session;

import extend.zp.uitl.CardUtil;

import java.util.Collections;
import java.util.Map;

public class EXGameController extends GameController{
	
	Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Passes the 612 params unchanged to whatever state the player is in, under the "action" key
	 * with 0, so that state decides whether the operation is legal.
	 */
	@ActionKey(Config.GAME_ACTION)  //612操作
	public void RouterAction(Session sender, ITObject params, int gid, Player owner) {
		owner.stateMachine.execute("action", 0, params);
	}
	
	/**
	 * Passes 611 discards to the current state under "discard"; outCard later does the actual
	 * removal and broadcast.
	 */
	@ActionKey(Config.GAME_DIS_CARD)  //611出牌
	public void RouterDisCard(Session sender, ITObject params, int gid, Player owner) {
		owner.stateMachine.execute("discard", 0, params);
	}
	
	@ActionKey(Config.GAME_CHANGE_PAIXING)  //613  修改牌型
	public void RouterChangePaixing(Session sender, ITObject params, int gid, Player owner) {
		// The cast assumes every player is an EXPlayer, which EXMainServer.newPlayer provides.
		EXPlayer player = (EXPlayer)owner;
		player.getRoom().changePaiXing(player, params);
	}
	
	@ActionKey(Config.GAME_CHANGE_TYPEFACE)  //615  修改牌面样式
	public void RouterChangeTypeFace(Session sender, ITObject params, int gid, Player owner) {
		EXPlayer player = (EXPlayer)owner;
		// The style is stored on the room, not on the player, and nothing is broadcast.
		player.getRoom().typeface = params.getInt("typeface");  //牌面样式
	}

	/**
	 * broadCastToClient's first argument is the playerid left out: actionCard passes the actor
	 * after sending him his own copy, while 0 here reaches every seat.
	 */
	public void changeActiveSeat(EXRoom owner, int activeSeat) {
		owner.activeSeat = activeSeat;
		ITObject param = new TObject();
		param.putInt("seat", activeSeat);
		owner.broadCastToClient(0, Config.GAME_EVT_CHANGE_ACTIVE_PLAYER, param);
	}
	
	/**
	 * Sent only to the drawing player; the seat comes from room.activeSeat, so the drawer must
	 * already be the active seat when this is called.
	 */
	public void getCard(EXPlayer player, int leftCount){
		ITObject param = new TObject();
		param.putInt("card", player.drawCard);
		param.putInt("seat", player.room.activeSeat);
		param.putInt("left_count", leftCount);
		player.sendEvent(Config.GAME_EVT_DRAW, param);
		player.getRoom().getPlayBack().addGetCardCommand(player.room.activeSeat , player.drawCard, leftCount);
	}
	
	/**
	 * Broadcast and playback come first, then the room records the card as the active card and the
	 * seat as the last discarder. currenDiscardSeat is reset to 0, undoing what discardTipEvent
	 * set. Exactly one copy of the card is removed from the hand. The "other_discard" server
	 * broadcast comes last so the other players react to room state that is already updated.
	 */
	public void outCard(EXPlayer player, int discard){
		ITObject response = new TObject();
		response.putInt("seat", player.seat);
		response.putInt("card", discard);
		player.room.broadCastToClient(0, Config.GAME_EVT_DISCARD, response);
		EXRoom room = player.getRoom();
		room.getPlayBack().addOutCardCommand(player.seat, discard);
		room.activeCard = discard;
		room.lastDiscardSeat = player.seat;
		room.currenDiscardSeat = 0;
		CardUtil.removeCard(player.cardInhand, discard, 1);
		room.broadCastToServer(player.playerid, "other_discard", discard);
	}
	
	/**
	 * Convenience overload with no opcard array, so no "opcard" field is sent.
	 */
	public void actionCard(EXPlayer player, int active_card, int card,
			int type, int from_seat){
		actionCard(player, active_card, card, type, from_seat, null);
	}
	/**
	 * Builds two payloads that differ only in hu_xi: the actor gets getShowHuXi(true), everyone
	 * else gets getShowHuXi(false). Playback stores the actor's value.
	 */
	public void actionCard(EXPlayer player, int active_card, int card,
			int type, int from_seat, ITArray opcardArray){
		ITObject paramBroadCast = new TObject();
		paramBroadCast.putInt("playerid", player.playerid);
		paramBroadCast.putInt("active_card", active_card);
		paramBroadCast.putInt("card", card);
		paramBroadCast.putInt("type", type);
		paramBroadCast.putInt("from_seat", from_seat);
		int huxi = player.getShowHuXi(true);
		paramBroadCast.putInt("hu_xi", huxi);
		if(opcardArray!=null){
			paramBroadCast.putTArray("opcard", opcardArray);
		}
		EXRoom room = player.getRoom();
		room.getPlayBack().addActionCommand(player.seat, type, active_card, card, from_seat, huxi, opcardArray);
		player.sendEvent(Config.GAME_EVT_ACTION, paramBroadCast);
		ITObject otherBroadCast = new TObject();
		// A deep copy is used so that overwriting hu_xi for the others does not change the object
		// already sent to the actor.
		Utils.objectCopyDeep(paramBroadCast, otherBroadCast);
		otherBroadCast.putInt("hu_xi", player.getShowHuXi(false));
		room.broadCastToClient(player.playerid, Config.GAME_EVT_ACTION, otherBroadCast);
	}
	
	/**
	 * Each player gets a hand from room.card.deal(), sorted ascending, along with the banker seat,
	 * and is then put into the wait state. The last log line shows what remains in
	 * room.card.cardList after every hand has been dealt.
	 */
	public void dealCard(EXRoom owner){
		for(Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()){
			EXPlayer player = (EXPlayer) entry.getValue();
			player.cardInhand = owner.card.deal();
			Collections.sort(player.cardInhand);
			ITObject param = new TObject();
			ITArray handCard = Util.toTArray(player.cardInhand);
			param.putTArray("card_list", handCard);
			param.putInt("bank_seat", player.room.bankerSeat);
			player.sendEvent(Config.GAME_EVT_PLAYER_DEAL, param);
			player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			logger.info("roomId:"+owner.roomid +",round:"+owner.round 
					+ ",player:"+player +",cardInhand:"+player.cardInhand);
		}
		logger.info("roomId:"+owner.roomid +",round:"+owner.round 
					+ ",cardList:"+owner.card.cardList);
	}
	

	/**
	 * toMP is always built, but the 814 event is sent only when tipMap has entries, so a player
	 * with no possible operation receives nothing.
	 */
	public void tipEvent(EXPlayer owner){
		ITObject param = owner.tipMgr.toMP();
		if(!owner.tipMgr.tipMap.isEmpty()){
			logger.info(param.toString());
			owner.sendEvent(Config.GAME_EVT_FZTIPS, param);
		}
	}
	
	public void discardTipEvent(EXPlayer owner){
		// Marks this seat as the one expected to discard; outCard sets it back to 0 once a card is
		// played. The event carries no payload.
		owner.getRoom().currenDiscardSeat = owner.seat;
		owner.sendEvent(Config.GAME_EVT_DISCARD_TIP, null);
	}

	
	/**
	 * Broadcasts the winner's full hand and from_seat to every seat, then records the win in
	 * playback with a false flag.
	 */
	public void winEvent(EXPlayer owner, int from_seat) {
		
		ITArray cardInHand = TArray.newInstance();
		for (int card : owner.cardInhand) {
			cardInHand.addInt(card);
		}
		
		ITObject param = new TObject();
		param.putTArray("card", cardInHand);
		param.putInt("seat", owner.seat);
		param.putInt("from_seat", from_seat);
		EXRoom room = owner.getRoom();
		room.broadCastToClient(0, Config.GAME_EVT_HU, param);
		room.getPlayBack().addWinCardCommand(owner.seat, false);
	}

	/**
	 * Builds the shared result object: room-wide fields first, then one entry per player in
	 * playerMapById iteration order. time is Unix seconds.
	 */
	public ITObject getRoomResultData(EXRoom owner){
		ITObject mp = TObject.newInstance();
		mp.putBoolean("liuju", owner.liuju);
		mp.putInt("xipai_score", owner.xi_pai_score);
		mp.putInt("anchou_score", owner.an_chou_score);
		mp.putInt("active_player", owner.playerMapBySeat.get(owner.activeSeat).playerid);
		mp.putTArray("left_card", Util.toTArray(owner.card.cardList));   //桌面余牌
		mp.putTArray("throw_card", Util.toTArray(owner.throwCardsList));
		long t = System.currentTimeMillis() / 1000;
		mp.putLong("time", t);
		
		ITArray infoList = new TArray();
		for(Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()){
			EXPlayer player = (EXPlayer) entry.getValue();
			ITObject param = new TObject();
			param.putInt("seat", player.seat);
			param.putInt("win_card", player.winCard);
			param.putBoolean("is_win", player.winer == 1);
			param.putInt("hu_xi", player.huXi);
			param.putInt("tun", player.winScore);   //本局总吨数
			player.hp_info(param);
			// With 2 players total_tun equals round_score; otherwise it is halved by integer
			// division, so 7 gives 3 and -7 gives -3.
			if(owner.maxPlayers==2){
				param.putInt("total_tun", player.score.round_score);   //本局总吨数
			}else{
				param.putInt("total_tun", player.score.round_score/2);   //本局总吨数
			}
			param.putInt("round_score", player.score.round_score);   //本局总分
			param.putInt("total_score", player.score.total_score);
			
			ITArray mtList = TArray.newInstance();
			for(MingTang mingTang : player.mingtangList){
				ITObject obj = TObject.newInstance();
				obj.putInt("mingtang", mingTang.mingTang);
				obj.putInt("type", mingTang.type);
				obj.putInt("score", mingTang.score);
				mtList.addTObject(obj);
			}
			param.putTArray("mingtang", mtList);
		
			// The winner's entry shows handCardEx plus the grouped handCard OpCards with their
			// hu_xi; any other player shows raw cardInhand.
			if(player.winer == 1){
				ITArray handCard = Util.toTArray(player.handCardEx);
				param.putTArray("hand_card", handCard);
				ITArray cardList = TArray.newInstance();
				for(OpCard opCard:player.handCard){
					ITObject obj = TObject.newInstance();
					obj.putInt("type", opCard.type);
					obj.putInt("hu_xi", opCard.huXi);
					obj.putInt("card1", opCard.card1);
					obj.putInt("card2", opCard.card2);
					obj.putInt("card3", opCard.card3);
					cardList.addTObject(obj);
				}
				param.putTArray("cardList", cardList);
			}else{
				ITArray handCard = Util.toTArray(player.cardInhand);
				param.putTArray("hand_card", handCard);
			}
			
			// Every player's open melds are listed, whether or not he won.
			ITArray opCardList = TArray.newInstance();
			for(OpCard opCard:player.opCardList){
				ITObject obj = TObject.newInstance();
				obj.putInt("type", opCard.type);
				obj.putInt("hu_xi", opCard.huXi);
				obj.putInt("card1", opCard.card1);
				obj.putInt("card2", opCard.card2);
				obj.putInt("card3", opCard.card3);
				opCardList.addTObject(obj);
			}
			param.putTArray("opCardList", opCardList);
			infoList.addTObject(param);
		}
		mp.putTArray("info_list", infoList);
		
		return mp;
	}
	
	public void roomResult(EXRoom owner) {
		ITObject mp = TObject.newInstance();
		// Type 0 marks a single-round result.
		mp.putInt("type", 0);
		
		ITObject result = getRoomResultData(owner);
		mp.putTObject("result", result);
		owner.broadCastToClient(0, Config.GAME_EVT_RESULT1, mp);
	}

	/**
	 * type is 2 when the room was dismissed and then carries only the totals; otherwise type is 1
	 * and the last round's result is attached as well.
	 */
	public void roomTotalResult(EXRoom owner, boolean dissmiss) {
		ITObject data = TObject.newInstance();
		long t = System.currentTimeMillis() / 1000;
		data.putLong("time", t);
		ITArray infoList = new TArray();
		for(Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()){
			EXPlayer player = (EXPlayer) entry.getValue();
			ITObject param = new TObject();
			param.putInt("seat", player.seat);
			param.putInt("total_huxi", player.total_huxi);
			param.putInt("win_count", player.winCount);
			param.putInt("total_score", player.score.total_score);
			player.hp_info(param);
			infoList.addTObject(param);
		}
		data.putTArray("info_list", infoList);
		ITObject mp = TObject.newInstance();
		mp.putInt("type", dissmiss?2:1);
		if(!dissmiss){
			ITObject result = getRoomResultData(owner);
			mp.putTObject("result", result);
		}
		mp.putTObject("total_result", data);
		owner.broadCastToClient(0, Config.GAME_EVT_RESULT1, mp);
	}

}
