package extend.zp.player.state;

/**
 * Tips on the player's own draw or after its own ti, wei, pao or pong (DRAW_RULE, HU_RULE).
 */
public class EXPlayerDrawTipState extends EXPlayerTipState {
}
