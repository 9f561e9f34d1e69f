/*
 * Lists recommended coin projects with a logo, name, excerpt, rating text and a star rating bar,
 * and opens the project detail page for the tapped coin's id. All binding happens in
 * onBindViewHolder directly on the holder's views; the holder only looks the views up once. The
 * rating string feeds both the text and the bar, so a value that will not parse still appears as
 * text while the bar shows zero.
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
import com.dorritor.vip.activity.ProjectDetailActivity;
import com.dorritor.vip.bean.RecommendProjectBean;
import com.dorritor.vip.imageloder.ImageLoaderFactory;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder> {

    private Context context;
    /**
     * Held by reference; positions map directly to list indices.
     */
    private List<RecommendProjectBean.Results.Coin> coinList;

    public ProjectAdapter(Context context, List<RecommendProjectBean.Results.Coin> coinList) {
        this.context = context;
        this.coinList = coinList;
    }

    @NonNull
    @Override
    public ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectViewHolder holder, int position) {
        RecommendProjectBean.Results.Coin bean = coinList.get(position);
        // The logo loads through the shared loader from ImageLoaderFactory into the cover view.
        ImageLoaderFactory.getInstance().getImageLoader().loadInto(context, bean.getCoin_logo(), holder.cover);
        holder.title.setText(bean.getCoin_name());
        holder.content.setText(bean.getCoin_excerpt());
        // The raw rating string is shown with a fixed suffix, even when it is not a number.
        holder.rating.setText(bean.getCoin_rating() + "分");
        // A rating that does not parse as a float empties the bar, so a recycled row does not
        // keep the previous coin's rating.
        try{
            holder.ratingBar.setRating(Float.parseFloat(bean.getCoin_rating()));
        }catch (Exception e){
            holder.ratingBar.setRating(0);
        }
        // The handler captures this bind's coin, so a recycled row opens the coin it currently
        // shows.
        holder.itemView.setOnClickListener(v -> {
            ProjectDetailActivity.actionStart(context, bean.getCoin_id());
        });
    }

    @Override
    public int getItemCount() {
        return coinList.size();
    }

    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView content;
        private TextView rating;
        /**
         * Drawn from the same rating string as the rating text.
         */
        private MaterialRatingBar ratingBar;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            rating = itemView.findViewById(R.id.rating);
            ratingBar = itemView.findViewById(R.id.rating_bar);
        }
    }
}
