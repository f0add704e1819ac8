/*
 * Holds the constants this game is built on: the numeric game id, string keys for rule and room
 * options, and the message codes shared with clients. EXMainServer copies GAME_ID into
 * Global.gameId. EXGameController binds its request handlers to the 61x codes with @ActionKey and
 * uses the 8xx codes as event keys for sendEvent and broadCastToClient. The string values are what
 * clients and stored configs match on, so changing a value breaks that match even if the constant
 * name stays the same.
 */
package extend.zp;

public class Config {
	
	/**
	 * Copied into Global.gameId by EXMainServer.onStart.
	 */
	public static final int GAME_ID = 15;
	
	/**
	 * Rule option keys: each constant's string value, not its name, is the key.
	 */
	public static final String GAME_MODE = "mode";  
	public static final String GAME_TUN = "tun";     //最少吨数
	public static final String GAME_FENGDING = "fengding";    //封顶
	public static final String GAME_TUANYUAN = "tuanyuan";   //大小团圆
	public static final String GAME_HANGHANGXI = "hanghangxi";  //行行息
	public static final String GAME_SHUAHOU = "shuahou";   //耍猴
	public static final String GAME_HUANGFAN = "huangfan";   //黄翻
	public static final String GAME_JIAXINGXING = "jiaxingxing";   
	public static final String GAME_TINGHU = "tinghu";   
	public static final String GAME_SIQI = "siqi";  

	public static final String GAME_DUIZIFU = "duizifu";   //对子缚
	public static final String GAME_YUAN = "yuan";  
	/**
	 * The stored key is "back", not "beikaobei", so any lookup through this constant uses "back".
	 */
	public static final String GAME_BEIKAOBEI = "back"; //靠背
	public static final String GAME_TIANHU = "tianhu";   
	public static final String GAME_DIHU = "dihu";  
	public static final String GAME_HAIHU = "haihu";  
	
	/**
	 * Room option keys; the score values they name are reported by getRoomResultData as
	 * xipai_score and anchou_score.
	 */
	public static final String ROOM_CONFIG_QUPAI = "qupai";  //取牌
	public static final String ROOM_CONFIG_XIPAI = "xi_pai";  //是否有洗牌
	public static final String ROOM_CONFIG_XIPAI_SCORE = "xi_pai_score"; //洗牌分数
	public static final String ROOM_CONFIG_ANCHOU_SCORE = "an_chou_score";  //暗抽分数
	
	public static final int ANCHOU_SCORE = 10;
	
	
	/**
	 * Request codes: 613 is bound to RouterChangePaixing and 615 to RouterChangeTypeFace.
	 */
	public static final String GAME_CHANGE_PAIXING = "613";  //修改牌型
	public static final String GAME_CHANGE_TYPEFACE = "615";    //修改牌面样式
	
	
	/**
	 * Event codes pushed to clients; the controller puts the matching payload fields on each one,
	 * for example seat and card for 812.
	 */
	public static final String GAME_EVT_PLAYER_DEAL = "811";     //发牌通知
	public static final String GAME_DIS_CARD = "611";   //出牌
	public static final String GAME_EVT_DISCARD="812";  //出牌通知
	public static final String GAME_EVT_DISCARD_TIP = "813";    //可出牌通知
	public static final String GAME_EVT_FZTIPS = "814";   //操作提示通知
	public static final String GAME_ACTION = "612";   //玩家操作（吃碰等）
	public static final String GAME_EVT_ACTION = "815"; //操作通知
	public static final String GAME_EVT_HU = "816";     //胡牌通知
	public static final String GAME_EVT_RESULT1 = "817";  //结算通知
	public static final String GAME_EVT_THROW_CARD = "818";
	public static final String GAME_EVT_DRAW = "819";   //通知摸了什么牌
	/**
	 * Sent by changeActiveSeat to every seat, with the new seat as payload.
	 */
	public static final String GAME_EVT_CHANGE_ACTIVE_PLAYER = "820";  //改变activeSeat
	public static final String GAME_EVT_ADD_CARD = "821";
	
}
