/*
 * Splits NotificationViewModel into three role views: ListView for the list fragment, AdapterView
 * for the adapter and DetailView for the detail fragment. title appears in both screen views and
 * is backed by one LiveData.
 */
package com.mivevex.scstock.modules.Notification;

import androidx.lifecycle.MutableLiveData;

import com.mivevex.scstock.Utils.ViewState;

public interface  NotificationViewModelInterface {

    interface ListView {
        AdapterView getAdapterView();
        void onCreateListView();
        MutableLiveData<String> title();
        MutableLiveData<ViewState> viewState();
    }

    interface AdapterView {
        void onItemClick(int position);
        NotificationDetail getItem(int position);
        int getCount();
    }

    interface DetailView {
        MutableLiveData<NotificationDetail> notificationDetail();
        MutableLiveData<String> title();
        void onLinkTapped();
    }
}
