/*
 * Shows an incoming chat message as a popup pinned to the top of the screen, filled from the
 * message and user id the starting intent carries. The popup closes itself when a five-second
 * countdown ends, or a tap closes it and opens the chat screen for that user id. onDestroy cancels
 * the countdown so it can't fire after the activity is gone.
 */
package lnkj.com.csnhw.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWMessage;

import lnkj.com.csnhw.R;
import lnkj.com.csnhw.sample.LoginSampleHelper;

public class MessageActivity extends Activity{

    ImageView iv_head;
    TextView tv_name, tv_content, tv_reply;
    YWMessage ywMessage;
    LinearLayout ll_message;
    String uid;

    /**
     * Runs for 5000 ms in 1000 ms steps; ticks do nothing, and only the end matters, where it
     * closes the popup.
     */
    CountDownTimer timer = new CountDownTimer(5000,1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Full width, content height, pinned to the top.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);
        // The caller must supply both extras; ywMessage is used below without a null check.
        ywMessage = (YWMessage) getIntent().getSerializableExtra("ywMessage");
        uid = getIntent().getStringExtra("uid");
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        tv_reply = findViewById(R.id.tv_reply);
        ll_message = findViewById(R.id.ll_message);
        // Appending "" turns a null name or content into the text "null" instead of throwing.
        tv_name.setText(ywMessage.getAuthorUserName()+"");
        tv_content.setText(ywMessage.getContent()+"");

        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the chat screen starts, so it doesn't stay behind it.
                finish();
                EServiceContact contact = new EServiceContact(uid, 0);
                Intent intent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(contact);
                startActivity(intent);
            }
        });

        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish can't call finish on an activity that is already being
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
