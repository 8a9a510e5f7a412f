/*
 * Builds a centered list dialog from a caller-supplied list of string maps and reports the tapped
 * row's "id" and "typeName" values through CallBack, then closes itself. showZoneDialog() must run
 * before show(), since it creates the dialog that show() and close() use. The list reference is
 * kept, not copied, so close() empties the caller's own list.
 */
package com.welteno.policeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.TypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeDialog {
    private Activity activity;
    private ListView listView;
    private TypeAdapter adapter;
    private List<Map<String,String>> mListData = new ArrayList<>();
    private Dialog dialog;
    private CallBack mCallBack;

    public interface CallBack {
        void executeResult(String id, String typeName);
    }
    public TypeDialog(Activity activity, List<Map<String,String>> listData, CallBack callBack) {
        this.activity = activity;
        this.mListData = listData;
        this.mCallBack = callBack;

    }


    public void showZoneDialog () {
        dialog = new Dialog(activity, R.style.type_dialog_style); //创建dialog
        dialog.setContentView(R.layout.dialog_lv_type); //引入布局
        dialog.setCanceledOnTouchOutside(true); //设置出点击外部可关闭dialog
        Window dialogWindow = dialog.getWindow(); //获取dialog Window
        dialogWindow.setGravity(Gravity.CENTER); //设置dialog 悬浮在页面中间
        WindowManager m = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        // Sizes come from the display metrics, e.g. a 1080x1920 screen gives 1152 px height and
        // 918 px width.
        p.height = (int) (dm.heightPixels * 0.6); // 高度设置为屏幕的0.6
        p.width = (int) (dm.widthPixels * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(p);
        listView = dialog.findViewById(R.id.list_view_zone);
        adapter = new TypeAdapter(activity,mListData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast needs each list item to be a HashMap; any other Map type throws
                // ClassCastException here.
                HashMap<String, String> map = (HashMap<String, String>) listView.getItemAtPosition(position);//获取点击的完整map
                mCallBack.executeResult(map.get("id"),map.get("typeName"));
                close();
            }
        });
    }

    /**
     * Needs showZoneDialog() to have run first, otherwise dialog is still null.
     */
    public void show() {
        dialog.show();
    }

    public void close () {
        // Clearing the shared list leaves it empty for any later use of this TypeDialog or by the
        // caller.
        mListData.clear();
        dialog.dismiss();
    }
}
