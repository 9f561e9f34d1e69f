/*
 * Binds a ShareDialog's views from its inflated layout. Each view is looked up by id as a required
 * view and cast into the dialog's field. The cancel, download and share views also get a
 * debouncing click listener that forwards to the dialog's onClick. The returned unbinder keeps
 * those three views so it can later detach their listeners and null every bound field, and it may
 * be used only once.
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

public class ShareDialog$$ViewBinder<T extends com.dorritor.vip.dialog.ShareDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string appears in the error raised when the id is missing from the layout,
    // naming the field and method that needed it.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    unbinder.cancelView = view;
    // Each listener calls the same onClick, which tells the buttons apart by view id.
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
    // Cover gets no click handler, so the unbinder keeps no view for it and only clears the field.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dorritor.vip.dialog.ShareDialog> implements Unbinder {
    private T target;

    View cancelView;

    View downloadView;

    View shareWechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a second call throws instead of touching views
      // that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the kept views before the fields are nulled, so later clicks
     * cannot reach a dialog whose fields are gone.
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
