/*
 * Butter Knife view binder for BindPhoneFragment. bind() casts the two input fields and the two
 * buttons into the fragment. It wires both buttons to the fragment's fetchCode(View) through
 * debounced listeners, keeping those two views so that unbind() can remove the listeners and null
 * all four fields, which it does only once.
 */
package com.dorritor.vip.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    View view;
    // A missing R.id.fetch_code makes bind() throw, with this description naming the field and the
    // handler.
    view = finder.findRequiredView(source, R.id.fetch_code, "field 'fetchCode' and method 'fetchCode'");
    target.fetchCode = finder.castView(view, R.id.fetch_code, "field 'fetchCode'");
    unbinder.fetchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchCode(p0);
      }
    });
    // The submit button is routed to fetchCode as well; that method tells the two buttons apart by
    // view id.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'fetchCode'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchCode(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BindPhoneFragment> implements Unbinder {
    private T target;

    View fetchCodeView;

    View submitView;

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
     * Listeners are removed because each one captures target; without this a surviving view would
     * keep the fragment reachable.
     */
    protected void unbind(T target) {
      target.etPhone = null;
      target.etCode = null;
      fetchCodeView.setOnClickListener(null);
      target.fetchCode = null;
      submitView.setOnClickListener(null);
      target.submit = null;
    }
  }
}
