/*
 * Fills the fields of a SettingActivity with views found in a source and connects three of them
 * (two RelativeLayouts and the logout TextView) to the target's onClick through debounced
 * listeners. Those three clickable views are kept in an InnerUnbinder, so a later unbind can
 * remove their listeners and null every bound field. unbind works once per binding, and a second
 * call throws.
 */
package com.dorritor.vip.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;
import com.module.base.view.CircleImageView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
    @SuppressWarnings("unchecked")
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored in
        // it as soon as it is bound.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView does not return null: if the view is missing it fails, and the
        // description string names the field and method in that error.
        view = finder.findRequiredView(source, 2131230933, "field 'nickNameEditor' and method 'onClick'");
        target.nickNameEditor = finder.castView(view, 2131230933, "field 'nickNameEditor'");
        unbinder.nickNameEditorView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap reaches target.onClick once; the View passed on is the one tapped, which onClick
        // switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are only cast and assigned to the field; the unbinder does
        // not keep them, since there is no listener to remove.
        target.nickName = finder.castView(finder.findRequiredView(source, R.id.nick_name, "field 'nickName'"), R.id.nick_name, "field 'nickName'");
        view = finder.findRequiredView(source, R.id.avatar_editor, "field 'avatarEditor' and method 'onClick'");
        target.avatarEditor = finder.castView(view, R.id.avatar_editor, "field 'avatarEditor'");
        unbinder.avatarEditorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.verify = finder.castView(finder.findRequiredView(source, R.id.verify, "field 'verify'"), R.id.verify, "field 'verify'");
        target.goVerify = finder.castView(finder.findRequiredView(source, R.id.go_verify, "field 'goVerify'"), R.id.go_verify, "field 'goVerify'");
        view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
        target.logout = finder.castView(view, R.id.logout, "field 'logout'");
        unbinder.logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected so that a subclass binder can return its own InnerUnbinder subtype.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the target until unbind, plus the three views that got listeners, because the target's
     * fields are nulled during unbind and can no longer reach them.
     */
    protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
        private T target;

        View nickNameEditorView;

        View avatarEditorView;

        View logoutView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so it doubles as the "already unbound"
            // flag.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(final T target) {
            // Each listener is removed through the stored view rather than the target field;
            // otherwise the anonymous listeners would keep a reference to the target.
            nickNameEditorView.setOnClickListener(null);
            target.nickNameEditor = null;
            target.nickName = null;
            avatarEditorView.setOnClickListener(null);
            target.avatarEditor = null;
            target.root = null;
            target.avatar = null;
            target.verify = null;
            target.goVerify = null;
            logoutView.setOnClickListener(null);
            target.logout = null;
        }
    }
}
