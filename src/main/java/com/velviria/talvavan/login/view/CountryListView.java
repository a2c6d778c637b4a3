package com.velviria.talvavan.login.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The list of countries and their area codes that the phone forms pick from. */
public class CountryListView extends ListView {

    public CountryListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public void setItems(String[] items) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setItemClick(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
