/*
 * Finds the required recycler_view in the given source, casts it to LRecyclerView and stores it on
 * ProjectChildFragment. The returned unbinder nulls the field when it is unbound. A missing view
 * is reported by the Finder using the quoted field name.
 */
package com.dorritor.vip.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ProjectChildFragment$$ViewBinder<T extends ProjectChildFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (LRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
  protected static class InnerUnbinder<T extends ProjectChildFragment> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A second unbind reaches this throw, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
