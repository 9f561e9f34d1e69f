/*
 * Shows news categories as a four-column grid in a drop-down popup and reports the tapped category
 * to a listener. The constructor inflates the content view, wires the grid adapter and sizes the
 * popup once. Callers then set listeners and call show with an anchor, while isShowing and dismiss
 * forward to the PopupWindow. The adapter reads the list the caller passed, so rows show that list
 * as it is when they are bound.
 */
package com.dorritor.vip.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorritor.vip.R;
import com.dorritor.vip.bean.NewsCategoryBean;
import com.dorritor.vip.listener.OnNewsCategoryClickListener;

import java.util.List;

public class ArticleTypePopupWindow {

    /**
     * Kept for the adapter, which inflates each row with it.
     */
    private Context context;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private List<NewsCategoryBean.Results.Category> classify;
    private OnNewsCategoryClickListener onNewsCategoryClickListener;

    /**
     * The adapter checks this only when it binds a row, so a listener set after rows are bound
     * reaches only rows bound later.
     */
    public void setOnNewsCategoryClickListener(OnNewsCategoryClickListener onNewsCategoryClickListener) {
        this.onNewsCategoryClickListener = onNewsCategoryClickListener;
    }

    public class ArticeTypeAdapter extends RecyclerView.Adapter<ArticeTypeAdapter.ArticleTypeHolder> {

        @NonNull
        @Override
        public ArticleTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the parent's layout params without attaching, since RecyclerView attaches rows
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_article_type, parent, false);
            return new ArticleTypeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ArticleTypeHolder holder, final int position) {
            holder.text.setText(classify.get(position).getNews_category_name());
            if(onNewsCategoryClickListener!=null){
                // Captures the bound position, and the click looks up the category at that index
                // when tapped.
                holder.itemView.setOnClickListener(v->onNewsCategoryClickListener.onNewsCategoryClick(classify.get(position)));
            }
        }

        @Override
        public int getItemCount() {
            // The constructor demands a non-null list, and an empty one shows an empty grid.
            return classify.size();
        }

        public class ArticleTypeHolder extends RecyclerView.ViewHolder {
            private TextView text;

            public ArticleTypeHolder(View view) {
                super(view);
                text = view.findViewById(R.id.text);
            }
        }
    }

    public ArticleTypePopupWindow(Context context, @NonNull List<NewsCategoryBean.Results.Category> classify) {
        this.context = context;
        this.classify = classify;

        View view = LayoutInflater.from(context).inflate(R.layout.window_article_type, null, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new ArticeTypeAdapter());
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        // Spans the full width and grows only as tall as the grid's rows.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchorView) {
        // Places the popup just below the anchor, aligned to its left edge.
        popupWindow.showAsDropDown(anchorView);
    }
}
