/*
 * Hosts the history list of schedule notes: it sets the layout and title, places a new
 * RiChengHistroyFragment into the R.id.home container, and sends the search menu item to
 * NotesSearchActivity.
 */
package com.velviria.almanac.note.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.base.activity.AlcBaseActivity;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.fragment.RiChengHistroyFragment;

@Route(path = "/note/act/richenghistroy")
public class RiChengHistroyActivity extends AlcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_note_richeng_histroy);

        setupTitle(R.string.alc_notes_richeng_histroy_title);

        RiChengHistroyFragment rcFragment = new RiChengHistroyFragment();
        // replace swaps out whatever the container holds, and commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.home, rcFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.alc_menu_search) {
            Intent intent = new Intent(this, NotesSearchActivity.class);
            // The search screen receives ext_data_1 as true.
            intent.putExtra("ext_data_1", true);
            startActivity(intent);
            onEvent("记事列表查询");
            // Returning true consumes the item, so the superclass never sees the search click.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
