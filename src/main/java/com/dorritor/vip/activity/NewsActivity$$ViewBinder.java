/*
 * Connects NewsActivity to its layout: bind fills six view fields by id and sets no click
 * handlers, and the returned unbinder nulls the same six fields.
 */
package com.dorritor.vip.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorritor.vip.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails at once if the layout has no view with that id or the view has the wrong
    // type, so layout changes surface when bind runs.
    target.vTtitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'vTtitle'"), R.id.title, "field 'vTtitle'");
    target.articleTitle = finder.castView(finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'"), R.id.article_title, "field 'articleTitle'");
    target.message = finder.castView(finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
    target.send = finder.castView(finder.findRequiredView(source, R.id.send, "field 'send'"), R.id.send, "field 'send'");
    target.commentEditText = finder.castView(finder.findRequiredView(source, R.id.comment_edit_text, "field 'commentEditText'"), R.id.comment_edit_text, "field 'commentEditText'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which is what makes a repeat call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the fields drops the activity's references to its views once it is unbound.
     */
    protected void unbind(T target) {
      target.vTtitle = null;
      target.articleTitle = null;
      target.message = null;
      target.send = null;
      target.commentEditText = null;
      target.content = null;
    }
  }
}
