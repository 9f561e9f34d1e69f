/*
 * Connects a ProjectFragment2 to the views of its inflated layout. bind looks up four views by id
 * in the given source, casts three of them to their field types and stores all four on the target.
 * It returns an unbinder that later clears those same four fields, and that unbinder can be used
 * once per bind.
 */
package com.dorritor.vip.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

// Generated code from Butter Knife. Do not modify!
public class ProjectFragment2$$ViewBinder<T extends com.dorritor.vip.fragment.ProjectFragment2> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // lacking any of these four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.status_bar_space, "field 'statusBarSpace'");
    // No cast is needed here because statusBarSpace is declared as a plain View.
    target.statusBarSpace = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Simpler version of {@link Unbinder} that allows subclasses to unbind and further clean up even
   * after the target reference has been cleared.
   */
  protected static class InnerUnbinder<T extends com.dorritor.vip.fragment.ProjectFragment2>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target reference doubles as the unbound flag: it is set to null only after the fields
      // are reset, so a second unbind reaches this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Resets exactly the fields that bind assigned, so the fragment holds no references to the
      // views once unbound.
      target.recyclerView = null;
      target.tabLayout = null;
      target.viewPager = null;
      target.statusBarSpace = null;
    }
  }
}
