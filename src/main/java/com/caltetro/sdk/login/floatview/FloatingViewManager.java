/*
 * Keeps at most one account button on the current activity's content view. attach adds it on
 * resume; it is removed on pause, logout or exit. Tapping it opens a menu that either starts an
 * account switch or logs out and notifies the game through the init callback.
 */
package com.caltetro.sdk.login.floatview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.caltetro.sdk.HtsdOpenSDK;

/**
 * 说明：账号悬浮窗，可切换账号或退出登录
 */
public class FloatingViewManager {
    private static FloatingViewManager instance;

    /**
     * The one view currently added, or null; the Button keeps the activity it was created with
     * until remove clears the field.
     */
    private View floatingView;

    private FloatingViewManager() {
    }

    public synchronized static FloatingViewManager getFloatingViewManager() {
        if (instance == null) {
            instance = new FloatingViewManager();
        }
        return instance;
    }

    public void attach(final Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Attaching twice to the same activity does nothing; for a different activity, remove
        // first takes the button off the old one.
        if (floatingView != null && floatingView.getParent() == content) {
            return;
        }
        remove();
        Button button = new Button(activity);
        button.setText("账号");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(activity);
            }
        });
        // Placed at the left middle of the content FrameLayout, on top of the game's own views.
        content.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        floatingView = button;
    }

    public void remove() {
        // With no view, or a view that has no parent, this only resets the field.
        if (floatingView != null && floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
    }

    private void showMenu(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"切换账号", "退出登录"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is switch account; any other index is logout.
                        if (which == 0) {
                            HtsdOpenSDK.getInstance().switchAccount(activity);
                        } else {
                            // Logout order: clear the cached account, drop the button, then tell
                            // the game. Without the cleared cache, the next onResume would add the
                            // button again.
                            HtsdOpenSDK.getInstance().logout(activity);
                            remove();
                            HtsdOpenSDK.callback.logout();
                        }
                    }
                })
                .show();
    }
}
