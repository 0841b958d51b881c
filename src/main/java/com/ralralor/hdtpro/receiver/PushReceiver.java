/*
 * Handles broadcasts keyed by an integer "action" extra: 10001 carries a JSON payload that becomes
 * a notification, 10002 carries a client id saved with CommonUtil.putShareValue, and other actions
 * are ignored. For a payload, onReceive reads the "type" string inside the "Data" object.
 * makePushContent builds the text from that object, and sendNotification picks the activity and
 * title by the same type. onReceive sets the notificationId field before calling sendNotification,
 * which uses it as both request code and notification id.
 */
package com.ralralor.hdtpro.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.activity.ActivityMyConsumeFanXian;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRedPackageList;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Random;

public class PushReceiver extends BroadcastReceiver {
    Context context;
    private int notificationId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.e("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // nextInt(9999) gives 0 to 9998, so separate pushes usually get separate
                    // notifications instead of replacing each other.
                    notificationId = new Random().nextInt(9999);
                    String pushData = new String(payload);
                    LogUtil.e("getuitouchuaninfo", "Got pushData:" + pushData);
                    // Expects a JSON object holding a "Data" object with a string "type"; other
                    // shapes throw here, and nothing in this method catches it.
                    JsonObject resultJson = new JsonParser().parse(pushData).getAsJsonObject();
                    JsonObject dataJson = resultJson.get("Data").getAsJsonObject();
                    String pushType = dataJson.get("type").getAsString();
                    String pushContent = makePushContent(dataJson, pushType);

                    sendNotification(context, pushType, pushContent);
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");

                LogUtil.e("GetTuiClientId", "Got CID:" + cid);
                CommonUtil.putShareValue("clientid", cid);

                break;

            default:
                break;
        }
    }

    /**
     * Reads from the "Data" object. For type "1" with OrderNo "A1" and fxz "5" the text is
     * 订单A1，返现：5元; type "2" joins SenderType, Name and fixed text; any other type yields an empty
     * string.
     */
    private String makePushContent(JsonObject jsonObject, String pushType) {
        StringBuilder pushInfoBuilder = new StringBuilder();
        if (pushType.equals("1")) {
            pushInfoBuilder.append("订单");
            pushInfoBuilder.append(jsonObject.get("OrderNo").getAsString());
            pushInfoBuilder.append("，返现：");
            pushInfoBuilder.append(jsonObject.get("fxz").getAsString());
            pushInfoBuilder.append("元");
        } else if (pushType.equals("2")) {
            pushInfoBuilder.append(jsonObject.get("SenderType").getAsString());
            pushInfoBuilder.append(jsonObject.get("Name").getAsString());
            pushInfoBuilder.append("发了一个红包，点击就抢！");
        }

        return pushInfoBuilder.toString();
    }


    /**
     * For types other than "1" or "2" it returns before notify, so no notification appears.
     */
    private void sendNotification(Context context, String pushType, String pushContent) {
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setTicker("您有新的通知");
        mBuilder.setSmallIcon(R.drawable.push);
        mBuilder.setAutoCancel(true);

        Intent intent = null;
        String title = null;
        if (pushType.equals("1")) {
            intent = new Intent(context, ActivityMyConsumeFanXian.class);
            title = "消费返现";
        } else if (pushType.equals("2")) {
            intent = new Intent(context, ActivityRedPackageList.class);
            title = "红包来啦";
        }
        // 未知的推送类型没有可打开的界面
        if (intent == null) {
            return;
        }

        // Needed because the activity is launched from the notification rather than from an
        // existing activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using notificationId as the request code keeps each PendingIntent distinct;
        // FLAG_UPDATE_CURRENT only takes effect when two ids coincide.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentTitle(title)
                .setContentText(pushContent)
                .setContentIntent(pendingIntent);
        Log.i("now notification id", "" + notificationId);
        notifyMgr.notify(notificationId, mBuilder.build());
    }
}
