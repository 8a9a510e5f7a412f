/*
 * Hosts six tab fragments in fl_main_content and swaps them when the bottom RadioGroup changes.
 * Each fragment is tagged by its index in TAB_IDS, so onCheckedChanged can find it again, hide the
 * others and show, create or recreate the selected one in a single transaction. Static flags set
 * elsewhere make a tab rebuild on its next selection, and onActivityResult opens the login screen
 * when a child screen returns result 3.
 */
package com.welteno.policeclient.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.module.person.LoginActivity;

/**
 * 主界面
 * 底部标签切换首页、知识库、在线课堂、讨论、律师、我的
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * 标签顺序，下标即页面的tag
     */
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_knowledge,
            R.id.rb_main_classroom, R.id.rb_main_discussion, R.id.rb_main_lawyers, R.id.rb_main_person};

    /**
     * 头像修改后由PersonFragment置为true，对应页面下次显示时重新创建
     */
    public static boolean isHome, isKnowledge, isDiscussion, isLawyers, isPerson;

    @Bind(R.id.rg_main_tab)
    RadioGroup tabRg;
    @Bind(R.id.rb_main_person)
    RadioButton personRb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The listener is set before check, so checking home runs onCheckedChanged and creates the
        // first tab; in the other order nothing would show.
        tabRg.setOnCheckedChangeListener(this);
        // 默认显示首页
        tabRg.check(R.id.rb_main_home);
    }

    /**
     * 显示选中的页面，隐藏其他页面；页面第一次显示或已标记重建时才新建
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Tags are the index as text, e.g. the classroom tab at index 2 is tagged "2".
            Fragment fragment = fm.findFragmentByTag(String.valueOf(i));
            if (TAB_IDS[i] != checkedId) {
                if (fragment != null) {
                    ft.hide(fragment);
                }
                continue;
            }
            // takeFlag先执行，标记总会清除
            if (takeFlag(i) && fragment != null) {
                // Example: with isPerson set, selecting the person tab removes the old
                // PersonFragment and adds a fresh one under tag "5".
                ft.remove(fragment);
                fragment = null;
            }
            if (fragment == null) {
                ft.add(R.id.fl_main_content, newTab(i), String.valueOf(i));
            } else {
                ft.show(fragment);
            }
        }
        // commitNow applies the change at once, so the next switch finds these fragments by tag.
        ft.commitNow();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new KnowledgeFragment();
            case 2:
                return new OnlineClassroomFragment();
            case 3:
                return new DiscussionFragment();
            case 4:
                return new LawyersFragment();
            case 5:
                return new PersonFragment();
            default:
                // Index 0 and any index not listed give the home page.
                return new HomePageFragment();
        }
    }

    /**
     * 返回该页的重建标记并清除它
     */
    private boolean takeFlag(int index) {
        boolean flag = false;
        // Index 2 has no case and returns false, so the classroom tab is never rebuilt this way.
        switch (index) {
            case 0:
                flag = isHome;
                isHome = false;
                break;
            case 1:
                flag = isKnowledge;
                isKnowledge = false;
                break;
            case 3:
                flag = isDiscussion;
                isDiscussion = false;
                break;
            case 4:
                flag = isLawyers;
                isLawyers = false;
                break;
            case 5:
                flag = isPerson;
                isPerson = false;
                break;
        }
        return flag;
    }

    /**
     * super把结果交给发起请求的Fragment（拍照、相册、裁剪、设置）；
     * 设置界面退出登录返回3，回到登录界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            openActivity(LoginActivity.class);
            // Finishing takes the main screen off the back stack, so Back from login does not
            // return here.
            finish();
        }
    }
}
