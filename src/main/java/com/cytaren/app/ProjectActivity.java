/*
 * Activity that only shows the act_main layout; it holds no state and wires no listeners.
 */
package com.cytaren.app;

import android.app.Activity;
import android.os.Bundle;

import com.cytaren.app.gionee.R;

public class ProjectActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
    }
}
