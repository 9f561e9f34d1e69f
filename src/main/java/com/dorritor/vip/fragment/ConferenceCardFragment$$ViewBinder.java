/*
 * Butter Knife view binder for ConferenceCardFragment: bind() casts the required recycler view
 * into the fragment, and the unbinder nulls it again. As with the other binders, unbind() throws
 * if it is called a second time.
 */
package com.dorritor.vip.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

public class ConferenceCardFragment$$ViewBinder<T extends ConferenceCardFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ConferenceCardFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * No listeners are bound in this binder, so unbinding only clears the field.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
