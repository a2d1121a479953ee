/*
 * Hosts the app's main four-tab screen and routes its start-up work. initData reads the requested
 * tab from the intent, may open the search list or a company page, asks for location access,
 * builds the tabs, and starts the update and settings requests. Later intents only record a new
 * tab in position and set isUpdateCurrentTab; onResume then applies that tab and refreshes the tab
 * badges. The scroll-to-top state of each tab reaches the tab bar through LiveDataBus events and
 * is kept in the states array.
 */
package com.dranemex.escort.mvp.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.AppUpdateFrequency;
import com.dranemex.escort.bean.ScrollToTopBean;
import com.dranemex.escort.bean.Setting;
import com.dranemex.escort.bean.TabEntity;
import com.dranemex.escort.bean.UpdateApp;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpLogicError;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.mvp.activity.companydynamic.NewCompanyDynamicActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.searchlist.SearchListActivity;
import com.dranemex.escort.mvp.fragment.home.NewHomeFragment;
import com.dranemex.escort.mvp.fragment.person.PersonFragment;
import com.dranemex.escort.mvp.fragment.qiyetrack.CompanyTrackFragment;
import com.dranemex.escort.mvp.fragment.radar.NewRadarFragment;
import com.dranemex.escort.net.beans.responsebeans.BannersBean;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.updateApp.AppDownloadManager;
import com.dranemex.escort.updateApp.AppUpdateDialog;
import com.dranemex.escort.utils.AddressUtil;
import com.dranemex.escort.utils.GsonUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.LocationUtils;
import com.dranemex.escort.utils.NotificationsUtils;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.CommonDialogFragment;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.PersonAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab indices run 0 to 3 in the order of titles. A position of 5 is not a tab: it means open the
 * search list with ggName, then show tab 0.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView {

    public static final String No_Msg = "No_Msg";
    public static final String Have_Msg = "Have_Msg";
    public static final String Msg_num = "Msg_num";

    private CommonDialogFragment dialogFragment;
    /**
     * Tab titles by index; the same index picks the icons in the two arrays below and the fragment
     * added in initTab, so all four must stay in the same order.
     */
    private String[] titles = {"首页", "商机雷达", "企业跟踪", "我的"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconSelectIds = {
            R.mipmap.home_search_select,
            R.mipmap.home_radar_select,
            R.mipmap.home_track_select,
            R.mipmap.home_per_select};
    private int[] mIconUnselectIds = {
            R.mipmap.home_search_unselect,
            R.mipmap.home_radar_unselect,
            R.mipmap.home_track_unselect,
            R.mipmap.home_per_unselect};
    /**
     * Per-tab flag set from "scrollState" events for the current tab; when true, the tab shows the
     * scroll-to-top label and icon, and reselecting it posts a scroll request.
     */
    private boolean[] states = {false, false, false, false, false};
    /**
     * Requested tab index, taken from the "position" extra in initData and onNewIntent and reset
     * to 0 after a search-list redirect or a "to_home" event.
     */
    private int position;
    private CommonTabLayout mTablayout;
    private AppUpdateDialog updateDialog;
    private AppDownloadManager mDownloadManager;

    private String TAG = this.getClass().getName();
    private String ggName;
    /**
     * Reused on every onResume as the request body for checkComPanysNews; the same keys are
     * overwritten each time.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Built once in initData and sent only when the user refuses the location permission request;
     * its user fields reflect the account at creation time.
     */
    Map<String, Object> logMap = new HashMap<>();
    HashMap<String, String> contentMap = new HashMap<>();
    private CommonDialogFragment pwdFragment;
    /**
     * Set by onNewIntent or a "to_home" event and cleared by onResume after it switches to
     * position, so the tab change happens on the next resume rather than at once.
     */
    private boolean isUpdateCurrentTab = false;
    /**
     * Kept so onDestroy can unregister the same listener instance from the LocationManager.
     */
    private LocationListener mLocationListener;

    /**
     * Guests, detected by an empty user guid, may open only tab 0; any other requested position
     * sends them to the login guide instead. For example, position 2 with no guid opens
     * LoginRegisterGuideActivity and the home screen is not started.
     */
    public static void gotoActivity(Context context, int position) {
        if (TextUtils.isEmpty(UserUtils.getUserGuid()) && position != 0) {
            Intent intent = new Intent(context, LoginRegisterGuideActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }


    /**
     * Builds an update dialog only when StringUtil.isNeedUpdate reports that the installed
     * versionName is behind the server version; otherwise it returns without showing anything,
     * even if the caller picked this release for display.
     */
    private void showUpdateDialog(UpdateApp updateInfo) {

        //版本有更新并且版本号不一样
        int versionCode = 0;
        String versionName = "";
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isUpdate = StringUtil.isNeedUpdate(versionName, updateInfo.getAppVersion());
        if (!isUpdate) {
            return;
        }
        // A forced update hides the close button, and the dialog below also refuses back-press and
        // outside touches, so it cannot be left without updating.
        final AppUpdateDialog dialog = new AppUpdateDialog(this);

        if (updateInfo.isIsForceUpdate()) {
            dialog.setBtnCloseVisibility(false);
        } else {
            dialog.setBtnCloseVisibility(true);
        }
        dialog.setUpdateInfo(updateInfo.getUpdateContent());
        // The download manager is created only when the user presses update, which is why the
        // install click and onPause check it for null. Each progress callback turns bytes into a
        // percentage using float division: 2,500,000 of 10,000,000 bytes gives 25. Integer
        // division would give 0 until the download finished. A zero or unknown total skips the
        // update.
        dialog.setOnUpdateClickListener(updateDialog -> {
            mDownloadManager = new AppDownloadManager(this);
            String title = "筑龙标事通";
            String desc = "版本更新";

            mDownloadManager.setUpdateListener((currentByte, totalByte) -> {
                // Every progress callback dismisses the dialog instance passed to the click
                // listener when the update is not forced; a forced update keeps it open so the
                // progress stays visible.
                if (!updateInfo.isIsForceUpdate()) {
                    updateDialog.dismiss();
                }
                if (currentByte >= 0 && totalByte > 0) {
                    int pros = (int) ((((float) currentByte) / ((float) totalByte)) * 100);
                    dialog.setProgress(pros);
                }
            });
            mDownloadManager.downloadApk(updateInfo.getDownloadUrl(), title, desc);
            if (mDownloadManager != null)
                mDownloadManager.resume();
        });

        // Installing needs the manager made by the update click; if update was never pressed, this
        // does nothing.
        dialog.setOnInstallClickListener(() -> {
            if (mDownloadManager != null)
                mDownloadManager.installApkForOutside(this);
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    protected boolean isRegisterNetReceiver() {
        return true;
    }

    @Override
    protected void initData() {
        // A missing "position" extra defaults to tab 0; ggName may be null and is passed on
        // unchanged.
        position = getIntent().getIntExtra("position", 0);
        ggName = getIntent().getStringExtra("ggName");
        Log.e(TAG, "initData: " + position + "," + ggName);

        // Position 5 opens the search list on top of this screen and then falls back to tab 0.
        // Resetting it here stops onResume, which runs next, from opening the search list a second
        // time.
        if (position == 5) {
            Intent intent = new Intent(mContext, SearchListActivity.class);
            intent.putExtra("ggName", ggName);
            startActivity(intent);
            position = 0;
        }
        mTablayout = (CommonTabLayout) this.findViewById(R.id.commonTabLayout);
        // Prepares the log entry sent on permission refusal: logType 1, with content holding the
        // JSON form of contentMap, which has a single key, "source".
        contentMap.put("source", "android");
        logMap.put("userAccount", UserUtils.getUserAccount());
        logMap.put("userGuid", UserUtils.getUserGuid());
        logMap.put("logType", 1);
        logMap.put("content", GsonUtils.BeanToJson(contentMap));

        //已经同意隐私政策，但是没有定位权限
        if (UserUtils.getLocationPolicy()) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PersonAlertDialog alertDialog = new PersonAlertDialog().builder(mContext).setIcon(R.mipmap.dialog_location)
                        .setTitle("筑龙标事通想获取您的定位权限")
                        .setSubtitle("根据您的位置信息为您推荐您所在地区的标讯信息")
                        .show();
                alertDialog.setOnDatermineListener(v -> {
                    RxPermissions rxPermission = new RxPermissions(HomeActivity.this);
                    rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(aBoolean -> {
                                if (aBoolean != null && aBoolean) {
                                    UserUtils.setLocationPolicy(true);
                                    if (LocationUtils.isGpsOPen(mContext)) {
                                        location();
                                    }
                                } else {
                                    UserUtils.setLocationPolicy(false);
                                    mPresenter.saveUserAppLog(logMap);
                                }
                            });
                });
                alertDialog.setmOnCancelListener(v -> {
                    UserUtils.setLocationPolicy(false);
                });
            }
        }

        // initTab needs mTablayout from the lookup above and the final value of position, so it
        // must run after both.
        initTab();
        getUpdateInfo();
        getSetting();
        // A true "to_home" event only marks tab 0 as pending; onResume performs the switch. The
        // event is ignored before mTablayout exists.
        LiveDataBus.get().with("to_home", Boolean.class)
                .observe(this, aBoolean -> {
                    if (aBoolean != null && aBoolean) {
                        if (mTablayout != null) {
                            isUpdateCurrentTab = true;
                            position = 0;
                        }
                    }
                });
        NotificationsUtils.openNotification(mContext);

        // Whatever tab is current when a "scrollState" event arrives takes the new state. True
        // swaps its title and icon to scroll-to-top, and false restores its normal title and
        // selected icon. The value is also stored in states for onTabSelect and onTabReselect.
        LiveDataBus.get()
                .with("scrollState", Boolean.class)
                .observe(this, aBoolean -> {
                    if (aBoolean == null) {
                        return;
                    }
                    int currentPos = mTablayout.getCurrentTab();
                    states[currentPos] = aBoolean;
                    if (aBoolean) {
                        mTablayout.getTitleView(currentPos).setText("返回顶部");
                        mTablayout.getIconView(currentPos).setImageResource(R.mipmap.scroll_to_top);
                    } else {
                        mTablayout.getTitleView(currentPos).setText(titles[currentPos]);
                        mTablayout.getIconView(currentPos).setImageResource(mIconSelectIds[currentPos]);
                    }
                });
    }

    private void getBannerAD() {
        Map<String, Object> map = new HashMap<>();
        map.put("advertGuid", "0a9873c2bab947d63eed6b5443a1c2f3");
        Http.create(NewRetrofitService.class)
                .getBannerList(map)
                .compose(Http.process())
                .subscribe(new HttpResponseObserver<List<BannersBean>>() {
                    @Override
                    protected void onSuccess(List<BannersBean> bannersBeans) {
                        super.onSuccess(bannersBeans);
                        if (Lists.notEmpty(bannersBeans)) {
                            DialogFragmentHelper.showAD(getSupportFragmentManager(), bannersBeans.get(0).getImage());
                        }
                    }

                    @Override
                    protected void onLogicError(HttpLogicError e) {
                        super.onLogicError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 是否开通充值功能
     */
    private void getSetting() {
        Http.create(NewRetrofitService.class)
                .getSetting()
                .compose(Http.process())
                .subscribe(new HttpResponseObserver<List<Setting>>() {
                    @Override
                    protected void onSuccess(List<Setting> bean) {
                        super.onSuccess(bean);
                        if (bean == null)
                            return;

                        if (Lists.notEmpty(bean)) {
                            for (int i = 0; i < bean.size(); i++) {
                                if ("enablePay".equals(bean.get(i).getKey())) {
                                    if ("true".equals(bean.get(i).getValue())) {
                                        UserUtils.setEnablePay(true);
                                        return;
                                    } else {
                                        UserUtils.setEnablePay(false);
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * When the server returns true, stores the discount flag and shows a dot on the last tab:
     * index 3 with four tabs. Any other answer hides that tab's message badge but does not set the
     * stored flag back to false. Called from onResume for logged-in users, so the badge is
     * refreshed on every resume.
     */
    private void getRegisterDiscount() {
        Map<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        Http.create(NewRetrofitService.class)
                .checkDiscountInfo(map)
                .compose(Http.<BaseResponseBean<Boolean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Boolean> data) {
                        super.onSuccess(data);
                        if (data != null && data.getData() != null && (data.getData())) {
                            UserUtils.setHaveRegisterDiscount(true);
                            if (null != mTablayout) {
                                if (mTablayout.getTabCount() == 5) {
                                    mTablayout.showDot(4);
                                } else if (mTablayout.getTabCount() == 4) {
                                    mTablayout.showDot(3);
                                }
                            }
                        } else {
                            if (null != mTablayout) {
                                if (mTablayout.getTabCount() == 5) {
                                    mTablayout.hideMsg(4);
                                } else if (mTablayout.getTabCount() == 4) {
                                    mTablayout.hideMsg(3);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Decides how often a non-forced update is offered; forced updates are always passed to
     * showUpdateDialog. If the stored record is for another version and its firstOpen flag is
     * false, type 1 shows the dialog once and saves a record with firstOpen true. Otherwise, type
     * 2 shows it on every call. Types 3 and 4 show it only when more than 24 hours (86,400,000 ms)
     * or 3 days (259,200,000 ms) have passed since the stored lastTime. Any other type shows
     * nothing.
     */
    private void getUpdateInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "android");
        Http.create(NewRetrofitService.class)
                .updateApp(map)
                .compose(Http.<BaseResponseBean<UpdateApp>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<UpdateApp>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<UpdateApp> responseBean) {
                        super.onSuccess(responseBean);
                        //版本有更新并且版本号不一样
                        if (null != responseBean && responseBean.getStatus() == 1) {
                            UpdateApp updateApp = responseBean.getData();
                            if (null == updateApp)
                                return;

                            if (updateApp.isIsForceUpdate()){
                                showUpdateDialog(responseBean.getData());
                            }else{
                                AppUpdateFrequency info = new AppUpdateFrequency();
                                info.setAppVersion(updateApp.getAppVersion());
                                info.setUpdateType(updateApp.getUpdateType());
                                // lastTime is set to the current time, so saving this record
                                // restarts the 24-hour or 3-day interval from this check.
                                info.setLastTime(System.currentTimeMillis());

                                if (!UserUtils.getAppUpdateFrequency().getAppVersion().equals(info.getAppVersion()) && !UserUtils.getAppUpdateFrequency().isFirstOpen()){
                                    if (updateApp.getUpdateType() == 1){
                                        showUpdateDialog(responseBean.getData());
                                        info.setFirstOpen(true);
                                        UserUtils.setAppUpdateFrequency(info);
                                        return;
                                    }
                                }

                                switch (updateApp.getUpdateType()){
                                    case 2:
                                        showUpdateDialog(responseBean.getData());
                                        break;
                                    case 3:
                                        // The record is saved even if showUpdateDialog then finds
                                        // no newer version and returns, so the next offer waits a
                                        // full interval either way. For example, with a lastTime
                                        // 23 hours back nothing happens; at 25 hours the dialog is
                                        // offered and the clock restarts.
                                        boolean condition3 = System.currentTimeMillis() > UserUtils.getAppUpdateFrequency().getLastTime() + 24 * 60 * 60 * 1000;
                                        if (condition3) {
                                            showUpdateDialog(responseBean.getData());
                                            UserUtils.setAppUpdateFrequency(info);
                                        }
                                        break;
                                    case 4:
                                        boolean condition4 = System.currentTimeMillis() > UserUtils.getAppUpdateFrequency().getLastTime() +  3 * 24 * 60 * 60 * 1000;
                                        if (condition4){
                                            showUpdateDialog(responseBean.getData());
                                            UserUtils.setAppUpdateFrequency(info);
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Builds one tab entity per title from the parallel icon arrays. It then adds one fragment per
     * tab in the same order, and the tab layout places the fragments into R.id.fl_content under
     * this activity.
     */
    private void initTab() {
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        fragments.add(new NewHomeFragment());
        fragments.add(NewRadarFragment.Companion.newInstance());
        fragments.add(new CompanyTrackFragment());
        fragments.add(new PersonFragment());

        mTablayout.setTabData(mTabEntities, this, R.id.fl_content, fragments);
        mTablayout.setIconWidth(20);
        mTablayout.setIconHeight(20);
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.e(TAG, "setOnTabSelectListener: 选择事件:" + position + "," + mTablayout.getCurrentTab());
                // Guests may select tab 0 and tab 3. Selecting tab 1 or 2 opens the login guide
                // and moves the selection back to tab 0.
                if (!UserLevelUtils.isLogin()) {
                    if (position > 0 && position != 3) {
                        LoginRegisterGuideActivity.gotoActivity(mContext);
                        mTablayout.setCurrentTab(0);
                        return;
                    }
                }
                mTablayout.setCurrentTab(position);
                int currentPos = mTablayout.getCurrentTab();

                // Redraws every tab on each selection. Tabs not selected get their unselected icon
                // and normal title. The selected tab shows scroll-to-top only if its states flag
                // is set and it is tab 0 or 1; otherwise it gets its selected icon and title.
                for (int ii = 0; ii < titles.length; ii++) {
                    int finI = ii;
                    if (finI != position) {
                        mTablayout.getIconView(finI).setImageResource(mIconUnselectIds[finI]);
                        mTablayout.getTitleView(finI).setText(titles[finI]);
                    } else {
                        if (states[position] && position == currentPos && position < 2) {
                            mTablayout.getIconView(position).setImageResource(R.mipmap.scroll_to_top);
                            mTablayout.getTitleView(position).setText("返回顶部");
                        } else {
                            mTablayout.getIconView(position).setImageResource(mIconSelectIds[position]);
                            mTablayout.getTitleView(position).setText(titles[position]);
                        }
                    }
                }
            }

            // A repeat tap on the current tab posts a ScrollToTopBean for that index on
            // "scroll_to_top", but only while its states flag says the content is scrolled.
            @Override
            public void onTabReselect(int position) {
                Log.e(TAG, "onTabReselect: 重复选择:" + position);
                // 重复选择事件
                if (position == mTablayout.getCurrentTab()) {
                    if (states[position]) {
                        LiveDataBus.get().with("scroll_to_top").postValue(new ScrollToTopBean(position, true));
                    }
                }
            }
        });

        if ("tbr".equals("baidu")) {
            if (mTablayout.getTabCount() == 5) {
                mTablayout.setCurrentTab(3);
            }
        } else {
            mTablayout.setCurrentTab(position);
        }

        // Tab 2 can also open a company page when both company extras are present; companyKey must
        // be a decimal string that fits a long, or Long.parseLong throws NumberFormatException.
        if(position==2){
            String companyName=getIntent().getStringExtra("companyName");
            String companyKey=getIntent().getStringExtra("companyKey");
            if(!TextUtils.isEmpty(companyName)&&!TextUtils.isEmpty(companyKey)){
                NewCompanyDynamicActivity.Companion.open(mContext,Long.parseLong(companyKey),companyName);
            }

        }
    }

    //获取消息
    private void getMSG() {
        LiveDataBus.get().with(Msg_num, Integer.class)
                .observe(this, integer -> {
                    if (integer != null) {
                        int num = integer;
                    }
                });
        LiveDataBus.get().with(Have_Msg, String.class)
                .observe(this, isdisplay -> {
                    if (Have_Msg.equals(isdisplay)) {
                        if (null != mTablayout) {
                            mTablayout.showDot(2);
                        }
                    }
                });
        LiveDataBus.get().with(No_Msg, String.class)
                .observe(this, isdisplay -> {
                    if (No_Msg.equals(isdisplay)) {
                        if (null != mTablayout) {
                            mTablayout.hideMsg(2);
                        }
                    }
                });
    }

    /**
     * Returns only when both location permissions are missing, so coarse access alone is enough to
     * continue. Updates come from the network provider with a zero time and distance minimum, so
     * each fix runs the geocoding below. The listener is kept in mLocationListener for onDestroy.
     */
    private void location() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                //纬度
                double latitude = location.getLatitude();
                //经度
                double longitude = location.getLongitude();
                //实例化Geocoder
                Geocoder geocoder = new Geocoder(mContext);
                List<Address> addresses = new ArrayList<>();
                try {
                    //由经纬度反解析地址，Android SDK提供了专门用于地理编码和反编码的类-->Geocoder
                    //前一个对应为纬度，后一个对应为经度，1指最大返回值条数
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    // Only the first address is used: its admin area is stored as the city, and
                    // AddressUtil turns it into the stored code. Then "requestPermission" is
                    // posted true. When no address is found or the geocoder throws IOException,
                    // nothing is stored and nothing is posted.
                    if (addresses.size() > 0) {
                        UserUtils.setLocationCity(addresses.get(0).getAdminArea());
                        UserUtils.setLocationCode(AddressUtil.getCodeByName(mContext, addresses.get(0).getAdminArea()));
                        LiveDataBus.get()
                                .with("requestPermission", Boolean.class)
                                .postValue(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        });
    }

    /**
     * Refreshes the badges on each resume. Logged-in users get the discount check, while guests
     * have the tab 3 badge hidden. A non-empty user guid triggers the company-news check through
     * the presenter. The tab 2 dot shows only for a user with a guid and the unread-dynamic flag
     * set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserLevelUtils.isLogin()) {
            getRegisterDiscount();
        } else {
            if (null != mTablayout) {
                mTablayout.hideMsg(3);
            }
        }

        if (mPresenter != null && !StringUtil.isEmpty(UserUtils.getUserGuid())) {
            map.put("userGuid", UserUtils.getUserGuid());
            map.put("platform", "android");
            mPresenter.checkComPanysNews(map);
        }

        if (!StringUtil.isEmpty(UserUtils.getUserGuid()) && UserUtils.isHaveUnreadDynamic()) {
            if (null != mTablayout) {
                mTablayout.showDot(2);
            }
        } else {
            if (null != mTablayout) {
                mTablayout.hideMsg(2);
            }
        }
        // Handles position 5 when it arrives through onNewIntent; initData already reset it to 0
        // for the launch intent.
        if (position == 5) {
            Intent intent = new Intent(mContext, SearchListActivity.class);
            intent.putExtra("ggName", ggName);
            startActivity(intent);
            position = 0;
        }
        // Applies a tab change recorded by onNewIntent or "to_home" and clears the flag so later
        // resumes do not switch tabs again.
        if (isUpdateCurrentTab){
            if (mTablayout != null){
                mTablayout.setCurrentTab(position);
                isUpdateCurrentTab = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager exists only after an update click, hence the null check.
        if (mDownloadManager != null) {
            mDownloadManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters location updates before the activity is torn down; skipped when location()
        // never registered a listener.
        if (mLocationListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.removeUpdates(mLocationListener);
            }
            mLocationListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only records the new tab and search name here; onResume, which the system calls after
        // this, opens the search list for position 5 or switches the tab.
        isUpdateCurrentTab = true;
        position = intent.getIntExtra("position", 0);
        ggName = intent.getStringExtra("ggName");
        Log.e(TAG, "onNewIntent: " + position + "," + ggName);
    }

    /**
     * Time of the last back-press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the window.
     */
    private long mFirstBPTime = 0L;
    public int mSecondBPTime = 2 * 1000;

    /**
     * Back must be pressed twice within mSecondBPTime (2000 ms) to exit. A press at t shows the
     * toast and records t. A second press at t+1500 exits, while a press at t+2500 shows the toast
     * again and moves the window.
     */
    @Override
    public void onBackPressed() {
        long timeNow = System.currentTimeMillis();
        long time = timeNow - mFirstBPTime;
        if (time < mSecondBPTime) {
            super.onBackPressed();
        } else {
            ToastUtils.getInstanc().showToast("再点击一次退出当前程序");
            mFirstBPTime = timeNow;
        }
    }
}
