/*
 * Shows a dismissable screen with the source id, message and line number passed in the launching
 * intent under "sourceId", "message" and "lineNumber". onCreate calls initArgs and findView before
 * setting any text, because until then the fields and views are unset.
 */
package com.dallevex.hybrid.webview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallevex.berry.client.R;

public class RedBoxActivity extends Activity {
    int mLineNumber;
    String mMessage;
    String mSourceId;
    private TextView mTvLineNumber;
    private TextView mTvMessage;
    private TextView mTvSourceId;
    private View mBtnDismiss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oakweb_sdk_activity_red_box);
        initArgs();
        findView();
        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedBoxActivity.this.finish();
            }
        });

        // String concatenation turns a missing extra into the text "null", for example "Message:
        // null".
        mTvSourceId.setText("SourceId: " + mSourceId);
        mTvMessage.setText("Message: " + mMessage);
        mTvLineNumber.setText("Line: " + mLineNumber);
    }

    private void findView() {
        mBtnDismiss = findViewById(R.id.btn_dimiss);
        mTvLineNumber = (TextView) findViewById(R.id.line_number);
        mTvMessage = (TextView) findViewById(R.id.message);
        mTvSourceId = (TextView) findViewById(R.id.source_id);
    }

    private void initArgs() {
        Intent intent = getIntent();
        // Defaults to 0 when the intent carries no line number.
        mLineNumber = intent.getIntExtra("lineNumber", 0);
        mMessage = intent.getStringExtra("message");
        mSourceId = intent.getStringExtra("sourceId");
    }
}
