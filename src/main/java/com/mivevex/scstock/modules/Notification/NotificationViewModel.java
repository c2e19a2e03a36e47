/*
 * Holds the state of the notification screens and implements the list, adapter and detail
 * interfaces, so both fragments and the adapter share one activity-scoped instance.
 * onCreateListView fetches notifications and publishes loading, completed or error states, and the
 * adapter reads the stored list by position. A row click stores the chosen item in
 * selectedNotification, which the detail fragment observes, then pushes that fragment through the
 * router set by setRouter.
 */
package com.mivevex.scstock.modules.Notification;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivevex.scstock.Database.ServiceCallback;
import com.mivevex.scstock.Enum.State;
import com.mivevex.scstock.Service.ServiceCalls;
import com.mivevex.scstock.Utils.CommonHelper;
import com.mivevex.scstock.Utils.ViewState;

import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationViewModel extends ViewModel implements
        NotificationViewModelInterface.ListView,
        NotificationViewModelInterface.DetailView,
        NotificationViewModelInterface.AdapterView {

    private NotificationRouter router;
    private MutableLiveData<NotificationDetail> selectedNotification;
    private SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy hh:mma");
    private MutableLiveData<String> title = new MutableLiveData<>();
    private List<NotificationDetail> notificationList;

    private MutableLiveData<ViewState> viewState = new MutableLiveData<>();


    public NotificationViewModel() {
        selectedNotification = new MutableLiveData<>();
    }

    public void setRouter(NotificationRouter router) {
        this.router = router;
    }

    public void onCreateActivity() {
        // setRouter must have been called first, because the router is used directly here.
        router.pushNotificationListFragment();
    }

    @Override
    public MutableLiveData<NotificationDetail> notificationDetail() {
        return selectedNotification;
    }

    @Override
    public MutableLiveData<String> title() {
        return title;
    }

    @Override
    public void onLinkTapped() {
        // Uses the notification stored by onItemClick, so this works only after an item has been
        // selected.
        router.navigateToBrowser(selectedNotification.getValue().getLink());
    }


    @Override
    public MutableLiveData<ViewState> viewState() {
        return viewState;
    }

    @Override
    public void onCreateListView() {
        title.setValue("Notifications");
        // With no network, the fetch is skipped and only an error state with a message is
        // published.
        if (!CommonHelper.isNetworkAvailable()) {
            viewState.setValue(new ViewState(State.error, "Not Connected. Please connect to internet."));
            return;
        }

        viewState.setValue(new ViewState(State.loading));

        ServiceCalls.getNotifications(new ServiceCallback() {
            @Override
            public void onSuccess(String apiKey, Object output) {
                // The service output is cast to the notification list, and completed tells the
                // list fragment to rebind.
                notificationList = (List<NotificationDetail>) output;
                viewState.setValue(new ViewState(State.completed));
            }

            @Override
            public void onFailure(String apiKey, Exception exc) {
                viewState.setValue(new ViewState(State.error));
            }
        });
    }

    @Override
    public NotificationDetail getItem(int position) {
        // An out-of-range position returns null instead of throwing; with three items, position 3
        // returns null.
        if (notificationList == null || notificationList.size() <= position) return null;
        return notificationList.get(position);
    }

    @Override
    public int getCount() {
        return notificationList == null ? 0 : notificationList.size();
    }

    @Override
    public void onItemClick(int position) {
        if (router != null) {
            NotificationDetail notificationDetail = getItem(position);
            // The item is set before the push, so the detail fragment finds it once it starts
            // observing.
            selectedNotification.setValue(notificationDetail);
            router.pushNotificationDetailFragment();
        }
    }

    public void onBackPressed() {
        if (router != null) {
            router.back();
        }
    }


    @Override
    public NotificationViewModelInterface.AdapterView getAdapterView() {
        return this;
    }
}
