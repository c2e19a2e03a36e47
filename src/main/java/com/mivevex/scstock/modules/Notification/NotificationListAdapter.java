/*
 * Renders the notification list in a RecyclerView without holding data of its own. The count and
 * each row's item are read from the view model through the AdapterView interface, and a row tap is
 * sent back as its adapter position through onItemClick.
 */
package com.mivevex.scstock.modules.Notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.scstock.R;

public class NotificationListAdapter
        extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {

    private final NotificationViewModelInterface.AdapterView adapterViewModel;

    public NotificationListAdapter(NotificationViewModelInterface.AdapterView adapterView) {
        this.adapterViewModel = adapterView;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.notification_item_view, parent, false);

        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        // The item is read at bind time, so after notifyDataSetChanged the rows show the view
        // model's current list.
        holder.setData(adapterViewModel.getItem(position));
    }

    @Override
    public int getItemCount() {
        return adapterViewModel.getCount();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvDetail;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            // The holder handles clicks on the whole row and looks up the position at tap time
            // rather than at bind time, so it matches the list as it stands then.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            adapterViewModel.onItemClick(getAdapterPosition());
        }

        public void setData(NotificationDetail item) {
            tvTitle.setText(item.getTitle());
            tvDate.setText(item.getDate().toString());
            tvDetail.setText(item.getDetail());
        }

    }
}
