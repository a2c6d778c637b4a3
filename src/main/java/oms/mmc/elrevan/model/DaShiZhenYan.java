/*
 * Builds per-palace reading sections for a chart and picks one fortune-improving method. The
 * constructor walks resource-defined palace offsets from the life palace and asks GongWeiInfo for
 * each palace's stars and lucky score. It blends that score with a brightness score of the main
 * stars, turns the result into a percentage and a band label, and pairs it with text and advice
 * from JianYiHelper. Each section is collected into a DaShiGongInfo list. After the loop, the
 * chart's transformed stars choose the KaiYunInfo that the no-argument getter returns.
 */
package oms.mmc.elrevan.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMingPanAnalysisFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;

import helper.FangFaHelper;
import helper.JianYiHelper;

/**
 * 大时诊言
 * 
 */
public class DaShiZhenYan implements Serializable {

	private static final long serialVersionUID = 1l;

	/**
	 * One entry per processed offset, in the order of the position resource array.
	 */
	private List<DaShiGongInfo> dashiInfo;
	private MingPan mingPan;
	private Context mContext;
	/**
	 * Stays null unless getKaiYunFangFa(MingPan) finds a matching star.
	 */
	private KaiYunInfo mFangFa;

	public DaShiZhenYan(MingPan mingpan, Context context, ElrevanContact contact) {
		this.dashiInfo = new ArrayList<DaShiGongInfo>();
		this.mContext = context;
		this.mingPan = mingpan;
		Resources res = mContext.getResources();
		String[] xingxiang = res.getStringArray(R.array.elrevan_plug_xingxiang);
		int[] dashis = res.getIntArray(R.array.elrevan_plug_mingpan_menu_gong_position);
		String[] dashiTitles = res.getStringArray(R.array.elrevan_plug_mingpan_menu_analysis);
		String[] dashiJianYi = res.getStringArray(R.array.elrevan_plug_dashi_jianyi);
		int[] pos = res.getIntArray(R.array.elrevan_plug_mingpan_pos);
		// Every entry of the position array except the last drives one section, so the title and
		// advice arrays are indexed in step with it.
		int lenght = dashis.length - 1;
		for (int i = 0; i < lenght; i++) {
			// 由命宫位置推算目标宫位
			int gongPos = dashis[i];
			// Offsets count back from the life palace and wrap into 0..11, e.g. life palace 3 with
			// offset 5 gives -2, then 10.
			int mm = mingPan.getMingGongPosition() - gongPos;
			if(mm<0)
				mm +=12;
			DaShiGongInfo info = new DaShiGongInfo();

			// 添加主星列表
			GongWeiInfo gowei = GongWeiInfo.getGongWeiInfo(mingpan, mm, context);
			List<Star> mainList = gowei.getMainStarList();
			float tempWangDu = 0;
			for (Star star : mainList) {
				tempWangDu += getWangDu(star.getWangDuType());
			}

			// Each main star scores at most 5, so this is the share of the maximum as a
			// percentage; types 0 and 1 give 9/10*100 = 90. An empty list makes 0/0 NaN, which
			// Math.round turns into 0, so fen ends as 0 and the band is 0.
			float mainFen = tempWangDu / (5 * mainList.size()) * 100f;
			float fuFen = gowei.getJiSorce();
			float tempfen = (mainFen + fuFen) / 2f;
			// Rounds to two decimals, e.g. (90 + 70) / 2 = 80 becomes 8000 and then 80.0.
			float top = Math.round(tempfen * 100);
			float fen = top / 100f;
			// Bands are 19..<39 → 1, 39..<59 → 2, 59..<79 → 3 and 79..100 → 4. Below 19 or above
			// 100 falls to 0, which is the index into the xingxiang labels.
			int jixiang = 0;
			if (fen < 39 && fen >= 19) {
				jixiang = 1;
			} else if (fen < 59 && fen >= 39) {
				jixiang = 2;
			} else if (fen < 79 && fen >= 59) {
				jixiang = 3;
			} else if (fen <= 100 && fen >= 79) {
				jixiang = 4;
			} else {
				jixiang = 0;
			}

			JianYiHelper helper = new JianYiHelper(mContext);

			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// The first section uses the life-palace texts and takes its advice from the helper's
			// result. The others look up texts by branch and star ids and take their advice from
			// the resource array.
			if (i == 0) {
				List<String> stars = ElrevanMingPanAnalysisFragment.getGongStarsId(mainList);
				List<String[]> starlist = helper.getMingGongContents(stars, mm);
				String[] gongList = helper.getJianYi(stars);
				for (String[] strings : starlist) {
					if (strings[1] != null && !strings[1].equals("")) {
						ssb.append(strings[1]);
					}
				}
				info.setJianyi(gongList[1]);

			} else {
				int lengt = mainList.size();
				Integer[] sxids = new Integer[lengt];
				for (int q = 0; q < lengt; q++) {
					sxids[q] = mainList.get(q).getId();
				}
				// Flag 1 when the palace's lucky score from GongWeiInfo is above 50, otherwise 2.
				List<String[]> list = helper.getGongContents(gowei.getGongData().getDizhi(), fuFen > 50 ? 1 : 2,
						dashis[i], sxids);
				for (String[] strings : list) {
					if (strings[1] != null && !strings[1].equals("")) {
						ssb.append(strings[1]);
					}
				}
				info.setJianyi(dashiJianYi[i]);

			}
			// 添加评语标题
			String title = res.getString(R.string.elrevan_plug_dashi_zhenyan_title,
					contact.getName(), dashiTitles[i]);
			// 增加标题
			info.setTitile(title);

			// 宫位信息
			info.setGongWei(gowei);
			// 综合分
			String tv_zh = res.getString(R.string.elrevan_plug_zhonghe_fen, fen + "%",
					xingxiang[jixiang]);
			info.setZhonghefen(tv_zh);

			// 建议
			info.setContent(ssb);
			dashiInfo.add(info);
		}
		// Runs after all sections are built, so the no-argument getter is filled once construction
		// returns.
		getKaiYunFangFa(mingPan);
	}

