package com.ty.xdd.chat.ui;

import android.app.Activity;
import android.view.View;

/**
 * Base of the app's screens. Layouts wire their back arrow to back(View) with android:onClick.
 */
public class BaseActivity extends Activity {

    /**
     * Closes the screen.
     */
    public void back(View view) {
        finish();
    }
}
