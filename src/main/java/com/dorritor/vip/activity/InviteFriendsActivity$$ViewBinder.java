/*
 * Connects InviteFriendsActivity to its layout: bind fills the three annotated TextView fields
 * from the source by id, sends clicks on the copy-link view to the activity's onClick, and returns
 * an unbinder that later clears those fields and the listener. bind must run before the activity
 * touches the fields, and unbind may run only once.
 */
package com.dorritor.vip.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at once if the layout lacks the id, and castView checks the view's
    // type, so a renamed or retyped view shows up when bind runs rather than as a later null.
    target.inviteFriends = finder.castView(finder.findRequiredView(source, R.id.invite_friends, "field 'inviteFriends'"), R.id.invite_friends, "field 'inviteFriends'");
    target.inviteLink = finder.castView(finder.findRequiredView(source, R.id.invite_link, "field 'inviteLink'"), R.id.invite_link, "field 'inviteLink'");
    view = finder.findRequiredView(source, R.id.copy_link, "field 'copyLink' and method 'onClick'");
    target.copyLink = finder.castView(view, R.id.copy_link, "field 'copyLink'");
    // The view is kept in the unbinder so unbind can still remove the listener after the field has
    // been nulled.
    unbinder.copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InviteFriendsActivity> implements Unbinder {
    private T target;

    View copyLinkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled by the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.inviteFriends = null;
      target.inviteLink = null;
      copyLinkView.setOnClickListener(null);
      target.copyLink = null;
    }
  }
}
