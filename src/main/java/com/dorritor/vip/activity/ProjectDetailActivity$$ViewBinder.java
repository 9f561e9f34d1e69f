/*
 * Wires the views of a ProjectDetailActivity to its fields and clears them again. bind looks up
 * each required view in the source by resource id, casts it to the field's declared type and
 * assigns it, then returns an unbinder holding the target. Calling that unbinder's unbind nulls
 * every field once and rejects any later call. The quoted description strings name the field in
 * error messages.
 */
package com.dorritor.vip.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

public class ProjectDetailActivity$$ViewBinder<T extends ProjectDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a subclass overriding createUnbinder controls
    // what unbind later clears.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds the view, which is required to exist, then casts it; the description string
    // names the field in any error, so a mismatched layout shows which field failed.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, 2131230968, "field 'projectName'");
    target.projectName = finder.castView(view, 2131230968, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.record, "field 'record'");
    target.record = finder.castView(view, R.id.record, "field 'record'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.price_change_ratio, "field 'priceChangeRatio'");
    target.priceChangeRatio = finder.castView(view, R.id.price_change_ratio, "field 'priceChangeRatio'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.enter, "field 'enter'");
    target.enter = finder.castView(view, R.id.enter, "field 'enter'");
    view = finder.findRequiredView(source, R.id.project_detail, "field 'projectDetail'");
    target.projectDetail = finder.castView(view, R.id.project_detail, "field 'projectDetail'");
    view = finder.findRequiredView(source, R.id.team, "field 'team'");
    target.team = finder.castView(view, R.id.team, "field 'team'");
    view = finder.findRequiredView(source, R.id.lightspot, "field 'lightspot'");
    target.lightspot = finder.castView(view, R.id.lightspot, "field 'lightspot'");
    view = finder.findRequiredView(source, R.id.application_cenarios, "field 'applicationCenarios'");
    target.applicationCenarios = finder.castView(view, R.id.application_cenarios, "field 'applicationCenarios'");
    view = finder.findRequiredView(source, R.id.trading_platform, "field 'tradingPlatform'");
    target.tradingPlatform = finder.castView(view, R.id.trading_platform, "field 'tradingPlatform'");
    view = finder.findRequiredView(source, R.id.companion, "field 'companion'");
    target.companion = finder.castView(view, R.id.companion, "field 'companion'");
    // The caller must keep this to release the views later.
    return unbinder;
  }

  /**
   * Hook for subclasses: a derived binder can return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProjectDetailActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even if this unbinder is still held.
      target = null;
    }

    /**
     * Nulls the same fifteen fields that bind assigns; a field added to bind must also be cleared
     * here.
     */
    protected void unbind(T target) {
      target.cover = null;
      target.projectName = null;
      target.ratingBar = null;
      target.rating = null;
      target.record = null;
      target.comment = null;
      target.priceChangeRatio = null;
      target.cost = null;
      target.enter = null;
      target.projectDetail = null;
      target.team = null;
      target.lightspot = null;
      target.applicationCenarios = null;
      target.tradingPlatform = null;
      target.companion = null;
    }
  }
}
