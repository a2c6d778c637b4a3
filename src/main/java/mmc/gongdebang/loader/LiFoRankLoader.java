/*
 * Fetches the worship ranking for one immortal category in the background, parses it and passes it
 * through RankMerger.mergeMissingGods for the same mode. The result is cached, and a new network
 * call is forced only when the cache is null or empty.
 */
package mmc.gongdebang.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.velviria.almanac.base.bean.qifu.LiFoRank;

import app.evlenix.RankApi;
import app.evlenix.RankMerger;
import app.evlenix.RankParser;
import util2.StringUtils;
import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import mmc.gongdebang.rankuser.LiFoRankFragment;

public class LiFoRankLoader extends AsyncTaskLoader<List<LiFoRank>> {

	private List<LiFoRank> mDataList;
	LiFoRankFragment.ImmortalType immortalType;
	private Context mContext;

	public LiFoRankLoader(Context context, LiFoRankFragment.ImmortalType immortalType) {
		super(context);
		this.mContext = context;
		this.immortalType = immortalType;
	}

	@Override
	protected void onStartLoading() {
		if (mDataList == null || mDataList.size() == 0) {
			forceLoad();
		}
	}

	@Override
	public List<LiFoRank> loadInBackground() {
		mDataList = getDataFromNet();
		return mDataList;
	}

	private List<LiFoRank> getDataFromNet() {
		List<LiFoRank> liFoRanks = new ArrayList<>();
		int mode = immortalType.getIntType();
		// The category's int code is sent as the mode, together with the fixed values 10 and 3.
		String result = RankApi.getInstance().getLiFoRank(UserManager.getInstance().getUserId(), mode, 10, 3);
		// An empty response returns an empty list, so the next start fetches again.
		if (StringUtils.isEmpty(result)) {
			return liFoRanks;
		}
		liFoRanks = RankParser.getInstance().parseLiFoRanks(result);
		liFoRanks = RankMerger.mergeMissingGods(liFoRanks, mode);
		return liFoRanks;
	}
}
