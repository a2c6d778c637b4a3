/*
 * Computes a palace's star summary and lucky score from the palace, its opposite palace (index +6)
 * and the palaces four away on each side. Lucky and unlucky stars from all four palaces are
 * gathered, labelled by where they sit, and joined into display strings. They are then scored:
 * stars in the palace itself count double, duplicated stars add 3 per pair, and transformed lucky
 * stars add a bonus. ElrevanJiXiongUtil turns the two totals into a percentage and band. The
 * percentage is kept as jiSorce, which DaShiZhenYan blends with its main-star brightness score.
 */
package oms.mmc.elrevan.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMingPanAnalysisFragment;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanJiXiongUtil;

import analysis.GongWeiFactory;
import analysis.XingGeFactory;

/**
 * 宫位信息，包含主星，吉星，凶星
 */
public class GongWeiInfo implements Serializable {

	private static final long serialVersionUID = 1l;

	private String gongWei;// 宫位分析
	private String mainStar;// 主星
	private String jiStar;// 吉星
	private String xiongStar;// 凶星
	private GongData gongData;// 宫位数据
	private String gongWeiJiXiong;// 吉凶
	/**
	 * Percentage from ElrevanJiXiongUtil rounded to two decimals; set only by getGongWeiInfo.
	 */
	private float jiSorce;
	private List<Star> mainStarList;

