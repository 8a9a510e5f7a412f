/*
 * Shows a full-width dialog at the bottom of the window. Its GridView lists the six share targets
 * through a SimpleAdapter, with one map per target holding its icon and name. Item clicks are
 * passed to the caller's listener unchanged, so the position equals the index into NAMES and
 * ICONS. The cancel button closes the menu with cancel(), which, unlike the dismiss() after a
 * pick, also fires any OnCancelListener.
 */
package com.welteno.policeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.welteno.policeclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share menu at the bottom of the screen. The callers switch on the position, so the order
 * is fixed: 0 微信好友, 1 微信朋友圈, 2 QQ好友, 3 QQ空间, 4 新浪微博, 5 豆瓣. A pick runs the
 * caller's listener and then closes the menu.
 */
public class ShareDialog extends Dialog {
    /**
     * NAMES and ICONS are parallel arrays: entry i of one goes with entry i of the other. The loop
     * indexes ICONS by the length of NAMES, so ICONS must be at least as long as NAMES.
     */
    private static final String[] NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博", "豆瓣"};
    private static final int[] ICONS = {R.drawable.widget_share_wechat, R.drawable.widget_share_moments,
            R.drawable.widget_share_qq, R.drawable.widget_share_qzone, R.drawable.widget_share_sina,
            R.drawable.widget_share_douban};

    public ShareDialog(Activity activity, int theme, final AdapterView.OnItemClickListener listener) {
        super(activity, theme);
        setContentView(R.layout.widget_share_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView; MATCH_PARENT width with bottom gravity makes the menu span the
        // screen at its lower edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("icon", ICONS[i]);
            item.put("name", NAMES[i]);
            items.add(item);
        }
        GridView gridView = findViewById(R.id.widget_share_grid);
        // SimpleAdapter pairs the from keys with the to view ids by array order. It binds the
        // integer under "icon" as an image resource and "name" as text.
        gridView.setAdapter(new SimpleAdapter(activity, items, R.layout.widget_share_item,
                new String[]{"icon", "name"}, new int[]{R.id.widget_share_icon, R.id.widget_share_name}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(adapterView, view, position, id);
                }
                dismiss();
            }
        });
        findViewById(R.id.widget_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
