/*
 * Loads the user's invite data and lets them share it: initLoad observes InviteViewModel and then
 * starts the request. A successful result shows the invite link, gives the invite view a handler
 * that opens the invite dialog, and is kept in inviteBean. The copy button puts the stored invite
 * text on the clipboard. Until a successful result arrives, copying does nothing.
 */
package com.dorritor.vip.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritor.vip.R;
import com.dorritor.vip.base.BaseActivity;
import com.dorritor.vip.bean.InviteBean;
import com.dorritor.vip.dialog.InviteDialog;
import com.dorritor.vip.viewmodel.InviteViewModel;
import com.example.libnetwork.ResponseCode;
import com.jaeger.library.StatusBarUtil;
import com.library.base.utils.ToastUtil;

public class InviteFriendsActivity extends BaseActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.invite_friends)
    TextView inviteFriends;
    @BindView(R.id.invite_link)
    TextView inviteLink;
    @BindView(R.id.copy_link)
    TextView copyLink;

    private ClipboardManager mClipboardManager;
    /**
     * Set only by a successful response, so null means nothing has loaded yet or the request
     * failed.
     */
    private InviteBean inviteBean;


    @Override
    public void initLoad() {
        InviteViewModel inviteViewModel = ViewModelProviders.of(this).get(InviteViewModel.class);
        inviteViewModel.getLiveData().observe(this, result -> {
            // Results with no payload are ignored, leaving the link text as it was.
            if (result == null || result.getResults() == null) {
                return;
            }
            if (result.getSuccess() == ResponseCode.STATUS_OK) {
                inviteBean = result;
                inviteLink.setText("我的邀请链接: " + result.getResults().getInvite_url());
                // The dialog handler is attached only after success, so before that a tap on this
                // view gets no handler from this class.
                inviteFriends.setOnClickListener(v -> {
                    InviteDialog.show(this, "123", result.getResults().getInvite_img());
                });
            } else {
                inviteLink.setText("我的邀请链接: 获取失败");
            }
        });
        inviteViewModel.invite();
    }


    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setTranslucent(this, 0);
        initToolBar("邀请好友获利");
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @OnClick(R.id.copy_link)
    void onClick(View view) {
        // nothing to copy until the invite data has loaded
        if (inviteBean == null) {
            return;
        }
        ClipData mClipData = ClipData.newPlainText("Simple test", inviteBean.getResults().getInvite_txt());

        // The clipboard service is looked up on the first copy and reused after that.
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
        }
        if (mClipboardManager != null) {
            mClipboardManager.setPrimaryClip(mClipData);
            ToastUtil.showToast(this, "复制成功，马上分享给好友吧");
        }
    }

}
