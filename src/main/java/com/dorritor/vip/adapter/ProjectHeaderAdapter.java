/*
 * A single-row vlayout block that holds a horizontal strip of coin cards. The block uses a
 * one-column default layout and always reports one item. Its holder nests a RecyclerView, and each
 * bind gives that RecyclerView a new ProjectAdapter over the same coin list.
 */
package com.dorritor.vip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.dorritor.vip.R;
import com.dorritor.vip.bean.RecommendProjectBean;

import java.util.List;

public class ProjectHeaderAdapter extends DelegateAdapter.Adapter<ProjectHeaderAdapter.ProjectHeaderHolder> {

    private Context context;
    /**
     * The same list reference is handed to each new ProjectAdapter, so changes made to it appear
     * after the next bind.
     */
    private List<RecommendProjectBean.Results.Coin> coinList;

    public ProjectHeaderAdapter(Context context, List<RecommendProjectBean.Results.Coin> list) {
        this.context = context;
        this.coinList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        /**
         * 创建类似原来ListView的布局方式
         * List布局是只显示一行，即占满屏幕宽度
         */
        return DefaultLayoutHelper.newHelper(1);
    }

    @NonNull
    @Override
    public ProjectHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_project, parent, false);
        return new ProjectHeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectHeaderHolder holder, int position) {

        holder.setData();
    }

    @Override
    public int getItemCount() {
        // 当前动态布局需要显示的数量
        return 1;
    }

    public class ProjectHeaderHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public ProjectHeaderHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recycler_view);
            // The layout manager is set once when the holder is created, because the holder is
            // reused across binds. It is horizontal and not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }

        /**
         * Runs on every bind, so a refresh of the outer adapter builds a fresh inner adapter from
         * the list's current contents.
         */
        public void setData() {

            ProjectAdapter projectAdapter = new ProjectAdapter(context, coinList);
            recyclerView.setAdapter(projectAdapter);
        }
    }
}
