/*
 * Shows the details of one coin project identified by a coinId extra. actionStart puts the id into
 * the launch intent, initData reads it back, and initLoad registers an observer on the view
 * model's data before asking it to fetch that id. A successful response fills the bound views and
 * is kept in projectDetailBean, which the enter button reads to open the project's banner screen.
 */
package com.dorritor.vip.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.base.BaseActivity;
import com.dorritor.vip.bean.ProjectDetailBean;
import com.dorritor.vip.imageloder.ImageLoaderFactory;
import com.dorritor.vip.viewmodel.ProjectDetailViewModel;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.StatusBarUtil;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ProjectDetailActivity extends BaseActivity {

    @BindView(R.id.project_name)
    TextView projectName;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.rating_bar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.rating)
    TextView rating;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.price_change_ratio)
    TextView priceChangeRatio;
    @BindView(R.id.cost)
    TextView cost;
    @BindView(R.id.project_detail)
    TextView projectDetail;
    @BindView(R.id.team)
    TextView team;
    @BindView(R.id.lightspot)
    TextView lightspot;
    @BindView(R.id.application_cenarios)
    TextView applicationCenarios;
    @BindView(R.id.trading_platform)
    TextView tradingPlatform;
    @BindView(R.id.companion)
    TextView companion;

    @BindView(R.id.enter)
    TextView enter;
    private String coinId;
    private ProjectDetailBean projectDetailBean;

    /**
     * Callers must launch through this so that the extra initData reads is present under the same
     * "coinId" key.
     */
    public static void actionStart(Context context,String coinId){
        Intent intent = new Intent(context,ProjectDetailActivity.class);
        intent.putExtra("coinId",coinId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Intent intent) {
         // Null when the intent lacks the extra; the value is passed unchanged to
         // fetchProjectDetail.
         coinId = intent.getStringExtra("coinId");
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initLoad() {
        // ViewModelProviders scopes the view model to this activity, so the same instance is
        // returned when the activity is re-created after a configuration change.
        ProjectDetailViewModel mViewModel = ViewModelProviders.of(this).get(ProjectDetailViewModel.class);
        mViewModel.getLiveData().observe(this,data->{
            // A null emission is ignored, leaving the views and projectDetailBean as they were.
            if(data == null){
                return;
            }
            // Only a successful response with results is stored; otherwise projectDetailBean keeps
            // its previous value, which may be null, and the enter button does nothing.
            if(data.getSuccess() == ResponseCode.STATUS_OK&&data.getResults()!=null){
                projectDetailBean = data;
                ProjectDetailBean.Results.CoinDetail coinDetail = data.getResults().getCoin_detail();
                initToolBar("");
                projectName.setText(coinDetail.getCoin_name());
                projectDetail.setText(coinDetail.getCoin_excerpt());
                team.setText(coinDetail.getCoin_intro_team());
                // The rating string gets the suffix 分 appended, so "4.5" is shown as "4.5分".
                rating.setText(coinDetail.getCoin_rating()+"分");
                record.setText(coinDetail.getCoin_view_num());
                lightspot.setText(coinDetail.getCoin_intro_content());
                applicationCenarios.setText(coinDetail.getCoin_intro_scene());
                tradingPlatform.setText(coinDetail.getCoin_intro_market());
                companion.setText(coinDetail.getCoin_intro_partner());
                ImageLoaderFactory.getInstance().getImageLoader().loadInto(this,coinDetail.getCoin_logo(),cover);
                // The rating arrives as a string: "4.5" parses to 4.5f for the bar, while a
                // non-numeric value throws, is logged and leaves the bar at its previous rating.
                try{
                    ratingBar.setRating(Float.parseFloat(coinDetail.getCoin_rating()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Called after observe so the response reaches the observer registered above.
        mViewModel.fetchProjectDetail(coinId);

        //进入项目详情
        enter.setOnClickListener(v -> {
            // Guards against clicks made before a successful response has arrived.
            if (projectDetailBean == null || projectDetailBean.getResults() == null){
                return;
            }
            // Passes the coin name and community images from the stored response, not from the
            // views.
            ProjectBannerActivity.Companion.actionStart(this,
                    projectDetailBean.getResults().getCoin_detail().getCoin_name(),
                    projectDetailBean.getResults().getCoin_detail().getCard_community_images());
        });
    }
}
