/*
 * Handles a tap on an offline push notification from the Umeng SDK. It parses the JSON in the
 * intent's "body" extra and reads type, pushGuid and ggName from its nested "extra" object. It
 * then switches on type: three values open ReceiveRadarPushWebActivity with a fixed title, and
 * "bddt" opens HomeActivity at a tab position. After starting a target, it finishes itself.
 */
package com.dranemex.escort.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;
import com.dranemex.escort.R;
import com.dranemex.escort.mvp.activity.home.HomeActivity;
import com.dranemex.escort.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivePushActivity extends UmengNotifyClickActivity {
    private static String TAG = ReceivePushActivity.class.getName();
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_push);
        mHandler = new Handler();
        Log.i(TAG, "onCreate: ReceivePushActivity ");
    }
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // The whole notification payload arrives as one JSON string under the "body" extra.
        String body = intent.getStringExtra("body");
        Log.e(TAG, body);
        Log.e("收到离线消息---------------", body);
        try {
            JSONObject jsonObject = new JSONObject(body);
            // getJSONObject throws when "extra" is absent, which jumps to the catch block, so no
            // screen is opened.
            JSONObject bodyJsonObject = jsonObject.getJSONObject("extra");
            String type=bodyJsonObject.getString("type");
            Log.i(TAG, "onMessage: "+type+","+bodyJsonObject);
            // getString throws JSONException on a missing key, so pushGuid and ggName must both be
            // present for every type, including "bddt", which uses neither.
            String pushGuid=bodyJsonObject.getString("pushGuid");
            String ggName=bodyJsonObject.getString("ggName");
            Intent mIntent;
            switch (type){
                case "sjMsg":
                    //商机
                    mIntent = new Intent(ReceivePushActivity.this,ReceiveRadarPushWebActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("pushGuid", pushGuid);
                    mIntent.putExtra("title", "新增商机");
                    startActivity(mIntent);
                    // Finishing after startActivity closes this click-handling screen, so Back
                    // returns past it rather than to it.
                    finish();
                    break;
                case "qydt":
                    //企业动态
                    mIntent = new Intent(ReceivePushActivity.this,ReceiveRadarPushWebActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("pushGuid", pushGuid);
                    mIntent.putExtra("title", "企业动态");
                    // The "qydt" and "xmzd" branches set the notification flag, while "sjMsg" does
                    // not.
                    UserUtils.setHaveNotification(true);
                    startActivity(mIntent);
                    finish();
                    break;
                case "xmzd":
                    mIntent = new Intent(ReceivePushActivity.this,ReceiveRadarPushWebActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("pushGuid", pushGuid);
                    mIntent.putExtra("title", "项目专盯");
                    // Only the "xmzd" branch forwards ggName to the web page.
                    mIntent.putExtra("ggName", ggName);
                    UserUtils.setHaveNotification(true);
                    startActivity(mIntent);
                    finish();
                    break;
                case "bddt":
                    // 打开首页的第4个位置
                    mIntent = new Intent(ReceivePushActivity.this, HomeActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The value 3 is a zero-based tab index.
                    mIntent.putExtra("position", 3);
                    startActivity(mIntent);
                    finish();
                    break;
                // An unrecognised type starts nothing and does not call finish, so this activity
                // stays on screen.
                default:
                    break;
            }
        } catch (JSONException e) {
            // A parse failure is only printed, so the user stays on this activity's layout with no
            // navigation.
            e.printStackTrace();
        }
    }

}
