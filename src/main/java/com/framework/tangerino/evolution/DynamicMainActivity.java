/*
 * Shows a plain activity that only inflates its layout in onCreate, with no data, bindings or menu
 * handling.
 */
package com.framework.tangerino.evolution;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.framework.tangerino.R;

public class DynamicMainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_main);
    }
}
