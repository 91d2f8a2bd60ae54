package com.torvatix.topstockrights.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.httplibrary.service.HttpApiProvider;
import com.base.myandroidlibrary.activity.BaseFragmentActivity;
import com.base.myandroidlibrary.util.DoubleBackKeyExitHandler;
import com.base.myandroidlibrary.util.StrUtil;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.fragment.HomeFragment;
import com.torvatix.topstockrights.fragment.MyFragment;
import com.torvatix.topstockrights.fragment.NewsFragment;
import com.torvatix.topstockrights.fragment.ProductFragment;
import com.torvatix.topstockrights.utils.MySharePreference;

/**
 * 主要页面
 * 里面有四个标签：
 * 1、首页
 * 2、产品
 * 3、资讯
 * 4、我的
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * 日志标签
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * 当前选中fargment索引的key
     */
    private static final String KEY_CURRENT_FRAGMENT_INDEX = MainActivity.class.getName() + ".fragmentIndex";
    /**
     * 当前选中的tab索引的key
     */
    private static final String KEY_CURRENT_TAB_FLAG_INDEX = MainActivity.class.getName() + ".tabIndex";
    /**
     * 首页的Fragment标识
     */
    private static final int TAB_FLAG_HOME = 0;
    /**
     * 产品的Fragment标识
     */
    private static final int TAB_FLAG_PRODUCT = 1;
    /**
     * 资讯的Fragment标识
     */
    private static final int TAB_FLAG_NEWS = 2;
    /**
     * 我的Fragment标识
     */
    private static final int TAB_FLAG_MY = 3;
    /**
     * 主菜单中的首页按钮
     */
    private RelativeLayout mliHomeMenu;
    /**
     * 主菜单中的产品按钮
     */
    private RelativeLayout mliProductMenu;
    /**
     * 主菜单中的资讯按钮
     */
    private RelativeLayout mliNewsMenu;
    /**
     * 主菜单中的我的按钮
     */
    private RelativeLayout mliMyMenu;
    /**
     * 双击退出的处理器，它会在一个时间间隔内，再次点击返回键即可退出活动，否则只是显示一个退出提示信息
     */
    private DoubleBackKeyExitHandler mDBKExitHandler;
    private ImageView mivHome, mivProduct, mivNews, mivMy;
    private TextView mtvHome, mtvProduct, mtvNews, mtvMy;

    /**
     * Fragment数组
     */
    private Fragment[] mFragments;
    /**
     * Fragment管理器
     */
    private FragmentManager mFraMgr;
    /**
     * 首页的Fragment对象引用
     */
    private HomeFragment mHomeFragment;
    /**
     * 产品的Fragment对象引用
     */
    private ProductFragment mProductFragment;
    /**
     * 资讯的Fragment对象引用
     */
    private NewsFragment mNewsFragment;
    /**
     * 我的Fragment对象引用
     */
    private MyFragment mMyFragment;

    /**
     * 当前选中的tab标签
     */
    private int mTabFlag;

    /**
     * 当前显示fragment的索引，该索引是相对mFragments数组而言的
     */
    private int mFragmentIndex;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_main);

        mDBKExitHandler = new DoubleBackKeyExitHandler(this, getResources().getString(R.string.prompt_pressed_back_key));
        mliHomeMenu = findViewById(R.id.rl_home);
        mliProductMenu = findViewById(R.id.rl_product);
        mliNewsMenu = findViewById(R.id.rl_news);
        mliMyMenu = findViewById(R.id.rl_my);

        mivHome=findViewById(R.id.iv_home);
        mivProduct=findViewById(R.id.iv_product);
        mivNews=findViewById(R.id.iv_news);
        mivMy=findViewById(R.id.iv_my);

        mtvHome=findViewById(R.id.tv_home);
        mtvProduct=findViewById(R.id.tv_product);
        mtvNews=findViewById(R.id.tv_news);
        mtvMy=findViewById(R.id.tv_my);

        mliHomeMenu.setOnClickListener(this);
        mliProductMenu.setOnClickListener(this);
        mliNewsMenu.setOnClickListener(this);
        mliMyMenu.setOnClickListener(this);

        mFraMgr = getFragmentManager();
        // There is one slot per TAB_FLAG_* value (0 to 3).
        mFragments = new Fragment[4];

    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        MySharePreference sharedUtil = new MySharePreference(this);
        String tokenId = sharedUtil.getString("TOKEN");
        // Login state is restored before any fragment is created below. A missing or empty TOKEN
        // means logged out. Otherwise the user id is loaded and the token is handed to
        // HttpApiProvider for later requests.
        if(StrUtil.isNull(tokenId)){
            GlobalData.mLogin = false;
        }else{
            String userId=sharedUtil.getString("UID");
            GlobalData.sUserId=userId;
            GlobalData.mLogin = true;
            HttpApiProvider.setsTokenId(tokenId);
        }

        if(savedInstanceState == null){
            // A fresh start always opens on Home.
            mTabFlag = TAB_FLAG_HOME;
            mFragmentIndex = -1;
            switchFragment(TAB_FLAG_HOME);
        }else{
            mTabFlag = savedInstanceState.getInt(KEY_CURRENT_TAB_FLAG_INDEX);
            // restoreFragment() resets mFragmentIndex, so keep the saved index aside
            int savedFragmentIndex = savedInstanceState.getInt(KEY_CURRENT_FRAGMENT_INDEX);
            restoreFragment();
            switchFragment(savedFragmentIndex);
        }
        setTabBarItemUI();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rl_home:
                mTabFlag = TAB_FLAG_HOME;
                setFragmentAndTabBar();
                break;
            case R.id.rl_product:
                mTabFlag = TAB_FLAG_PRODUCT;
                setFragmentAndTabBar();
                break;
            case R.id.rl_news:
                mTabFlag = TAB_FLAG_NEWS;
                setFragmentAndTabBar();
                break;
            case R.id.rl_my:
                // The My tab needs a login. When logged out, only LoginActivity opens, and
                // mTabFlag and the shown fragment stay unchanged.
                if(!GlobalData.mLogin){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    mTabFlag = TAB_FLAG_MY;
                    setFragmentAndTabBar();
                }
                break;
        }
    }

    /**
     * 切换Fragment和设置tab上的item的样式
     */
    private void setFragmentAndTabBar(){
        switchFragment(mTabFlag);
        setTabBarItemUI();
        // The home fragment's keyword list is hidden on every tab click, including a click on Home
        // itself.
        if (mHomeFragment!=null){
            mHomeFragment.hideKeywordListView();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB_FLAG_INDEX, mTabFlag);
        // The tab flag and fragment index are saved separately, since onInitWork restores each one
        // on its own.
        outState.putInt(KEY_CURRENT_FRAGMENT_INDEX, mFragmentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 切换Fragment显示，先隐藏当前显示的fragment，再显示（或添加）目标fragment
     * @param index Fragment的索引，相对于mFragments
     */
    private void switchFragment(int index){
        // This is a no-op when the target is already shown. mFragmentIndex == -1 means nothing is
        // shown, so the first call after a fresh start or a restore always runs.
        if(index != mFragmentIndex){
            FragmentTransaction transaction = mFraMgr.beginTransaction();
            if(mFragmentIndex >= 0){
                transaction.hide(mFragments[mFragmentIndex]);
            }

            // Tab flags double as indexes into mFragments, so index must be 0 to 3. Each fragment
            // is added on first visit and only shown or hidden afterwards, which keeps its state.
            switch (index){
                case TAB_FLAG_HOME:
                    if(mHomeFragment == null){
                        mHomeFragment = new HomeFragment();
                        // The tag is the index as a string ("0" to "3"). restoreFragment looks
                        // fragments up by these same literals, so renumbering the TAB_FLAG_*
                        // constants breaks restore.
                        transaction.add(R.id.fl_container, mHomeFragment, "" + index);
                        mFragments[index] = mHomeFragment;
                    }else{
                        transaction.show(mFragments[index]);
                    }
                    break;
                case TAB_FLAG_PRODUCT:
                    if(mProductFragment == null){
                        mProductFragment = new ProductFragment();
                        transaction.add(R.id.fl_container, mProductFragment, "" + index);
                        mFragments[index] = mProductFragment;
                    }else{
                        transaction.show(mFragments[index]);
                    }
                    break;
                case TAB_FLAG_NEWS:
                    if(mNewsFragment == null){
                        mNewsFragment = new NewsFragment();
                        transaction.add(R.id.fl_container, mNewsFragment, "" + index);
                        mFragments[index] = mNewsFragment;
                    }else{
                        transaction.show(mFragments[index]);
                    }
                    break;
                case TAB_FLAG_MY:
                    if(mMyFragment == null){
                        mMyFragment = new MyFragment();
                        transaction.add(R.id.fl_container, mMyFragment, "" + index);
                        mFragments[index] = mMyFragment;
                    }else{
                        transaction.show(mFragments[index]);
                    }
                    break;

            }
            transaction.commit();
            // The index is updated right after commit. The commit itself runs later, but later
            // calls only compare and index this field.
            mFragmentIndex = index;
        }
    }

    /**
     * 打开登陆页面
     */
    private void goLoginActivity(){
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
    }


    /**
     * 找回系统已恢复的Fragment并全部隐藏，该方法在Activity恢复后调用才有效
     */
    private void restoreFragment(){
        // After recreation the FragmentManager has already re-added the old fragments. They are
        // picked up by tag rather than created again, which would stack a duplicate in
        // fl_container.
        mHomeFragment = (HomeFragment) mFraMgr.findFragmentByTag("0");
        if(mHomeFragment != null){
            mFragments[TAB_FLAG_HOME] = mHomeFragment;
        }

        mProductFragment = (ProductFragment) mFraMgr.findFragmentByTag("1");
        if(mProductFragment != null){
            mFragments[TAB_FLAG_PRODUCT] = mProductFragment;
        }

        mNewsFragment = (NewsFragment) mFraMgr.findFragmentByTag("2");
        if(mNewsFragment != null){
            mFragments[TAB_FLAG_NEWS] = mNewsFragment;
        }

        mMyFragment = (MyFragment) mFraMgr.findFragmentByTag("3");
        if(mMyFragment != null){
            mFragments[TAB_FLAG_MY] = mMyFragment;
        }

        // Hide every restored fragment, then set the index to -1, so the following
        // switchFragment(savedFragmentIndex) shows exactly one of them.
        FragmentTransaction trans = mFraMgr.beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                trans.hide(fragment);
            }
        }

        trans.commit();
        mFragmentIndex = -1;
    }



    /**
     * 设置tab中item样式
     */
    private void setTabBarItemUI(){
        int goldColor = ContextCompat.getColor(MainActivity.this, R.color.text_color_gold);
        int grayColor = ContextCompat.getColor(MainActivity.this,R.color.gray_color);

        // The selected tab gets its click icon and the text_color_gold text. The rest get unclick
        // icons and gray_color. A flag outside 0 to 3 changes nothing.
        if(mTabFlag==TAB_FLAG_HOME){
            mivHome.setImageResource(R.mipmap.icon_home_click);
            mivProduct.setImageResource(R.mipmap.icon_product_unclick);
            mivNews.setImageResource(R.mipmap.icon_news_unclick);
            mivMy.setImageResource(R.mipmap.icon_me_uncilck);

            mtvHome.setTextColor(goldColor);
            mtvProduct.setTextColor(grayColor);
            mtvNews.setTextColor(grayColor);
            mtvMy.setTextColor(grayColor);
        }else if(mTabFlag==TAB_FLAG_PRODUCT){
            mivHome.setImageResource(R.mipmap.icon_home_unclick);
            mivProduct.setImageResource(R.mipmap.icon_product_click);
            mivNews.setImageResource(R.mipmap.icon_news_unclick);
            mivMy.setImageResource(R.mipmap.icon_me_uncilck);

            mtvHome.setTextColor(grayColor);
            mtvProduct.setTextColor(goldColor);
            mtvNews.setTextColor(grayColor);
            mtvMy.setTextColor(grayColor);
        }else if(mTabFlag==TAB_FLAG_NEWS){
            mivHome.setImageResource(R.mipmap.icon_home_unclick);
            mivProduct.setImageResource(R.mipmap.icon_product_unclick);
            mivNews.setImageResource(R.mipmap.icon_news_click);
            mivMy.setImageResource(R.mipmap.icon_me_uncilck);

            mtvHome.setTextColor(grayColor);
            mtvProduct.setTextColor(grayColor);
            mtvNews.setTextColor(goldColor);
            mtvMy.setTextColor(grayColor);
        }else if(mTabFlag==TAB_FLAG_MY){
            mivHome.setImageResource(R.mipmap.icon_home_unclick);
            mivProduct.setImageResource(R.mipmap.icon_product_unclick);
            mivNews.setImageResource(R.mipmap.icon_news_unclick);
            mivMy.setImageResource(R.mipmap.icon_me_click);

            mtvHome.setTextColor(grayColor);
            mtvProduct.setTextColor(grayColor);
            mtvNews.setTextColor(grayColor);
            mtvMy.setTextColor(goldColor);
        }
    }

    @Override
    protected void onClickListenerLeftText() {
        onBack();
    }

    /**
     * 点击后退按钮
     */
    private void onBack(){
        // This checks the shown fragment, not mTabFlag. From any other tab, back returns to Home.
        // On Home, the double-back handler decides whether to finish.
        if(mFragmentIndex != TAB_FLAG_HOME){
            mTabFlag = TAB_FLAG_HOME;
            switchFragment(TAB_FLAG_HOME);
            setTabBarItemUI();
        }else{
            if(mDBKExitHandler.onBackPress()){
                finish();
            }
        }
    }
}
