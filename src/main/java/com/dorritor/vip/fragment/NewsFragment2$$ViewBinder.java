/*
 * Looks up the four views NewsFragment2 needs in the given source through the Finder, casts each
 * to its field's type and stores it on the target. It then returns an unbinder that later sets
 * those same four fields back to null. findRequiredView is given the quoted field name, which the
 * Finder uses to report a view id it cannot find.
 */
package com.dorritor.vip.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class NewsFragment2$$ViewBinder<T extends NewsFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first but only returned once every field has been bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = (ImageView) finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // statusBarSpace is declared as a plain View, so no cast step is needed.
    target.statusBarSpace = finder.findRequiredView(source, R.id.status_bar_space, "field 'statusBarSpace'");
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
  protected static class InnerUnbinder<T extends NewsFragment2> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // Unbinding works only once: target is set to null after the first call, so a second call
      // reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
    /**
     * Protected so a subtype can clear more fields while keeping the once-only check in unbind().
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.menu = null;
      target.titleBar = null;
      target.statusBarSpace = null;
    }
  }
}
