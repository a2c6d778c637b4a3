/*
 * Shows a translucent dialog that explains one section of an AlmanacData day. The constructor
 * inflates the layout and sizes the window to 80% of screen width and 70% of height.
 * setHuangLiData then clears the body text and extra-view container and colors the title and text
 * red for holidays or green otherwise. It then dispatches on a type number from 0 to 11 to one
 * private setup method. Most setup methods fill the body by matching the day's values against
 * string-array resources by prefix or index. show and dismiss wrap the underlying Dialog.
 */
package oms.mmc.app.almanac;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.view.JiuGongFeiXingView;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarConvert;

public class AnalysisDialog {
	public AnalysisDialog(Context context) {
		mContext = context;
		mRes =  mContext.getResources();
		mDialog = new Dialog(context, R.style.OMSMMCTRANSLUCENTDialog);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.almanac_yiji_dialog_layout, null);
		
		yijiText = (TextView) view.findViewById(R.id.dialog_analysis_text);
		titleText = (TextView) view.findViewById(R.id.dialog_title_text);
		containerLayout = (LinearLayout) view.findViewById(R.id.dialog_container);
		mDialog.setContentView(view);
		
		DisplayMetrics dm = mDialog.getContext().getResources().getDisplayMetrics();
        
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // For example, a 1080x1920 display gives an 864x1536 window. mWidth is kept to size the
        // JiuGongFeiXingView later.
        mWidth = (int)(dm.widthPixels*0.8);
        mHeight = (int)(dm.heightPixels*0.7);
        p.height = mHeight;
        p.width = mWidth;
        window.setAttributes(p);
	}
	/**
	 * These field initializers run before the constructor body even though they appear after it,
	 * so the values set in the constructor are not reset.
	 */
	private Dialog mDialog = null;
	
	private int mWidth = 0;
	private int mHeight = 0;
	private Context mContext ;
	private TextView yijiText,titleText;
	private LinearLayout containerLayout;
	private Resources mRes;
	
	/**
	 * type selects the section: 0 yi, 1 ji, 2 shichen, 3 jishen, 4 taishen, 5 zhengchong, 6
	 * xiongshen, 7 zhiri xingchen, 8 wuxing and jianchu, 9 jiugong feixing, 10 jishen fanwei, 11
	 * bazi. Any other value leaves the body empty and the title unchanged.
	 */
	public void setHuangLiData(AlmanacData huangli,int type){
		Resources res = mContext.getResources();
		int color1 = res.getColor(huangli.isHoliday() ? R.color.almanac_red : R.color.almanac_green);
		titleText.setTextColor(color1);
		yijiText.setTextColor(color1);
		// Clearing first is needed because several setup methods append to the text view and
		// setupJiuGongFeiXing adds a child view. Without it, content from earlier calls would pile
		// up.
		yijiText.setText("");
		containerLayout.removeAllViews();
		
		if(type == 0){
			setupYiJiString(yijiText,huangli.getYiStr());
			titleText.setText(R.string.almanac_huangli_yi_title);
		}else if(type == 1){
			setupYiJiString(yijiText,huangli.getJiStr());
			titleText.setText(R.string.almanac_huangli_ji_title);
		}else if(type == 2){
			setupShiChen(huangli,yijiText,huangli.getShichenjixiong());
			titleText.setText(R.string.almanac_huangli_shichen);
		}else if(type == 3){
			setupJiShen(yijiText,huangli.getJiShen());
			titleText.setText(R.string.almanac_huangli_jishen);
		}else if(type == 4){
			setupTaiShen(yijiText,huangli);
			titleText.setText(R.string.almanac_huangli_taishen);
		}else if(type == 5){
			setupZhengChong(yijiText,huangli);
			titleText.setText(R.string.almanac_huangli_zhengchong);
		}else if(type == 6){
			setupXiongShen(yijiText,huangli.getXiongShen());
			titleText.setText(R.string.almanac_huangli_xiongshayiji);
		}else if(type == 7){
			titleText.setText(R.string.almanac_huangli_zhirixingchen);
			setupZhiRiXingShen(yijiText,huangli);
		}else if(type == 8){
			titleText.setText(R.string.almanac_wuxingjianchu_title);
			setupWuXing(yijiText,huangli);
		}else if(type == 9){
			titleText.setText(R.string.almanac_jiugongfeixing_title);
			setupJiuGongFeiXing(yijiText,huangli);
		}else if(type == 10){
			titleText.setText(R.string.almanac_jishenfanwei_title);
			setupJiShenFanWei(yijiText,huangli);
		}else if(type == 11){
			titleText.setText(R.string.almanac_huangli_jinribazi);
			setupBaZi(yijiText,huangli);
		}
		
	}
	
	/**
	 * The first two characters of the cyclical day string are taken as tiangan and dizhi, so that
	 * string needs at least two characters. Each analysis array is searched for the first entry
	 * that starts with the xingxiu or jianchu string. When none matches, only the bold label is
	 * shown.
	 */
	private void setupWuXing(TextView textview,AlmanacData huangli){
		String tiangan = String.valueOf(huangli.getCyclicalDayStr().charAt(0));
		String dizhi = String.valueOf(huangli.getCyclicalDayStr().charAt(1));
		String xingXiuStr = huangli.getXingXiuStr();
		String jianChuStr = huangli.getJianChuStr();
		
		String text = mRes.getString(R.string.almanac_wuxing_analysis, tiangan,huangli.getTianGanWuXingStr(),
				dizhi,huangli.getDiZhiWuXingStr(),huangli.getWuXingStr(),xingXiuStr,jianChuStr);
	
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(text).append("\n\n");
		
		String text1 = "<strong>"+xingXiuStr+"</strong>：";
		builder.append(Html.fromHtml(text1));
		String[] xingxiu = mRes.getStringArray(R.array.almanac_xingxiu_analysis);
		for(int i=0; i<xingxiu.length; i++){
			if(xingxiu[i].startsWith(xingXiuStr)){
				builder.append(xingxiu[i]);
				break;
			}
		}
		
		builder.append("\n\n");
		
		String text2 = "<strong>"+jianChuStr+"</strong>：";
		builder.append(Html.fromHtml(text2));
		String[] jianchu = mRes.getStringArray(R.array.almanac_jianchu_analysis);
		for(int i=0; i<jianchu.length; i++){
			if(jianchu[i].startsWith(jianChuStr)){
				builder.append(jianchu[i]);
				break;
			}
		}
		
		textview.setText(builder);
	}
	
	/**
	 * almanac_fanwei_analysis needs at least four entries. Each is paired, in order, with the
	 * day's xishen, guishen, caishen and shengmen values, and the formatted result is parsed as
	 * HTML.
	 */
	private void setupJiShenFanWei(TextView textview,AlmanacData huangli){
		String[] array1 = mRes.getStringArray(R.array.almanac_fanwei_analysis);
		String text = mRes.getString(R.string.almanac_jishenfanwei_analysis, 
				huangli.getXiShenFanWeiStr(),array1[0],
				huangli.getGuiShenFanWeiStr(),array1[1],
				huangli.getCaiShenFanWeiStr(),array1[2],
				huangli.getShengMenFanWeiStr(),array1[3]);
		textview.setText(Html.fromHtml(text));
	}
	
	private void setupBaZi(TextView textview,AlmanacData huangli){
		String text = mRes.getString(R.string.almanac_bazi_analysis, huangli.getCyclicalYearStr(),huangli.getCyclicalMonthStr(),
				huangli.getCyclicalDayStr(),huangli.getCyclicalTimeStr());
		textview.setText(text);
	}
	
	
	/**
	 * Shows the first array entry that starts with the day's zhiri xingshen string, or empty text
	 * when none does.
	 */
	private void setupZhiRiXingShen(TextView textview,AlmanacData huangli){
		String xingshen = huangli.getZhiRiXingShen();
		Resources res = mContext.getResources();
		String[] array1 = res.getStringArray(R.array.almanac_zhirixingshen_analysis);
		String analysis = "";
		for(int i=0; i<array1.length; i++){
			if(array1[i].startsWith(xingshen)){
				analysis = array1[i];
				break;
			}
		}
		textview.setText(analysis);
	}
	/**
	 * Adds a JiuGongFeiXingView for the day to the container at full dialog width and half that
	 * height; for example, mWidth 864 gives 864x432. The text view gets the first analysis string
	 * as plain text followed by the second parsed as HTML.
	 */
	private void setupJiuGongFeiXing(TextView textview,AlmanacData huangli){
		Resources res = mContext.getResources();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(res.getString(R.string.almanac_jiugongfeixing_analysis));
		ssb.append("\n");
		int width = (int) (mWidth*0.5);
		JiuGongFeiXingView view = new JiuGongFeiXingView(mContext);
		ViewGroup.LayoutParams lp  = new ViewGroup.LayoutParams(mWidth,width);
		view.setLayoutParams(lp);
		view.setAlmanacData(huangli);
		containerLayout.addView(view);
		
		String text2 = res.getString(R.string.almanac_jiugongfeixing_analysis2);
		ssb.append(Html.fromHtml(text2));
		textview.setText(ssb);
	}
	/**
	 * Splits the space-separated string and appends one entry per line. A null or empty string
	 * leaves the body as setHuangLiData cleared it.
	 */
	private void setupJiShen(TextView textview,String jishen){
		if(jishen == null || "".equals(jishen)) return;
		String[] datas = jishen.split(" ");
		for(int i=0; i<datas.length; i++){
			textview.append(datas[i]);
			textview.append("\n");
		}
	}
	
	/**
	 * The taishen string is read by position: characters 0-1 are key1, character 2 is key2, and
	 * everything from index 4 is fanwei. For example, "ABCDEF" gives "AB", "C" and "EF", so the
	 * string needs at least four characters. key1 is searched only in the first ten keys and key2
	 * only in the rest, and keys and values must line up by index.
	 */
	private void setupTaiShen(TextView textview,AlmanacData huangli){
		String[] keys = mRes.getStringArray(R.array.almanac_taishen_key);
		String[] values = mRes.getStringArray(R.array.almanac_taishen_value);
		
		String taishen = huangli.getTaiShen();
		String key1 = taishen.substring(0,2);
		String key2 = String.valueOf(taishen.charAt(2));
		String fanwei = taishen.substring(4);
		String value =  "",value1 = "",value2 = "";
		for(int i=0; i<10; i++){
			if(keys[i].startsWith(key1)){
				value1 = values[i];
				break;
			}
		}
		
		for(int i=10; i<keys.length;i++){
			if(keys[i].startsWith(key2)){
				value2 = values[i];
				break;
			}
		}
		
		// Without a key1 match only value2 is used. Otherwise the two values are joined by a fixed
		// connector character.
		if("".equals(value1)){
			value = value2;
		}else{
			value = value1 + "和" + value2;
		}
				
		String text = mRes.getString(R.string.almanac_taishen_analysis, value,fanwei);
		textview.setText(taishen + "\n\n" + text);
	}
	
	/**
	 * The two index numbers are turned by Lunar into both animal names and dizhi strings, which
	 * fill one format resource.
	 */
	private void setupZhengChong(TextView textview,AlmanacData huangli){
		int zheng =  huangli.getAnimal();
		int chong =  huangli.getZhengCongAnimal(); 
		String zhenAnimal =  Lunar.getAnimal(mContext,zheng);
		String chongAnimal =  Lunar.getAnimal(mContext,chong);
		String zhengDiZhi =  Lunar.getDiZhiString(mContext, zheng);
		String chongDiZhi =  Lunar.getDiZhiString(mContext, chong);
		
		String text = mRes.getString(R.string.almanac_zhengchong_analysis, zhenAnimal,chongAnimal,zhengDiZhi,chongDiZhi);
		textview.setText(text);
	}
	private void setupXiongShen(TextView textview,String xiongshen){
		if(xiongshen == null || "".equals(xiongshen))return;
				
		String[] datas = xiongshen.split(" ");
		for(int i=0; i<datas.length; i++){
			textview.append(datas[i]);
			textview.append("\n");
		}		
	}
	/**
	 * The name arrays and the analysis arrays are each concatenated in the same order. The
	 * combined tables therefore stay aligned only if each name array matches its analysis array in
	 * length. A found item is shown bold, then " : " and its analysis; an unknown item is shown
	 * alone.
	 */
	private void setupYiJiString(TextView textview,String yiji){
		if(yiji == null || "".equals(yiji))return;
		List<String> yiJiTable = new ArrayList<String>();
		String[] yiji1 = mContext.getResources().getStringArray(R.array.almanac_yiji_list);
		String[] yiji2 = mContext.getResources().getStringArray(R.array.almanac_yiji_list2);
		
		for(String s : yiji1){
			yiJiTable.add(s);
		}
		for(String s : yiji2){
			yiJiTable.add(s);
		}
		
		String[] datas = yiji.split(" ");
		
		String[] analysis1 = mContext.getResources().getStringArray(R.array.almanac_yiji_analysis);
		String[] analysis2 = mContext.getResources().getStringArray(R.array.almanac_yiji_analysis2);
		
		List<String> analysisTable = new ArrayList<String>();
		for(String s : analysis1){
			analysisTable.add(s);
		}
		for(String s : analysis2){
			analysisTable.add(s);
		}
				
		for(int i=0; i< datas.length; i++){
			int index = yiJiTable.indexOf(datas[i]);
			if(index == -1){
				textview.append(datas[i]);
				textview.append("\n");
			}else{
				SpannableString ss = new SpannableString(datas[i]);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
				textview.append(ss);
				
				textview.append(" : ");
				textview.append(analysisTable.get(index));
				textview.append("\n");
			}
		}
	}
	
	/**
	 * Lists 13 periods of the almanac's solar date, from early zi to late zi, each with its
	 * cyclical name, hour range and the xiong or ji word; -1 in shichen means xiong. shichen is
	 * indexed up to 12, so it needs 13 entries. On today's date, the period at the current
	 * getLunarTime() gets the current-time suffix and turns blue. Other xiong periods are black,
	 * and ji periods keep the dialog color.
	 */
	private void setupShiChen(AlmanacData almanac,TextView textview,int[] shichen){
		if(shichen == null || shichen.length <= 0)return;
		
		Calendar currentCalendar = Calendar.getInstance();
		Lunar currentLunar = LunarCalendarConvert.solarToLundar(currentCalendar);
		int currentYear = almanac.getSolarYear();
		int currentMonth = almanac.getSolarMonth();
		int currentDay = almanac.getSolarDay();
		
		Calendar todayCalendar = Calendar.getInstance();
		int todayYear = todayCalendar.get(Calendar.YEAR);
		int todayMonth = todayCalendar.get(Calendar.MONTH) + 1;
		int todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
		int currentTime = currentLunar.getLunarTime();
		
		boolean today = false;
		if(currentYear==todayYear && currentMonth == todayMonth && currentDay==todayDay){
			today = true;
		}
		Resources res = mContext.getResources();
		String timeXiongStr = res.getString(R.string.almanac_xiong);
		String timeJiStr = res.getString(R.string.almanac_ji);
		String timeformat = "%s(%s:00~%s:59) : %s%s";
		String[] cyclicalTimes = getCyclicalTimesArray(currentYear,currentMonth,currentDay);
		for(int i=0; i<cyclicalTimes.length; i++){
			String temp = "";
			String hourStr1 = "";
			String hourStr2 = "";
			int hour1 = 0;
			int hour2 = 0;
			String result = "";
			String format = "";
			if(i==0){
				temp = res.getString(R.string.almanac_zaozi);
				hour1 = 0;
				hour2 = 0;
				format = timeformat;
			}else if(i==12){
				temp = res.getString(R.string.almanac_wanzi);
				
				hour1 = 23;
				hour2 = 23;
				format = timeformat;
			}else{
				// For i=1 the range is "01:00~02:59" and for i=11 it is "21:00~22:59". i=0 gives
				// "00:00~00:59" and i=12 gives "23:00~23:59".
				format = timeformat;
				hour2 = getHour(i*2);
				hour1 = getHour(i*2-1);
			}
			if(hour1<10){
				hourStr1 = "0"+hour1;
			}else{
				hourStr1 = String.valueOf(hour1);
			}
			
			if(hour2<10){
				hourStr2 = "0"+hour2;
			}else{
				hourStr2 = String.valueOf(hour2);
			}
			
			if(today && i==currentTime){
				temp += res.getString(R.string.almanac_current_time);
			}
			
			if(shichen[i] == -1){
				result = String.format(format, cyclicalTimes[i], hourStr1,hourStr2,timeXiongStr,temp);
			}else{
				result = String.format(format, cyclicalTimes[i], hourStr1,hourStr2,timeJiStr,temp);
			}
			
			SpannableString ss = new SpannableString(result);
			
			if(today && i==currentTime){
				ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				if(shichen[i] == -1){//凶
					ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			
			textview.append(ss);
			textview.append("\n");
		}
	}
	/**
	 * Each period is sampled at minute 18 of hour 2i (for example, i=3 at 06:18) and converted to
	 * Lunar to get its cyclical name. One Calendar can be reused because set overwrites year,
	 * month, day, hour and minute on each pass.
	 */
	private String[] getCyclicalTimesArray(int year, int monthOfYear, int day){
		Calendar calendar = Calendar.getInstance();
		String[] cyclicalTimes = new String[13];
		for(int i=0; i<13; i++){
			int hour = i*2;
			// the last entry is the late zi hour of the same day
			if(i==12){
				hour = 23;
			}
			calendar.set(year, monthOfYear-1, day,hour,18);
			Lunar lunar = LunarCalendarConvert.solarToLundar(calendar);
			cyclicalTimes[i] = Lunar.getCyclicalString(mContext, lunar.getCyclicalTime());
		}
		return cyclicalTimes;		
	}
	
	/**
	 * Wraps an hour into 0-23 for inputs from -24 to 47; for example, -1 becomes 23 and 25 becomes
	 * 1.
	 */
	private int getHour(int hour){
		if(hour<0){
			hour += 24;
		}
		return hour>=24 ? (hour-24) : hour;
	}
	
	public void show(){
		if(mDialog!= null){
			mDialog.show();
		}
	}
	
	public void dismiss(){
		if(mDialog!= null){
			mDialog.dismiss();
		}
	}
}
