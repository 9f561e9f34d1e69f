/*
 * Binds InviteDialog's cancel, download, share and cover views from a source through the Finder.
 * Clicks on the first three are sent to the target's onClick through debouncing listeners. The
 * returned unbinder keeps those three views so it can later clear their listeners and null the
 * target's fields. Unbinding works once; a second call throws.
 */
package com.dorritor.vip.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

public class InviteDialog$$ViewBinder<T extends InviteDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing, and the description string goes into that
    // error message.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    unbinder.cancelView = view;
    // The debouncing listener drops a repeat click that lands before the main thread handles its
    // next post, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = finder.castView(view, R.id.download, "field 'download'");
    unbinder.downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onClick'");
    target.shareWechat = finder.castView(view, R.id.share_wechat, "field 'shareWechat'");
    unbinder.shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cover has no click handler, so only its field is set and the unbinder keeps no view for it.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InviteDialog> implements Unbinder {
    private T target;

    View cancelView;

    View downloadView;

    View shareWechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were cleared already; the target is set to null only
      // after the fields are emptied.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared as well as fields, so that the views' click closures stop referring to
     * the target.
     */
    protected void unbind(T target) {
      cancelView.setOnClickListener(null);
      target.cancel = null;
      downloadView.setOnClickListener(null);
      target.download = null;
      shareWechatView.setOnClickListener(null);
      target.shareWechat = null;
      target.cover = null;
    }
  }
}
