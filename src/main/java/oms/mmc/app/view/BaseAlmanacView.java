/*
 * Base for one almanac day page. A subclass supplies the layout, the digit images and the zodiac
 * images; this class inflates the layout, finds its views, fills them from an AlmanacData and
 * forwards clicks. setHuangLi copies the text fields and builds the eight-characters block and the
 * five-element labels. Then it shows either the CaiTuView or the day digits with festival lists,
 * depending on whether the data carries a picture id. Detail-panel clicks are logged as analytics
 * events and passed to the OnAlmanacListener, most of them as onClickYiJi with a fixed index from
 * 0 to 11.
 */
package oms.mmc.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.almanac.data.HuangLi;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

/**
 * 公共的日历页面
 */
public abstract class BaseAlmanacView extends LinearLayout implements View.OnClickListener {

	public static final int MODE_GREEN = 0;
	public static final int MODE_RED = 1;

	/**
	 * Set in init before any lookup, and used for resources, bitmap decoding, string formatting
	 * and analytics.
	 */
	protected Context mContext;
	/**
	 * Set only through setOnAlmanacListener and null until then, so every forwarding method checks
	 * it first.
	 */
	private OnAlmanacListener mOnAlmanacListener;

	/**
	 * 当前天的数字，1,2,3,4,...,31<br>
	 * 当值为1个字符，只显示数字day1ImageView <br>
	 * 当值为2个字符，图片显示数字day1ImageView和数字day2ImageView
	 */
	private ImageView day1ImageView, day2ImageView;

	/**
	 * 生肖和正冲的生肖
	 */
	private ImageView animalZhengImageView, animalChongImageView;

	// ----
	// 1.老黄历Start
	/** 日历 */
	private TextView caldenarText;
	/** 英文日历 */
	private TextView enMonthText;
	/** 农历日历文字 */
	private TextView lunarText;
	/** 节气文字 */
	private TextView jieqiFevText;
	/** 传统节日文字 */
	private TextView traditionalFevText;
	/** 国际节日文字 */
	private TextView internationalFevText;
	/** 农历天 */
	private TextView lunarDayText;
	/** 中文星期 */
	private TextView weekCNText;
	/** 英文星期 */
	private TextView weekENText;
	/** 正冲文字 */
	private TextView zhengCongText;
	/** 胎神文字 */
	private TextView taiShenText;
	/** 吉神文字 */
	private TextView jiShenText;
	/** 宜文字 */
	private TextView yiText;
	/** 凶神文字 */
	private TextView xiongShenText;
	/** 忌文字 */
	private TextView jiText;
	/** 时辰吉凶文字 */
	private TextView shichenJiXiongText;
	/** 时辰文字 */
	private TextView shichenText;

	/** 八字文字 */
	private TextView baZiTextView;
	/** 吉神方位文字 */
	private TextView jiShenFanWeiTextView;
	/** 值日星神 */
	private TextView zhiRiXingShenTextView;
	/** 天干 */
	private TextView tianGanTextView;
	/** 地支 */
	private TextView diZhiTextView;
	/** 纳音 */
	private TextView naYinTextView;
	/** 星宿 */
	private TextView xingXiuTextView;
	/** 建除 */
	private TextView jianChuTextView;
	/** 天干五行 */
	private TextView tianGanWuXingTextView;
	/** 地支五行 */
	private TextView diZhiWuXingTextView;
	/** 纳音五行 */
	private TextView naYinWuXingTextView;
	/** 喜神方位 */
	private TextView xiShenTextView;
	/** 贵神方位 */
	private TextView guiShenTextView;
	/** 财神方位 */
	private TextView caiShenTextView;
	/** 生门方位 */
	private TextView shengMenTextView;
	/** 每日箴言 */
	private TextView wordsTextView;
	/** 九宫飞星视图 */
	private JiuGongFeiXingView jiuGongFeiXingView;
	/** 彩图视图 */
	private CaiTuView caiTuView;
	// 1.老黄历End
	// ----

