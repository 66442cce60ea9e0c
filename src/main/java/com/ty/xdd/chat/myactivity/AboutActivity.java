/*
 * Shows the application's label and the installed version name behind the Current_version text,
 * and closes on the back control. The version is looked up for the app's own package; if the
 * lookup fails, only the prefix text is shown.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ty.xdd.chat.R;

/**
 * 关于: the app's name and installed version.
 */
public class AboutActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_back).setOnClickListener(this);
        TextView tvName = (TextView) findViewById(R.id.tv_title);
        TextView tvVersion = (TextView) findViewById(R.id.about_version_code);
        // The name the manifest gives the application.
        tvName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName can be null, so null is shown as nothing rather than the text "null".
        tvVersion.setText(getString(R.string.Current_version) + (version == null ? "" : version));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.about_back) {
            finish();
        }
    }
}
