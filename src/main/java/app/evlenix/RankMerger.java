/*
 * Pads a faction's ranking with every god of that faction in the database that the server did not
 * return. Such gods are added with zero merit and count, so each god of the faction appears once.
 */
package app.evlenix;

import com.velviria.almanac.base.bean.qifu.LiFoRank;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.util.QifuDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RankMerger {
	
	/**
	 * 将数据库中该派系存在、但榜单中缺少的神明补进榜单，功德与人数为 0
	 */
	public static List<LiFoRank> mergeMissingGods(List<LiFoRank> sals, int faction) {
		List<God> gods = QifuDatabase.queryGodsByFaction(faction);
		// The god ids in the current ranking and those from the database are collected into two
		// lists so that they can be compared.
		List<Integer> cacheIds = new ArrayList<Integer>(sals.size());
		List<Integer> queryIds = new ArrayList<Integer>(gods.size());
		for (LiFoRank param : sals) {
			cacheIds.add(param.getGod_id());
		}
		for (God god : gods) {
			queryIds.add(god.getId());
		}
		
		// Database ids already in the ranking are removed, leaving only the missing ones; the
		// contains check scans the whole list each time.
		Iterator<Integer> it = queryIds.iterator();
		while (it.hasNext()) {
			int id = it.next();
			if (cacheIds.contains(id)) {
				it.remove();
			}
		}
		
		// 最终得到的集合中的id就是需要补充的神明
		for (int godId : queryIds) {
			// Entries are appended to the passed list, which is changed in place and returned. For
			// faction gods 1, 2 and 3 and a ranking holding only 2, entries for 1 and then 3 are
			// added at the end.
			LiFoRank rank = new LiFoRank();
			rank.setGod_id(godId);
			rank.setHearts(0L);
			rank.setFaction(faction);
			rank.setCount(0L);
			rank.setUsers("");
			sals.add(rank);
		}
		
		return sals;
	}
}
