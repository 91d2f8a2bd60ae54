/*
 * Loads the first page of investment class rooms and shows them in the InvestClassroomPanel from
 * the layout. onInitWork sends one request for page "1" with the app's page size, tagged
 * REQ_INVEST_CLASSROOM. onResponseWork parses the reply and hands the list to the panel. No later
 * pages are requested here.
 */
package com.torvatix.topstockrights.activity;

import android.os.Bundle;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.net.requestData.BasicPageRequestData;
import com.torvatix.topstockrights.net.requestHttp.InvestClassReqHttp;
import com.torvatix.topstockrights.net.resultData.ClassRoomListRespParser;
import com.torvatix.topstockrights.view.InvestClassroomPanel;

import java.util.List;

/**
 * 云学院
 */

public class StudyActivity extends BaseActivity {

    /**
     * Request-type tag matched in onResponseWork.
     */
    public static final int REQ_INVEST_CLASSROOM = 1;

    InvestClassroomPanel investClassroomPanel;
    private List<InvestClassInfo> mInvestClassList;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_study);
        // Found during layout setup so it exists by the time the response arrives.
        investClassroomPanel= findViewById(R.id.panelStudy);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        requestInventClassRoomList();

    }

    /**
     * 请求投资课程数据列表
     */
    private void requestInventClassRoomList() {
        if (canRequest()) {
            BasicPageRequestData reqData = new BasicPageRequestData();
            // The page number is sent as a string, and "1" asks for the first page only.
            reqData.setPage("1");
            reqData.setPageSize(GlobalData.PAGE_SIZE);
            reqData.setRequestType(REQ_INVEST_CLASSROOM);
            new InvestClassReqHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();
        switch (type) {
            // 请求投资课程数据列表
            case REQ_INVEST_CLASSROOM:
                ClassRoomListRespParser classRp = new ClassRoomListRespParser();
                // On a failed parse the panel is left without data.
                if (classRp.parse(getApplicationContext(), result)) {
                    mInvestClassList = classRp.getClassRoomList();

                    investClassroomPanel.bindData(mInvestClassList);
                }
                break;

        }
    }
}