	public BaseAlmanacView(Context context) {
		super(context);
		// init runs inside the constructor, so the abstract getInflateLayoutId and getMode are
		// called before the subclass's own fields are initialised. Implementations must return
		// values that do not depend on subclass state.
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Inflates the subclass layout straight into this LinearLayout. Every lookup below depends
		// on that layout holding these ids, and a missing click target makes its
		// setOnClickListener call throw.
		inflate(context, getInflateLayoutId(), this);

		getMode();

		// 老黄历-Start
		caldenarText = (TextView) findViewById(R.id.almanac_caldenar_text);
		enMonthText = (TextView) findViewById(R.id.almanac_english_month_text);
		lunarText = (TextView) findViewById(R.id.almanac_lunar_text);
		jieqiFevText = (TextView) findViewById(R.id.almanac_jieqi_festival_text);
		traditionalFevText = (TextView) findViewById(R.id.almanac_traditional_festival_text);
		internationalFevText = (TextView) findViewById(R.id.almanac_international_festival_text);
		lunarDayText = (TextView) findViewById(R.id.almanac_lunar_day);
		weekCNText = (TextView) findViewById(R.id.almanac_week);
		weekENText = (TextView) findViewById(R.id.almanac_week_en);

		// Both week labels get the width of "Wednesday", measured with the English label's paint,
		// so the row keeps one width whatever weekday is shown.
		int measureText = (int) weekENText.getPaint().measureText("Wednesday");
		weekCNText.setMinWidth(measureText);
		weekENText.setMinWidth(measureText);

		jiText = (TextView) findViewById(R.id.almanac_ji_text);
		yiText = (TextView) findViewById(R.id.almanac_yi_text);
		jiShenText = (TextView) findViewById(R.id.almanac_huangli_jishen);
		xiongShenText = (TextView) findViewById(R.id.almanac_huangli_xiongshen_text);
		shichenText = (TextView) findViewById(R.id.almanac_shichen_text);
		shichenJiXiongText = (TextView) findViewById(R.id.almanac_shichen_jixiong_text);
		taiShenText = (TextView) findViewById(R.id.almanac_taishen_textview);
		zhengCongText = (TextView) findViewById(R.id.almanac_zhengchong_textview);
		day1ImageView = (ImageView) findViewById(R.id.almanac_day1_image);
		day2ImageView = (ImageView) findViewById(R.id.almanac_day2_image);
		animalZhengImageView = (ImageView) findViewById(R.id.almanac_zheng_animal_imageview);
		animalChongImageView = (ImageView) findViewById(R.id.almanac_chong_animal_imageview);
		baZiTextView = (TextView) findViewById(R.id.almanac_bazi_textview);
		jiShenFanWeiTextView = (TextView) findViewById(R.id.almanac_fanwei_textview);
		zhiRiXingShenTextView = (TextView) findViewById(R.id.almanac_zhirixingshen_textview);

		tianGanTextView = (TextView) findViewById(R.id.almanac_tiangan_textview);
		diZhiTextView = (TextView) findViewById(R.id.almanac_dizhi_textview);
		naYinTextView = (TextView) findViewById(R.id.almanac_nayin_textview);
		xingXiuTextView = (TextView) findViewById(R.id.almanac_xingxiu_textview);
		jianChuTextView = (TextView) findViewById(R.id.almanac_jianchu_textview);

		tianGanWuXingTextView = (TextView) findViewById(R.id.almanac_tiangan_wuxing_textview);
		diZhiWuXingTextView = (TextView) findViewById(R.id.almanac_dizhi_wuxing_textview);
		naYinWuXingTextView = (TextView) findViewById(R.id.almanac_nayin_wuxing_textview);

		xiShenTextView = (TextView) findViewById(R.id.almanac_xishen_textview);
		guiShenTextView = (TextView) findViewById(R.id.almanac_guishen_textview);
		caiShenTextView = (TextView) findViewById(R.id.almanac_caishen_textview);
		shengMenTextView = (TextView) findViewById(R.id.almanac_shengmen_textview);

		wordsTextView = (TextView) findViewById(R.id.almanac_daily_words_text);

		jiuGongFeiXingView = (JiuGongFeiXingView) findViewById(R.id.almanac_jiugongfeixingview);
		caiTuView = (CaiTuView) findViewById(R.id.almanac_caituview);
		// 老黄历-End

		findViewById(R.id.almanac_select_date_btn).setOnClickListener(this);

		// Each click target registered here is routed through onClick, so adding a target needs
		// both a registration here and a branch there.
		findViewById(R.id.almanac_today_btn).setOnClickListener(this);

		findViewById(R.id.almanac_share_btn).setOnClickListener(this);

		findViewById(R.id.almanac_yi_layout).setOnClickListener(this);
		findViewById(R.id.almanac_ji_layout).setOnClickListener(this);
		findViewById(R.id.almanac_shichen_layout).setOnClickListener(this);
		findViewById(R.id.almanac_jishen_layout).setOnClickListener(this);
		findViewById(R.id.almanac_taishen_layout).setOnClickListener(this);
		findViewById(R.id.almanac_xiongshen_layout).setOnClickListener(this);
		findViewById(R.id.almanac_zhirixingshen_layout).setOnClickListener(this);
		findViewById(R.id.almanac_wuxingjianchu_layout).setOnClickListener(this);
		findViewById(R.id.almanac_jiugongfeixing_layout).setOnClickListener(this);
		findViewById(R.id.almanac_jishenfangwei_layout).setOnClickListener(this);
		findViewById(R.id.almanac_bazi_layout).setOnClickListener(this);
		findViewById(R.id.almanac_zhengchong_layout).setOnClickListener(this);
		findViewById(R.id.almanac_daily_words_layout).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// This stays null for the today button, so today clicks are forwarded but never logged.
		String eventLabel = null ;
		int id = v.getId();
		
		if (id == R.id.almanac_select_date_btn) {
			eventLabel = "选择日期" ;
			onClickSelectDate();
		} else if (id == R.id.almanac_share_btn) {
			eventLabel = "分享" ;
			onClickShare();
		} else if (id == R.id.almanac_yi_layout) {
			eventLabel = "宜" ;
			onClickYi();
		} else if (id == R.id.almanac_ji_layout) {
			eventLabel = "忌" ;
			onClickJi();
		} else if (id == R.id.almanac_shichen_layout) {
			eventLabel = "时辰" ;
			onClickShiChen();
		} else if (id == R.id.almanac_jishen_layout) {
			eventLabel = "吉神" ;
			onClickJiShen();
		} else if (id == R.id.almanac_taishen_layout) {
			eventLabel = "胎神" ;
			onClickTaiShen();
		} else if (id == R.id.almanac_xiongshen_layout) {
			eventLabel = "凶神" ;
			onClickXiongShen();
		} else if (id == R.id.almanac_today_btn) {
			onClickToday();
		} else if (id == R.id.almanac_zhirixingshen_layout) {
			eventLabel = "值日星神" ;
			onClickZhiRiXingShen();
		} else if (id == R.id.almanac_wuxingjianchu_layout) {
			eventLabel = "天干五行" ;
			onClickWuXingJianChu();
		} else if (id == R.id.almanac_jiugongfeixing_layout) {
			eventLabel = "九宫飞星" ;
			onClickJiuGongFeiXing();
		} else if (id == R.id.almanac_jishenfangwei_layout) {
			eventLabel = "吉神方位" ;
			onClickJiShenFangWei();
		} else if (id == R.id.almanac_bazi_layout) {
			eventLabel = "今日八字" ;
			onClickBaZi();
		} else if (id == R.id.almanac_zhengchong_layout) {
			eventLabel = "生肖正冲" ;
			onClickZhengChong();
		} else if (id == R.id.almanac_daily_words_layout) {
			eventLabel = "每日箴言" ;
			onClickWords();
		}

		// All detail clicks share one event id, and the Chinese label tells them apart, so
		// renaming a label changes the reported data.
		if (eventLabel != null) {
			MobclickAgent.onEvent(mContext, "huangli_jiexi", eventLabel) ;
		}
	}

