/*
 * Shows one day's almanac data in a translucent dialog, using a red layout for holidays and a
 * green one otherwise. The constructor builds the dialog once: it creates a frame that holds both
 * layouts, measures that frame against the screen and fixes the window size from the result. Later
 * show calls only refill text and images. Each show passes the data to the frame's setHuangLi,
 * which switches visibility and forwards the data to the shared base view. The base view fills
 * every label, takes single characters out of the data's strings, mirrors one animal image and
 * merges the festival names into one block.
 */
package oms.mmc.app.almanac;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.almanac.data.HuangLi;
import oms.mmc.app.view.JiuGongFeiXingView;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.AppConfig;

public class ZeRiResultDialog {
	private Context mContext;

	/**
	 * Created once per instance and reused by every show call, so the window size set in the
	 * constructor applies to every display.
	 */
	private Dialog mDialog = null;
	/**
	 * Holds both colour variants at once. Only their visibility changes between calls, so nothing
	 * is inflated again.
	 */
	private ZeRiResultDialogLayout mZeRiResultDialogLayout;
	public ZeRiResultDialog(Context con) {
		mContext = con;
		mDialog = new Dialog(mContext, R.style.OMSMMCTRANSLUCENTDialog);

		mZeRiResultDialogLayout= new ZeRiResultDialogLayout(mContext);
		int widthSpec = 0;
		int heightSpec = 0;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics(); 
		// AT_MOST lets the frame take its natural size, capped by the screen. The frame is
		// measured before any data is set, so the size comes from the freshly inflated layouts and
		// not from the day's text.
		widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST );
		heightSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST );
		mZeRiResultDialogLayout.measure(widthSpec, heightSpec);
		int h = mZeRiResultDialogLayout.getMeasuredHeight();
		int w = mZeRiResultDialogLayout.getMeasuredWidth();
		mDialog.setContentView(mZeRiResultDialogLayout);
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes(); 
		p.height = h;
		// The window is 10 pixels narrower than the measured content; for example, a frame
		// measured at 1080 wide gives a window 1070 wide.
		p.width = w - 10;
		window.setAttributes(p); 
	}
	/**
	 * The data is bound before the dialog is shown, so labels from the previous call are already
	 * replaced by the time the window appears.
	 */
	public void show(AlmanacData huangli) {
		mZeRiResultDialogLayout.setHuangLi(huangli);
		mDialog.show();
	}
	/**
	 * A FrameLayout stacks both result views in the same place. Because the hidden one is
	 * INVISIBLE rather than GONE, it still counts in measurement, and the frame sizes to the
	 * larger of the two.
	 */
	private class ZeRiResultDialogLayout extends FrameLayout{
		private RedZeRiResultAlmanacView mRedZeRiResultAlmanacView;
		private GreenZeRiResultAlmanacView mGreenZeRiResultAlmanacView;
		public ZeRiResultDialogLayout(Context context) {
			super(context);
			setBackgroundResource(R.drawable.almanac_yiji_zeri_bg);
			mRedZeRiResultAlmanacView = new RedZeRiResultAlmanacView(context);
			mGreenZeRiResultAlmanacView = new GreenZeRiResultAlmanacView(context);
			addView(mGreenZeRiResultAlmanacView);
			addView(mRedZeRiResultAlmanacView);							
		}

		public void setHuangLi(AlmanacData huangli) {
			BaseZeRiResultAlmanacView view;
			// Exactly one of the two views is visible after each call, and only the visible one
			// receives the new data. The hidden view keeps whatever it showed last.
			if(huangli.isHoliday()){
				mRedZeRiResultAlmanacView.setVisibility(VISIBLE);	
				mGreenZeRiResultAlmanacView.setVisibility(INVISIBLE);
				view = mRedZeRiResultAlmanacView;
			} else {
				mRedZeRiResultAlmanacView.setVisibility(INVISIBLE);	
				mGreenZeRiResultAlmanacView.setVisibility(VISIBLE);
				view = mGreenZeRiResultAlmanacView;
			}
			view.setHuangLi(huangli);
		}
	}
	/**
	 * Subclasses supply only the layout resource and the animal drawable lookup. Every label ID
	 * used in initView must exist in both layouts, or the matching field stays null and setHuangLi
	 * fails on it.
	 */
	private abstract class BaseZeRiResultAlmanacView extends LinearLayout{
		private TextView caldenarText;
		private TextView lunarText; 
		private TextView jieqiFevText; 
		private TextView traditionalFevText;
		private TextView lunarDayText;
		private TextView weekCNText;
		private TextView weekENText;
		private TextView jiText;
		private TextView yiText;
		private TextView jiShenText; 
		private TextView xiongShenText;
		private TextView shichenText;
		private TextView shichenJiXiongText;
		private TextView taiShenText;
		private TextView zhengCongText;
		private ImageView animalZhengImageView;
		private ImageView animalChongImageView;
		private TextView baZiTextView;
		private TextView jiShenFanWeiTextView;
		private TextView zhiRiXingShenTextView;
		private TextView tianGanTextView;
		private TextView diZhiTextView;
		private TextView naYinTextView;
		private TextView xingXiuTextView;
		private TextView jianChuTextView;
		private TextView tianGanWuXingTextView;
		private TextView diZhiWuXingTextView;
		private TextView naYinWuXingTextView;
		private JiuGongFeiXingView jiuGongFeiXingView;
		private TextView xiShenTextView;
		private TextView guiShenTextView;
		private TextView caiShenTextView;
		private TextView shengMenTextView;
		private TextView wordsTextView;
		public BaseZeRiResultAlmanacView(Context context) {
			super(context);
			// The constructor calls the abstract getInflateLayoutId before the subclass has
			// finished constructing. Overrides must therefore return a constant and must not read
			// subclass fields.
			inflate(context, getInflateLayoutId(), this);		
			initView();
		}	
		private void initView() {
			caldenarText = (TextView)findViewById(R.id.almanac_caldenar_text);
			lunarText = (TextView) findViewById(R.id.almanac_lunar_text);
			jieqiFevText = (TextView) findViewById(R.id.almanac_jieqi_festival_text);
			traditionalFevText = (TextView) findViewById(R.id.almanac_traditional_festival_text);
			lunarDayText = (TextView) findViewById(R.id.almanac_lunar_day);
			weekCNText = (TextView) findViewById(R.id.almanac_week);
			weekENText = (TextView) findViewById(R.id.almanac_week_en);
			TextPaint paint = weekENText.getPaint();
			// widest English weekday name sets the minimum width of both week labels
			String wedstr = "Wednesday";
			int minwidth = (int)paint.measureText(wedstr);
			weekCNText.setMinWidth(minwidth);
			weekENText.setMinWidth(minwidth);
			jiText = (TextView) findViewById(R.id.almanac_ji_text);
			yiText = (TextView) findViewById(R.id.almanac_yi_text);
			jiShenText = (TextView) findViewById(R.id.almanac_huangli_jishen);
			xiongShenText = (TextView) findViewById(R.id.almanac_huangli_xiongshen_text);
			shichenText = (TextView) findViewById(R.id.almanac_shichen_text);
			shichenJiXiongText = (TextView) findViewById(R.id.almanac_shichen_jixiong_text);
			taiShenText = (TextView) findViewById(R.id.almanac_taishen_textview);
			zhengCongText = (TextView) findViewById(R.id.almanac_zhengchong_textview);
			animalZhengImageView = (ImageView) findViewById(R.id.almanac_zheng_animal_imageview);
			animalChongImageView = (ImageView) findViewById(R.id.almanac_chong_animal_imageview); 
			baZiTextView = (TextView)findViewById(R.id.almanac_bazi_textview);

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

			jiuGongFeiXingView = (JiuGongFeiXingView)findViewById(R.id.almanac_jiugongfeixingview);
		}
		public  abstract int getInflateLayoutId() ;
		public abstract int getAnimalDrawableResource(int animalId);
		/**
		 * The animal for the day itself is shown as its drawable stands, without mirroring.
		 */
		private void setZhengAnimal(int animalId) {
			int anid = getAnimalDrawableResource(animalId);
			animalZhengImageView.setImageResource(anid);
		}

		private void setChongAnimal(int animalId) {
			int resid = getAnimalDrawableResource(animalId);
			// The drawable is decoded to a bitmap so it can be transformed; a plain resource ID
			// cannot be flipped.
			Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), resid);
			Matrix matrix = new Matrix();
			// mirror horizontally so the animal faces the other way
			float[] data = new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
			matrix.setValues(data);
			Bitmap animalBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
			// The source bitmap is released once the mirrored one exists, and the image view keeps
			// only the mirrored bitmap.
			bm.recycle();
			animalChongImageView.setImageBitmap(animalBitmap);
		}

		public void setHuangLi(AlmanacData huangli) {

			caldenarText.setText(mContext.getString(R.string.almanac_calendar_year_month_day, huangli.getSolarYear(), huangli.getSolarMonth(), huangli.getSolarDay()));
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

			StringBuilder sb = new StringBuilder(); 
			// The four cyclical strings for year, month, day and time are stacked on separate
			// lines in one text view.
			sb.append(huangli.getCyclicalYearStr()).append("\n").append(huangli.getCyclicalMonthStr()).append("\n").append(huangli.getCyclicalDayStr()).append("\n").append(huangli.getCyclicalTimeStr());
			baZiTextView.setText(sb.toString());

			// The third character of the five-element string is shown on its own. The string must
			// be at least three characters long, or charAt throws StringIndexOutOfBoundsException.
			String nayinstr = String.valueOf(huangli.getWuXingStr().charAt(2));
			sb = new StringBuilder();
			// The first character of the cyclical day string goes to the stem label and the second
			// to the branch label, so the string needs at least two characters.
			char[] ritiandi = huangli.getCyclicalDayStr().toCharArray();
			tianGanTextView.setText(String.valueOf(ritiandi[0])); 
			diZhiTextView.setText(String.valueOf(ritiandi[1])); 
			naYinTextView.setText(nayinstr);
			xingXiuTextView.setText(huangli.getXingXiuStr());
			jianChuTextView.setText(huangli.getJianChuStr());

			// Only the second character of each five-element string is used, and each is wrapped
			// in the same formatted resource string as the character from the third position
			// above.
			String tg = String.valueOf(huangli.getTianGanWuXingStr().charAt(1));
			String dz = String.valueOf(huangli.getDiZhiWuXingStr().charAt(1));
			String tianganwuxing = mContext.getString(R.string.almanac_wuxingstr, tg);
			String dizhiwuxing = mContext.getString(R.string.almanac_wuxingstr, dz);
			String nayinwuxing = mContext.getString(R.string.almanac_wuxingstr, nayinstr);
			tianGanWuXingTextView.setText(tianganwuxing); 
			diZhiWuXingTextView.setText(dizhiwuxing); 
			naYinWuXingTextView.setText(nayinwuxing); 
			zhiRiXingShenTextView.setText(huangli.getZhiRiXingShen());
			xiShenTextView.setText(huangli.getXiShenFanWeiStr());
			guiShenTextView.setText(huangli.getGuiShenFanWeiStr());
			caiShenTextView.setText(huangli.getCaiShenFanWeiStr());
			shengMenTextView.setText(huangli.getShengMenFanWeiStr());
			jiuGongFeiXingView.setAlmanacData(huangli);

			// Both festival labels are cleared first, so text from a previously shown day never
			// remains. The solar term label is set again below.
			jieqiFevText.setText(""); 
			traditionalFevText.setText("");

			// The festivals are copied into a new list so that sorting reorders only this list and
			// not the one held by the data object.
			List<HuangLi.Festival> list = new ArrayList<HuangLi.Festival>();
			list.addAll(huangli.getFestivalList());
			String jieqi = huangli.getJieQiStr();
			// A missing solar term shows as an empty label.
			if (jieqi == null) {
				jieqi = "";
			}
			jieqiFevText.setText(jieqi); 

			// The festivals are put in the natural ordering of HuangLi.Festival, so names keep
			// that order inside each group below.
			Collections.sort(list);
			int size = list.size();
			String traditional = "";
			String  international = ""; 
			for (int i = 0; i < size; ++i) {
				HuangLi.Festival fes = list.get(i);
				// Types 0 and 1 go to one group and every other type goes to the second. Names
				// within a group are joined by newlines, with no newline before the first name.
				if (fes.festivalType == 0 || fes.festivalType == 1) {
					international += ( ( international.equals("")) ? "" : "\n" );
					international += fes.name;
				} else {
					traditional += ( ( traditional.equals("")) ? "" : "\n" );
					traditional += fes.name;
				}
			}
			// The second group's names come first, then the first group's. For example, a sorted
			// list A (type 2), B (type 0), C (type 3) gives "A\nC" and "B", shown as "A\nC\nB". If
			// either group is empty, only the other one is shown.
			if ("".equals(traditional)) {
				traditional = international;
			} else if (!"".equals(international)) {
				traditional += "\n" + international;
			}
			traditionalFevText.setText(traditional);
			wordsTextView.setText(huangli.getWords());
		}

	}   

	private class RedZeRiResultAlmanacView extends BaseZeRiResultAlmanacView {
		public RedZeRiResultAlmanacView(Context context) {
			super(context);
		}

		@Override
		public int getInflateLayoutId() {
			return R.layout.almanac_red_zeri_result_layout;
		}

		@Override
		public int getAnimalDrawableResource(int animalId) {
			// This default stays only if getIdentifier throws. The drawable name is built from the
			// animal ID, so each ID needs a matching red drawable.
			int resId =  R.drawable.almanac_animal_green_0;
			try {
				resId  = getResources().getIdentifier("almanac_animal_red_" + animalId , "drawable", mContext.getPackageName());
			} catch (Exception e) {
				AppConfig.w("GreenAlmanacView", "没有找到资源文件!", e);
			}
			return resId;
		}
	}
	private class GreenZeRiResultAlmanacView extends BaseZeRiResultAlmanacView {
		public GreenZeRiResultAlmanacView(Context context) {
			super(context);
		}
		@Override
		public int getInflateLayoutId() {
			return R.layout.almanac_green_zeri_result_layout;
		}
		@Override
		public int getAnimalDrawableResource(int animalId) {
			// This default stays only if getIdentifier throws. The green drawable name is built
			// from the animal ID in the same way as the red variant, using the green prefix.
			int resId =  R.drawable.almanac_animal_green_0;
			try {
				resId  = getResources().getIdentifier("almanac_animal_green_" + animalId , "drawable", mContext.getPackageName());
			} catch (Exception e) {
				AppConfig.w("GreenAlmanacView", "没有找到资源文件!", e);
			}
			return resId;
		}
	}

}
