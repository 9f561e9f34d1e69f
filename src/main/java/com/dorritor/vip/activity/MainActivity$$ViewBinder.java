/*
 * Connects MainActivity to its layout: bind looks up the view pager and the four tab views by id,
 * routes clicks on every tab to the activity's single onClick, and collects the same four tabs
 * into mTabs. The returned unbinder keeps each tab view so unbind can strip the listeners and null
 * the fields, and it refuses a second call.
 */
package com.dorritor.vip.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.vp_content, "field 'viewPager'"), R.id.vp_content, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_news, "method 'onClick'");
    unbinder.tabNewsView = view;
    // DebouncingOnClickListener drops repeat clicks that come too close together before passing
    // one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_article, "method 'onClick'");
    unbinder.tabArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_project, "method 'onClick'");
    unbinder.tabProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_mine, "method 'onClick'");
    unbinder.tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // List order follows the ids (news, article, project, mine), and MainActivity treats index i
    // as pager page i, so reordering here shifts which tab is highlighted.
    target.mTabs = Utils.listOf(
        finder.<TextView>findRequiredView(source, R.id.tab_news, "field 'mTabs'"),
        finder.<TextView>findRequiredView(source, R.id.tab_article, "field 'mTabs'"),
        finder.<TextView>findRequiredView(source, R.id.tab_project, "field 'mTabs'"),
        finder.<TextView>findRequiredView(source, R.id.tab_mine, "field 'mTabs'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View tabNewsView;

    View tabArticleView;

    View tabProjectView;

    View tabMineView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws if unbind has already run, since target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
      // Removing the listeners keeps the tab views from calling back into the activity after
      // unbind.
      tabNewsView.setOnClickListener(null);
      tabArticleView.setOnClickListener(null);
      tabProjectView.setOnClickListener(null);
      tabMineView.setOnClickListener(null);
      target.mTabs = null;
    }
  }
}
