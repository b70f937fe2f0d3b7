/*
 * Shows the notifications stored through DBNotification in a ListView and lets the user open the
 * sender's profile or delete an entry. onCreate loads every row with getAllData and builds a
 * NotificationAdapter over that same list. It installs a click listener only when the list is not
 * empty. A click copies the chosen item, its id, user id and login type into fields that the
 * dialog button callbacks read later, so the dialog acts on the most recently clicked row.
 */
package com.jalnono.apel.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalnono.apel.R;
import com.jalnono.apel.adapter.NotificationAdapter;
import com.jalnono.apel.utility.NotificationPojo;
import com.jalnono.apel.utility.Preferences;

import java.util.HashMap;
import java.util.List;

public class NotificationActivity extends AppCompatActivity {
    ProgressDialog prgDialog;
    List<NotificationPojo> list;
    HashMap<String,String> queryValues;
    /**
     * Built with the activity as context at field initialisation, then replaced in onCreate by an
     * instance using the application context.
     */
    DBNotification controller=new DBNotification(this);
    NotificationAdapter adapter;
    ListView listView;
    private DBNotification.DatabaseManager dbManager;
    NotificationPojo pojo;
    String notificationId,userId,strUserLoginType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it sets on the activity is
        // in place before the layout is inflated.
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_list_activity);
        setupActionBar();
        controller=new DBNotification(getApplicationContext());
        dbManager= DBNotification.DatabaseManager.INSTANCE;
        // The shared DatabaseManager singleton is initialised with the application context before
        // getAllData runs below.
        dbManager.init(getApplicationContext());
        listView=(ListView)findViewById(R.id.notificationList);
        list=controller.getAllData();
        // With no stored notifications, neither an adapter nor a listener is set, so the list
        // stays blank and no dialog can open.
        if(list.size()!=0){
            adapter=new NotificationAdapter(NotificationActivity.this,R.layout.notification_item_view,list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is a position in list, which is also the adapter's backing list, so
                    // list.get(i) returns the clicked item.
                    pojo=list.get(i);
                    notificationId=pojo.getStrId();
                    userId=pojo.getStrUserId();
                    strUserLoginType=pojo.getStrLoginType();
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(NotificationActivity.this);
                    alertDialog.setTitle("Confirm Action...");
                    alertDialog.setMessage("Delete this Notification?");
                    alertDialog.setPositiveButton("GO TO PROFILE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the notification's user id and login type to ProfileActivity,
                            // with isMine set to 0.
                            Intent intent=new Intent(NotificationActivity.this,ProfileActivity.class);
                            intent.putExtra("strUserId",userId);
                            intent.putExtra("strUserLoginType",strUserLoginType);
                            intent.putExtra("isMine","0");
                            startActivity(intent);
                            System.out.println("User Id="+userId+"\nLogin Type="+strUserLoginType);
                        }
                    });
                    alertDialog.setNegativeButton("YES",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes the row by its stored notification id, then removes the same
                            // object from the adapter so the view drops it without reloading the
                            // database.
                            controller.deletnotification(notificationId);
                            adapter.remove(pojo);
                            Toast.makeText(getApplicationContext(),"Item Deleted",Toast.LENGTH_SHORT).show();
                        }
                    });

                    alertDialog.show();
                }
            });
        }
    }

    private void setupActionBar() {
        // The layout must contain a Toolbar with id toolbar; it becomes the action bar, and its
        // home-as-up arrow is handled in onOptionsItemSelected.
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Notifications");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()){
            // The up arrow enabled in setupActionBar arrives as android.R.id.home and closes this
            // activity, returning to the previous screen.
            case android.R.id.home:{
                finish();
                returnValue=true;
            }
            break;
            default:{
                returnValue=super.onOptionsItemSelected(item);
            }
            break;
        }
        return returnValue;
    }
}
