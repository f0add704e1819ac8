package extend.zp;

public class RuleWeight
{
	/**
	 * Tip weights. RuleWin picks WIN3 for the active player himself, WIN2 for his next seat and
	 * WIN1 for any other seat; PONG is used by both pong rules.
	 */
	public static final int CHOW1 = 1;
	public static final int CHOW2 = 2;
	public static final int PONG = 3;
	public static final int WIN1 = 4;
	public static final int WIN2 = 5;
	public static final int WIN3 = 6;
	
	/**
	 * Operation types stored in OpCard and Tip and sent to clients with actionCard; also passed to
	 * Paixing.caclHuxi.
	 */
	public static final int TYPE_CHOW = 1;
	public static final int TYPE_PONG = 2;
	public static final int TYPE_KAN = 3;
	public static final int TYPE_WEI = 4;	//偎
	public static final int TYPE_CHOUWEI = 5; //臭偎
	public static final int TYPE_PAO = 6;
	public static final int TYPE_TI = 7;
	public static final int TYPE_WIN = 8;
	public static final int TYPE_BI = 9;	//臭比
	public static final int TYPE_JIANG = 10;	//对子，连续的牌
	
	public static final int SMALL_CARD = 1;
	public static final int BIG_CARD = 2;
	
	//胡息的种类
	public static final int HONG_HU = 1;	//红胡
	public static final int WU_HU = 2;	//无胡
	public static final int DIAN_HU = 3;	//点胡
	public static final int DUIZI_HU = 4;	//对子胡
	public static final int TIAN_HU = 5;	//天胡
	public static final int DI_HU = 6;	//地胡
	public static final int HAI_HU = 7;	//海胡
	public static final int TING_HU = 8;	//听胡
	public static final int DA_HU = 9;	//大胡
	public static final int XIAO_HU = 10;	//小胡
	public static final int DA_TUAN_YUAN = 11;	//大团圆
	public static final int XING_XING_XI = 12;	//星星戏
	public static final int SI_QI_HONG = 13;	//四七红
	public static final int SHUA_HOU = 14;	//耍猴
	public static final int HUANG_FAN = 15;	//黄番
	public static final int ZI_MO = 16;	//自摸
	public static final int JIA_XING_XING = 17;	//假星星
	public static final int HONG_WU = 18;	//红五
	public static final int YUAN = 19;	//圆
	public static final int BEI_KAO_BEI = 20;	//背靠背
}
