package extend.zp.player.state;

/**
 * Tips on another seat's discard or draw (DISCARD_RULE, OTHER_DRAW_RULE, OTHER_HU_RULE).
 */
public class EXPlayerDisCardTipState extends EXPlayerTipState {
}
