// Stand-in for the Sobot chat SDK (com.sobot.chat.activity.SobotStartActivity), which no registry
// serves: the SDK's start screen, an app-key field (sysNum) and a start button that uses
// SobotStartActivityClickListener. Nothing in the app opens it.
package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Start screen of a chat: the app key is typed into sysNum, the button starts the chat.
 */
public class SobotStartActivity extends Activity {

    EditText sysNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        sysNum = new EditText(this);
        Button start = new Button(this);
        start.setText("开始咨询");
        start.setOnClickListener(new SobotStartActivityClickListener(this));
        root.addView(sysNum);
        root.addView(start);
        setContentView(root);
    }
}
