/*
 * Shows the messages read once from DbMessage and lets the user answer one. onCreate loads the
 * list and binds it through an inline ArrayAdapter. A tap opens a reply dialog for the tapped
 * message. Sending starts MessageIntentService with the signed-in user's details from DBController
 * as sender and the message's fromId as recipient. The list is not reloaded while the screen is
 * open.
 */
package com.jalnono.apel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnono.apel.R;
import com.jalnono.apel.utility.Message;
import com.jalnono.apel.utility.Preferences;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the messages stored by DbMessage; tapping one asks for a reply, which
 * MessageIntentService sends to that message's sender.
 */
public class MyMessagesActivity extends AppCompatActivity {

    List<Message> list;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages);
        setupActionBar();
        listView = (ListView) findViewById(R.id.messageList);
        // Loaded once, so messages stored later appear only when the activity is created again.
        list = new DbMessage(getApplicationContext()).getAllMessages();
        listView.setAdapter(new ArrayAdapter<Message>(this, R.layout.row_message, list) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Inflates a row only when no recycled one is handed in; otherwise the old row is
                // refilled.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.row_message, parent, false);
                }
                Message message = getItem(position);
                ((TextView) view.findViewById(R.id.message_sender)).setText(message.getSenderName());
                ((TextView) view.findViewById(R.id.message_text)).setText(message.getMessageText().replaceAll("%20", " "));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // list is the same list the adapter shows, so index i is the tapped row.
                showReplyDialog(list.get(i));
            }
        });
    }

    // Dialog to type a reply to the sender of the message
    private void showReplyDialog(final Message message) {
        final EditText input = new EditText(this);
        input.setHint("Message");
        new AlertDialog.Builder(this)
                .setTitle("Reply to " + message.getSenderName())
                .setView(input)
                .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Blank or whitespace-only input sends nothing, and the dialog still
                        // closes as the button is pressed.
                        if (text.length() == 0) {
                            return;
                        }
                        // Reads the signed-in user's row; strUserId, strUserName, strUserPic and
                        // strUserLoginType fill the sender fields.
                        HashMap<String, String> user = new DBController(MyMessagesActivity.this).getDetails();
                        Intent intent = new Intent(MyMessagesActivity.this, MessageIntentService.class);
                        intent.putExtra(MessageIntentService.STR_FROM_ID, user.get("strUserId"));
                        intent.putExtra(MessageIntentService.STR_TO_ID, message.getFromId());
                        intent.putExtra(MessageIntentService.STR_MESSAGE, text);
                        intent.putExtra(MessageIntentService.STR_SENDER_NAME, user.get("strUserName"));
                        // The notification carries a full picture URL, as the other senders' do
                        intent.putExtra(MessageIntentService.STR_SENDER_IMAGE, "google".equals(user.get("strUserLoginType"))
                                ? user.get("strUserPic") : "http://articles-host.example/" + user.get("strUserPic"));
                        intent.putExtra(MessageIntentService.STR_SENDER_LOGIN, user.get("strUserLoginType"));
                        startService(intent);
                        // Shown as soon as the service is started; it does not reflect whether the
                        // send later succeeds.
                        Toast.makeText(getApplicationContext(), "Message Sent", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Messages");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
