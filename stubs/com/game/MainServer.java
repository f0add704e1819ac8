package com.game;

import com.game.data.Player;
import com.game.data.Room;

import java.util.Map;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public abstract class MainServer {
	public void onStart() {
		Global.gameCtr = newController();
	}

	protected abstract GameController newController();

	public abstract Player newPlayer(int playerid, Room room, String session_id);

	public abstract Room newRoom(String roomid, Map<String, String> redis_room_map);
}
