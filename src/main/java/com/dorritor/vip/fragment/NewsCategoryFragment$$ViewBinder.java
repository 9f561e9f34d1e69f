/*
 * Binds the recycler_view view of a NewsCategoryFragment to its recyclerView field, casting it to
 * that field's type, and returns an unbinder that nulls the field again.
 */
package com.dorritor.vip.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class NewsCategoryFragment$$ViewBinder<T extends com.dorritor.vip.fragment.NewsCategoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given field description if the id is absent from source.
    target.recyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dorritor.vip.fragment.NewsCategoryFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing goes through unbind(T) and then drops the target, so each unbinder clears once;
      // repeating the call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
