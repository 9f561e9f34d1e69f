/*
 * Binds the recycler view, menu image, title bar and status-bar spacer of a NewsFragment by
 * resource id, and returns an unbinder that sets the same four fields back to null. bind must run
 * before unbind, and the unbinder can clear its target only once.
 */
package com.dorritor.vip.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

public class NewsFragment$$ViewBinder<T extends com.dorritor.vip.fragment.NewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.menu = finder.castView(finder.<View>findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'");
    target.titleBar = finder.castView(finder.<View>findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    // statusBarSpace is declared as View, so the found view is assigned as is, without castView.
    target.statusBarSpace = finder.findRequiredView(source, R.id.status_bar_space, "field 'statusBarSpace'");
    return unbinder;
  }

  /**
   * This is overridable, so a subclass can supply an unbinder that clears additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dorritor.vip.fragment.NewsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so this check makes a second unbind throw
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.menu = null;
      target.titleBar = null;
      target.statusBarSpace = null;
    }
  }
}
