package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class PlayerWaitState extends StateBase<Player> {
}
