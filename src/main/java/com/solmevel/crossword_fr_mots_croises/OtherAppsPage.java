/*
 * Lists the maker's other apps in a ListView built in code. Names and package ids come from two
 * string resource arrays, and a tap passes the package at the same position to AppLinks.rateApp.
 */
package com.solmevel.crossword_fr_mots_croises;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ui.BaseActivity;
import util.AppLinks;

/** The maker's other apps; each entry opens its store page. */
public class OtherAppsPage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.other_apps_names)));
        // The click indexes this array by the row of the names list, so both arrays need the same
        // order and length.
        String[] packages = getResources().getStringArray(R.array.other_apps_packages);
        list.setOnItemClickListener((parent, view, position, id) ->
                AppLinks.rateApp(this, packages[position]));
        setContentView(list);
    }
}
