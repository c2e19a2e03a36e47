/*
 * Handles navigation for the notification screens: it swaps the list or detail fragment into
 * R.id.container through BaseRouter, passing true only for the detail push, and opens links
 * through CommonHelper with the application context.
 */
package com.mivevex.scstock.modules.Notification;

import androidx.appcompat.app.AppCompatActivity;

import com.mivevex.scstock.R;
import com.mivevex.scstock.Route.BaseRouter;
import com.mivevex.scstock.Utils.CommonHelper;

public class NotificationRouter extends BaseRouter {

    public NotificationRouter(AppCompatActivity activity) {
        super(activity);
    }

    public void pushNotificationDetailFragment() {
        replace(R.id.container, new NotificationDetailFragment(), true);
    }

    public void pushNotificationListFragment() {
        replace(R.id.container, new NotificationListFragment());
    }

    public void navigateToBrowser(String link) {
        CommonHelper.openUrl(getNavigator().getApplicationContext(), link);
    }


}
