/*
 * Binds each coin in a list to one row of a vertical list: the logo goes through the shared image
 * loader, and the name, excerpt, rating and view count become text. The same rating string also
 * sets the star bar. Tapping a row opens the project detail screen for that coin's id. The adapter
 * keeps the list reference it was given, so the row count always follows that list's current size.
 */
package com.dorritor.vip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorritor.vip.R;
import com.dorritor.vip.activity.ProjectDetailActivity;
import com.dorritor.vip.bean.RecommendProjectBean;
import com.dorritor.vip.imageloder.ImageLoaderFactory;

import java.util.List;

public class ProjectChildAdapter extends RecyclerView.Adapter<ProjectChildAdapter.ProjectChildViewHolder> {

    private Context context;
    /**
     * Read on every bind and count query, so it must be non-null from construction on.
     */
    private List<RecommendProjectBean.Results.Coin> coinList;

    public ProjectChildAdapter(Context context, List<RecommendProjectBean.Results.Coin> coinList) {
        this.context = context;
        this.coinList = coinList;
    }

    @NonNull
    @Override
    public ProjectChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView can add the row itself
        // and the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_child, parent,false);
        return new ProjectChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectChildViewHolder holder, int position) {
        RecommendProjectBean.Results.Coin bean = coinList.get(position);
        ImageLoaderFactory.getInstance().getImageLoader().loadInto(context, bean.getCoin_logo(), holder.cover);
        holder.title.setText(bean.getCoin_name());
        holder.content.setText(bean.getCoin_excerpt());
        // The label is the raw rating string plus the points suffix: "8.5" shows as "8.5分", while
        // the bar below gets the parsed 8.5.
        holder.rating.setText(bean.getCoin_rating() + "分");
        // Float.parseFloat throws on null or non-numeric text. The text label still shows and
        // the bar is emptied, so a recycled row does not keep the previous coin's stars.
        try {
            holder.ratingBar.setRating(Float.parseFloat(bean.getCoin_rating()));
        } catch (Exception e) {
            holder.ratingBar.setRating(0);
        }
        holder.history.setText(bean.getCoin_view_num());

        // The lambda captures this bind's bean, so a tap opens the coin shown at bind time. A
        // rebind of the recycled row replaces the listener with the new coin's.
        holder.itemView.setOnClickListener(v -> ProjectDetailActivity.actionStart(context, bean.getCoin_id()));
    }

    @Override
    public int getItemCount() {
        return coinList.size();
    }

    /**
     * Looks each child view up once per inflated row, so binds only set values.
     */
    public class ProjectChildViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView content;
        private TextView rating;
        private TextView history;
        private RatingBar ratingBar;

        public ProjectChildViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            rating = itemView.findViewById(R.id.rating);
            history = itemView.findViewById(R.id.history);
            ratingBar = itemView.findViewById(R.id.ratingBar);
        }
    }
}
