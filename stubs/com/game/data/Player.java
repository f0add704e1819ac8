package com.game.data;

import com.game.state.StateMachine;
import com.taurus.core.entity.ITObject;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class Player {
	public int playerid;
	public int seat;
	public int nextSeat;
	public Room room;
	public StateMachine stateMachine = new StateMachine(this);
	public Score score = new Score();
	public boolean xi_pai;

	public Player(int playerid, Room room, String session_id) {
		this.playerid = playerid;
		this.room = room;
	}

	/** Delivers an event to this player's client: here, one console line. */
	public void sendEvent(String cmd, ITObject param) {
		System.out.println(playerid + " <- " + cmd + " " + (param == null ? "{}" : param));
	}

	public boolean isEntrust() {
		return false;
	}

	public void hp_info(ITObject param) {
		param.putInt("playerid", playerid);
	}

	@Override
	public String toString() {
		return String.valueOf(playerid);
	}
}
