/*
 * Shows the logged-in user's account page. onCreateView binds the views and click handlers, then
 * requestUserInfo sends a user request; onResponseWork parses the reply into userInfo, copies it
 * to GlobalData.sUserInfo and renders it through updateUI. updateUI fills the money, name, role
 * and real-name labels, then rebuilds the bottom order-status grid through initIcon and
 * IconAdapter, and that grid's entries depend on the user's role. The shared click handler sends a
 * logged-out user to the login screen and skips several user-dependent targets while userInfo is
 * null. Money amounts follow the show/hide flag kept in GlobalData.sSystemData, and the header
 * background fades in as the page scrolls.
 */
package com.torvatix.topstockrights.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.CircleImageView;
import com.base.myandroidlibrary.view.GridViewForScrollView;
import com.base.myandroidlibrary.view.SelectTableView;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.MyClientActivity;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.AboutActivity;
import com.torvatix.topstockrights.activity.AutonymApproveActivity;
import com.torvatix.topstockrights.activity.CollectionActivity;
import com.torvatix.topstockrights.activity.LiCaiShiActivity;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.MessageCenterActivity;
import com.torvatix.topstockrights.activity.MyContractActivity;
import com.torvatix.topstockrights.activity.MyWalletActivity;
import com.torvatix.topstockrights.activity.OrderActivity;
import com.torvatix.topstockrights.activity.PdfActivity;
import com.torvatix.topstockrights.activity.ProductOwnerActivity;
import com.torvatix.topstockrights.activity.RecommendActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.SettingActivity;
import com.torvatix.topstockrights.activity.StockManageActivity;
import com.torvatix.topstockrights.activity.TaskCenterActivity;
import com.torvatix.topstockrights.activity.UserManagementActivity;
import com.torvatix.topstockrights.metadata.IconInfo;
import com.torvatix.topstockrights.metadata.NotiCountInfo;
import com.torvatix.topstockrights.metadata.UserInfo2;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.UserRequestHttp;
import com.torvatix.topstockrights.net.resultData.UserRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.utils.SystemSharedPreference;
import com.torvatix.topstockrights.view.IconButtonView;
import com.torvatix.topstockrights.view.SmartScrollView;

