/*
 * Binds the views of a FlashChildFragment layout into its fields and returns an unbinder that
 * clears them again. bind looks up each view by its id in the source and casts the list and text
 * views to their field types. The status bar space stays a plain View. The returned InnerUnbinder
 * holds the fragment until unbind is called.
 */
package com.dorritor.vip.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class FlashChildFragment$$ViewBinder<T extends FlashChildFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.update = finder.castView(finder.findRequiredView(source, R.id.update, "field 'update'"), R.id.update, "field 'update'");
    target.statusBarSpace = finder.findRequiredView(source, R.id.status_bar_space, "field 'statusBarSpace'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FlashChildFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind can be called only once: target is nulled after the first call, so a second call
      // throws instead of clearing fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.update = null;
      target.statusBarSpace = null;
    }
  }
}