	/**
	 * The index given to onClickYiJi is fixed per panel: 0 yi, 1 ji, 2 hours, 3 lucky gods, 4
	 * fetus god, 5 clash, 6 evil gods, 7 duty star, 8 five elements and jianchu, 9 nine flying
	 * stars, 10 god directions, 11 eight characters. Listeners must keep this mapping.
	 */
	private void onClickZhiRiXingShen() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(7);
		}
	}

	private void onClickWuXingJianChu() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(8);
		}
	}

	private void onClickJiuGongFeiXing() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(9);
		}
	}

	private void onClickJiShenFangWei() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(10);
		}
	}

	private void onClickBaZi() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(11);
		}
	}

	private void onClickWords() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickWords(this);
		}
	}

	private void onClickZeRi() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickZeRi(this);
		}
	}

	private void onClickToday() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickToday(this);
		}
	}

	private void onClickGrade() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickGrade(this);
		}
	}

	private void onClickSelectDate() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickSelectDate(this);
		}
	}

	private void onClickShare() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickShare(this);
		}
	}

	private void onClickYi() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(0);
		}
	}

	private void onClickJi() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(1);
		}
	}

	private void onClickShiChen() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(2);
		}
	}

	private void onClickJiShen() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(3);
		}
	}

	private void onClickTaiShen() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(4);
		}
	}

	private void onClickZhengChong() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(5);
		}
	}

	private void onClickXiongShen() {
		if (mOnAlmanacListener != null) {
			mOnAlmanacListener.onClickYiJi(6);
		}
	}

	// 1.老黄历Start

	/**
	 * 根据天，设置天数图片
	 * 
	 * @param day
	 *            1,....,31
	 */
	private void setDay(int day) {
		// Days from 10 to 31 are split into tens and units. For example, 25 shows digit images 2
		// and 5, while 7 shows only digit 7 and hides the second image.
		if (day >= 10) {
			day1ImageView.setImageResource(getNumberDrawableResource(day / 10));
			day2ImageView.setImageResource(getNumberDrawableResource(day % 10));
			day2ImageView.setVisibility(VISIBLE);
		} else {
			day1ImageView.setImageResource(getNumberDrawableResource(day));
			day2ImageView.setVisibility(GONE);
		}
	}

	/**
	 * 设置生肖图片
	 */
	private void setZhengAnimal(int animal) {
		int imageResource = getAnimalDrawableResource(animal);
		animalZhengImageView.setImageResource(imageResource);
	}

	/**
	 * 设置正冲生肖图片，图片左右翻转
	 */
	private void setChongAnimal(int animal) {
		int imageResource = getAnimalDrawableResource(animal);

		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), imageResource);

		Matrix matrix = new Matrix();
		// A matrix whose first value is -1 scales x by minus one, so the clashing animal is
		// mirrored left to right and faces the other way.
		float[] values = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
		matrix.setValues(values);

		Bitmap animalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// Recycling the decoded source is possible because createBitmap with a non-identity matrix
		// returns a new bitmap, which stays valid for the ImageView.
		bitmap.recycle();

		animalChongImageView.setImageBitmap(animalBitmap);
	}

	/**
	 * 具体设置黄历
	 */
	public void setHuangLi(AlmanacData huangli) {
		// Only getJieQiStr is given a default for null. The other getters are used directly, and
		// several strings below are read at fixed character positions.
		caldenarText.setText(huangli.getCalendarStr());
		enMonthText.setText(huangli.getEnMonthStr().toUpperCase());
		lunarText.setText(huangli.getLunarStr());
		lunarDayText.setText(huangli.getLunarDayStr());
		weekCNText.setText(huangli.getWeekCNStr());
		weekENText.setText(huangli.getWeekENStr().toUpperCase());
		zhengCongText.setText(huangli.getZhengChongStr());
		setZhengAnimal(huangli.getAnimal());
		setChongAnimal(huangli.getZhengCongAnimal());
		taiShenText.setText(huangli.getTaiShen());
		jiShenText.setText(huangli.getJiShen());
		yiText.setText(huangli.getYiStr());
		xiongShenText.setText(huangli.getXiongShen());
		jiText.setText(huangli.getJiStr());
		shichenText.setText(huangli.getShichenStr());
		shichenJiXiongText.setText(huangli.getShichenjixiongStr());

		StringBuilder append = new StringBuilder();
		// Eight characters: the year, month, day and hour cyclical strings, one per line.
		append.append(huangli.getCyclicalYearStr()).append("\n").append(huangli.getCyclicalMonthStr()).append("\n").append(huangli.getCyclicalDayStr()).append("\n").append(huangli.getCyclicalTimeStr());
		baZiTextView.setText(append.toString());

		// The third character of the five-elements string is taken as the nayin element, so that
		// string needs at least three characters.
		String nayin = String.valueOf(huangli.getWuXingStr().charAt(2)) ;
		
		append = new StringBuilder();
		// In the day's cyclical string, the first character is shown as the heavenly stem and the
		// second as the earthly branch.
		char[] ritiandi = huangli.getCyclicalDayStr().toCharArray();
		tianGanTextView.setText(String.valueOf(ritiandi[0])) ;
		diZhiTextView.setText(String.valueOf(ritiandi[1])) ;
		naYinTextView.setText(nayin) ;
		xingXiuTextView.setText(huangli.getXingXiuStr()) ;
		jianChuTextView.setText(huangli.getJianChuStr()) ;
		
		// The second character of each five-element string is put into the shared wuxing format
		// string, and so is the nayin element from above.
		String tg = String.valueOf(huangli.getTianGanWuXingStr().charAt(1)) ;
		String dz = String.valueOf(huangli.getDiZhiWuXingStr().charAt(1)) ;
		
		String tianganwuxing = mContext.getString(R.string.almanac_wuxingstr, tg) ; 
		String dizhiwuxing = mContext.getString(R.string.almanac_wuxingstr, dz) ;
		String nayinwuxing = mContext.getString(R.string.almanac_wuxingstr, nayin) ;
		
		tianGanWuXingTextView.setText(tianganwuxing) ;
		diZhiWuXingTextView.setText(dizhiwuxing) ;
		naYinWuXingTextView.setText(nayinwuxing) ;
		
		zhiRiXingShenTextView.setText(huangli.getZhiRiXingShen()) ;
		xiShenTextView.setText(huangli.getXiShenFanWeiStr()) ;
		guiShenTextView.setText(huangli.getGuiShenFanWeiStr()) ;
		
		caiShenTextView.setText(huangli.getCaiShenFanWeiStr()) ;
		shengMenTextView.setText(huangli.getShengMenFanWeiStr()) ;
		
		jiuGongFeiXingView.setAlmanacData(huangli);

		// All three festival texts are cleared first, because the picture branch never refills two
		// of them and the view is reused across dates.
		jieqiFevText.setText("");
		internationalFevText.setText("");
		traditionalFevText.setText("");

		List<HuangLi.Festival> list = new ArrayList<HuangLi.Festival>();
		// Copied into a new list so the sort below does not reorder the list held by the data
		// object.
		list.addAll(huangli.getFestivalList());

		String jieqi = huangli.getJieQiStr();
		if (jieqi == null) {
			jieqi = "";
		}
		jieqiFevText.setText(jieqi);

		// -1 means the day has no picture. Any other id shows the CaiTuView and blanks both digit
		// images.
		if (huangli.getCaiTuId() != -1) {
			caiTuView.setAlmanacData(huangli);
			day1ImageView.setImageDrawable(null);
			day2ImageView.setImageDrawable(null);

			// On a picture day, the solar-term label gets a highlighted background and white text
			// only when there is a term to show.
			if (!"".equals(jieqi)) {
				jieqiFevText.setBackgroundResource(R.drawable.almanac_jieqi_text_bg);
				jieqiFevText.setTextColor(0xFFFFFFFF);
			}
		} else {
			caiTuView.setAlmanacData(null);
			// Clears any highlight left from an earlier picture day and restores the normal brown
			// text.
			jieqiFevText.setBackgroundDrawable(null);
			jieqiFevText.setTextColor(getResources().getColor(R.color.almanac_brown_color));

			setDay(huangli.getSolarDay());

			// Sorted by Festival's natural order, which sets the line order in both texts.
			Collections.sort(list);
			int size = list.size();
			
			String fests = "";
			String cfests = "";
			for (int i = 0; i < size; i++) {
				HuangLi.Festival fes = list.get(i);
				// Types 0 and 1 go to the international text and all other types to the
				// traditional text, each joined with newlines. For example, A of type 0, B of type
				// 2 and C of type 1 give "A\nC" for international and "B" for traditional.
				if (fes.festivalType == 0 || fes.festivalType == 1) {
					cfests += cfests.equals("") ? "" : "\n";
					cfests += fes.name;
				} else {
					fests += fests.equals("") ? "" : "\n";
					fests += fes.name;
				}
			}
			traditionalFevText.setText(fests);
			internationalFevText.setText(cfests);
			
			// The daily words are refreshed only on days without a picture.
			wordsTextView.setText(huangli.getWords());
		}
	}

	public void setOnAlmanacListener(OnAlmanacListener onAlmanacListener) {
		// Can be replaced at any time, since each click reads the field when it happens.
		mOnAlmanacListener = onAlmanacListener;
	}

	/**
	 * Receives the forwarded clicks. Most callbacks get the page itself, so one listener can serve
	 * the red and green pages together.
	 */
	public interface OnAlmanacListener {
		/** * 点击选择日期 */
		void onClickSelectDate(BaseAlmanacView v);

		/** * 点击分享 */
		void onClickShare(BaseAlmanacView v);

		/** * 点击今日 */
		void onClickToday(BaseAlmanacView v);

		void onClickGrade(BaseAlmanacView v);

		/**
		 * 点击了某个宜忌
		 */
		void onClickYiJi(int which);

		/** * 点击每日箴言 */
		void onClickWords(BaseAlmanacView v);

		/** * 点击了择日 */
		void onClickZeRi(BaseAlmanacView v);
	}

	/**
	 * 获取模式id
	 */
	public abstract int getMode();

	/**
	 * 获取布局资源id
	 */
	public abstract int getInflateLayoutId();

	/**
	 * 获取数字图片资源
	 * 
	 * @return 用于设置给day1ImageView、day2ImageView
	 */
	public abstract int getNumberDrawableResource(int number);
	
	/**
	 * 获取动物图片资源
	 * 
	 * @return 用于设置给animalZhengImageView、animalChongImageView
	 */
	public abstract int getAnimalDrawableResource(int animal);
}
