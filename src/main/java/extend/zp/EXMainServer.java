/*
 * Starts this game on the shared server framework and plugs in its own classes. onStart calls the
 * base startup, sets Global.loggerDebug and Global.gameId, keeps the controller in gameCtr,
 * registers every state and creates the PlayerRuleManager. The factory methods return EXRoom,
 * EXPlayer and EXGameController, which is what lets other code cast rooms, players and
 * Global.gameCtr to the EX types. registerState binds the base RoomStartGameState and
 * PlayerWaitState keys to EX versions, so a lookup such as Global.getState(PlayerWaitState.class)
 * in dealCard returns EXPlayerWaitState.
 */
package extend.zp;

import com.game.GameController;
import com.game.Global;
import com.game.MainServer;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;

import extend.zp.player.rulestate.PRChiState;
import extend.zp.player.rulestate.PRDiscardPaoState;
import extend.zp.player.rulestate.PRDrawChiState;
import extend.zp.player.rulestate.PRDrawPaoState;
import extend.zp.player.rulestate.PRDrawPongState;
import extend.zp.player.rulestate.PRPongState;
import extend.zp.player.rulestate.PRTiState;
import extend.zp.player.rulestate.PRWeiState;
import extend.zp.player.rulestate.PRWinState;
import extend.zp.player.state.EXPlayerDisCardTipState;
import extend.zp.player.state.EXPlayerDiscardState;
import extend.zp.player.state.EXPlayerDrawState;
import extend.zp.player.state.EXPlayerDrawTipState;
import extend.zp.player.state.EXPlayerPreDrawState;
import extend.zp.player.state.EXPlayerWaitState;
import extend.zp.room.state.EXRoomDealState;
import extend.zp.room.state.EXRoomSetpState;
import extend.zp.room.state.EXRoomStartGameState;

import java.util.Map;

public class EXMainServer extends MainServer {

	/**
	 * Static so that states and rules can reach them without a server reference; both are null
	 * until onStart has run.
	 */
	public static PlayerRuleManager playerRuleMgr;
	public static EXGameController gameCtr;

	@Override
	public void onStart() {
		super.onStart();

		Global.loggerDebug = true;
		Global.gameId = Config.GAME_ID;
		// Read after super.onStart(); the cast holds only because newController returns an
		// EXGameController.
		gameCtr = (EXGameController) Global.gameCtr;
		
		registerState();
		
		playerRuleMgr = new PlayerRuleManager();

	}
	
	/**
	 * Each entry maps a class key to one shared instance that Global.getState returns for every
	 * player or room.
	 */
	private final void registerState() {
		
		// Registered under the base class key, so code that asks for RoomStartGameState gets
		// EXRoomStartGameState.
		Global.registerState(RoomStartGameState.class, new EXRoomStartGameState());
		Global.registerState(EXRoomSetpState.class, new EXRoomSetpState());
		Global.registerState(EXRoomDealState.class, new EXRoomDealState());
		
		Global.registerState(PlayerWaitState.class, new EXPlayerWaitState());
		Global.registerState(EXPlayerDrawState.class, new EXPlayerDrawState());
		Global.registerState(EXPlayerPreDrawState.class, new EXPlayerPreDrawState());
		Global.registerState(EXPlayerDiscardState.class, new EXPlayerDiscardState());
		Global.registerState(EXPlayerDisCardTipState.class, new EXPlayerDisCardTipState());
		Global.registerState(EXPlayerDrawTipState.class, new EXPlayerDrawTipState());
		
		Global.registerState(PRTiState.class, new PRTiState());
		Global.registerState(PRWeiState.class, new PRWeiState());
		Global.registerState(PRDrawPaoState.class, new PRDrawPaoState());
		Global.registerState(PRDiscardPaoState.class, new PRDiscardPaoState());
		Global.registerState(PRDrawPongState.class, new PRDrawPongState());
		Global.registerState(PRPongState.class, new PRPongState());
		Global.registerState(PRChiState.class, new PRChiState());
		Global.registerState(PRDrawChiState.class, new PRDrawChiState());
		Global.registerState(PRWinState.class, new PRWinState());
	}
	
	public Room newRoom(String roomid, Map<String, String> redis_room_map) {
		return new EXRoom(roomid, redis_room_map);
	}
	
	@Override
	public Player newPlayer(int playerid, Room room, String session_id) {
		return new EXPlayer(playerid, room, session_id);
	}

	@Override
	protected GameController newController() {
		return new EXGameController();
	}

}
