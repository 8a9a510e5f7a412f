/*
 * Shows the knowledge base screen: three tabs for cases, laws and regulations, and online courses,
 * each a child fragment in a ViewPager, plus a search entry and the user's portrait. onCreateView
 * inflates and caches the layout once, and initView builds the three child fragments in a fixed
 * order, gives them to the pager adapter and posts a message that loads the portrait. Tapping a
 * tab header and swiping both leave only that tab's marker image visible, and a page selection
 * also tells the matching child fragment to refresh. The indices 0, 1 and 2 used by the click and
 * page handlers must match the order the fragments are added.
 */
package com.welteno.policeclient.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.MyFragmentPagerAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.knowledge.CaseFragment;
import com.welteno.policeclient.module.knowledge.CourseFragment;
import com.welteno.policeclient.module.knowledge.LawsFragment;
import com.welteno.policeclient.module.knowledge.SearchActivity;
import com.welteno.policeclient.widget.CircularImage;

import java.util.ArrayList;

/**
 * 知识库
 */
public class KnowledgeFragment extends Fragment {
    private static final String TAG = KnowledgeFragment.class.getSimpleName();
    private static final int MODIFY_HEAD_PORTRAIT = 1003;

    @Bind(R.id.rl_case)
    RelativeLayout caseLayout;
    @Bind(R.id.rl_laws)
    RelativeLayout lawsLayout;
    @Bind(R.id.rl_course)
    RelativeLayout courseLayout;
    @Bind(R.id.view_pager)
    ViewPager mPager;
    @Bind(R.id.tv_course)
    TextView courseTv;
    @Bind(R.id.tv_case_base)
    TextView caseBaseTv;
    @Bind(R.id.tv_Laws_regulations)
    TextView lawsRegulationsTv;
    @Bind(R.id.img_case_tip)
    ImageView caseTipImg;
    @Bind(R.id.img_laws_tip)
    ImageView lawsTipImg;
    @Bind(R.id.img_course_tip)
    ImageView courseTipImg;
    @Bind(R.id.img_head_portrait)
    CircularImage headPortraitImg;
    @Bind(R.id.ll_to_search)
    LinearLayout toSearchLayout;


    private View view;
    private Activity mActivity;
    /**
     * Pager pages in index order: 0 cases, 1 laws, 2 courses; onClick and onPageSelected use these
     * numbers directly.
     */
    private ArrayList<Fragment> mFragments;
    CaseFragment caseFragment;              // 案例
    LawsFragment lawsFragment;              // 法律法规
    CourseFragment courseFragment;          // 在线课程
    private MyFragmentPagerAdapter mAdapter;
    private UserDao userDao;
    private UserBean user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so setup, including creating the child fragments and the pager
        // adapter, happens only on the first call.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_knowledge_base, container, false);
            ButterKnife.bind(this, view);
            initView();

        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null) {
            parent.removeView(view);
        }

        // Binding on every call points the fields at the cached views even when setup was skipped.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化
     */
    private void initView() {
        mActivity = getActivity();
        mFragments = new ArrayList<>();

        caseFragment = new CaseFragment();
        lawsFragment = new LawsFragment();
        courseFragment = new CourseFragment();

        mFragments.add(caseFragment);
        mFragments.add(lawsFragment);
        mFragments.add(courseFragment);
        // The child fragment manager ties the pages to this fragment's lifecycle, not the
        // activity's.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mPager.setAdapter(mAdapter);
        // The listener keeps the markers in step with swipes, which don't go through onClick.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        handler.sendEmptyMessage(MODIFY_HEAD_PORTRAIT);

    }

    private void getUser() {
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    @OnClick( {R.id.rl_case, R.id.rl_laws, R.id.rl_course, R.id.ll_to_search, R.id.img_head_portrait})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch(v.getId()) {
            case R.id.img_head_portrait:    // 头像

                // The cast requires the host to be MainActivity; the portrait selects its person
                // tab button.
                MainActivity mainActivity = (MainActivity) mActivity;
                mainActivity.personRb.setChecked(true);
                break;
            case R.id.rl_case:      // 案例
                resetView();
                caseTipImg.setVisibility(View.VISIBLE);
                // When the pager is on another page, setCurrentItem also calls onPageSelected,
                // which resets the markers again and refreshes the chosen fragment; tapping the
                // tab already shown only redraws its marker.
                mPager.setCurrentItem(0);
                break;
            case R.id.rl_laws:      // 法律法规
                resetView();
                lawsTipImg.setVisibility(View.VISIBLE);
                mPager.setCurrentItem(1);
                break;
            case R.id.rl_course:    // 在线课程
                resetView();
                courseTipImg.setVisibility(View.VISIBLE);
                mPager.setCurrentItem(2);
                break;
            case R.id.ll_to_search: // 搜索
                intent.setClass(mActivity, SearchActivity.class);
                intent.putExtra("flag", "1");   // 跳到搜索界面时的来源标记
                startActivity(intent);
                break;
        }
    }

    /**
     * 切换时重置view
     */
    private void resetView() {
        // INVISIBLE keeps each marker's space in the layout, so the tab row doesn't shift when
        // markers change.
        caseTipImg.setVisibility(View.INVISIBLE);
        lawsTipImg.setVisibility(View.INVISIBLE);
        courseTipImg.setVisibility(View.INVISIBLE);
    }

    // ViewPager切换监听事件
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private int currentIndex;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Markers are cleared first, so only the new position's marker ends up visible.
            resetView();
            switch(position) {
                case 0:     // 案例

                    // Each time a page is selected its data is requested again from page 1.
                    caseFragment.onRefresh();
                    caseTipImg.setVisibility(View.VISIBLE);
                    break;
                case 1:     // 法律法规

                    lawsFragment.onRefresh();
                    lawsTipImg.setVisibility(View.VISIBLE);

                    break;
                case 2:     // 在线课程

                    courseFragment.onRefresh();
                    courseTipImg.setVisibility(View.VISIBLE);
                    break;
            }

            currentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Handles the portrait message posted by initView, so the load runs as a later message on this
     * handler instead of during onCreateView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MODIFY_HEAD_PORTRAIT:

                    // The user row is read from the local database. The default portrait covers
                    // loading, a failed URL and no stored user.
                    getUser();
                    Glide.with(mActivity)
                            .load(user == null ? null : user.getPortraitUrl())
                            .placeholder(R.drawable.ic_default_portrait)
                            .error(R.drawable.ic_default_portrait)
                            .crossFade(500).into(headPortraitImg);
                    break;
            }
        }
    };

}
