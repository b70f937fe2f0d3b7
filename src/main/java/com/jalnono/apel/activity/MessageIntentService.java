/*
 * Sends a chat message as a custom notification through an HTTP GET request, run on the
 * IntentService worker thread. A caller starts the service with an Intent carrying the STR_*
 * extras. onHandleIntent reads them, URL-encodes each through encode, appends them as query
 * parameters and passes the URL to getJSONString. The response body that getJSONString returns is
 * printed but not otherwise used. isNetworkAvailable is a separate helper that needs an Activity
 * for its system service lookup and shares no state with the rest.
 */
package com.jalnono.apel.activity;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MessageIntentService extends IntentService {

    /**
     * Extra keys a caller must use when filling the Intent; each maps to one query parameter in
     * onHandleIntent, for example STR_TO_ID becomes str_author_id and STR_FROM_ID becomes
     * str_user_id.
     */
    public static final String STR_MESSAGE="message";
    public static final String STR_SENDER_NAME="sendername";
    public static final String STR_SENDER_LOGIN="logintype";
    public static final String STR_NOTIFICATION_TYPE="notification_type";
    public static final String STR_TO_ID="to";
    public static final String STR_FROM_ID="from";
    public static final String STR_SENDER_IMAGE="senderimage";
    public MessageIntentService() {
        // The name given here is used for the worker thread that runs onHandleIntent.
        super("MessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        System.out.println("On Handle Intent");
        String fromId = intent.getStringExtra(STR_FROM_ID);
        String message=intent.getStringExtra(STR_MESSAGE);
        String senderImage=intent.getStringExtra(STR_SENDER_IMAGE);
        String senderName=intent.getStringExtra(STR_SENDER_NAME);
        String toId=intent.getStringExtra(STR_TO_ID);
        String userLoginType=intent.getStringExtra(STR_SENDER_LOGIN);
        System.out.print("From=+\n"+fromId
                +"\nMessage="+message
                +"\nTo="+toId
                +"\nLogin Type"+userLoginType
                +"\nImage="+senderImage
                +"\nuserName="+senderName);
        // Every value goes through encode, so a missing extra is sent as the text null, and
        // characters such as & or spaces cannot break the query; the notification type is fixed to
        // message.
        String url="http://campus-app.example/api.php?task=send_custom_notification&str_user_id="+encode(fromId)+"&str_notification_type=message&str_message_text="+encode(message)+"&str_user_image="+encode(senderImage)+"&str_user_name="+encode(senderName)+"&str_author_id="+encode(toId)+"&str_login_type="+encode(userLoginType);
        getJSONString(url);
    }

    // Encodes a value for use as a query parameter; null stays "null"
    private static String encode(String value){
        if(value==null){
            return "null";
        }
        try{
            return URLEncoder.encode(value,"UTF-8");
        }catch (UnsupportedEncodingException e){
            // UTF-8 support is required on every Java platform, so this fallback to the raw value
            // is not expected to run.
            return value;
        }
    }

    /**
     * Performs a GET, the HttpURLConnection default, and returns the response body only when the
     * status is 200; any other status, or any exception, yields null.
     */
    public static String getJSONString(String strUrl){

        HttpURLConnection connection=null;
        String json=null;
        try{
            URL url=new URL(strUrl);
            connection=(HttpURLConnection)url.openConnection();

            if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
                InputStream is=connection.getInputStream();
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                int value;
                // Reads one byte at a time until read returns -1 at end of stream; the collected
                // bytes are then decoded with the platform default charset.
                while ((value= is.read())!= -1){
                    baos.write(value);
                }
                byte[] data=baos.toByteArray();
                json=new String(data);
                try{
                    System.out.println(json);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs whether the request succeeded, got a non-200 status or threw, so the connection
            // is released in every case.
            if(connection!=null){
                connection.disconnect();
            }
        }
        return json;
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in CONNECTED
     * state; returns false when the manager or its list is null, or when none is connected.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }
}
