/*
 * Main menu activity that sets a bundled script font on three buttons and sends each tap to a
 * screen: the text art page, the name art page, or the saved-creations page after a runtime
 * request for storage and camera permissions. On a first launch, as recorded in a preference flag,
 * it also schedules a daily alarm that broadcasts to AlarmReceiver. A click goes from onClick,
 * which maps the button id to a position from 0 to 2, through showInterstitialNext to nextScreen,
 * which starts the chosen activity with a fade.
 */
package com.dalmero.fancy.textmaker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.photovideozone.stylishtext.textcreator.cooltext.R;
import com.dalmero.fancy.textmaker.receiver.AlarmReceiver;
import com.dalmero.fancy.textmaker.util.GlobalClass;
import com.dalmero.fancy.textmaker.util.SessionManager;

import java.util.Calendar;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class MenuScreen extends ActivityManagePermission implements View.OnClickListener {
    private String TAG = MenuScreen.class.getSimpleName();
    int count = 0;
    Button btn_fancy_text, btn_fancy_art, btn_fancy_myart;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GlobalClass(this);

        setContentView(R.layout.menuactivity);
        session = new SessionManager(getApplicationContext());
        session.getUserDetails();


        // The default "No" makes a missing key count as a first launch; setAlarm stores "Yes", so
        // later launches skip scheduling for as long as the preference survives.
        if (GlobalClass.getPrefrenceString(this, "is_first_time_launch", "No").equals("No")) {

            setAlarm();
        }

        Typeface fontBold = Typeface.createFromAsset(getAssets(), "Montez-Regular.ttf");


        btn_fancy_text = findViewById(R.id.btn_fancy_text);
        btn_fancy_art = findViewById(R.id.btn_fancy_art);
        btn_fancy_myart = findViewById(R.id.btn_fancy_myart);

        btn_fancy_text.setTypeface(fontBold);
        btn_fancy_art.setTypeface(fontBold);
        btn_fancy_myart.setTypeface(fontBold);

        btn_fancy_text.setOnClickListener(this);
        btn_fancy_art.setOnClickListener(this);
        btn_fancy_myart.setOnClickListener(this);
    }

    private void setAlarm() {

        GlobalClass.setPrefrenceString(this, "is_first_time_launch", "Yes");

        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent is
        // reused with its extras updated, rather than a second one being created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Define time for alarm manager
        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are set, so the date stays today and the milliseconds keep
        // their current value; launched at 10:00, the first trigger is today's 08:30, already
        // past, which AlarmManager treats as due at once.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        //set repeating alarm manager
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // RTC_WAKEUP follows wall-clock time and wakes the device; INTERVAL_DAY repeats every 24
        // hours, and from API 19 on, repeating alarms are inexact.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * The three permissions go through the helper library, and the answer arrives in
     * StoragePermissionListener, which opens the creations screen only when they are granted.
     */
    public void getStoragePermission() {
        askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new StoragePermissionListener());
    }

    class StoragePermissionListener implements PermissionResult {
        @Override
        public void permissionGranted() {
            startActivity(new Intent(MenuScreen.this, MyCreationActivity.class));
            MenuScreen.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        @Override
        public void permissionDenied() {

        }

        @Override
        public void permissionForeverDenied() {

        }
    }

    private void showInterstitialNext(final int position) {

        nextScreen(position);
    }

    /**
     * Any position other than 0, 1 or 2 matches no case and does nothing; for position 2,
     * navigation waits for the permission callback instead of starting an activity here.
     */
    private void nextScreen(int pos) {

        switch (pos) {
            case 0:
                startActivity(new Intent(MenuScreen.this, TextArt.class));
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case 1:
                startActivity(new Intent(MenuScreen.this, NameArt.class));
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 2:
                getStoragePermission();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fancy_text:
                showInterstitialNext(0);
                break;
            case R.id.btn_fancy_art:
                showInterstitialNext(1);
                break;
            case R.id.btn_fancy_myart:
                showInterstitialNext(2);
                break;
        }
    }


}
