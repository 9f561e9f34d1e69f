/*
 * Renders the event list as cards, each with a cover image, title and excerpt, and opens the
 * matching news page when a card is tapped. ConferenceAdapter uses it as the inner horizontal list
 * inside its row, with one card per event in list order. Cover images go through the shared image
 * loader from ImageLoaderFactory.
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

import com.dorritor.vip.R;
import com.dorritor.vip.activity.NewsActivity;
import com.dorritor.vip.bean.NewsHomeBean;
import com.dorritor.vip.imageloder.ImageLoaderFactory;

import java.util.List;

public class ConferenceCardAdapter extends RecyclerView.Adapter<ConferenceCardAdapter.ConferenceHolder> {

    private Context context;
    private List<NewsHomeBean.Results.Events> conferenceCardBeans;

    public ConferenceCardAdapter(Context context, List<NewsHomeBean.Results.Events> conferenceCardBeans) {
        this.context = context;
        this.conferenceCardBeans = conferenceCardBeans;
    }

    @NonNull
    @Override
    public ConferenceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conference_card, parent, false);
        return new ConferenceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ConferenceHolder holder, int position) {
        // Adapter position maps directly to the list index; there is no header offset here.
        holder.setData(position, conferenceCardBeans.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cards.
        return conferenceCardBeans.size();
    }

    public class ConferenceHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView content;

        public ConferenceHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
        }

        public void setData(int position, NewsHomeBean.Results.Events bean) {
            title.setText(bean.getNews_title());
            content.setText(bean.getNews_excerpt());
            // The cover URL is read through nested getters, news_meta then photo then src, so each
            // must be present for the card to bind.
            ImageLoaderFactory.getInstance().getImageLoader().loadInto(context, bean.getNews_meta().getPhoto().getSrc(), cover);
            // Replaces any handler left from an earlier bind of this recycled view, so a tap opens
            // the item now shown, by its id and title.
            itemView.setOnClickListener(v -> {
                NewsActivity.actionStart(context, bean.getNews_id(), bean.getNews_title());
            });
        }

    }
}
