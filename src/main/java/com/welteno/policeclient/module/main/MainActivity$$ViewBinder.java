/*
 * Looks up the tab RadioGroup and the person RadioButton in MainActivity's layout; either view
 * missing makes binding fail. unbind nulls both.
 */
package com.welteno.policeclient.module.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_main_tab, "field 'tabRg'");
    target.tabRg = (RadioGroup) finder.castView(view, R.id.rg_main_tab, "field 'tabRg'");
    view = finder.findRequiredView(source, R.id.rb_main_person, "field 'personRb'");
    target.personRb = (RadioButton) finder.castView(view, R.id.rb_main_person, "field 'personRb'");
  }

  /**
   * Clears both references so the views are not held through the activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.tabRg = null;
    target.personRb = null;
  }
}
