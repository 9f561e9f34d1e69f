/*
 * Butter Knife view binder for AccountFragment. bind() looks up each required view in source,
 * casts it into the fragment's field, and gives six of those views a debounced click listener that
 * calls target.onClick. InnerUnbinder keeps those six views so that unbind() can later remove
 * their listeners and null every field that bind() set. unbind() works only once for each bind.
 */
package com.dorritor.vip.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;
import com.module.base.view.CircleImageView;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is bound.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, using the description string, if R.id.avatar is missing from
    // source, so a layout without the view fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The raw view is kept in the unbinder so its listener can still be detached after
    // target.avatar has been nulled.
    unbinder.avatarView = view;
    // DebouncingOnClickListener forwards to doClick but drops a repeat click that arrives before
    // the previous one is released; all six clickable views share the single target.onClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener, so the unbinder keeps no reference to them.
    target.nickName = finder.castView(finder.findRequiredView(source, R.id.nick_name, "field 'nickName'"), R.id.nick_name, "field 'nickName'");
    target.verify = finder.castView(finder.findRequiredView(source, R.id.verify, "field 'verify'"), R.id.verify, "field 'verify'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invite_friends, "field 'inviteFriends' and method 'onClick'");
    target.inviteFriends = finder.castView(view, R.id.invite_friends, "field 'inviteFriends'");
    unbinder.inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.candy_into, "field 'candyInto' and method 'onClick'");
    target.candyInto = finder.castView(view, R.id.candy_into, "field 'candyInto'");
    unbinder.candyIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.candy_roll_to, "field 'candyRollTo' and method 'onClick'");
    target.candyRollTo = finder.castView(view, R.id.candy_roll_to, "field 'candyRollTo'");
    unbinder.candyRollToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userDigNum = finder.castView(finder.findRequiredView(source, R.id.user_dig_num, "field 'userDigNum'"), R.id.user_dig_num, "field 'userDigNum'");
    target.candyNumber = finder.castView(finder.findRequiredView(source, R.id.candy_number, "field 'candyNumber'"), R.id.candy_number, "field 'candyNumber'");
    // statusBarSpace is stored as a plain View, so it needs no castView step.
    target.statusBarSpace = finder.findRequiredView(source, R.id.status_bar_space, "field 'statusBarSpace'");
    view = finder.findRequiredView(source, R.id.share_flash, "field 'shareFlash' and method 'onClick'");
    target.shareFlash = finder.castView(view, R.id.share_flash, "field 'shareFlash'");
    unbinder.shareFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only between bind and unbind; the stored views exist only so their click
   * listeners can be removed.
   */
  protected static class InnerUnbinder<T extends AccountFragment> implements Unbinder {
    private T target;

    View avatarView;

    View settingView;

    View inviteFriendsView;

    View candyIntoView;

    View candyRollToView;

    View shareFlashView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching a
      // released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed along with the fields because each anonymous listener captures target,
     * and a view that outlives the fragment would otherwise keep it reachable.
     */
    protected void unbind(T target) {
      avatarView.setOnClickListener(null);
      target.avatar = null;
      target.nickName = null;
      target.verify = null;
      settingView.setOnClickListener(null);
      target.setting = null;
      inviteFriendsView.setOnClickListener(null);
      target.inviteFriends = null;
      candyIntoView.setOnClickListener(null);
      target.candyInto = null;
      candyRollToView.setOnClickListener(null);
      target.candyRollTo = null;
      target.userDigNum = null;
      target.candyNumber = null;
      target.statusBarSpace = null;
      shareFlashView.setOnClickListener(null);
      target.shareFlash = null;
    }
  }
}
