package com.game;

/** Stand-in for the game-server framework that loads this module: only what the module calls. */
public class GameController {
}
