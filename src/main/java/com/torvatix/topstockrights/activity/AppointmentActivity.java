/*
 * Collects an appointment for a product (product name, price, investor name and payment date),
 * posts it, and closes the screen on success. onInitLayout binds the form and wires four taps:
 * submit, the date row, the investor icon and the consult link. onInitWork prefills the product
 * name from the launching intent. Each network call tags its request with REQ_APPOINTMENT or
 * REQ_MY_CUSTOM, and onResponseWork switches on that tag to pick a parser. A successful
 * appointment finishes the screen, while a customer list opens a picker that writes the chosen
 * name into the investor field.
 */
package com.torvatix.topstockrights.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.CustomerInfo;
import com.torvatix.topstockrights.net.requestData.AppointmentRequestData;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.AppointmentRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.UserCustomerRequestHttp;
import com.torvatix.topstockrights.net.resultData.AppointmentRespParser;
import com.torvatix.topstockrights.net.resultData.CustomersRespParser;
import com.torvatix.topstockrights.view.TabsView;

import java.util.List;

public class AppointmentActivity extends BaseActivity {
    /**
     * Intent extra key, built from the class name, under which a caller passes the product name
     * used to prefill the form.
     */
    public static final String KEY_TITLE = AppointmentActivity.class.getName() + ".title";

    /**
     * Request-type tags set on the outgoing request data and read back in onResponseWork to tell
     * the two kinds of reply apart.
     */
    public static final int REQ_APPOINTMENT = 1;
    public static final int REQ_MY_CUSTOM = 2;

    /**
     * Product name taken from the launching intent, held only when the screen is first created.
     */
    private String productName;

    private TabsView mTabsView;
    private ViewPager mViewPager;

    private TextView tv_consult;

    EditText mProductName;

    EditText mAppointmentPrice;

    EditText mCustomName;

    TextView mPayDate;
    ImageView mCustom;

    RelativeLayout rl_container4;

