/*
 * Shows a paged list of laws loaded from the lawsServiceSvc SOAP service and opens a detail screen
 * for a tapped row. Pull-to-refresh resets page to 1 and load-more advances it. Both then call
 * selectLawsPage, whose callback turns the returned JSON array into string maps appended to
 * listData and posts a what-code to handler. handler builds a LawsAdapter over listData for page
 * 1, notifies it for later pages, or shows the empty or network-error view. page, listData and
 * adapter are shared by the list callbacks, the service callback and handler.
 */
package com.welteno.policeclient.module.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.LawsAdapter;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CustomListView;
import com.welteno.policeclient.widget.ProgressLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LawsFragment extends Fragment implements CustomListView.CustomListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG = LawsFragment.class.getSimpleName();

    @Bind(R.id.lv_laws)
    CustomListView listView;

    @Bind(R.id.ly_empty)
    LinearLayout mLyEmpty;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.btn_empty)
    Button mBtnEmpty;

    /**
     * page is 1-based. count is the page size sent to the service and also the threshold for
     * deciding whether more pages exist.
     */
    private int page = 1;
    private int count = 10;

    /**
     * Inflated once and returned again on later onCreateView calls.
     */
    private View view;
    private Activity mActivity;
    private LawsAdapter adapter;
    /**
     * The adapter wraps this same list, so rows are cleared and appended in place rather than the
     * list being replaced.
     */
    private List<Map<String, String>> listData = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and listener setup run only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_laws, container, false);

            ButterKnife.bind(this, view);

            initView();
        }

        // The cached view may still be attached to a previous container, and a View can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Runs on every call, so the bound fields point at the cached view's children even when
        // inflation was skipped.
        ButterKnife.bind(this, view);

        return view;
    }

    private void initView() {
        // mActivity is captured only when the view is first built. It is then used for the
        // adapter, intents, toasts and the loading dialog.
        mActivity = getActivity();

        listView.setCustomListViewListener(this);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast relies on the adapter returning the row maps built in selectLawsPage as its
        // items.
        Map<String, String> map = (Map<String, String>) adapterView.getItemAtPosition(position);

        Intent intent = new Intent(mActivity, KnowledgeDetailsActivity.class);
        intent.putExtra("id", map.get("id"));
        intent.putExtra("navTitle", "法律法规");
        intent.putExtra("title", map.get("title"));
        intent.putExtra("type", map.get("type"));
        intent.putExtra("time", map.get("lawTime"));
        // The detail screen gets the HTML body that is stored under "content2", not the summary
        // stored under "content".
        intent.putExtra("content", map.get("content2"));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request removes the old rows at once.
        page = 1;
        listData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        selectLawsPage();
    }

    @Override
    public void onLoadMore() {
        // page moves forward before the request, and both error paths step it back so a failed
        // load can be retried. For example, going from page 2 to 3 and failing leaves page at 2,
        // and the next load-more asks for 3 again.
        page++;

        selectLawsPage();
    }


    private static final int REQUEST_SUCCESS = 1001;
    // 1041: further page loaded, 504: no data, 505/506: network error
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler built with no arguments uses the looper of the thread that constructs the
            // fragment, so the adapter and empty-view work below runs there.
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // Page 1 always gets a new adapter over listData, replacing any earlier one.
                    adapter = new LawsAdapter(mActivity, listData);
                    listView.setAdapter(adapter);
                    break;
                case 1041:
                    adapter.notifyDataSetChanged();

                    refreshStop();
                    break;
                case 504:
                    requestNoData();
                    break;
                case 505:
                    netWorkErr();
                    break;
                case 506:
                    netWorkErr();
                    break;
            }
        }

    };

    private void refreshStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void selectLawsPage() {
        ProgressLoading.show(mActivity, "加载中...");

        // Clearing here also covers the retry button in netWorkErr, which calls this method
        // directly without going through onRefresh.
        if (page == 1 && listData.size() > 0) {
            listData.clear();
        }

        // Keyword and law type are sent empty, so the request is not filtered by either.
        KeyValue[] keyValues = new KeyValue[]{
                new KeyValue("page", page),
                new KeyValue("count", count),
                new KeyValue("keyWord", ""),
                new KeyValue("lawsTypeID", "")
        };

        WebService.request("lawsServiceSvc", "selectLawsPage", keyValues, new WebService.IWebServiceCallback() {

            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                Log.e(TAG, "法律法规列表：" + result);

                refreshStop();

                try {
                    // The service returns the rows as a JSON array string in the "return"
                    // property.
                    SoapPrimitive primitive = (SoapPrimitive) result.getProperty("return");
                    JSONArray ja = new JSONArray(primitive.toString());
                    if (ja.length() > 0) {

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);

                            Map<String, String> map = new HashMap<>();
                            map.put("id", jo.optString("id"));
                            map.put("content", jo.optString("内容2"));
                            // The HTML body is kept with its markup for the detail screen's WebView.
                            map.put("content2", jo.optString("内容"));
                            map.put("title", jo.optString("标题"));
                            map.put("type", jo.optString("类型"));
                            map.put("lawTime", jo.optString("创建时间"));
                            listData.add(map);
                        }

                        // A short page means there are no more rows. For example, 7 rows with
                        // count 10 disables load-more. A last page of exactly 10 leaves it
                        // enabled, and the next load then returns an empty array, which ends it.
                        if (ja.length() < count) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                        // Page 1 goes to REQUEST_SUCCESS to build the adapter, and any later page
                        // goes to 1041 to refresh it.
                        if (page == 1) {
                            handler.sendEmptyMessage(REQUEST_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(1041);
                        }

                    } else {
                        // An empty array leaves listData unchanged, turns load-more off and
                        // shows the empty view.
                        listView.setPullLoadEnable(false);
                        handler.sendEmptyMessage(504);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Stepping back keeps page on the last page that loaded; page 1 is never
                    // lowered.
                    if (page > 1) {
                        page--;
                    }
                    handler.sendEmptyMessage(506);
                }

            }

            @Override
            public void error(String error) {
                if (page > 1) {
                    page--;
                }
                ProgressLoading.stop();
                refreshStop();
                // The service's error text is shown as a toast as well as the error view.
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(505);
            }
        });
    }

    private void requestNoData() {
        // Unlike netWorkErr, this leaves the retry button's visibility unchanged.
        mLyEmpty.setVisibility(View.VISIBLE);
        listView.setEmptyView(mLyEmpty);
        mIvEmpty.setImageResource(R.drawable.ic_null_data);
        mTvEmpty.setText(R.string.network_null_data);
    }

    private void netWorkErr() {
        listView.setEmptyView(mLyEmpty);
        mIvEmpty.setImageResource(R.drawable.ic_null_data_error);
        mTvEmpty.setText(R.string.network_error);
        mBtnEmpty.setVisibility(View.VISIBLE);
        mBtnEmpty.setText(R.string.btn_load);
        // Retry hides the empty layout and requests the current page value, which the error paths
        // have already stepped back.
        mBtnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLyEmpty.setVisibility(View.INVISIBLE);
                selectLawsPage();
            }
        });
    }
}
