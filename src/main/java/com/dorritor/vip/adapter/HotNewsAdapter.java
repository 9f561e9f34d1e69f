/*
 * Supplies a vlayout section of hot news rows, optionally led by a header whose more control opens
 * the full news list. With the header on, adapter position 0 is the header and each later position
 * is shifted down by one to index data; with it off, positions map straight to data. Tapping a
 * news row opens that article by its id and title. getItemViewType, getItemCount and
 * onBindViewHolder all read showHeader, which is set only in the constructor.
 */
package com.dorritor.vip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.NewsActivity;
import com.dorritor.vip.activity.NewsListActivity;
import com.dorritor.vip.bean.NewsBean;
import com.dorritor.vip.imageloder.ImageLoaderFactory;

import java.util.List;

public class HotNewsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewsBean> data;
    /**
     * When true, position 0 is the header and the item count is the data size plus one.
     */
    private boolean showHeader;

    public HotNewsAdapter(Context context, List<NewsBean> data, boolean showHeader) {
        this.context = context;
        this.data = data;
        this.showHeader = showHeader;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The linear helper is sized from getItemCount when created, with no divider gap, so its
        // count includes the header row when one is shown.
        return new LinearLayoutHelper(0, getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header; every other row falls back to the default type from
        // RecyclerView.Adapter.
        if (showHeader && position == 0)
            return 1;
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_hot_news, parent, false);
            return new HotNewsHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_hot_news, parent, false);
            return new HotNewsHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks getItemViewType rather than the holder class; the two agree because
        // onCreateViewHolder picks the holder from the same value.
        if (getItemViewType(position) == 1) {
            ((HotNewsHeaderHolder) holder).more.setOnClickListener(v -> NewsListActivity.actionStart(context));
        } else {
            HotNewsHolder viewHolder = (HotNewsHolder) holder;
            // Removes the header offset: with the header shown, position 3 reads data index 2.
            if (showHeader)
                position--;
            viewHolder.setData(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (showHeader) {
            // An empty list shows no header either, so the section disappears instead of showing a
            // header alone.
            if (data.isEmpty())
                return 0;
            return data.size() + 1;
        } else {
            return data.size();
        }
    }

    public class HotNewsHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView message;
        private TextView news_info;

        public HotNewsHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.hot_news_cover);
            message = itemView.findViewById(R.id.news_message);
            news_info = itemView.findViewById(R.id.news_info);
        }

        public void setData(NewsBean bean) {
            message.setText(bean.getNews_title());
            news_info.setText(bean.getNews_date());
            // The cover URL comes through news_meta, then photo, then src, so each must be present
            // for the row to bind.
            ImageLoaderFactory.getInstance().getImageLoader().loadInto(context, bean.getNews_meta().getPhoto().getSrc(), cover);
            itemView.setOnClickListener(v -> NewsActivity.actionStart(context, bean.getNews_id(), bean.getNews_title()));
        }
    }

    public class HotNewsHeaderHolder extends RecyclerView.ViewHolder {

        private TextView more;

        public HotNewsHeaderHolder(View itemView) {
            super(itemView);
            more = itemView.findViewById(R.id.more);
        }
    }
}
