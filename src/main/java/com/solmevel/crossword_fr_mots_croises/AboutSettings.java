/*
 * Builds the about screen: a title with the app name and installed version, and two buttons that
 * each open a new dialog, one for deleting data and one for other requests. If the package lookup
 * throws, the title is formatted with an empty version string.
 */
package com.solmevel.crossword_fr_mots_croises;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import app.dialog.DeleteDataDialog;
import app.dialog.OtherDialog;
import ui.BaseActivity;

public final class AboutSettings {

    /** The app's name and version, and the data requests. */
    public static class AboutPageV2 extends BaseActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.about_page);
            String version;
            try {
                // Flags 0 asks the package manager for the basic package info only, which already
                // carries versionName.
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                version = "";
            }
            ((TextView) findViewById(R.id.about_title)).setText(
                    getString(R.string.about_title, getString(R.string.app_name), version));
            findViewById(R.id.about_delete_data).setOnClickListener(v ->
                    new DeleteDataDialog().show(getSupportFragmentManager(), null));
            findViewById(R.id.about_other_request).setOnClickListener(v ->
                    new OtherDialog().show(getSupportFragmentManager(), null));
        }
    }
}