	public static GongWeiInfo getGongWeiInfo(MingPan mingPan, int currentPostion, Context context) {

		GongWeiInfo info = new GongWeiInfo();
		Resources res = context.getResources();
		SpannableStringBuilder spannableInfo = new SpannableStringBuilder();

		GongData gongData = mingPan.getGongData(currentPostion);
		info.setGongData(gongData);
		// Position relative to the life palace; 0 selects the extra personality analysis below.
		int position = ElrevanMingPanAnalysisFragment.getCurrentGongPostion(mingPan.getMingGongPosition(), currentPostion);
		int benPosition = MingGongFactory.wrapIndex(currentPostion, 12);
		// All neighbour indices wrap into 0..11, e.g. palace 10 gives opposite 4 and neighbours 6
		// and 2.
		int duiPosition = MingGongFactory.wrapIndex(currentPostion + 6, 12);
		int jiaPosition_left = MingGongFactory.wrapIndex(currentPostion - 4, 12);
		int jiaPosition_right = MingGongFactory.wrapIndex(currentPostion + 4, 12);
		int maliuhei = res.getColor(R.color.oms_mmc_red);
		GongData gongData_dui = mingPan.getGongData(duiPosition);
		GongData gongData_left = mingPan.getGongData(jiaPosition_left);
		GongData gongData_right = mingPan.getGongData(jiaPosition_right);

		/** 获取本宫、对宫及三合宫中的星曜列表 */
		List<Star> listStar = gongData.getStars();
		List<Star> list_dui = gongData_dui.getStars();
		List<Star> list_left = gongData_left.getStars();
		List<Star> list_right = gongData_right.getStars();

		String gongName = gongData.getGongName();

		// 对主星信息进行处理获得生硬的主星信息列表
		List<Star> stars = ElrevanMingPanAnalysisFragment.getTHStarList(listStar);
		StringBuffer buffer = new StringBuffer();
		boolean isNeedChong = false;
		// With no main stars in the palace, the opposite palace's main stars are used instead.
		// isNeedChong then wraps the main-star text in the empty-palace string.
		if (stars.isEmpty()) {
			GongData data = mingPan.getGongData(duiPosition);
			stars = ElrevanMingPanAnalysisFragment.getTHStarList(list_dui);
			String gname = data.getGongName();
			String msg = res.getString(R.string.elrevan_plug_analysis_info_tip, gongData.getGongName(), gname);
			SpannableString mingGongGong = ElrevanMingPanAnalysisFragment.getSpannableTextColor(msg,
					maliuhei);
			// 空宫
			spannableInfo.append(mingGongGong);
			spannableInfo.append("\n\n");
			isNeedChong = true;
		}
		Integer[] mainIds = ElrevanMingPanAnalysisFragment.getMainZhuXingIDs(stars);
		if (position == 0) {
			/**
			 * 命宫相关数据
			 */

			XingGeFactory helper = new XingGeFactory(context);

			XingGeFactory.XingGe analysis = helper.getData(mainIds);
			String naYin = res.getString(R.string.elrevan_plug_analysis_info_data_minggong_title,
					analysis.getTitle());
			SpannableString mingGongGong = ElrevanMingPanAnalysisFragment.getSpannableTextColor(
					naYin, maliuhei);
			spannableInfo.append(mingGongGong).append("\n");
			SpannableString advanTitle = ElrevanMingPanAnalysisFragment
					.getSpannableBoleText(res
							.getString(R.string.elrevan_plug_analysis_info_title_advantage));
			spannableInfo.append(advanTitle);
			spannableInfo.append(analysis.getAdvantage()).append("\n");

			SpannableString disadvanTitle = ElrevanMingPanAnalysisFragment
					.getSpannableBoleText(res
							.getString(R.string.elrevan_plug_analysis_info_title_disadvantage));
			spannableInfo.append(disadvanTitle);
			spannableInfo.append(analysis.getDisadvantage()).append("\n\n");
		}

		String[] dizhi = res.getStringArray(R.array.oms_mmc_di_zhi);
		int RealDizhi = gongData.getDizhi();
		GongWeiFactory gongWeiHelper = new GongWeiFactory(context);
		// Palace text is chosen by relative position and the palace's own earthly branch; the
		// branch also indexes the di_zhi names.
		String gongWeiStr = gongWeiHelper.getText(position, RealDizhi);

		String gongWeiMgs = res.getString(R.string.elrevan_plug_analysis_info_title_gongwei,
				gongData.getGongName(), dizhi[RealDizhi]);
		info.setGongWei(gongWeiMgs + gongWeiStr);

		Iterator<Star> itrator = stars.iterator();// 添加主星列表

		List<Star> jixxingList = new ArrayList<Star>();

		// Lucky stars from the four palaces are concatenated without removing duplicates, so one
		// star can appear more than once and is scored through the duplicate check below.
		jixxingList.addAll(ElrevanMingPanAnalysisFragment.getJiXingString(listStar));
		jixxingList.addAll(ElrevanMingPanAnalysisFragment.getJiXingString(list_dui));
		jixxingList.addAll(ElrevanMingPanAnalysisFragment.getJiXingString(list_left));
		jixxingList.addAll(ElrevanMingPanAnalysisFragment.getJiXingString(list_right));
		buffer = new StringBuffer();
		Iterator<Star> itrator2 = jixxingList.iterator();
		/**
		 * 吉星优先显示四化情况
		 */
		while (itrator2.hasNext()) {
			Star jixing = itrator2.next();

			int mStarGong = jixing.getGongIndex();
			String starName = jixing.getName();
			Star transStar = jixing.getTransStar();
			// A lucky star with any transformation except id 31 is shown by its full name.
			if (transStar != null && transStar.getId() != 31) {
				starName = jixing.getFullName();
			}
			// Labels use currentPostion for the palace itself, while the scoring below compares
			// against benPosition.
			if (mStarGong == currentPostion) {// 在本宫
				starName = res
						.getString(
								R.string.elrevan_plug_analysis_info_title_in_minggong,
								starName, gongName);
			} else if (mStarGong == duiPosition) { // 对宫
				starName = res
						.getString(R.string.elrevan_plug_analysis_duizhao,
								starName);
			} else if (mStarGong == jiaPosition_left
					|| mStarGong == jiaPosition_right) { // 三合宫
				starName = res.getString(R.string.elrevan_plug_analysis_jiahui,
						starName);
			}
			buffer.append(starName);
			if (itrator2.hasNext()) {
				buffer.append("、");
			}
		}

		// Used when none of the four palaces yields a lucky star.
		if (buffer.length() == 0) { // 无主星
			String mainStarMsg = res
					.getString(R.string.elrevan_plug_analysis_wu_mainstar);
			buffer.append(mainStarMsg);
		}

		// 设置主星列表
		info.setMainStarList(stars);
		info.setJiStar(buffer.toString());

		buffer = new StringBuffer();

		// Joins the main stars kept above, which may be the opposite palace's when the palace is
		// empty.
		while (itrator.hasNext()) {
			Star star = itrator.next();
			buffer.append(star.getName());
			if (itrator.hasNext()) {
				buffer.append("、");
			}
		}
		if (isNeedChong) {
			info.setMainStar(context.getString(R.string.elrevan_plug_kong_gong, buffer.toString()));
		} else {
			info.setMainStar(buffer.toString());
		}

		// 添加凶星
		buffer = new StringBuffer();

		List<Star> xiongxing_temp = new ArrayList<Star>();
		xiongxing_temp.addAll(ElrevanMingPanAnalysisFragment.getXiongXingString(listStar));
		xiongxing_temp.addAll(ElrevanMingPanAnalysisFragment.getXiongXingString(list_dui));
		xiongxing_temp.addAll(ElrevanMingPanAnalysisFragment.getXiongXingString(list_left));
		xiongxing_temp.addAll(ElrevanMingPanAnalysisFragment.getXiongXingString(list_right));
		Iterator<Star> itrator_xiong = xiongxing_temp.iterator();

		while (itrator_xiong.hasNext()) {
			Star xiongxing = itrator_xiong.next();
			String temxin = xiongxing.getName();
			int mStarGong = xiongxing.getGongIndex();

			Star next = xiongxing.getTransStar();
			// For unlucky stars only a transformation with id 31 changes the text, and then the
			// transformed star's full name is shown.
			if (next != null && next.getId() == 31) {
				temxin = next.getFullName();
			}
			if (mStarGong == currentPostion) {
				temxin = res
						.getString(
								R.string.elrevan_plug_analysis_info_title_in_minggong,
								temxin, gongName);
			} else if (mStarGong == duiPosition) { // 对宫
				temxin = res.getString(R.string.elrevan_plug_analysis_duizhao,
						temxin);
			} else if (mStarGong == jiaPosition_left
					|| mStarGong == jiaPosition_right) { // 三合宫
				temxin = res
						.getString(R.string.elrevan_plug_analysis_jiahui, temxin);
			}
			buffer.append(temxin);
			if (itrator_xiong.hasNext()) {
				buffer.append("、");
			}
		}
		// 重复的凶星列表
		List<Star> bxList = new ArrayList<Star>();
		// 重复数算法
		for (int i = 0; i < xiongxing_temp.size(); i++) {
			Star star = xiongxing_temp.get(i);
			star.setRepeated(false);
			boolean isHave = ElrevanMingPanAnalysisFragment.isHaveSameData(star, xiongxing_temp);
			if (isHave) {
				star.setRepeated(true);
				bxList.add(star);
			}
		}
		// 重复数
		int cf = bxList.size() / 2;
		// 重复分
		int ppf = cf * 3;

		// 本宫与其他宫的不重复凶星数
		int baoxiangxingNum = 0;
		int qgdzNum = 0;
		// Only unrepeated unlucky stars are counted, split into those in this palace and those
		// elsewhere.
		for (int i = 0; i < xiongxing_temp.size(); i++) {
			Star star = xiongxing_temp.get(i);
			if (star.isRepeated()) {
			} else {
				if (star.getGongIndex() == benPosition) {
					baoxiangxingNum++;
				} else {
					qgdzNum++;
				}
			}
		}

		// 宫凶分
		int boxiangFen = baoxiangxingNum * 2 + qgdzNum + ppf;
		if (buffer.length() == 0) {
			String str_shax = res.getString(R.string.elrevan_plug_analysis_wu_shaxing);
			buffer.append(str_shax);
		}
		info.setXiongStar(buffer.toString());
		// 加权吉分计算
		int jiZhuStar = 0;
		// 吉星相同数
		List<Star> jxms_ftmpJiXingList = new ArrayList<Star>();

		// Same pairing rule as for unlucky stars; each duplicated pair of lucky stars adds 3
		// points.
		for (int i = 0; i < jixxingList.size(); i++) {
			Star star = jixxingList.get(i);
			star.setRepeated(false);
			boolean isHave = ElrevanMingPanAnalysisFragment.isHaveSameData(star, jixxingList);
			if (isHave) {
				star.setRepeated(true);
				jxms_ftmpJiXingList.add(star);
			}
		}

		int jixingchongdie = jxms_ftmpJiXingList.size() / 2;
		// 重叠分
		int chongfen = jixingchongdie * 3;

		// 四化
		List<Star> siHuaStar = ElrevanMingPanAnalysisFragment.getSiHuaStar(jixxingList);
		int size2 = siHuaStar.size();
		// Transformed lucky-star bonus: one gives 2 in this palace or 1 elsewhere, two give 3,
		// three give 6, and any other count gives 0.
		if (size2 == 1) {
			Star star = siHuaStar.get(0);
			if (star.getGongIndex() == benPosition) {// 在本宫
				jiZhuStar = 2;
			} else {
				jiZhuStar = 1;
			}
		} else if (size2 == 2) {
			jiZhuStar = 3;
		} else if (size2 == 3) {
			jiZhuStar = 6;
		}

		int numBen = 0;
		int numgg = 0;

		for (int i = 0; i < jixxingList.size(); i++) {
			Star star = jixxingList.get(i);
			int mStarGong = star.getGongIndex();
			int suxing = star.getAttribute();
			// 跳过属性为 0、1 的星、编号 15 的星以及重复的星
			if (suxing == 1 || suxing == 0 || star.getId() == 15
					|| star.isRepeated()) {
				continue;
			}

			if (mStarGong == benPosition) {
				numBen++;
			} else {
				numgg++;
			}
		}
		// 宫吉分
		int gongjifen = jiZhuStar + numBen * 2 + (numgg) * 1 + chongfen;

		String[] xinxiang = res.getStringArray(R.array.elrevan_plug_xingxiang);
		// 宫位吉凶
		float[] jx = ElrevanJiXiongUtil.calculate(gongjifen, boxiangFen);
		float top = Math.round(jx[0] * 100f);
		// Math.round returns an int that is stored in a float, so dividing by 100 keeps two
		// decimals, e.g. 63.456 becomes 6346 and then 63.46.
		jx[0] = top / 100;
		String jixiong = res.getString(R.string.elrevan_plug_analysis_gongwei_jixong, jx[0] + "%",
				xinxiang[(int) jx[1]]);

		info.setGongWeiJiXiong(jixiong);
		info.setJiSorce(jx[0]);
		return info;
	}

	public GongData getGongData() {
		return gongData;
	}

	public String getGongWei() {
		return gongWei;
	}

	public String getGongWeiJiXiong() {
		return gongWeiJiXiong;
	}

	public float getJiSorce() {
		return jiSorce;
	}

	public String getJiStar() {
		return jiStar;
	}

	public String getMainStar() {
		return mainStar;
	}

	public List<Star> getMainStarList() {
		return mainStarList;
	}

	public String getXiongStar() {
		return xiongStar;
	}

	public void setGongData(GongData gongData) {
		this.gongData = gongData;
	}

	public void setGongWei(String gongWei) {
		this.gongWei = gongWei;
	}

	public void setGongWeiJiXiong(String gongWeiJiXiong) {
		this.gongWeiJiXiong = gongWeiJiXiong;
	}

	public void setJiSorce(float jiSorce) {
		this.jiSorce = jiSorce;
	}

	public void setJiStar(String jiStar) {
		this.jiStar = jiStar;
	}

	public void setMainStar(String mainStar) {
		this.mainStar = mainStar;
	}

	public void setMainStarList(List<Star> mainStarList) {
		this.mainStarList = mainStarList;
	}

	public void setXiongStar(String xiongStar) {
		this.xiongStar = xiongStar;
	}
}
