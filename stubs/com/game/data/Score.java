package com.game.data;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class Score {
	public int round_score;
	public int total_score;
}
