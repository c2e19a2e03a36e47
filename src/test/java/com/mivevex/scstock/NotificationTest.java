/*
 * Checks the notifications screen and push messages. It covers the list, one notification opened
 * in full with its link, and the back steps. It also covers the screen while offline, a push tap
 * routed through the startup and home screens, the token upload and posted system notifications.
 * List and detail take turns in one container, so list() looks the current fragment up on each
 * call.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.mivevex.scstock.Activity.BaseApplication;
import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Activity.StartupActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Database.UserDb;
import com.mivevex.scstock.Models.User;
import com.mivevex.scstock.Service.ScsFirebaseMessagingService;
import com.mivevex.scstock.modules.Notification.NotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The notifications screen and push messages.
 */
public class NotificationTest extends AppTest {

    /**
     * Returns the recView of whatever fragment is in R.id.container now; callers fetch it again
     * after each swap between list and detail.
     */
    private static RecyclerView list(NotificationActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown.getView().findViewById(R.id.recView);
    }

    @Test
    public void notificationsListOpensOneInFullAndItsLinkThenBackReturns() {
        MainActivity main = startHome();
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.action_notification, 0);
        NotificationActivity screen = next(NotificationActivity.class);
        // The list loads after the screen opens, so the test waits for its three rows.
        await(() -> rows(list(screen)).size() == 3);
        assertEquals("Notifications", screen.getSupportActionBar().getTitle());
        assertEquals("Market closes higher|Dec 15 2026 03:45PM|The benchmark index gained 312 points on strong buying in banks and oil stocks.",
                rows(list(screen)).get(0));

        // Tapping a row puts that notification in full into the container and its title into the
        // action bar.
        row(list(screen), "Market closes higher").performClick();
        idle();
        Fragment detail = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Market closes higher|Dec 15 2026 03:45PM|https://example.com/news/market-close|"
                + "The benchmark index gained 312 points on strong buying in banks and oil stocks.", texts(detail.getView()));
        assertEquals("Market closes higher", screen.getSupportActionBar().getTitle());

        // Registering a handler for this view intent lets the link click resolve; the started
        // intent must carry the same action and address.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/news/market-close"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(browser, info);
        detail.getView().findViewById(R.id.tvLink).performClick();
        Intent opened = shadowOf((android.app.Application) app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(browser.getData(), opened.getData());

        // The first back returns to the list, which reloads and restores the screen title; the
        // second back finishes the activity.
        screen.onBackPressed();
        idle();
        await(() -> rows(list(screen)).size() == 3);
        assertEquals("Notifications", screen.getSupportActionBar().getTitle());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineTheScreenSaysSoAndCallsNothing() {
        offline();
        NotificationActivity screen = open(NotificationActivity.class, null);
        // The wait gives any request time to start, so the empty call list below means none was
        // made.
        waitFor(300);
        assertEquals("Not Connected. Please connect to internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(screen)).size());
        assertEquals(Collections.emptyList(), calls());
    }

    @Test
    public void aPushOpensTheNotificationsThroughTheHomeScreen() {
        User user = new User();
        user.setEmail("ann@example.com");
        RealmDataModel.saveUser(user);
        // With a user stored, the click_action extra must lead through MainActivity on to
        // NotificationActivity.
        open(StartupActivity.class, new Intent(app(), StartupActivity.class).putExtra("click_action", "OPEN"));
        next(MainActivity.class);
        started(NotificationActivity.class);
    }

    @Test
    public void theTokenIsSentAndMessagesArePostedAsNotifications() {
        ScsFirebaseMessagingService service = Robolectric.setupService(ScsFirebaseMessagingService.class);
        // The new token is posted under a key built from the device UUID and the token, and it is
        // stored.
        service.onNewToken("token-1");
        String key = "Notifications|" + UserDb.getUUID(app()) + "|token-1";
        await(() -> posted().contains(key));
        assertEquals("token-1", UserDb.getFcmToken(app()));
        ((BaseApplication) app()).onCreate();
        await(() -> posted().equals(Arrays.asList(key, key)));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with no notification part posts nothing.
        service.onMessageReceived(new RemoteMessage(null));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Results out", "NRBK posts its accounts")));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Results out", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("NRBK posts its accounts", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The posted notification's tap intent opens NotificationActivity with passingKey set to
        // true.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("passingKey", false));
    }
}
