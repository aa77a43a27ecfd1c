/*
 * Prints where a launch lands: the Application class and SDK game id, then the launcher activity
 * resolved from the package manager, then the latest dialog's title, message and button labels.
 */
package com.quavodor.qm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command (not part of the test suite): starts the app in Robolectric as
 * Android does, the manifest's Application and then its launcher activity, and prints where it
 * lands.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + ", game id " + com.caltetro.sdk.HtsdOpenSDK.mGameId);
        // The launcher is resolved from the manifest, so the activity class is found by name
        // instead of being written in; setup runs create, start and resume.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("Launcher activity: " + activity.getClass().getName());
        // Expects the launch to leave a dialog showing with both a positive and a negative button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Showing the dialog \"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage()
                + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
    }
}
