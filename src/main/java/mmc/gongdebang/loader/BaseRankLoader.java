/*
 * Loads one of four merit leaderboards in the background, chosen by type, and returns the parsed
 * top entries with one summary entry for the current user appended last. Types 1 and 2 ask for
 * user rankings and types 3 and 4 ask for god rankings for mGod_id. The finished list is cached in
 * mDataList, so a restart that already has data skips the network. A type-2 response that includes
 * user data also stores the user's merit value.
 */
package mmc.gongdebang.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.velviria.almanac.base.bean.qifu.BaseRank;

import app.evlenix.RankApi;
import app.evlenix.RankParser;
import app.evlenix.ResponseChecker;
import util2.StringUtils;
import app.fate.route.DataVersionHelper;
import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1:返回用户每日功德排行榜的人数和在前100的功德心
 * 2:返回用户总功德排行榜的人数和在前100的功德心
 * 3:返回神明每日功德排行榜的人数和在前100的功德心
 * 4:返回神明总功德排行榜的人数和在前100的功德心
 */
public class BaseRankLoader extends AsyncTaskLoader<List<BaseRank>> {

	/**
	 * Last loaded result, shared between loadInBackground and onStartLoading.
	 */
	private List<BaseRank> mDataList;
	private int mType;
	private int mGod_id;
	private Context mContext;

	public BaseRankLoader(Context context, int type, int god_id) {
		super(context);
		this.mContext = context;
		this.mType = type;
		this.mGod_id = god_id;
	}

	@Override
	protected void onStartLoading() {
		// A new fetch is forced only when nothing is cached; an empty result counts as nothing, so
		// the next start tries again.
		if (mDataList == null || mDataList.size() == 0) {
			forceLoad();
		}
	}

	@Override
	public List<BaseRank> loadInBackground() {
		mDataList = getDataFromNet();
		return mDataList;
	}

	private List<BaseRank> getDataFromNet() {
		List<BaseRank> rankList = new ArrayList<>();
		BaseRank mBaseRankInfo = new BaseRank();
		// The user summary row is always added after the parsed ranks.
		mBaseRankInfo.setIs_user(1);
		String rankStr = null;
		if (this.mType == 1) {
			// With no logged-in user the id "0" is sent; each request asks for 100 entries.
			rankStr = RankApi.getInstance().getUserDayRank(UserManager.getInstance().getCurrentUser() != null ? UserManager.getInstance().getCurrentUser().getUserId() : "0", 100);
		} else if (this.mType == 2) {
			rankStr = RankApi.getInstance().getUserTotalRank(UserManager.getInstance().getCurrentUser() != null ? UserManager.getInstance().getCurrentUser().getUserId() : "0", 100);
		} else if (this.mType == 3) {
			rankStr = RankApi.getInstance().getGodDayRank(UserManager.getInstance().getCurrentUser() != null ? UserManager.getInstance().getCurrentUser().getUserId() : "0", this.mGod_id, 100);
		} else if (this.mType == 4) {
			rankStr = RankApi.getInstance().getGodTotalRank(UserManager.getInstance().getCurrentUser() != null ? UserManager.getInstance().getCurrentUser().getUserId() : "0", this.mGod_id, 100);
		}
		// A null or empty response gives a list holding only the summary row, with rank and merit
		// set to 0. A type outside 1 to 4 also ends here.
		if (StringUtils.isEmpty(rankStr)) {
			mBaseRankInfo.setUser_num(0);
			mBaseRankInfo.setUser_heart(0);
			rankList.add(mBaseRankInfo);
			return rankList;
		}
		try {
			JSONObject jsonObject = new JSONObject(rankStr);
			// The check result only decides whether ranks are parsed; user_rank is read either
			// way.
			boolean code = ResponseChecker.checkResponse(mContext, jsonObject);
			JSONObject data = jsonObject.optJSONObject("data");
			if (data == null) {
				data = new JSONObject();
			}
			if (code) {
				// A missing "rank" key throws into the catch, so the summary row is not added and
				// the list stays empty.
				String rank = data.getString("rank");
				rankList = RankParser.getInstance().parseUserRanks(rank);
			}
			JSONObject jObj = data.optJSONObject("user_rank");
			if (jObj == null) {
				jObj = new JSONObject();
			}
			// optInt gives 0 for a missing key, so an absent user_rank yields rank 0 and merit 0.
			Integer user_number = jObj.optInt("ranking");
			Integer user_heart = jObj.optInt("fude");
			mBaseRankInfo.setUser_num(user_number);
			mBaseRankInfo.setUser_heart(user_heart);
			rankList.add(mBaseRankInfo);

			// The value is saved only for the total user ranking, and only when user_rank had at
			// least one key.
			if (this.mType == 2 && jObj.length() > 0) {
				DataVersionHelper.saveGongdeNumber(user_heart);
			}
		} catch (JSONException e) {
			// On a parse failure, whatever list was built so far is returned, possibly empty.
			e.printStackTrace();
		}
		return rankList;
	}
}
