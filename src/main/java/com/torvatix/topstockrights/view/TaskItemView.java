/*
 * Shows one task row with its name, a reward line and an action button. bindData fills the text
 * from a TaskInfo and stores the TaskInfo as the button's tag. Tapping the button only shows a
 * toast with the not-open label, the same text that bindData puts on the button.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.metadata.TaskInfo;

public class TaskItemView extends RelativeLayout {
    private TextView tvTaskName;
    private TextView tvMoney;
    private TextView tvBtnTask;
    private boolean isSettingPwd = false;

    public TaskItemView(Context context) {
        super(context);
        init();
    }

    public TaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        SystemServiceUtil.inflate2(R.layout.view_task_item, getContext(), this);
        setPadding(0, 10, 0, 10);
        tvTaskName = findViewById(R.id.tv_task_name);
        tvMoney = findViewById(R.id.tv_get_money);
        tvBtnTask = findViewById(R.id.tv_btn_task);
        tvBtnTask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.shortShow(getContext(), getResString(R.string.label_un_open));
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an Activity.
     */
    private void goRoleAuthPage() {
        Intent intent = new Intent(getContext(), RoleSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Null task info leaves the row unchanged, including the stored flag. The reward text is the
     * price, a space, then the label; for example, a price of 50 gives "50 " followed by the label
     * text.
     */
    public void bindData(TaskInfo taskInfo, boolean isSettingPwd) {
        if (taskInfo != null) {
            this.isSettingPwd = isSettingPwd;
            tvTaskName.setText(taskInfo.getTaskName());
            tvBtnTask.setTag(taskInfo);
            tvBtnTask.setText(getResString(R.string.label_un_open));
            tvMoney.setText(taskInfo.getTaskPrice() + " " + getResString(R.string.label_yuan_encourage));
        }
    }

    /**
     * Looks up a string resource through this view's resources.
     */
    private String getResString(int resId) {
        return getResources().getString(resId);
    }
}
