package com.dorritor.vip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.dorritor.vip.R;
import com.module.base.BaseFragmentPagerAdapter;

import java.util.List;

/**
 *  项目列表底部
 */
public class ProjectBottomAdaper extends DelegateAdapter.Adapter<ProjectBottomAdaper.ProjectBottomHolder> {

    /**
     * The pager adapter is built from these on the first bind, so fragmentList and titles should
     * describe the same pages in the same order.
     */
    private Context context;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private String[] titles;

    public ProjectBottomAdaper(Context context, List<Fragment> fragmentList, FragmentManager fragmentManager, String[] titles) {
        this.context = context;
        this.fragmentList = fragmentList;
        this.fragmentManager = fragmentManager;
        this.titles = titles;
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
    public ProjectBottomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_bottom , parent, false);
        return new ProjectBottomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectBottomHolder holder, int position) {
        // Only the first bind builds the pager adapter for this single row.
        holder.setData();
    }

    @Override
    public int getItemCount() {
        // 当前动态布局需要显示的数量
        return 1;
    }

    public class ProjectBottomHolder extends RecyclerView.ViewHolder {

        private ViewPager viewPager;

        private TabLayout tabLayout;

        public ProjectBottomHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.view_pager);
            tabLayout = itemView.findViewById(R.id.tab_layout);
        }

        /**
         * Order matters. The adapter goes on the pager first, then setupWithViewPager creates the
         * tabs from its pages, and only then can custom views be put on those tabs.
         */
        public void setData()   {
            // A rebind (the header's notifyDataSetChanged rebinds every row) must not swap the
            // adapter: that detaches the pages, whose lists load once and would stay on loading.
            if (viewPager.getAdapter() != null) return;
            BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(fragmentManager, fragmentList, titles);
            viewPager.setAdapter(baseFragmentPagerAdapter);
            // Keeps every page alive. With 3 fragments the limit is 2, so all three stay created.
            // ViewPager raises values below 1 to 1.
            viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
            tabLayout.setupWithViewPager(viewPager);
            // setupWithViewPager replaces all tabs, so the custom views must be set after it. The
            // custom view hides the default label, so the page title is copied into it.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.tab_project_child, tabLayout,false);
                tabLayout.getTabAt(i).setCustomView(view);
                TextView textView = view.findViewById(R.id.text);
                textView.setText(baseFragmentPagerAdapter.getPageTitle(i));
            }
        }

    }
}
