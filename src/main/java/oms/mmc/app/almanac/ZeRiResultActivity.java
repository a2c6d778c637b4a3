/*
 * Searches a date range one day at a time for days whose "yi" or "ji" almanac text contains a
 * query keyword; the intent extras choose which text is searched and the keyword. A list header
 * holds the title and two date buttons. A picked date goes into the start or end calendar,
 * depending on mMode. The start button launches a background task that works on copies of both
 * calendars and publishes each matching day into the list shared with the adapter. Tapping a
 * result row opens a dialog with that day's almanac data from the shared data factory, which
 * onDestroy closes.
 */
package oms.mmc.app.almanac;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.almanac.data.AlmanacDataFactory;
import oms.mmc.app.almanac.data.HuangLi;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.Util;

/**
 * 择日的时候，结果页面的Activity
 */
public class ZeRiResultActivity extends BaseMMCActivity implements View.OnClickListener, AdapterView.OnItemClickListener ,DatePickerDialog.OnDateSetListener {
    private boolean mYiJi; // true表示是和“宜”有关的，比如：2010-9-23查询宜破土
    private String mKey;   // 查询关键字

    private ZeRiResultAdapter mAdapter;
    /**
     * The same list instance backs mAdapter; it is cleared in startQuery and appended in
     * onProgressUpdate, both on the main thread.
     */
    private List<ZeRiResultData> mList;
    private AlmanacDataFactory mAlmanacDataFactory;
    /**
     * Both calendars hold the current moment from onCreate until the user picks dates, so the
     * first range is that single day.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;
    
    private View mHeaderView;
    private Button mHeaderStartButton;
    private Button mHeaderEndButton;
    
    private DatePickerDialog mDatePickerDialog;
    
    private ZeRiResultDialog mZeRiResultDialog;
    
    private int mMode=0;//0 表示from时间，1表示to时间

    /**
     * Holds the most recent scan so that a new start can cancel it before launching another.
     */
    private QueryDateAsyncTask mQueryTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.almanac_activity_result);
        
        Intent intent = getIntent();
        // A missing "yiji" extra defaults to true, so the search then runs over the "yi" text.
        mYiJi = intent.getBooleanExtra("yiji", true);
        mKey = intent.getStringExtra("key");
        // Opened here and used by both the row dialog and the background scan; onDestroy closes
        // it.
        mAlmanacDataFactory = new AlmanacDataFactory(this);
        mStartCalendar = Calendar.getInstance(); // 起始时间
        mEndCalendar = Calendar.getInstance(); // 结束时间
        initView();
    }
    
    private void startQuery(){
    	
    	// An end before the start only shows a tip and keeps the current results. Otherwise a scan
    	// still running is cancelled and the old results are cleared before the new task adds its
    	// matches.
    	if (mEndCalendar.before(mStartCalendar)) {
            Toast.makeText(this, R.string.almanac_zeri_start_error_tips, Toast.LENGTH_LONG).show();
        } else {
        	if (mQueryTask != null) {
        		// cancel(false) does not interrupt the thread: the old loop stops at its next
        		// isCancelled check, and its onProgressUpdate drops any results still queued.
        		mQueryTask.cancel(false);
        	}
        	mList.clear();
        	mAdapter.notifyDataSetChanged();
        	// The task copies both calendars in its constructor, so picking new dates later does
        	// not move a scan that is already running.
        	mQueryTask = new QueryDateAsyncTask(this, mStartCalendar, mEndCalendar, mKey, mYiJi);
        	mQueryTask.execute();
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zeri_result_start_button) {
            startQuery();
        } else if (id == R.id.zeri_result_time_from_button) {
        	// One picker dialog serves both buttons, so mMode records which calendar onDateSet
        	// should write.
        	mMode = 0;
        	showDatePickerDialog();
        } else if(id==R.id.zeri_result_time_to_button){
        	mMode = 1;
        	showDatePickerDialog();
        }
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击的是HeaderView，没有对应的数据
        if (position < 1) {
            return;
        }
        // Created on the first row tap and reused for every later tap.
        if(mZeRiResultDialog == null){
        	mZeRiResultDialog = new ZeRiResultDialog(ZeRiResultActivity.this);
        }
        
        ZeRiResultData data = mAdapter.getItem(position-1);// 由于有HeaderView所以需要position-1
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is stored 1-based, so it is converted back to Calendar's 0-based month: a
        // stored 9 (September) becomes 8. The time of day stays at the current moment.
        calendar.set(data.year, data.monthOfYear-1, data.day);
        AlmanacData almanacData = mAlmanacDataFactory.getAlmanacData(calendar);
        mZeRiResultDialog.show(almanacData);
    }
    
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Years outside 1901–2048 only show a tip and change nothing. These are the same bounds
		// the picker gets in showDatePickerDialog, but there they are set only when
		// Util.hasHoneycomb() returns true.
		if (year > 2048 || year < 1901) {
			Toast.makeText(this, R.string.almanac_zeri_start_error_tips2, Toast.LENGTH_LONG).show();
		}
		else
		{
			if(mMode == 0){
				// Sets the hour to 1 and the minute to 0, while seconds and milliseconds keep
				// their earlier values; doInBackground's inclusive end check compares these times
				// of day.
				mStartCalendar.set(year, monthOfYear, dayOfMonth, 1, 0);
			}
			else
			{
				mEndCalendar.set(year, monthOfYear, dayOfMonth, 1, 0);
			}
			updateButton();
		}
	}
    
	/**
	 * Refreshes both header labels from the calendars and adds 1 to Calendar's 0-based month, so a
	 * MONTH of 8 shows as 9.
	 */
	private void updateButton(){
		int year = mStartCalendar.get(Calendar.YEAR);
		int month = mStartCalendar.get(Calendar.MONTH);
		int day = mStartCalendar.get(Calendar.DAY_OF_MONTH);
		
		mHeaderStartButton.setText(getString(R.string.almanac_calendar_year_month_day, year, month+1, day));
		
		year = mEndCalendar.get(Calendar.YEAR);
		month = mEndCalendar.get(Calendar.MONTH);
		day = mEndCalendar.get(Calendar.DAY_OF_MONTH);

        mHeaderEndButton.setText(getString(R.string.almanac_calendar_year_month_day, year, month+1, day));
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	mAlmanacDataFactory.close();
    }

    /**
     * Progress items are single matching days. The result is true when the whole range was scanned
     * and false when the scan stopped early.
     */
    class QueryDateAsyncTask extends AsyncTask<Void, ZeRiResultData, Boolean>{

        String[] yiji;
        /**
         * These fields shadow the activity's calendars of the same names; inside the task they
         * refer to the private copies.
         */
        Calendar mStartCalendar;
        Calendar mEndCalendar;
        String mKey;
        boolean isYi;
        
        /**
         * 构造函数
         * @param context context
         * @param startCalendar 开始时间
         * @param endCalendar 结束时间
         * @param key 查询关键字
         * @param isYi true表示在“宜”中查询，否则在“忌”中查询
         */
        QueryDateAsyncTask(Context context, Calendar startCalendar, Calendar endCalendar, String key, boolean isYi){
            Resources res = context.getResources();
            yiji = res.getStringArray(R.array.almanac_yi_ji_table);
            
            // The copy goes through milliseconds, so advancing the task's day cursor leaves the
            // activity's start calendar and its button label untouched.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startCalendar.getTimeInMillis());
            mStartCalendar = calendar;
            
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endCalendar.getTimeInMillis());
            mEndCalendar = calendar;
            
            mKey = key;
            this.isYi = isYi;
        }
        
        @Override
        protected Boolean doInBackground(Void... params) {
            // The cursor walks one day at a time and stops when the activity is finishing or the
            // task is cancelled, in which case it returns false. The end date is included: the
            // loop ends only after the cursor has moved past mEndCalendar. For example, 2010-9-23
            // to 2010-9-25 checks the 23rd, 24th and 25th, when the end's time of day is not
            // earlier than the start's.
            while (!isFinishing() && !isCancelled()) {
                // Looks up the cursor day's almanac entry through the activity's factory.
                HuangLi huangLi =  mAlmanacDataFactory.getHuangLiFactory().getHuangLi(mStartCalendar);
                // Matching is a plain substring test on the chosen text, so a key such as 破土
                // matches any day whose text contains it anywhere.
                String yiji = isYi ? huangLi.getYiStr() : huangLi.getJiStr();
                if (yiji.contains(mKey)) {
                	int year = mStartCalendar.get(Calendar.YEAR);
                	int monthOfyedar = mStartCalendar.get(Calendar.MONTH)+1;// java的月份从0开始所以，加1
                	int day = mStartCalendar.get(Calendar.DATE);
                    // Each match is delivered alone to onProgressUpdate on the main thread, which
                    // is why that method reads only values[0].
                    publishProgress(new ZeRiResultData(year, monthOfyedar, day, isYi, yiji));
                }
                mStartCalendar.add(Calendar.DAY_OF_MONTH, 1);
                if (mEndCalendar.before(mStartCalendar)) {
                    return true;
                }
            }
            return false;
        }
        
        @Override
        protected void onProgressUpdate(ZeRiResultData... values) {
            // Results that arrive after the activity has started finishing, or after a newer scan
            // replaced this one, are dropped.
            if (!isFinishing() && !isCancelled()) {
                mList.add(values[0]);
                mAdapter.notifyDataSetChanged();
            }
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            // A cancelled task gets onCancelled instead of this method, so only a scan that ran to
            // the end shows the finished tip with the yi/ji word and the key.
            if (result && !isFinishing()) {
            	String findTips = getString(R.string.almanac_query_finish_tip, getString(isYi ? R.string.almanac_huangli_yi : R.string.almanac_huangli_ji), mKey);
                Toast.makeText(ZeRiResultActivity.this, findTips, Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * 初始化View
     */
    private void initView() {
        // Builds the list and adapter first, then the header and its buttons, and calls
        // updateButton last so the labels show the initial dates.
        ListView listView = (ListView)findViewById(R.id.result_listview);
        mList = new ArrayList<ZeRiResultData>();
        mAdapter = new ZeRiResultAdapter(mList, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        
        mHeaderView = getLayoutInflater().inflate(R.layout.almanac_ziri_result_header_layout, null);
        
        TextView header = (TextView) mHeaderView.findViewById(R.id.zeri_result_title_textview);
        String yiji = getString(mYiJi ? R.string.almanac_huangli_yi : R.string.almanac_huangli_ji);
        // The title argument is the yi/ji word joined directly to the key.
        header.setText(getString(R.string.almanac_zeri_result_title, yiji+mKey));
        
        mHeaderStartButton = (Button)mHeaderView.findViewById(R.id.zeri_result_time_from_button);
        mHeaderEndButton = (Button)mHeaderView.findViewById(R.id.zeri_result_time_to_button);
        mHeaderView.findViewById(R.id.zeri_result_start_button).setOnClickListener(this);
        
        mHeaderStartButton.setOnClickListener(this);
        mHeaderEndButton.setOnClickListener(this);
        
        // Adding this header shifts every adapter position by one, which onItemClick undoes with
        // position-1.
        listView.addHeaderView(mHeaderView);
        
        updateButton();
    }
    
    /**
     * Reads the shared result list directly, so every change to that list needs a
     * notifyDataSetChanged call.
     */
    class ZeRiResultAdapter extends BaseAdapter{
        
        final List<ZeRiResultData> mList;
        final LayoutInflater inflater;
        int jiColor;
        int yiColor;
        public ZeRiResultAdapter(List<ZeRiResultData> list, Context context){
            inflater = LayoutInflater.from(context);
            mList = list;
            // Colours come from the outer activity's resources, not from the context parameter.
            Resources res = getResources();
            jiColor = res.getColor(R.color.almanac_grey_deep);
            yiColor = res.getColor(R.color.almanac_red);
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public ZeRiResultData getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // On a new row, the four text views are looked up once and kept in a ViewHolder tag;
            // recycled rows reuse them from that tag.
            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.almanac_result_item, null);
                holder.iconText = (TextView)convertView.findViewById(R.id.result_day_text);
                holder.dateText = (TextView)convertView.findViewById(R.id.result_date_text);
                holder.yijiTitleText = (TextView)convertView.findViewById(R.id.result_yiji_title_text);
                holder.yijiText = (TextView)convertView.findViewById(R.id.result_yiji_text);
                
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            ZeRiResultData data = getItem(position);
            // yiColor and the yi title are used for yi results, jiColor and the ji title for ji
            // results.
            if(data.isYi){
                holder.iconText.setTextColor(yiColor);
                holder.yijiTitleText.setText(R.string.almanac_huangli_yi);
            }else{
                holder.iconText.setTextColor(jiColor);
                holder.yijiTitleText.setText(R.string.almanac_huangli_ji);
            }
            holder.iconText.setText(String.valueOf(data.day));
            // monthOfYear is already 1-based here, so unlike updateButton no +1 is added.
            holder.dateText.setText(getString(R.string.almanac_calendar_year_month_day, data.year, data.monthOfYear, data.day));
            holder.yijiText.setText(data.yiji);
            return convertView;
        }
        
        class ViewHolder{
            TextView iconText;
            TextView dateText;
            TextView yijiTitleText;
            TextView yijiText;
            
        }
    }
    
    
    
    /**
     * One matching day: year, 1-based month and day, the full yi or ji text that matched, and
     * which of the two texts it came from.
     */
    class ZeRiResultData{
        int year;
        int monthOfYear;
        int day;
        String yiji;
        boolean isYi;
        public ZeRiResultData(int year, int monthOfYear, int day, boolean isYi, String yiji){
            this.year = year;
            this.monthOfYear = monthOfYear;
            this.day = day;
            this.yiji = yiji;
            this.isYi = isYi;
        }
    }
    
    
	/**
	 * The dialog is built once, starting at today's date, and reused on later calls. It is not
	 * reset to the current start or end date before showing.
	 */
	private void showDatePickerDialog() {
		if (mDatePickerDialog == null) {
			final Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int monthOfYear = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

			mDatePickerDialog = new DatePickerDialog(
					getActivity(),
					this, year,
					monthOfYear, dayOfMonth);
			// The picker limits cover 1901-01-01 to 2048-12-31 and are set only when
			// Util.hasHoneycomb() returns true. onDateSet checks the same year range in every
			// case.
			if (Util.hasHoneycomb()) {
				Calendar c = Calendar.getInstance();
				c.set(2048, Calendar.DECEMBER, 31, 0, 0, 0);
				long maxTime = c.getTimeInMillis();
				c.set(1901, Calendar.JANUARY, 1, 0, 0, 0);
				long minTime = c.getTimeInMillis();
				DatePicker picker = mDatePickerDialog.getDatePicker();
				picker.setMaxDate(maxTime);
				picker.setMinDate(minTime);
			}
		}
		mDatePickerDialog.show();
	}
	
}
