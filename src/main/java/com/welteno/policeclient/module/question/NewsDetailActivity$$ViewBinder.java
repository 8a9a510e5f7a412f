/*
 * Connects the news detail screen's views to the Activity's fields. bind looks up six views by id
 * in source, casts each one to its field's type and stores it in the target. It also gives three
 * of those views (share icon, commit text and back icon) click listeners that forward to
 * target.onClick. unbind sets the same six fields back to null.
 */
package com.welteno.policeclient.module.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CustomListView;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that failure message. castView likewise reports a view that is not of the
        // field's type.
        view = (View) finder.findRequiredView(source, R.id.lv_comment, "field 'listView'");
        target.listView = (CustomListView) finder.castView(view, R.id.lv_comment, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.img_nav_btn, "field 'navBtnImg' and method 'onClick'");
        target.navBtnImg = (ImageView) finder.castView(view, R.id.img_nav_btn, "field 'navBtnImg'");
        // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
        // thread has run, so a quick double tap calls onClick only once. The Activity tells the
        // three views apart by getId.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'commitTv' and method 'onClick'");
        target.commitTv = (TextView) finder.castView(view, R.id.tv_commit, "field 'commitTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_message, "field 'messageEt'");
        target.messageEt = (EditText) finder.castView(view, R.id.et_message, "field 'messageEt'");
        view = (View) finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
        target.navBackImg = (ImageView) finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
        target.navTitleTv = (TextView) finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay on the
        // views.
        target.listView = null;
        target.navBtnImg = null;
        target.commitTv = null;
        target.messageEt = null;
        target.navBackImg = null;
        target.navTitleTv = null;
    }
}
