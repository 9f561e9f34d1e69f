/*
 * Shows a crash log as plain text: actionStart carries the log in the "log" extra and onCreate
 * reads that extra straight into the log TextView of crash_activity.
 */
package com.dorritor.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dorritor.vip.R;

public class CrashActivity extends AppCompatActivity {

    public static void actionStart(Context context, String log) {
        Intent intent = new Intent(context, CrashActivity.class);
        // Android refuses to start an activity from a non-Activity context without NEW_TASK, so
        // this flag lets any context call actionStart.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("log", log);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_activity);
        TextView textView = findViewById(R.id.log);
        textView.setText(getIntent().getStringExtra("log"));
    }
}