    Button mBtnAppointment;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_appointment);
        mBtnAppointment = findViewById(R.id.btn_appointment);
        // Fields are checked in on-screen order and only the first empty one is reported, so each
        // tap shows at most one toast. The request is sent only when all four fields have text.
        // The fields read here are bound further down, which works because the listener runs only
        // after onInitLayout has finished.
        mBtnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StrUtil.isNull(mProductName.getText().toString())) {
                    ToastUtil.shortShow(getApplicationContext(), R.string.hint_product_name);
                }
                else if (StrUtil.isNull(mAppointmentPrice.getText().toString())) {
                    ToastUtil.shortShow(getApplicationContext(), R.string.hint_appointment_price);
                }
                else if (StrUtil.isNull(mCustomName.getText().toString())) {
                    ToastUtil.shortShow(getApplicationContext(), R.string.hint_input_select_invest);
                }
                else if (StrUtil.isNull(mPayDate.getText().toString())) {
                    ToastUtil.shortShow(getApplicationContext(), R.string.hint_select_remit_date);
                }
                else {
                    requestAppointment();
                }
            }
        });
        mProductName = findViewById(R.id.et_product_name);
        mAppointmentPrice = findViewById(R.id.tv_appointment_price);
        mCustomName = findViewById(R.id.tv_client_name);
        mPayDate = findViewById(R.id.tv_remit_date);
        mCustom = findViewById(R.id.iv_custom);
        rl_container4 = findViewById(R.id.rl_container4);
        // The whole row, not just the date text, opens the date picker.
        rl_container4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickDialog();
            }
        });
        // Tapping the icon fetches the user's customers; the list dialog appears only when the
        // reply arrives.
        mCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCustoms();
            }
        });
        tv_consult = findViewById(R.id.tv_consult);
        tv_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goClientServicePage();
            }
        });
    }

    /**
     * Opens the customer service chat page in the in-app web view, under a localized title.
     */
    private void goClientServicePage() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_TITLE, getResources().getString(R.string.act_client_service));
        intent.putExtra(WebViewActivity.KEY_URL, "https://cschat-ccs.aliyun.com/h5portal.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
        startActivity(intent);
    }

    /**
     * Values are trimmed before they go into the request, and the date is sent in the text form
     * the date picker wrote.
     */
    private void requestAppointment() {
        if (canRequest()) {
            AppointmentRequestData reqData = new AppointmentRequestData();

            reqData.setCustomName(mCustomName.getText().toString().trim());
            reqData.setOrderPrice(mAppointmentPrice.getText().toString().trim());
            reqData.setPayDate(mPayDate.getText().toString().trim());
            reqData.setProductName(mProductName.getText().toString().trim());

            reqData.setRequestType(REQ_APPOINTMENT);
            // The request object is given this activity as the receiver of its reply, which comes
            // back through onResponseWork tagged REQ_APPOINTMENT.
            new AppointmentRequestHttp(reqData, this);

            httpRequestStart(true);
        }
    }

    private void requestCustoms() {
        if (canRequest()) {
            BasicRequestData reqData = new BasicRequestData();

            reqData.setRequestType(REQ_MY_CUSTOM);
            new UserCustomerRequestHttp(reqData, this);

            httpRequestStart(false);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The intent's name is copied in only on first creation, so a restored screen does not
        // overwrite what the user typed. mProductName must already be bound by onInitLayout.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            productName = intent.getStringExtra(KEY_TITLE);
            if (productName != null) {
                mProductName.setText(productName);
            }
        }
    }

    private void showDatePickDialog() {
        DatePickerDialog dp = new DatePickerDialog(AppointmentActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int monthOfYear, int dayOfMonth) {
                // pay date is written as yyyyMMdd
                String year = datePicker.getYear() + "";
                String month;
                String day;
                // DatePicker months are zero-based, so one is added before padding: month index 2
                // gives 3, written "03", while index 10 gives "11". Days below 10 get the same
                // leading zero, so day 7 becomes "07", and with a four-digit year the text is
                // always eight digits.
                if ((datePicker.getMonth() + 1) < 10) {
                    month = "0" + (datePicker.getMonth() + 1);
                }
                else {
                    month = "" + (datePicker.getMonth() + 1);
                }
                if (datePicker.getDayOfMonth() < 10) {
                    day = "0" + datePicker.getDayOfMonth();
                }
                else {
                    day = "" + datePicker.getDayOfMonth();
                }
                mPayDate.setText(year + month + day);
            }
        }, 2018, 1, 1);
        dp.show();
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        final int type = request.getRequestType();
        switch (type) {
            case REQ_APPOINTMENT:
                AppointmentRespParser rp = new AppointmentRespParser();
                // On a successful parse a toast confirms the booking and the screen closes; a
                // failed parse leaves the form as it is.
                if (rp.parse(getApplicationContext(), result)) {
                    ToastUtil.shortShow(getApplicationContext(), R.string.toast_appointment_success);
                    finish();

                }
                break;

            case REQ_MY_CUSTOM:
                CustomersRespParser crp = new CustomersRespParser();
                if (crp.parse(getApplicationContext(), result)) {
                    // Names are copied into an array in list order, so the index the dialog
                    // reports maps straight back to item. An empty list gives a dialog with a
                    // title and no rows.
                    final List<CustomerInfo> customerInfoList = crp.getCustomerInfoList();
                    final String item[] = new String[customerInfoList.size()];
                    for (int i = 0; i < customerInfoList.size(); i++) {
                        item[i] = customerInfoList.get(i).getCustomerName();
                    }

                    AlertDialog.Builder listDialog = new AlertDialog.Builder(AppointmentActivity.this);

                    listDialog.setTitle(R.string.dialog_invest_name);
                    listDialog.setItems(item, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fills the investor field with the chosen name; since it is an
                            // EditText, the user can still change it by hand.
                            mCustomName.setText(item[which]);
                        }
                    });
                    listDialog.show();

                }
                break;
        }
    }

}
