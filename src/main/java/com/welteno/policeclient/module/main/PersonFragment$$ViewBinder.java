/*
 * Binds the person screen's views to PersonFragment fields for ButterKnife. bind looks up each
 * view by id in the source, casts it to the field's type and stores it. For the head portrait
 * area, the settings icon and the two answer-filter layouts, it also installs a click listener
 * that forwards to the fragment's onClick. unbind sets all nine bound fields back to null.
 */
package com.welteno.policeclient.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, and the description
   * string names the field (and method) in that failure, so every id used here must exist in
   * fragment_person.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_answer_count, "field 'answerCountTv'");
    // castView casts to the field's declared type, so a view of another type under this id makes
    // binding fail with the same description.
    target.answerCountTv = finder.castView(view, R.id.tv_answer_count, "field 'answerCountTv'");
    view = finder.findRequiredView(source, R.id.rl_head_portrait, "field 'headPortraitLayout' and method 'onClick'");
    target.headPortraitLayout = finder.castView(view, R.id.rl_head_portrait, "field 'headPortraitLayout'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap does not open the portrait dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_not_answer_count, "field 'notAnswerCountTv'");
    target.notAnswerCountTv = finder.castView(view, R.id.tv_not_answer_count, "field 'notAnswerCountTv'");
    view = finder.findRequiredView(source, R.id.img_setting, "field 'settingImg' and method 'onClick'");
    target.settingImg = finder.castView(view, R.id.img_setting, "field 'settingImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'answerLayout' and method 'onClick'");
    target.answerLayout = finder.castView(view, R.id.ll_answer, "field 'answerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_not_answer, "field 'notAnswerLayout' and method 'onClick'");
    target.notAnswerLayout = finder.castView(view, R.id.ll_not_answer, "field 'notAnswerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // personHeadImg is declared as CircularImage in the fragment, so the view with this id must be
    // that widget or a subclass of it.
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'personHeadImg'");
    target.personHeadImg = finder.castView(view, R.id.img_head_portrait, "field 'personHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.tv_phone_number, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.lv_learned_courses, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_learned_courses, "field 'listView'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.answerCountTv = null;
    target.headPortraitLayout = null;
    target.notAnswerCountTv = null;
    target.settingImg = null;
    target.answerLayout = null;
    target.notAnswerLayout = null;
    target.personHeadImg = null;
    target.phoneNumberTv = null;
    target.listView = null;
  }
}
