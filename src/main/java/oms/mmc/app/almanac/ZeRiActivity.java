/*
 * Shows a grid of almanac item names, the yi set or the ji set depending on a checkbox, picked
 * from the almanac_yiji_list string array through two index tables. Toggling the checkbox rebuilds
 * the list and refreshes the adapter. Tapping a name opens ZeRiResultActivity with the date from
 * this activity's intent, the current yi/ji choice and the tapped name as key.
 */
package oms.mmc.app.almanac;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

public class ZeRiActivity extends BaseMMCActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	// 宜项在 almanac_yiji_list 中的下标
	private static final int[] YI_TABLE = new int[42];
		static {
			// Grid position i shows array entry YI_TABLE[i], so the grid follows this table's
			// order, e.g. position 19 shows entry 21. Literals 01 to 07 are octal but equal their
			// decimal values. Slot 0 is never assigned and keeps Java's default 0.
			int[] table = YI_TABLE;
			table[01] = 01;
			table[02] = 02;
			table[03] = 03;
			table[04] = 04;
			table[05] = 05;
			table[06] = 06;
			table[07] = 07;
			table[8] = 8;
			table[9] = 9;
			table[10] = 10;
			table[11] = 11;
			table[12] = 12;
			table[13] = 13;
			table[14] = 14;
			table[15] = 15;
			table[17] = 16;
			table[16] = 17;
			table[18] = 18;
			table[19] = 21;
			table[20] = 20;
			table[21] = 23;
			table[22] = 22;
			table[23] = 25;
			table[24] = 24;
			table[25] = 27;
			table[26] = 26;
			table[27] = 28;
			table[28] = 31;
			table[29] = 34;
			table[30] = 35;
			table[31] = 32;
			table[32] = 33;
			table[33] = 38;
			table[34] = 39;
			table[35] = 36;
			table[36] = 37;
			table[37] = 42;
			table[38] = 43;
			table[39] = 40;
			table[40] = 41;
			table[41] = 45;
		}
	
	// 忌项在 almanac_yiji_list 中的下标
	private static final int[] JI_TABLE = new int[37];
		static {
			// Same scheme for ji items; every value in either table must be below
			// almanac_yiji_list's length, or setData throws.
			int[] table = JI_TABLE;
			table[1] = 1;
			table[2] = 5;
			table[3] = 7;
			table[4] = 8;
			table[5] = 9;
			table[6] = 13;
			table[7] = 17;
			table[8] = 18;
			table[9] = 21;
			table[10] = 22;
			table[11] = 25;
			table[12] = 24;
			table[13] = 26;
			table[14] = 28;
			table[15] = 34;
			table[16] = 35;
			table[17] = 39;
			table[18] = 43;
			table[19] = 40;
			table[20] = 41;
			table[21] = 46;
			table[22] = 47;
			table[23] = 44;
			table[24] = 51;
			table[25] = 50;
			table[26] = 49;
			table[27] = 48;
			table[28] = 55;
			table[29] = 53;
			table[30] = 52;
			table[31] = 59;
			table[32] = 58;
			table[33] = 57;
			table[34] = 56;
			table[35] = 61;
			table[36] = 60;
		}
	
	private boolean isYi;
	private List<ZeRiItem> mDatas = new ArrayList<ZeRiActivity.ZeRiItem>();
	private ZeRiAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.almanac_activity_zeri);
		initView();
	}

	private void initView() {
		mAdapter = new ZeRiAdapter();
		CheckBox box = (CheckBox)findViewById(R.id.zeri_yiji_checkbox);
		GridView grid = (GridView)findViewById(R.id.zeri_grid_view);
		grid.setAdapter(mAdapter);
		box.setOnCheckedChangeListener(this);
		// The listener fires only on a change, so the initial state is read and loaded explicitly.
		isYi = box.isChecked();
		setData(isYi);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Kept in a field because onClick must tell the result screen which set the tapped item
		// came from.
		isYi = isChecked;
		setData(isChecked);
	}

	@Override
	public void onClick(View v) {
		// The tag is the adapter position set in getView, so it indexes the current list even
		// after a toggle has rebuilt it.
		int position = (Integer) v.getTag();
		ZeRiItem item = mAdapter.getItem(position); 
		Intent intent = getIntent();
		// Missing extras fall back to the current year, month value 3 and day 5.
		int year = intent.getIntExtra("year", Calendar.getInstance().get(Calendar.YEAR));
		int monthOfyear = intent.getIntExtra("monthOfYear", 3);
		int day = intent.getIntExtra("day", 5);
		
		Intent i = new Intent(this, ZeRiResultActivity.class);
		i.putExtra("year", year);
		i.putExtra("monthOfYear", monthOfyear);
		i.putExtra("day", day);
		i.putExtra("yiji", isYi);
		
		// Only the display name is passed on as key; the item's id is not sent.
		i.putExtra("key", item.name);
		startActivity(i);
	}
	
	private void setData(boolean isYi) {
		mDatas.clear();
		
		// Each table value indexes this array, e.g. JI_TABLE[2] = 5 adds entry 5 as the third
		// item.
		String[] datas = getResources().getStringArray(R.array.almanac_yiji_list);
		
		int[] array = isYi ? YI_TABLE : JI_TABLE;
		for (int i = 0 ; i < array.length ;i++) {
			int id = array[i];
			mDatas.add(new ZeRiItem(datas[id], id, isYi));
		}
		mAdapter.notifyDataSetChanged();
	}

	class ZeRiItem {
		String name;
		int id;
		boolean isYi;
		public ZeRiItem(String name, int id, boolean isYi) {
			super();
			this.name = name;
			this.id = id;
			this.isYi = isYi;
		}
	}
	
	class ZeRiAdapter extends BaseAdapter {
		int redColor;
		int greyColor;
		LayoutInflater inflater;
		public ZeRiAdapter() {
			Resources res = getResources();
			redColor = res.getColor(R.color.almanac_red);
			greyColor = res.getColor(R.color.almanac_grey);
			inflater = LayoutInflater.from(ZeRiActivity.this);
		}
		@Override
		public int getCount() {
			return mDatas.size();
		}
		@Override
		public ZeRiItem getItem(int position) {
			return mDatas.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view keeps its inflated layout; text, colour, tag and listener are reset
			// on every call, so a reused button never shows an old item.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.almanac_zeri_item_layout, null);
			}
			ZeRiItem item  = getItem(position);
			Button btn = (Button)convertView.findViewById(R.id.item_btn);
			btn.setText(item.name);
			// Yi items are drawn red and ji items grey.
			btn.setTextColor(item.isYi ? redColor : greyColor);
			btn.setTag(position);
			btn.setOnClickListener(ZeRiActivity.this);
			return convertView;
		}
	}
}
