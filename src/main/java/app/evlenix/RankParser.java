/*
 * Turns ranking response strings into rank beans. A single instance is created lazily on the first
 * getInstance call. Both parsers use opt accessors, so missing fields become 0 or empty strings,
 * and a JSONException stops the parse while the entries already read are kept.
 */
package app.evlenix;

import com.velviria.almanac.base.bean.qifu.BaseRank;
import com.velviria.almanac.base.bean.qifu.LiFoRank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 榜单数据解析类
 * 
 */
public class RankParser {
	
	private static RankParser instance;
	
	public static RankParser getInstance() {
		if (instance == null) {
			instance = new RankParser();
		}
		return instance;
	}

	/**
	 * Expects a top-level JSON array. The fude field becomes hearts, and every entry is marked as
	 * not the current user.
	 */
	public List<BaseRank> parseUserRanks(String json) {
		List<BaseRank> ranks = new ArrayList<BaseRank>();
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				BaseRank rank = new BaseRank();
				rank.setGod_id(jsonObject.optInt("god_id"));
				rank.setUser_id(jsonObject.optLong("user_id"));
				rank.setHearts(jsonObject.optInt("fude"));
				rank.setNickname(jsonObject.optString("nickname"));
				rank.setAvatar(jsonObject.optString("avatar"));
				rank.setUser_num(jsonObject.optInt("user_num"));
				rank.setUser_heart(jsonObject.optInt("user_heart"));
				// is_user is always 0 here, however the server marks the entry.
				rank.setIs_user(0);
				ranks.add(rank);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ranks;
	}
	
	/**
	 * Expects an object with a data array; a missing or non-array data field gives an empty list
	 * rather than an error.
	 */
	public List<LiFoRank> parseLiFoRanks(String json) {
		List<LiFoRank> ranks = new ArrayList<LiFoRank>();
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray jsonArray = jo.optJSONArray("data");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				LiFoRank rank = new LiFoRank();
				rank.setGod_id(jsonObject.optInt("god_id"));
				// god_fude is read as the god's merit and join_nums as the number of participants,
				// both as longs.
				rank.setHearts(jsonObject.optLong("god_fude"));
				rank.setCount(jsonObject.optLong("join_nums"));
				JSONArray jsonRank = jsonObject.optJSONArray("rank");
				if (jsonRank != null){
					// The nested user ranking is kept as raw JSON text for later parsing; without
					// it, users is left unset.
					rank.setUsers(jsonRank.toString());
				}
				ranks.add(rank);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ranks;
	}

}
