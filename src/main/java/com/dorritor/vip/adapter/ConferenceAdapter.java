/*
 * Provides a single vlayout row holding a header with a "more" control and a horizontally
 * scrolling inner list of event cards. Binding the row attaches a horizontal LinearLayoutManager
 * and a new ConferenceCardAdapter over the same events list, which then does the per-card work.
 * The more listener is read at bind time, so it must be set before the row binds to take effect
 * for that bind.
 */
package com.dorritor.vip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.dorritor.vip.R;
import com.dorritor.vip.bean.NewsHomeBean;

import java.util.List;

public class ConferenceAdapter extends DelegateAdapter.Adapter<ConferenceAdapter.ConferenceHolder> {

    private Context context;
    private List<NewsHomeBean.Results.Events> conferenceCardBeans;

    /**
     * Optional; when it is null at bind time, the more view gets no click handler.
     */
    private OnMoreClickListener onMoreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Callback for the header's more control; the adapter itself does not decide where the tap
     * leads.
     */
    public interface OnMoreClickListener {
        void onMoreClick();
    }


    public ConferenceAdapter(Context context, List<NewsHomeBean.Results.Events> conferenceCardBeans) {
        this.context = context;
        this.conferenceCardBeans = conferenceCardBeans;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One-item section, matching the fixed count of one from getItemCount.
        return DefaultLayoutHelper.newHelper(1);
    }

    @NonNull
    @Override
    public ConferenceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.header_conference, parent, false);
        return new ConferenceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConferenceHolder holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class ConferenceHolder extends RecyclerView.ViewHolder {

        private TextView more;

        private RecyclerView recyclerView;

        private ConferenceHolder(View itemView) {
            super(itemView);
            more = itemView.findViewById(R.id.more);
            recyclerView = itemView.findViewById(R.id.conference_recycler_view);
        }

        private void setData() {
            // Attaches a handler only when a listener exists; a listener set later takes effect on
            // the next bind.
            if(onMoreClickListener != null){
                more.setOnClickListener(v -> onMoreClickListener.onMoreClick());
            }
            // A new layout manager and inner adapter are created on every bind, so a rebind
            // reflects the current contents of conferenceCardBeans.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new ConferenceCardAdapter(context, conferenceCardBeans));
        }
    }
}