import java.util.ArrayList;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
	/** 数据 **/
	private ArrayList<IconInfo> mIconInfoArrayList;
	/**
	 * Null until a user request succeeds or the user management screen returns a result. Several
	 * click cases do nothing while it is null, and initIcon treats null as not a financial
	 * planner.
	 */
	private UserInfo2 userInfo;
	/**
	 * Tag set on the outgoing request and matched against request.getRequestType() in
	 * onResponseWork.
	 */
	private final int REQ_USER = 1;// 请求用户信息
	/**
	 * Request code for the UserManagementActivity launch, checked in onActivityResult. It shares
	 * the value 1 with REQ_USER, but the two are compared in separate callbacks and never against
	 * each other.
	 */
	private final int REQ_CODE_USER_MANAGER = 1;


	/** 控件 **/
	private TextView mtvInvestMoney;// 投资金额
	private TextView mtvEmployMoney;// 在聘佣金
	private ImageView mivSetting;// 设置
	private ImageView mivShow;// 显示/隐藏金额
	private TextView mtvMyMoney;// 我的金额
	private ImageView mivMsg;// 消息
	private TextView mtvMsg;  // 消息
	private GridViewForScrollView mgvIcon;// 底部按钮
	private CircleImageView mivUserInfo;// 头像
	private TextView mtvGrade;// 等級
	private RelativeLayout mrlMyWallet;// 我 的钱包
	private SelectTableView mstvTaskCenter;// 任务中心
	private SelectTableView mstvRecommend;// 推荐好友
	private SelectTableView mstvMyOrder;// 我的订单
	private TextView mtvCollection;// 我的收藏
	private TextView mtvProductOwner;// 产品房源方
	private TextView mtvMyContract;// 我的合同
	private TextView mtvMyClient;// 我的客户
	private SelectTableView mstOrderSuccess;// 委单成功
	private SelectTableView mstvAutonymApprove;// 实名认证
	private SelectTableView mstvStockManage;// 股权管家
	private SelectTableView mstvSetting;// 设置
	private SelectTableView mstvAbout;// 关于
	private SelectTableView mstvStudyClasses;// 学习时长
	private TextView tvUserName;// 用户姓名
	private SelectTableView mstvApproveRole;// 认证角色

	/**
	 * Scrolling this container drives the alpha of mrlHeader's background, as set up in
	 * setScrollChangeListener.
	 */
	private SmartScrollView msvContainer;//外部包含的滚动布局
	private RelativeLayout mrlHeader; //头部

	//佣金
	private RelativeLayout rlYongJin;
	/**
	 * Hidden together with rlYongJin by updateUI for any role other than financial planner.
	 */
	private TextView lineYongJin;
	/**
	 * Shows userInfo's recommend code, and tapping it copies the shown text to the clipboard.
	 */
	private TextView tvRecommendCode;

	/** 适配器 **/
	private IconAdapter mIconAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the view is returned to the framework, which
		// attaches it itself.
		View root = inflater.inflate(R.layout.fragment_me, container, false);
		initWaitView(root);
		/** 获取控件 **/
		mtvInvestMoney = root.findViewById(R.id.tv_invest_money);
		mtvEmployMoney = root.findViewById(R.id.tv_employ_money);
		mtvMyMoney = root.findViewById(R.id.tv_my_money);
		mivSetting = root.findViewById(R.id.iv_setting);
		mivShow = root.findViewById(R.id.iv_show_or_hide);
		mivMsg = root.findViewById(R.id.iv_msg);
		mtvMsg = root.findViewById(R.id.tv_msg);
		mgvIcon = root.findViewById(R.id.gv_button);
		mivUserInfo = root.findViewById(R.id.iv_avatar);
		mtvGrade = root.findViewById(R.id.tv_grade);
		mrlMyWallet = root.findViewById(R.id.rl_my_wallet);
		mstvTaskCenter = root.findViewById(R.id.stv_task_center);
		mstvRecommend = root.findViewById(R.id.stv_recommend);
		mstvMyOrder = root.findViewById(R.id.stv_my_order);
		mtvCollection = root.findViewById(R.id.tv_collection);
		mtvProductOwner = root.findViewById(R.id.tv_product_owner);
		mtvMyContract = root.findViewById(R.id.tv_my_contract);
		mtvMyClient = root.findViewById(R.id.tv_my_client);
		mstOrderSuccess = root.findViewById(R.id.stv_order_success);
		mstvAutonymApprove = root.findViewById(R.id.stv_approve_info);
		mstvStockManage = root.findViewById(R.id.stv_steward);
		mstvSetting = root.findViewById(R.id.stv_setting);
		mstvAbout = root.findViewById(R.id.stv_about);
		mstvStudyClasses = root.findViewById(R.id.stv_study_classes);
		tvUserName = root.findViewById(R.id.tv_user_name);
		mstvApproveRole = root.findViewById(R.id.stv_approve_role);

		mrlHeader = root.findViewById(R.id.rl_head_icon);
		msvContainer = root.findViewById(R.id.ssv_container);

		rlYongJin = root.findViewById(R.id.rl_yong_jin);
		lineYongJin = root.findViewById(R.id.line_yong_jin);

		tvRecommendCode = root.findViewById(R.id.tv_recommend_code);
		// Paint.setFlags replaces the paint's whole flag set, leaving only the underline flag on.
		tvRecommendCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tvRecommendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This listener is separate from onClick, so the login check there does not apply.
				// It copies whatever the view shows at tap time, which before the first successful
				// user reply is the layout's own text.
				ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(tvRecommendCode.getText().toString());
				ToastUtil.shortShow(getActivity(), "复制文本成功");
			}
		});


		/** 设置监听 **/
		mstvApproveRole.setOnClickListener(this);
		mivSetting.setOnClickListener(this);
		mivShow.setOnClickListener(this);
		mivMsg.setOnClickListener(this);
		mtvMsg.setOnClickListener(this);

		// Read once from shared global state when the view is created. When it is null the label
		// keeps its layout text.
		NotiCountInfo notiCountInfo = GlobalData.sNotiCountInfo;
		if (notiCountInfo != null){
			mtvMsg.setText(notiCountInfo.getMessageCount());
		}

		mivUserInfo.setOnClickListener(this);
		mtvGrade.setOnClickListener(this);
		mrlMyWallet.setOnClickListener(this);
		mstvTaskCenter.setOnClickListener(this);
		mstvRecommend.setOnClickListener(this);
		mstvMyOrder.setOnClickListener(this);
		mtvCollection.setOnClickListener(this);
		mtvProductOwner.setOnClickListener(this);
		mtvMyContract.setOnClickListener(this);
		mtvMyClient.setOnClickListener(this);
		mstOrderSuccess.setOnClickListener(this);
		mstvAutonymApprove.setOnClickListener(this);
		mstvStockManage.setOnClickListener(this);
		mstvSetting.setOnClickListener(this);
		mstvAbout.setOnClickListener(this);
		// The scroll listener and all click handlers are in place before the request goes out, so
		// the screen responds while the reply is pending.
		setScrollChangeListener();
		/** 请求网络获取用户信息 **/
		requestUserInfo();
		return root;
	}

	/**
	 * 初始化底部图标
	 */
	private void initIcon(){
		// A fresh list is made on every call, so each updateUI rebuilds the grid from scratch and
		// pairs it with a new adapter below.
		mIconInfoArrayList = new ArrayList<IconInfo>();
		//下单
		IconInfo orderingIcon = new IconInfo();
		// Ids, not positions, decide the order state on tap. They run 1 to 8, and 6 and 7 are
		// present only for financial planners.
		orderingIcon.setId(1);
		orderingIcon.setIcon(R.mipmap.icon_ordering);
		orderingIcon.setTitle(R.string.label_ordering);
		mIconInfoArrayList.add(orderingIcon);
		//等待合同审核
		IconInfo approveContractIcon = new IconInfo();
		approveContractIcon.setId(2);
		approveContractIcon.setIcon(R.mipmap.icon_approve_contract);
		approveContractIcon.setTitle(R.string.label_approve_contract);
		mIconInfoArrayList.add(approveContractIcon);
		//等待保全
		IconInfo readySaveIcon = new IconInfo();
		readySaveIcon.setId(3);
		readySaveIcon.setIcon(R.mipmap.icon_ready_save);
		readySaveIcon.setTitle(R.string.label_ready_save);
		mIconInfoArrayList.add(readySaveIcon);
		//等待结算
		IconInfo waitAuditIcon = new IconInfo();
		waitAuditIcon.setId(4);
		waitAuditIcon.setIcon(R.mipmap.icon_wait_audit);
		waitAuditIcon.setTitle(R.string.label_wait_audit);
		mIconInfoArrayList.add(waitAuditIcon);
		//保全成功
		IconInfo saveSuccessIcon = new IconInfo();
		saveSuccessIcon.setId(5);
		saveSuccessIcon.setIcon(R.mipmap.icon_save_success);
		saveSuccessIcon.setTitle(R.string.label_save_success);
		mIconInfoArrayList.add(saveSuccessIcon);

		// Null userInfo or any other role leaves this false, which gives six icons; a financial
		// planner gets eight.
		boolean isAuthLiCaiShi = false;
		if (userInfo != null){
			if (GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())){
				isAuthLiCaiShi = true;
			}
		}
		if (isAuthLiCaiShi){
			//等待支付
			IconInfo waitPayIcon = new IconInfo();
			waitPayIcon.setId(6);
			waitPayIcon.setIcon(R.mipmap.icon_wait_pay);
			waitPayIcon.setTitle(R.string.label_wait_pay);
			mIconInfoArrayList.add(waitPayIcon);

			//支付成功
			IconInfo paySuccessIcon = new IconInfo();
			paySuccessIcon.setId(7);
			paySuccessIcon.setIcon(R.mipmap.icon_wait_pay);
			paySuccessIcon.setTitle(R.string.label_pay_success);
			mIconInfoArrayList.add(paySuccessIcon);
		}

		//失败
		IconInfo failIcon = new IconInfo();
		failIcon.setId(8);
		failIcon.setIcon(R.mipmap.icon_order_fail);
		failIcon.setTitle(R.string.label_fail);
		mIconInfoArrayList.add(failIcon);

		/** 设置适配器 **/
		mIconAdapter = new IconAdapter(getActivity());
		// The grid gets an adapter only here, so it shows no icons until updateUI first runs.
		mgvIcon.setAdapter(mIconAdapter);
		mgvIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//默认全部：0
				//等待下单：1
				//等待合同审核：2
				//等待保全：3
				//等待结算：4
				//保全成功：5
				//等待支付:6
				//支付成功：7
				//失败：8
				IconInfo info = mIconInfoArrayList.get(position);
				// Position indexes the role-dependent list and the stored id picks the state. For
				// a non-planner, position 5 is the fail icon with id 8 and sends "8"; for a
				// planner, position 5 is id 6 and sends "6".
				Intent intent = new Intent(getActivity(), OrderActivity.class);
				switch (info.getId()){
					case 1: //下单
						intent.putExtra(OrderActivity.KEY_ORDER_STATE, "1");
						break;
					case 2://等待合同审核
						intent.putExtra(OrderActivity.KEY_ORDER_STATE, "2");
						break;
					case 3://等待保全
						intent.putExtra(OrderActivity.KEY_ORDER_STATE, "3");
						break;
					case 4://等待结算
						intent.putExtra(OrderActivity.KEY_ORDER_STATE, "4");
						break;
					case 5://保全成功
						intent.putExtra(OrderActivity.KEY_ORDER_STATE, "5");
						break;
					case 6://等待支付
						intent.putExtra(OrderActivity.KEY_ORDER_STATE, "6");
						break;
					case 7://支付成功
						intent.putExtra(OrderActivity.KEY_ORDER_STATE, "7");
						break;
					case 8://失败
						intent.putExtra(OrderActivity.KEY_ORDER_STATE, "8");
						break;
					// Not reached for the list built above, since every id there is 1 to 8. It
					// would open OrderActivity with no state extra, as the my-order row does.
					default:
						break;
				}
				startActivity(intent);

			}
		});
	}

	/**
	 * 滚动变色
	 */
	private void setScrollChangeListener(){
		msvContainer.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
			@Override
			public void onScrollChange(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
				// Read on every scroll event because the header may not be measured when the
				// listener is attached. A height of 0 with scrollY 0 gives 0/0.0, which is NaN and
				// casts to alpha 0.
				int headHeight = mrlHeader.getHeight();
				// Resets the background to black on each event so the alpha below is applied to
				// that colour.
				mrlHeader.setBackgroundColor(getResources().getColor(R.color.black));

				if (scrollY <= headHeight) { //滑动距离小于头部高度时，按比例设置背景透明度
					// The scroll offset is mapped linearly onto 0..255. For example, with
					// headHeight 200 and scrollY 100, 255*100/200.0 = 127.5, which the int cast
					// truncates to 127. The divisor is a double, so the division is not done in
					// integers.
					int alpha = (int) ((255 * scrollY) / (double) headHeight);
					//设置背景透明度
					mrlHeader.getBackground().setAlpha(alpha);
				} else {
					// Once the page has scrolled past the header's height, the background stays
					// fully opaque.
					mrlHeader.getBackground().setAlpha(255);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		//！！！判断用户是否登录
		if (!GlobalData.mLogin){
			// A logged-out tap on any target below only opens LoginActivity and nothing else runs.
			goLoginActivity();
			return;
		}

		switch (v.getId()) {
			// Both known roles count as already authenticated and just show a toast; any other
			// role value opens role selection.
			case R.id.stv_approve_role://认证角色
				// Without the user info yet, the tap only asks for it below.
				if (userInfo == null) break;
				//1,理财师，2投资客
				if (GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())){
					ToastUtil.shortShow(getActivity(),R.string.label_role_auth_finish);
				}else if (GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())){
					ToastUtil.shortShow(getActivity(),R.string.label_role_auth_finish);
				}else{
					goRoleAuthPage();
				}
				break;
			case R.id.stv_approve_info: //实名认证
				if (userInfo == null) break;
				goRealNameAuth(userInfo);
				break;
			case R.id.iv_msg://消息
			case R.id.tv_msg:
				Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_avatar:// 头像
				if (userInfo == null) break;
				Intent userManageIntent = new Intent(getActivity(), UserManagementActivity.class);
				userManageIntent.putExtra(UserManagementActivity.KEY_USER_INFO, userInfo);
				// Started for a result so the edited user info can come back through
				// onActivityResult under REQ_CODE_USER_MANAGER.
				startActivityForResult(userManageIntent,REQ_CODE_USER_MANAGER);
				break;
			case R.id.tv_grade:// 等級
				Intent intentSuccess = new Intent(getActivity(), PdfActivity.class);
				intentSuccess.putExtra(PdfActivity.KEY_PDF_URL,"");
				intentSuccess.putExtra(PdfActivity.KEY_ACT_TITLE, R.string.act_title_grade);
				startActivity(intentSuccess);
				break;
			case R.id.rl_my_wallet:// 我的錢包
				if (userInfo == null) break;
				Intent walletIntent = new Intent(getActivity(), MyWalletActivity.class);
				// Passes getAccountPrice(), the same value shown in mtvMyMoney, into the wallet
				// screen.
				walletIntent.putExtra(MyWalletActivity.KEY_YU_E,userInfo.getAccountPrice());
				startActivity(walletIntent);
				break;
			case R.id.stv_task_center:// 任務中心
				Intent taskCenterIntent = new Intent(getActivity(), TaskCenterActivity.class);
				startActivity(taskCenterIntent);
				break;
			case R.id.stv_recommend:// 推荐好友
				Intent recommendIntent = new Intent(getActivity(), RecommendActivity.class);
				startActivity(recommendIntent);
				break;
			case R.id.stv_my_order:// 我的訂單
				Intent orderIntent = new Intent(getActivity(), OrderActivity.class);
				startActivity(orderIntent);
				break;
			case R.id.tv_collection:// 我的收藏
				Intent collectionIntent = new Intent(getActivity(), CollectionActivity.class);
				startActivity(collectionIntent);
				break;
			case R.id.tv_product_owner:// 产品房源方
				Intent productOwnerIntent = new Intent(getActivity(), ProductOwnerActivity.class);
				startActivity(productOwnerIntent);
				break;
			case R.id.tv_my_contract: //我的合同
				Intent contractIntent = new Intent(getActivity(), MyContractActivity.class);
				startActivity(contractIntent);
				break;
			// A financial planner opens the client list and an investor opens the dedicated
			// planner page. Any other role does nothing, and updateUI hides this view for such
			// users.
			case R.id.tv_my_client://我的客户
				//判断认证角色，跳转页面
				if (userInfo == null) break;
				if (GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())){
					//我的客户
					Intent myClientIntent = new Intent(getActivity(), MyClientActivity.class);
					startActivity(myClientIntent);
				}else if (GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())){
					//专属理财师
					Intent liCaiShiIntent = new Intent(getActivity(), LiCaiShiActivity.class);
					startActivity(liCaiShiIntent);
				}
				break;
			case R.id.stv_order_success:// 委单成功
				Intent intentPdf = new Intent(getActivity(), PdfActivity.class);
				intentPdf.putExtra(PdfActivity.KEY_PDF_URL,"");
				intentPdf.putExtra(PdfActivity.KEY_ACT_TITLE, R.string.label_order_success);
				intentPdf.putExtra(PdfActivity.KEY_PDF_CID,"1");
				startActivity(intentPdf);
				break;
			case R.id.stv_steward:// 股权管家
				Intent stockManageIntent = new Intent(getActivity(), StockManageActivity.class);
				startActivity(stockManageIntent);
				break;
			case R.id.stv_setting:// 设置
				Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
				startActivity(settingIntent);
				break;
			case R.id.stv_about:// 关于我们
				Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
				startActivity(aboutIntent);
				break;
			case R.id.iv_setting:// 设置
				Intent settingIconIntent = new Intent(getActivity(), SettingActivity.class);
				startActivity(settingIconIntent);
				break;
			case R.id.iv_show_or_hide: //显示隐藏金额
				SystemSharedPreference systemData = GlobalData.sSystemData;
				// The flag is flipped on the shared GlobalData.sSystemData object before
				// setMoneyShowOrHide re-reads it, so every reader of that object sees the same
				// choice.
				if (systemData.isShowMoney()) {
					//隐藏
					systemData.setShowMoney(false);
				} else {
					//显示
					systemData.setShowMoney(true);
				}
				setMoneyShowOrHide(GlobalData.sSystemData);
				break;
			default:
				break;
		}
	}

	/**
	 * 实名认证 跳转相应页面
	 * @param userInfo
	 */
	private void goRealNameAuth(UserInfo2 userInfo){
		//判断是否已经认证
		if ("1".equals(userInfo.getIsOauth())){
			ToastUtil.shortShow(getActivity(), R.string.label_role_auth_finish);
		}else{
			Intent intent = new Intent(getActivity(), AutonymApproveActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 认证角色 页面
	 */
	private void goRoleAuthPage(){
		Intent intent = new Intent(getActivity(), RoleSelectActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示或隐藏金额
	 */
	private void setMoneyShowOrHide(SystemSharedPreference systemData){
		// When showing while userInfo is still null, only the eye icon changes, and the three
		// amounts keep whatever text they had, such as the masked placeholders.
		if (systemData.isShowMoney()) {
			//显示
			if (userInfo != null) {
				//投资金额
				mtvInvestMoney.setText(userInfo.getAccountPriceInvestment() + getString(R.string.label_unit));
				//在聘佣金
				mtvEmployMoney.setText(userInfo.getAccountPriceCommission() + getString(R.string.label_unit));
				//我的金额
				mtvMyMoney.setText(userInfo.getAccountPrice() + getString(R.string.label_unit));
			}
			mivShow.setImageResource(R.drawable.ic_eye_open);
		} else {
			//隐藏金额
			mivShow.setImageResource(R.mipmap.icon_hide);
			// Masking does not depend on userInfo, so it works before any user reply arrives.
			mtvInvestMoney.setText("*****万元");
			mtvEmployMoney.setText("*****万元");
			mtvMyMoney.setText("*****元");
		}
	}

	/**
	 * 请求用户信息
	 */
	private void requestUserInfo(){
		//！！！判断用户是否登录
		if (!GlobalData.mLogin){
			// A logged-out user is sent to login and no request is made. onCreateView calls this
			// each time the view is created, so the check and request repeat then.
			goLoginActivity();
			return;
		}

		// canRequest is inherited; when it returns false, the method returns without sending
		// anything.
		if (!canRequest()) {
			return;
		}

		BasicRequestData rd = new BasicRequestData();
		rd.setRequestType(REQ_USER);
		// The request receives this fragment, and replies tagged REQ_USER are handled in
		// onResponseWork.
		new UserRequestHttp(rd, this);
		httpRequestStart(true);
	}

	/**
	 * 跳转登录Activity
	 */
	private void goLoginActivity(){
		Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
		startActivity(loginIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code leaves userInfo and the screen unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQ_CODE_USER_MANAGER:
					// Replaces the stored user with the one returned by UserManagementActivity.
					// GlobalData.sUserInfo is not updated here, unlike in onResponseWork.
					userInfo = data.getParcelableExtra(UserManagementActivity.KEY_USER_INFO);
					updateUI();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		// The base class handles the response first, then this method dispatches on the request
		// type.
		super.onResponseWork(request, result);
		int type = request.getRequestType();

		switch (type) {
			case REQ_USER://用户信息
				UserRespParser rp = new UserRespParser();
				// A failed parse leaves userInfo, the global copy and the UI untouched.
				if (rp.parse(getActivity(), result)) {
					userInfo = rp.getUserInfo();
					// Published to the global copy so code outside this fragment reads the same
					// user.
					GlobalData.sUserInfo = userInfo;
					// Study time and avatar are set only on this path. A result from user
					// management refreshes updateUI's labels but not these two.
					updateUI();

					//展示学习时间
					mstvStudyClasses.setRightLabelText(CommonUtil.formatToHourMinuteTime(userInfo.getClassroomLength()));
					//头像
					CommonUtil.downLoadImage(getActivity(), userInfo.getHeaderPic(), mivUserInfo, R.mipmap.icon_default_pic);
				}
				break;
			default:
				break;
		}
	}

	private void updateUI(){
		// With null userInfo only initIcon runs, which gives the six-icon grid.
		if (userInfo != null) {
			// 金额按用户的显示或隐藏选择写入
			setMoneyShowOrHide(GlobalData.sSystemData);
			//用户姓名
			tvUserName.setText(userInfo.getRealName());
			//1,理财师，2投资客
			if (GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())){
				//等级
				mtvGrade.setText("认证理财师");
				//认证角色
				mstvApproveRole.setRightLabelText(R.string.label_role_auth_finish);
			}else if (GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())){
				//等级
				mtvGrade.setText("认证投资客");
				//认证角色
				mstvApproveRole.setRightLabelText(R.string.label_role_auth_finish);
				//！！！我的客户-》专属理财师
				mtvMyClient.setText("专属理财师");

				//佣金隐藏
				rlYongJin.setVisibility(View.GONE);
				lineYongJin.setVisibility(View.GONE);
			}else{
				// Any role other than the two known ones counts as unauthenticated, so the client
				// entry and the employ amount are hidden as well.
				mtvGrade.setText(R.string.label_not_auth);
				//如果未认证，隐藏我的客户按钮
				mtvMyClient.setVisibility(View.GONE);
				//佣金隐藏
				mtvEmployMoney.setVisibility(View.GONE);
				rlYongJin.setVisibility(View.GONE);
				lineYongJin.setVisibility(View.GONE);
			}

			//isOauth 为1表示已实名认证
			if ("1".equals(userInfo.getIsOauth())){
				// Only sets the finished label; any other value leaves the row text as it was.
				mstvAutonymApprove.setRightLabelText(R.string.label_role_auth_finish);
			}
			//推荐码
			tvRecommendCode.setText(userInfo.getRecommendCode());
		}
		//初始化底部图标
		initIcon();
	}

	/**
	 * 底部图标适配器
	 */
	private class IconAdapter extends ArrayAdapter<IconInfo> {
		/**
		 * Resource id 0 is passed because getView builds every row itself and never inflates a
		 * layout.
		 */
		IconAdapter(Context context) {
			super(context, 0, mIconInfoArrayList);
		}

		@NonNull
		@Override
		public View getView(int position, View convertView, @NonNull ViewGroup parent) {

			IconButtonView tv = null;
			// A recycled view is reused only when it is an IconButtonView; anything else is
			// replaced with a new one.
			if (convertView == null) {
				tv = new IconButtonView(getContext());
				convertView = tv;
			} else {
				if (convertView instanceof IconButtonView) {
					tv = (IconButtonView) convertView;
				} else {
					tv = new IconButtonView(getContext());
					convertView = tv;
				}
			}
			// Binds from mIconInfoArrayList, the same list given to the superclass, so every
			// position the grid asks for exists in it.
			tv.bindData(mIconInfoArrayList.get(position));
			return convertView;
		}
	}
}
