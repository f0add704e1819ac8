/*
 * Keeps a player's open tips in insertion order with increasing ids, gives the highest weight to
 * EXPlayerTipState's resolve, and packs the tips for the client through toMP.
 */
package extend.zp.tip;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A player's current tips by id. Ids keep counting up, so an id from an earlier offer never
 * matches a later tip.
 */
public class TipManager {
	public Map<Integer, Tip> tipMap = new LinkedHashMap<Integer, Tip>();
	private int lastId;

	public void addTip(Tip tip) {
		// Ids start at 1, so 0 stays free to mean a pass.
		tip.id = ++lastId;
		tipMap.put(tip.id, tip);
	}

	public void clean() {
		tipMap.clear();
	}

	/** The highest weight among the tips, 0 when there are none. */
	public int maxWeight() {
		// 0 is what resolve reads as no pending weight.
		int weight = 0;
		for (Tip tip : tipMap.values()) {
			weight = Math.max(weight, tip.weight);
		}
		return weight;
	}

	public ITObject toMP() {
		ITArray tipList = TArray.newInstance();
		for (Tip tip : tipMap.values()) {
			ITObject obj = TObject.newInstance();
			obj.putInt("id", tip.id);
			obj.putInt("type", tip.type);
			obj.putInt("card", tip.card);
			obj.putTArray("opcard", tip.opcard);
			obj.putInt("weight", tip.weight);
			// bi_list is sent only for chis that must bi; biid is not sent, since it comes back
			// from the client.
			if (tip.bi_list != null) {
				obj.putTArray("bi_list", tip.bi_list);
			}
			tipList.addTObject(obj);
		}
		ITObject mp = TObject.newInstance();
		mp.putTArray("tip_list", tipList);
		return mp;
	}
}