	/**
	 * Gives the same percentage and band text as the constructor for one palace, but it uses gong
	 * directly as the palace index with no offset from the life palace.
	 */
	public static String getZhonghefen(Context context, MingPan mingpan, int gong) {
		Resources res = context.getResources();

		GongWeiInfo gowei = GongWeiInfo.getGongWeiInfo(mingpan, gong, context);
		List<Star> mainList = gowei.getMainStarList();
		float tempWangDu = 0;
		for (Star star : mainList) {
			tempWangDu += getWangDu(star.getWangDuType());
		}
		float mainFen = tempWangDu / (5 * mainList.size()) * 100f;
		float fuFen = gowei.getJiSorce();
		float tempfen = (mainFen + fuFen) / 2f;
		float top = Math.round(tempfen * 100);
		float fen = top / 100f;

		// 计算吉凶
		int jixiang = 0;
		if (fen < 39 && fen >= 19) {
			jixiang = 1;
		} else if (fen < 59 && fen >= 39) {
			jixiang = 2;
		} else if (fen < 79 && fen >= 59) {
			jixiang = 3;
		} else if (fen <= 100 && fen >= 79) {
			jixiang = 4;
		} else {
			jixiang = 0;
		}
		String[] xingxiang = res.getStringArray(R.array.elrevan_plug_xingxiang);
		return res.getString(R.string.elrevan_plug_zhonghe_fen, fen + "%", xingxiang[jixiang]);
	}

	/**
	 * 获得旺度
	 * 
	 * @param data
	 *            旺度类型
	 * @return 旺度
	 */
	public static int getWangDu(int data) {
		// Maps a brightness type to points: 0 → 5, 1 → 4, 8 → 3, 4 → 2 (it falls through into the
		// empty cases), 6 → 1. Types 2, 3, 5, 7, -1, -2 and any other value give 0.
		int wangDu = 0;// 旺度

		switch (data) {
		case 0:
			wangDu = 5;
			break;
		case 1:
			wangDu = 4;
			break;
		case 4:
			wangDu = 2;
		case 2:
		case 3:
		case 5:
		case 7:
			break;
		case 6:
			wangDu = 1;
			break;
		case 8:
			wangDu = 3;
			break;
		case -1:
		case -2:
			wangDu = 0;
		}
		return wangDu;
	}

	public List<DaShiGongInfo> getAllDaShiInfo() {
		return dashiInfo;
	}
	
	public KaiYunInfo getKaiYunFangFa(){
		return mFangFa;
	}

	/**
	 * Scans all 12 palaces for stars with id up to 13 whose transformed star has id 28. Each match
	 * overwrites mFangFa, so the last one in palace and star order wins; with no match the field
	 * keeps its previous value.
	 */
	public void getKaiYunFangFa(MingPan pan) {
		for (int i = 0; i < 12; i++) {
			GongData gongData = pan.getGongData(i);
			List<Star> stars = gongData.getStars();
			for (Star star : stars) {
				if (star.getId() > 13)
					continue;
				Star star2 = star.getTransStar();
				if (star2 == null)
					continue;
				// 最后一个符合条件的星决定开运方法
				if (star2.getId() == 28) {
					FangFaHelper ffh = new FangFaHelper(mContext);
					mFangFa = ffh.getKaiYunInfo(star.getId());
				}

			}
		}
	}
}
