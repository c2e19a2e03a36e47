/*
 * Hosts the notification list screen. When its view is created, it sets up a vertical
 * RecyclerView, attaches an adapter backed by the activity-scoped NotificationViewModel, observes
 * the view model's ViewState and then asks it to load notifications. A completed state refreshes
 * the adapter, and an error state shows its message as a toast.
 */
package com.mivevex.scstock.modules.Notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.R;
import com.mivevex.scstock.Utils.ViewState;

public class NotificationListFragment extends Fragment {

    private NotificationViewModelInterface.ListView mViewModel;
    private RecyclerView recView;
    NotificationListAdapter adapter;

    public static NotificationListFragment newInstance() {
        return new NotificationListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(getActivity()).get(NotificationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_list_fragment, container, false);

        initUI(view);
        loadData();

        // This runs on every view creation, so the list is fetched again whenever this view is
        // rebuilt.
        mViewModel.onCreateListView();

        return view;
    }

    private void initUI(View view) {
        recView = view.findViewById(R.id.recView);
        LinearLayoutManager llm = new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(llm);
    }


    private void loadData() {

        adapter = new NotificationListAdapter(mViewModel.getAdapterView());
        recView.setAdapter(adapter);

        mViewModel.viewState().observe(this, new Observer<ViewState>() {
            @Override
            public void onChanged(ViewState viewState) {
                updateData(viewState);
            }
        });
    }

    private void updateData(ViewState viewState) {

        // The loading state goes to default and changes nothing.
        switch (viewState.getState()) {
            case completed:
                // The adapter re-reads the count and rows from the view model, whose list was
                // replaced on success.
                adapter.notifyDataSetChanged();
                break;
            case error:
                Toast.makeText(getContext(), viewState.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is tied to the fragment's lifecycle, so it is removed here to keep a
        // recreated view from registering a second one.
        mViewModel.viewState().removeObservers(this);
    }
}
