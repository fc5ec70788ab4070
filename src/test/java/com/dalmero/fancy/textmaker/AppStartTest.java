/*
 * Drives MenuScreen under Robolectric through a first launch, an alarm firing and its three
 * buttons. The first test checks the application class, the first brush id, the custom button
 * typefaces and one daily repeating alarm at 08:30 aimed at AlarmReceiver, then launches again and
 * expects no new alarm. The second fires that alarm and follows the notification it posts back to
 * MenuScreen. The third follows each button's started intent; the My Art button only opens
 * MyCreationActivity once all three storage and camera permissions are granted.
 */
package com.dalmero.fancy.textmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.Button;

import com.dalmero.fancy.textmaker.drawing.Brushes;
import com.dalmero.fancy.textmaker.receiver.AlarmReceiver;
import com.photovideozone.stylishtext.textcreator.cooltext.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric gives each test a fresh application, and JUnit builds a new instance of this
     * class per test, so these fields never carry alarms from one test into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every alarm set on the system alarm manager instead of firing it, so
     * tests read, fire and clear that record themselves.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * setup() runs create, start, resume and visible in order, so anything MenuScreen does in
     * those callbacks, including setting the alarm, has happened by the time this returns.
     */
    private MenuScreen startMenu() {
        return Robolectric.buildActivity(MenuScreen.class).setup().get();
    }

    @Test
    public void firstLaunchSetsTheDailyAlarmOnce() {
        assertTrue(app instanceof PaintBrushApp);
        assertEquals(0, Brushes.get(app)[0].id);

        MenuScreen menu = startMenu();
        // Each of the three menu buttons must carry a typeface other than the platform default.
        for (int id : new int[]{R.id.btn_fancy_text, R.id.btn_fancy_art, R.id.btn_fancy_myart}) {
            Typeface typeface = ((Button) menu.findViewById(id)).getTypeface();
            assertNotEquals(Typeface.DEFAULT, typeface);
        }
        // getNextScheduledAlarm takes the earliest recorded alarm off the list; if MenuScreen set
        // none, the next line fails with a NullPointerException rather than an assertion message.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read back in the default time zone, so the alarm must fall at 08:30
        // local time (hour 8, minute 30) on whatever day it was set for.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // shadowOf on the PendingIntent exposes the Intent it wraps, whose component names the
        // receiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Clearing the record and building the menu again stands for a second launch; stored state
        // such as shared preferences is kept within one test, and no alarm may be recorded this
        // time.
        alarms.getScheduledAlarms().clear();
        startMenu();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void theAlarmPostsAReminderThatOpensTheMenu() throws Exception {
        startMenu();
        // send() delivers the broadcast, and idling the main looper lets the receiver run and post
        // its notification before the list is read.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if the receiver posted nothing.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MenuScreen.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MenuScreen menu = startMenu();
        // performClick runs the listener at once; ShadowActivity records startActivity calls
        // instead of launching, and getNextStartedActivity takes the oldest one off that record.
        menu.findViewById(R.id.btn_fancy_text).performClick();
        assertEquals(TextArt.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_fancy_art).performClick();
        assertEquals(NameArt.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The results array passed below pairs with these names by index, so the camera permission
        // is the denied one.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        menu.findViewById(R.id.btn_fancy_myart).performClick();
        // Robolectric shows a runtime permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        int requestCode = shadowOf(menu).getLastRequestedPermission().requestCode;
        // One denial among three grants must start nothing, so MyCreationActivity needs all three.
        menu.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Once the application shadow holds the grants, checkSelfPermission reports them, so the
        // next click must open MyCreationActivity straight away with no request in front of it.
        shadowOf(app).grantPermissions(permissions);
        menu.findViewById(R.id.btn_fancy_myart).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
