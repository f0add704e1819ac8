package com.game.data;

import com.game.Global;
import com.game.room.state.RoomStartGameState;
import com.game.state.StateMachine;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game-server framework that loads this module: only what the module calls.
 * Room options come in as strings: "true"/"false" become booleans, numbers ints; "players" sets
 * maxPlayers (2 or 3) and "rounds" the round count. The room's work runs one piece at a time on
 * its queue.
 */
public class Room {
	public String roomid;
	public ITObject config = new TObject();
	public int maxPlayers = 3;
	public int maxRound = 1;
	public int round;
	public int bankerSeat;
	public int activeSeat;
	public boolean isplaying;
	public volatile boolean isDestroy;
	public Map<Integer, Player> playerMapById = new LinkedHashMap<Integer, Player>();
	public Map<Integer, Player> playerMapBySeat = new LinkedHashMap<Integer, Player>();
	public StateMachine stateMachine = new StateMachine(this);
	public final ExecutorService queue = Executors.newSingleThreadExecutor();

	public Room(String roomid, Map<String, String> redis_room_map) {
		this.roomid = roomid;
		for (Map.Entry<String, String> entry : redis_room_map.entrySet()) {
			String value = entry.getValue();
			if (value.equals("true") || value.equals("false")) {
				config.putBoolean(entry.getKey(), Boolean.parseBoolean(value));
			} else {
				config.putInt(entry.getKey(), Integer.parseInt(value));
			}
		}
		if (config.containsKey("players")) {
			maxPlayers = config.getInt("players");
		}
		if (config.containsKey("rounds")) {
			maxRound = config.getInt("rounds");
		}
	}

	/** Seats the player at the next free seat; the last seat's next seat is seat 1. */
	public void addPlayer(Player player) {
		player.seat = playerMapBySeat.size() + 1;
		player.nextSeat = player.seat % maxPlayers + 1;
		playerMapById.put(player.playerid, player);
		playerMapBySeat.put(player.seat, player);
	}

	/** Starts the next round; refused while one is played, after the last round or dismissal. */
	public boolean startGame() {
		if (isplaying || isDestroy || round >= maxRound || playerMapBySeat.size() < maxPlayers) {
			return false;
		}
		round++;
		isplaying = true;
		stateMachine.changeState(Global.getState(RoomStartGameState.class));
		for (Player player : playerMapById.values()) {
			player.xi_pai = false;
		}
		return true;
	}

	public void dismiss() {
		if (round > 0) {
			onDismiss();
		}
		isplaying = false;
		isDestroy = true;
	}

	/** Called when a room that has started is dismissed. */
	protected void onDismiss() {
	}

	public void broadCastToClient(int exceptPlayerId, String cmd, ITObject param) {
		for (Player player : playerMapBySeat.values()) {
			if (player.playerid != exceptPlayerId) {
				player.sendEvent(cmd, param);
			}
		}
	}

	public void broadCastToServer(int exceptPlayerId, String msg, Object param) {
		for (Player player : playerMapBySeat.values()) {
			if (player.playerid != exceptPlayerId) {
				player.stateMachine.execute(msg, 0, param);
			}
		}
	}

	public void enqueueRunnable(final Runnable runnable) {
		queue.execute(new Runnable() {
			public void run() {
				try {
					runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** The host's event for a shuffle request before the deal. */
	public void notifyXiPai() {
		broadCastToClient(0, "xi_pai", null);
	}

	/** The host keeps the record of each round; this stand-in prints it. */
	public void saveRecord(ITObject record) {
		System.out.println("record " + record);
	}
}
