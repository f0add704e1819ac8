package com.game.room.state;

import com.game.data.Room;
import com.game.state.StateBase;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class RoomStartGameState extends StateBase<Room> {
}
