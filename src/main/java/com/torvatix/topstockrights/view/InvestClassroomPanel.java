/*
 * Lists investment class entries as picture items in a pull-to-refresh list with pulls turned off,
 * and routes a tap on an item by login state and user role. The datas field is shared state:
 * bindData or initView replaces it and installs a new MyAdapter, which reads datas directly for
 * its count and rows. Each new row is an ImageItemView carrying the panel's click listener. That
 * listener reads the entry back from the tapped view and opens the video screen, the login screen,
 * or a dialog leading to role selection.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.VideoActivity;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.metadata.UserInfo2;

import java.util.ArrayList;
import java.util.List;

public class InvestClassroomPanel extends RelativeLayout {

    private PullToRefreshListView mPullToRefreshListView;

    private ListView mListView;

    private MyAdapter mAdapter;

    public InvestClassroomPanel(Context context) {
        super(context);
        init();
    }

    public InvestClassroomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvestClassroomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The listener finishes any refresh callback at once, so with pulls disabled the list behaves
     * as a plain ListView.
     */
    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_hot_news, getContext(), this);
        mPullToRefreshListView = findViewById(R.id.lv_hot_news);


        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullToRefreshListView.onRefreshComplete();
            }
        });

        mListView = mPullToRefreshListView.getRefreshableView();


    }

    /**
     * Replaces the list's layout params with full width and content height. Any rules the inflated
     * layout gave it for its position inside this RelativeLayout are dropped along with the old
     * params.
     */
    public void setHeightWrapContent(){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPullToRefreshListView.setLayoutParams(layoutParams);
    }

    /**
     * A null list is ignored and the current adapter stays. Otherwise the list is stored and a new
     * adapter is attached, so the rows show the new data.
     */
    public void bindData(List<InvestClassInfo> investClassInfoList) {
        if (investClassInfoList != null) {
            this.datas = investClassInfoList;
            mAdapter = new MyAdapter(getContext());
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Replaces datas with five new entries, each with only its video picture set to the same fixed
     * string, and attaches a new adapter so five rows show.
     */
    public void initView() {

        datas = new ArrayList<>();
        for(int i = 0; i < 5; ++i){
            InvestClassInfo item = new InvestClassInfo();
            item.setVideoPic("ss");
            datas.add(item);
        }
        mAdapter = new MyAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }


    /**
     * The ArrayAdapter's own list stays empty. getCount and getView are overridden to read the
     * panel's datas field instead, so the resource id 0 is never used for inflation.
     */
    private class MyAdapter extends ArrayAdapter<InvestClassInfo> {
        public MyAdapter(@NonNull Context context) {
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // A recycled ImageItemView is rebound in place and keeps the click listener it got
            // when created. Any other convertView is replaced by a new ImageItemView that gets the
            // listener. For example, a view that showed position 0 can come back for position 7
            // and simply has entry 7 bound into it.
            InvestClassInfo itemData = datas.get(position);
            if (convertView != null && convertView instanceof ImageItemView) {
                ImageItemView itemView = (ImageItemView) convertView;
                itemView.bindData(itemData);
            } else {
                ImageItemView itemView = new ImageItemView(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }
            return convertView;
        }
    }


    List<InvestClassInfo> datas;

    OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            // A logged-out user is sent to login. A logged-in user opens the video when the user
            // info is null or the role equals FINANCIAL_PLANNER or INVEST. Every other role gets a
            // dialog whose confirm button opens role selection and whose cancel button dismisses
            // it.
            if (!GlobalData.mLogin) {
                goLoginActivity();
            } else {
                UserInfo2 userInfo = GlobalData.sUserInfo;
                if (userInfo == null || GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole()) || GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())) {
                    // The cast holds because getView attaches this listener only to ImageItemView
                    // rows. The entry is the one stored by the tapped view's last class-entry
                    // bind.
                    ImageItemView itemView = (ImageItemView) view;
                    InvestClassInfo investClassInfo = itemView.getInvestClassInfo();

                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    intent.putExtra(VideoActivity.KEY_PIC_URL, investClassInfo.getVideoPic());
                    intent.putExtra(VideoActivity.KEY_CLASSROOM_ID, investClassInfo.getClassroomId());
                    intent.putExtra(VideoActivity.KEY_VIDEO_TYPE, "1");
                    intent.putExtra(VideoActivity.KEY_IS_COLLECT, investClassInfo.getIs_collect());
                    getContext().startActivity(intent);
                } else {
                    AlertDialog.Builder build = new AlertDialog.Builder(getContext());
                    build.setTitle(getContext().getResources().getString(R.string.dialog_title));
                    build.setMessage(getContext().getResources().getString(R.string.dialog_role_auth_first));
                    build.setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(getContext(), RoleSelectActivity.class);
                            getContext().startActivity(intent);
                        }
                    });
                    build.setNegativeButton(R.string.dialog_cancel_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    build.show();
                }
            }

        }
    };

    /**
     * 跳转登陆页面
     */
    private void goLoginActivity() {

        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        getContext().startActivity(loginIntent);
    }
}
