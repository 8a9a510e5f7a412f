/*
 * Shows one knowledge article whose values all arrive as string extras on the starting intent.
 * Title, category, time and an optional view count go into text views, and the HTML body is
 * wrapped in a fixed page template and rendered in a WebView. The navigation bar's back image
 * finishes the screen, and its share image opens a share dialog whose item clicks only show
 * toasts.
 */
package com.welteno.policeclient.module.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.widget.ShareDialog;

public class KnowledgeDetailsActivity extends BaseActivity {
    private static final String TAG = KnowledgeDetailsActivity.class.getSimpleName();

    private Activity mActivity;
    private String navTitle;
    private String title;
    @Bind(R.id.tv_law_title)
    TextView lawTitleTv;
    @Bind(R.id.tv_law_content)
    WebView lawContentTv;
    @Bind(R.id.tv_source)
    TextView sourceTv;
    private String time;
    @Bind(R.id.tv_source_time)
    TextView sourceTime;
    private String content;
    private String type;
    @Bind(R.id.img_nav_back) ImageView navBackImg;
    @Bind(R.id.img_nav_btn) ImageView navBtnImg;
    @Bind(R.id.tv_nav_title) TextView navTitleTv;
    private String id;

    @Bind(R.id.tv_watch_number)
    TextView watchNumberTv;
    private String watchNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_details);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Extras missing from the intent come back null; the text views then show nothing.
     */
    private void initView() {
        mActivity = this;
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        navTitle = intent.getStringExtra("navTitle");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        type = intent.getStringExtra("type");
        time = intent.getStringExtra("time");
        watchNumber = intent.getStringExtra("watchNumber");
        navTitleTv.setText(navTitle);
        navBtnImg.setImageResource(R.drawable.ic_share_white);
        lawTitleTv.setText(title);
        sourceTv.setText(type);
        sourceTime.setText(time);
        // Settings are applied before loading so the page is read as UTF-8 and laid out in a
        // single column to fit the screen width.
        WebSettings ws = lawContentTv.getSettings();
        ws.setDefaultTextEncodingName("UTF-8");//设置默认的编码格式 
        ws.setAppCacheEnabled(true);//开启应用程序缓存 
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置只有一列显示  
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The template centers images, gives spans a fixed side margin and disables zoom through
        // the viewport tag; content is inserted unescaped as raw HTML inside the body.
        String wvContent = "<html>\n" +
                "<head>\n" +
                "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />\n" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no' >\n<style type='text/css'>\n" +
                "img{display:block;text-align:center;margin:0 auto}\n" +
                "span img{display:block;text-align:center;margin:0 auto}\n" +
                "span{margin:0 20px !important;}\n" +
                "strong{}\n" +
                "b{font-weight:bold;}\n" +
                "body{}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                content + "\n" +
                "</body>\n" +
                "</html>";
        // With a null base URL, relative links and image paths in the content have nothing to
        // resolve against, so only absolute URLs load.
        lawContentTv.loadDataWithBaseURL(null, wvContent, "text/html", "UTF-8", null);
        // A non-empty watchNumber takes the place of the category label; otherwise watchNumberTv
        // keeps the visibility set by the layout.
        if(!TextUtils.isEmpty(watchNumber)){
            sourceTv.setVisibility(View.GONE);
            watchNumberTv.setVisibility(View.VISIBLE);
            watchNumberTv.setText(watchNumber);
        }
    }

    @OnClick({R.id.img_nav_back, R.id.img_nav_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_nav_back:
                finish();
                break;
            case R.id.img_nav_btn:
                // plateClickListener is passed in as the dialog's item click handler.
                ShareDialog dialog = new ShareDialog(mActivity, R.style.MyDialogStyle, plateClickListener);
                dialog.show();
                break;
        }
    }

    private AdapterView.OnItemClickListener plateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions 0 to 5 each show a toast naming one share target; any other position does
            // nothing, and no sharing is performed here.
            switch (position){
                case 0:
                    Toast.makeText(mActivity,"点击了微信好友", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mActivity,"点击了微信朋友圈", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mActivity,"点击了QQ好友", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mActivity,"点击了QQ空间", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(mActivity,"点击了新浪微博", Toast.LENGTH_SHORT).show();
                    break;

                case 5:
                    Toast.makeText(mActivity,"点击了豆瓣", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    /**
     * Its only case is the default, so posted messages are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

}
