/*
 * Shows the user's task list, split into a high-priority container and a base container. It gets
 * there through a chain of three requests, each started only from the previous reply. onInitWork
 * asks for the certification status, and that reply starts the cash-password-setting request. That
 * reply in turn starts the task-list request, and the task-list reply builds the item views. Every
 * reply is routed in onResponseWork by its request type. The isSettingCashPwd flag is set while
 * the task-list request is pending, and initView reads it when the list arrives.
 */
package com.torvatix.topstockrights.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.CertificationStatusInfo;
import com.torvatix.topstockrights.metadata.TaskInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestData.CertificationStatusRequestData;
import com.torvatix.topstockrights.net.requestData.NoParamRequestData;
import com.torvatix.topstockrights.net.requestHttp.CertificationStatusRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.GetUserCashPwdRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.TaskRequestHttp;
import com.torvatix.topstockrights.net.resultData.CertificationSatusRespParser;
import com.torvatix.topstockrights.net.resultData.GetUserCashPwdRespParser;
import com.torvatix.topstockrights.net.resultData.TaskListRespParser;
import com.torvatix.topstockrights.view.TaskItemView;

import java.util.List;

public class TaskCenterActivity extends BaseActivity {
    /**
     * Request type codes set on each request and read back in onResponseWork to pick the parser
     * and the next step. They only need to be distinct within this activity.
     */
    public static final int REQ_TASK_LIST = 1;
    public static final int REQ_AUTH_STATE = 2;
    public static final int REQ_GET_USE_CASH_PWD_SETTING = 3;

    /**
     * Item containers from the layout: tasks whose category equals GlobalConst.TaskType.HIGH go
     * into mHighTask, all others into mBaseTask.
     */
    private LinearLayout mHighTask,mBaseTask;

    private List<TaskInfo> mTaskList;

    /**
     * Stays false until a cash-password-setting reply parses, and is handed to every TaskItemView
     * built in initView.
     */
    private boolean isSettingCashPwd =  false;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_task_center);

        mHighTask = findViewById(R.id.ll_high_task);

        mBaseTask = findViewById(R.id.ll_base_task);
    }

    private void requestTaskList(){
        // When canRequest() is false nothing is sent. Since each later request is started only
        // from a reply, the chain stops here.
        if(canRequest()){
            NoParamRequestData reqData = new NoParamRequestData();
            reqData.setRequestType(REQ_TASK_LIST);
            new TaskRequestHttp(reqData,this);
            httpRequestStart(true);
        }
    }

    private void requestCertificationStatus(){
        if(canRequest()){
            CertificationStatusRequestData reqData = new CertificationStatusRequestData();
            reqData.setRequestType(REQ_AUTH_STATE);
            new CertificationStatusRequestHttp(reqData,this);
            httpRequestStart(true);
        }
    }

    private void requestGetUserCashPwdSetting(){
        if (canRequest()){
            BasicRequestData reqData = new BasicRequestData();
            reqData.setRequestType(REQ_GET_USE_CASH_PWD_SETTING);
            new GetUserCashPwdRequestHttp(reqData,this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Starts the chain: certification status, then cash-password setting, then task list.
        requestCertificationStatus();

    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();

        switch (type){
            case REQ_TASK_LIST:
                TaskListRespParser rp = new TaskListRespParser();
                if (rp.parse(this,result)){
                    mTaskList = rp.getTaskInfoList();
                    initView(mTaskList);
                }
                break;
            case REQ_AUTH_STATE:
                // The next request is issued before this reply is parsed, so the chain continues
                // even when parsing fails. In that case GlobalData.sSatusInfo keeps whatever value
                // it held before.
                requestGetUserCashPwdSetting();
                CertificationSatusRespParser rp2 = new CertificationSatusRespParser();
                if (rp2.parse(this,result)){
                    CertificationStatusInfo statusInfo = rp2.getCertificationStatusInfo();
                    // Stored in a static field of GlobalData, so the value outlives this activity.
                    GlobalData.sSatusInfo = statusInfo;
                }
                break;
            case REQ_GET_USE_CASH_PWD_SETTING:
                // Same ordering as above: the task list is requested whether or not this reply
                // parses, and the flag then keeps its current value.
                requestTaskList();
                GetUserCashPwdRespParser  grp = new GetUserCashPwdRespParser();
                if (grp.parse(this,result)){
                    isSettingCashPwd = grp.isSetCashPwd();
                }
                break;
        }
    }

    /**
     * Appends to whatever the containers already hold; nothing is removed first. A null list
     * leaves both containers untouched. A 1-pixel divider goes before each high task except the
     * first, so three high tasks give item, line, item, line, item. Base tasks get no dividers.
     */
    private void initView(List<TaskInfo> taskInfoList){
        if (taskInfoList!= null){
            int highTaskNum = 0;
            for(TaskInfo taskInfo : taskInfoList){
                TaskItemView itemView = new TaskItemView(getApplicationContext());
                itemView.bindData(taskInfo,isSettingCashPwd);
                if (GlobalConst.TaskType.HIGH.equals(taskInfo.getTaskCid())){
                    if (highTaskNum != 0){
                        mHighTask.addView(initLineView());
                    }
                    mHighTask.addView(itemView);
                    highTaskNum ++;
                }else {
                    mBaseTask.addView(itemView);
                }
            }
        }
    }

    /**
     * Builds a full-width, 1-pixel-high view filled with the background_gray colour, used as the
     * divider between high tasks.
     */
    private View initLineView(){
        View view = new View(getApplicationContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        view.setBackgroundColor(getResources().getColor(R.color.background_gray));
        view.setLayoutParams(params);
        return view;
    }
}
