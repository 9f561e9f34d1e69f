/*
 * A list screen built on StatusFragment. initView gives the RecyclerView a vertical
 * LinearLayoutManager, fills a local list with two sample items, and switches from the status view
 * to the content view. initData, initEvent and onLazyLoad are left empty, so this fragment makes
 * no requests.
 */
package com.dorritor.vip.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.base.StatusFragment;
import com.dorritor.vip.bean.HotNewsResponseBean;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends StatusFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static NewsListFragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    protected int initContentViewLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The sample items are held only in this local list.
        List<HotNewsResponseBean.HotNewsBean> hotNewsBeans = new ArrayList<>();
        HotNewsResponseBean.HotNewsBean bean = new HotNewsResponseBean.HotNewsBean();
        bean.setCoverUrl("http://img5.imgtn.bdimg.com/it/u=1877521903,4119457136&fm=27&gp=0.jpg");
        bean.setAuthor("Sample Author");
        bean.setTime("25分钟前");
        bean.setMessage("我也是标题");
        hotNewsBeans.add(bean);

        HotNewsResponseBean.HotNewsBean bean2 = new HotNewsResponseBean.HotNewsBean();
        bean2.setCoverUrl("http://img5.imgtn.bdimg.com/it/u=1082340825,352083620&fm=27&gp=0.jpg");
        bean2.setAuthor("Sample Author");
        bean2.setTime("25分钟前");
        bean2.setMessage("我也是标题");
        hotNewsBeans.add(bean2);

        // Called at the end of initView, so the content view shows at once without waiting for any
        // load.
        showContentView();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onLazyLoad() {

    }
}
