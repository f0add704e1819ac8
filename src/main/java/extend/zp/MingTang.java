/*
 * Value object for one name-tag: which tag, whether it multiplies or adds, and by how much; settle
 * reads type and score.
 */
package extend.zp;

/**
 * A name-tag of a win (RuleWeight.HONG_HU ...): type 1 multiplies the tun by score, type 2 adds
 * score to it.
 */
public class MingTang {
	public int mingTang;
	public int type;
	public int score;

	public MingTang(int mingTang, int type, int score) {
		this.mingTang = mingTang;
		this.type = type;
		this.score = score;
	}
}
