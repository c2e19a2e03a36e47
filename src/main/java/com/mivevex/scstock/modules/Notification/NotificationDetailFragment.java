/*
 * Shows one notification's title, date, link and detail, taken from the activity-scoped
 * NotificationViewModel that the list screen fills when an item is tapped. The fragment observes
 * the selected notification, copies its fields into the text views and pushes the title into the
 * view model's title LiveData. Tapping the link asks the view model to open it in a browser.
 */
package com.mivevex.scstock.modules.Notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mivevex.scstock.R;

public class NotificationDetailFragment extends Fragment {

    private TextView tvTitle;
    private TextView tvDate;
    private TextView tvLink;
    private TextView tvDetail;

    NotificationViewModelInterface.DetailView viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so this is the same instance the list fragment
        // and adapter use, and it holds the selected notification.
        viewModel = new ViewModelProvider(getActivity())
                .get(NotificationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_detail, container, false);
        // initUI must run first, because the observer that bindData sets up writes into these
        // views.
        initUI(view);
        bindData();
        return view;
    }

    private void initUI(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDate = view.findViewById(R.id.tvDate);
        tvLink = view.findViewById(R.id.tvLink);
        tvDetail = view.findViewById(R.id.tvDetail);
    }

    private void bindData() {

        viewModel.notificationDetail().observe(this, new Observer<NotificationDetail>() {
            @Override
            public void onChanged(NotificationDetail notificationDetail) {
                loadData(notificationDetail);
            }
        });

        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onLinkTapped();
            }
        });
    }

    private void loadData(NotificationDetail notificationDetail) {
        viewModel.title().setValue(notificationDetail.getTitle());

        tvTitle.setText(notificationDetail.getTitle());
        tvDate.setText(notificationDetail.getDate());
        tvLink.setText(notificationDetail.getLink());
        tvDetail.setText(notificationDetail.getDetail());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is bound to the fragment, not to its view, so it is removed here; otherwise
        // a recreated view would add a second one.
        viewModel.notificationDetail().removeObservers(this);
    }
}
