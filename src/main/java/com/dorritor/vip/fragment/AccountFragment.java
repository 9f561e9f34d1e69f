/*
 * Account screen that shows the signed-in user's nickname, coin count, dig count, verification
 * state and avatar, and opens related screens. initEvent creates the user-info view model and
 * observes the shared UserInfoLiveData.INSTANCE, and onLazyLoad and refresh() ask the view model
 * to fetch. Each emission either forces a logout, is ignored, or fills the views. Clicks bound by
 * the generated binder all arrive in onClick.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritor.vip.Constants;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.AuthenticationActivity;
import com.dorritor.vip.activity.InviteFriendsActivity;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.activity.SettingActivity;
import com.dorritor.vip.base.BaseFragment;
import com.dorritor.vip.bean.UserInfoBean;
import com.dorritor.vip.dialog.AuthenticationDialog;
import com.dorritor.vip.global.UserInfoLiveData;
import com.dorritor.vip.viewmodel.UserInfoViewModel;
import com.bumptech.glide.Glide;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.SharePreferencesUtils;
import com.module.base.view.CircleImageView;

public class AccountFragment extends BaseFragment {

    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.verify)
    TextView verify;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.invite_friends)
    TextView inviteFriends;
    @BindView(R.id.candy_into)
    TextView candyInto;
    @BindView(R.id.candy_roll_to)
    TextView candyRollTo;
    @BindView(R.id.user_dig_num)
    TextView userDigNum;
    @BindView(R.id.candy_number)
    TextView candyNumber;
    @BindView(R.id.status_bar_space)
    View statusBarSpace;
    @BindView(R.id.share_flash)
    TextView shareFlash;
    /**
     * Assigned in initEvent; onLazyLoad and refresh() dereference it, so both rely on initEvent
     * having run first.
     */
    private UserInfoViewModel userInfoViewModel;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spacer is forced visible here, after the superclass has handled view creation.
        statusBarSpace.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected void initEvent() {
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        // The observer is tied to this fragment's lifecycle and listens on the global singleton
        // rather than on the view model, so updates posted by any screen also redraw this one.
        UserInfoLiveData.INSTANCE.getUserInfoBean().observe(this, infoBean -> {
            if (infoBean == null) {
                return;
            }
            int errno = infoBean.getErrno();
            // errno 1200 is checked before the success flag: it clears the stored token, marks the
            // user logged out and restarts MainActivity with "logout", skipping all view updates.
            if (errno == 1200) {
                SharePreferencesUtils.putString(Constants.TOKEN, "");
                SharePreferencesUtils.putBoolean(Constants.LOGIN_STATUS, false);
                MainActivity.actionStart(mActivity, "logout");
                return;
            }
            // An emission without results, or with a non-OK success code, leaves the views showing
            // whatever they held before.
            if (infoBean.getResults() == null || infoBean.getSuccess() != ResponseCode.STATUS_OK) {
                return;
            }

            nickName.setText(infoBean.getResults().getInfo().getUser_nickname());
            candyNumber.setText(infoBean.getResults().getInfo().getUser_coin());
            userDigNum.setText(infoBean.getResults().getInfo().getUser_dig_num());
            UserInfoBean.Results result = infoBean.getResults();
            if (null != result) {
                nickName.setText(result.getInfo().getUser_nickname());
            }


            // Only "0", "1" and "2" are handled; any other value leaves the previous text and
            // listener in place. Only "0" makes the label clickable, opening
            // AuthenticationActivity.
            switch (infoBean.getResults().getInfo().getUser_verify()) {
                case "0":
                    //未认证
                    verify.setText("未认证");
                    verify.setOnClickListener(v -> AuthenticationActivity.actionStart(mActivity));
                    break;
                case "1":
                    //审批中
                    verify.setText("认证审核中");
                    verify.setOnClickListener(null);
                    break;
                case "2":
                    //已认证
                    verify.setText("已认证");
                    verify.setOnClickListener(null);
                    break;
            }
            // Glide is scoped to this fragment, so the load is dropped if the fragment is
            // destroyed; the same avatar drawable covers both the loading state and a failed load.
            Glide.with(AccountFragment.this)
                    .load(infoBean.getResults().getInfo().getUser_avator())
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .into(avatar);

        });
    }

    @Override
    protected void onLazyLoad() {
        // The first fetch runs on lazy load; its result reaches the views through the
        // UserInfoLiveData observer set up in initEvent.
        userInfoViewModel.fetchUserInfo();
    }

    @OnClick({R.id.avatar, R.id.setting, R.id.invite_friends, R.id.candy_into, R.id.candy_roll_to, R.id.share_flash})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                SettingActivity.actionStart(mActivity);
                break;
            case R.id.invite_friends:
                InviteFriendsActivity.actionStart(mActivity);
                break;
            case R.id.candy_roll_to:
                // The dialog receives this fragment's simple class name as its second argument.
                AuthenticationDialog.show(mActivity, getClass().getSimpleName());
                break;
            case R.id.share_flash:
                MainActivity.actionStart(mActivity, "goFlash");
                break;


        }
    }

    /**
     * Public hook for a host to re-request user info; it needs initEvent to have run so that the
     * view model exists.
     */
    public void refresh() {
        userInfoViewModel.fetchUserInfo();
    }

}
