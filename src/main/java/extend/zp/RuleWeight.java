package extend.zp;

/**
 * Several groups reuse the same small integers, so a value is meaningful only within its group.
 * For example, 0x3 is PONG, TYPE_KAN and DIAN_HU.
 */
public class RuleWeight {

	/**
	 * Tip weights: CHOW1 through WIN3 run from 0x1 to 0x6 and are a separate scale from the TYPE_
	 * values below. RuleWin picks WIN3 for the active player himself, WIN2 for his next seat and
	 * WIN1 for any other seat; PONG is used by both pong rules.
	 */
	public static final int CHOW1 = 0x1;
	public static final int CHOW2 = 0x2;
	public static final int PONG = 0x3;
	public static final int WIN1 = 0x4;
	public static final int WIN2 = 0x5;
	public static final int WIN3 = 0x6;
	
	/**
	 * Operation types stored in OpCard and Tip and sent to clients with actionCard; also passed to
	 * Paixing.caclHuxi.
	 * Action types go to clients and playback as the "type" field, so their values must stay
	 * fixed.
	 */
	public static final int TYPE_CHOW = 0x1;   //吃
	public static final int TYPE_PONG = 0x2;   //碰
	public static final int TYPE_KAN = 0x3;  //坎
	public static final int TYPE_WEI = 0x4;  //偎
	public static final int TYPE_CHOUWEI = 0x5;	//臭偎
	public static final int TYPE_PAO = 0x6;   // 跑
	public static final int TYPE_TI = 0x7;   //提
	public static final int TYPE_WIN = 0x8;  
	public static final int TYPE_BI = 0x9;  //闭	//臭比
	public static final int TYPE_JIANG = 0xa;   //将	//对子，连续的牌
 
	public static final int SMALL_CARD = 0x1;  //低字
	public static final int BIG_CARD = 0x2;  //高字
	
	//胡息的种类
	public static final int HONG_HU = 0x1;        //红胡
	public static final int WU_HU = 0x2;          //无胡
	public static final int DIAN_HU = 0x3;       //点胡
	public static final int DUIZI_HU = 0x4;       //对子胡
	public static final int TIAN_HU = 0x5;       //天胡
	public static final int DI_HU = 0x6;           //地胡
	public static final int HAI_HU = 0x7;          //海底胡	//海胡
	public static final int TING_HU = 0x8;        //听牌胡	//听胡
	public static final int DA_HU = 0x9;            //大胡
	public static final int XIAO_HU = 0xa;           //小胡
	public static final int DA_TUAN_YUAN = 0xb;      //大团圆
	public static final int XING_XING_XI = 0xc;   //行行息	//星星戏
	public static final int SI_QI_HONG = 0xd;	  //四七红
	public static final int SHUA_HOU = 0xe;   //耍猴
	public static final int HUANG_FAN = 0xf;   //黄翻	//黄番
	public static final int ZI_MO = 0x10;	//自摸
	public static final int JIA_XING_XING = 0x11;		//假行行	//假星星
	public static final int HONG_WU = 0x12;		//没有红胡的无胡	//红五
	public static final int YUAN = 0x13;      //原	//圆
	public static final int BEI_KAO_BEI = 0x14;       //靠背	//背靠背
}
