/*
 * Builds the account profile page, shows the values a presenter reports, and lets the user change
 * sex, birthday and province/city through pickers drawn into the page's root layout, while avatar
 * and nickname taps open other pages through the host. createContentView binds the widgets, and
 * bindListeners starts the presenter, wires every row and asks for user info, which
 * showAccountInfo later writes into the text views. Each picker's confirm button passes the chosen
 * value to the presenter and calls reloadAccountInfo, and chosen wheel positions and birth date
 * parts are saved through DeviceInfo2 so the next picker opens on them. Region names are parsed
 * from a bundled JSON asset on a worker thread and handed back to the main thread through a
 * Handler, with regionLoading blocking repeat loads meanwhile.
 */
package com.dalterio.module.account.ui;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.image.ImageLoader2;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.device.DeviceInfo2;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.pickerview.OptionsPickerView;
import com.dalterio.framework.view.pickerview.TimePickerView;
import com.dalterio.framework.view.pickerview.listener.CustomListener;
import com.dalterio.module.account.view.AccountCenterView;
import com.dalterio.module.account.model.AccountInfo;
import com.dalterio.module.account.data.AccountConstants;
import com.dalterio.module.account.presenter.ProfilePresenterImpl;
import com.dalterio.module.account.ui.base.BasePage;
import com.dalterio.module.account.contract.profile.ProfilePresenter;
import com.dalterio.module.account.contract.profile.ProfileView;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.api.DotConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ProfileView for a ProfilePresenter: the presenter reports back through
 * showAccountInfo, showError, onLoadError and onLoadFinished, and this page sends user choices to
 * it through setSex, setBirthday and setAddress.
 */
public class AccountProfileView extends BasePage implements ProfileView {
    /**
     * Message codes for handler: loadRegionData sends MSG_SHOW_PROVINCES after parsing every
     * province, or MSG_REGION_ERROR when the asset can't be read or its JSON doesn't parse.
     */
    private static final int MSG_SHOW_PROVINCES = 2;
    private static final int MSG_REGION_ERROR = 3;
    private RelativeLayout rootLayout;
    private ImageView avatarView;
    private TextView nickNameView;
    private TextView sexView;
    private TextView birthdayView;
    private TextView addressView;
    private RelativeLayout nickNameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout backLayout;
    private RelativeLayout avatarLayout;
    /**
     * Assigned once in the constructor through setPresenter; bindListeners and every picker
     * callback dereference it.
     */
    private ProfilePresenter presenter;
    //中国各省份
    private ArrayList<String> provinceNames ;
    //对应的城市名
    private ArrayList<ArrayList<String>> cityNames ;
    private ArrayList<String> districtNames;
    /**
     * True from the moment the address row starts a load thread until handler handles that
     * thread's result message; while set, further address taps return at once, so only one load
     * thread runs at a time.
     */
    private boolean regionLoading;

    private OptionsPickerView provincePicker;
    private OptionsPickerView sexPicker;
    /**
     * Written by the region picker's select listener and read by its confirm button to build the
     * address string.
     */
    private String selectedProvince;
    private String selectedCity;
    private TimePickerView birthdayPicker;
    /**
     * yyyy-MM-dd text set by the birthday select listener and passed to presenter.setBirthday on
     * confirm; null until a date has been selected.
     */
    private String birthDate;
    /**
     * Holds the chosen option text, 男 or 女, which the sex picker's confirm maps to the codes 1 or
     * 2.
     */
    private String sex;
    private TextView titleView;

    /**
     * The presenter is created with this page as its view, so its callbacks come back here;
     * activity and pageHost are not declared in this class and come from BasePage.
     */
    public AccountProfileView(AccountCenterView pageHost) {
        super(pageHost);
        setPresenter(new ProfilePresenterImpl(activity,this));
    }

    @Override
    protected void bindListeners() {
        // Started before any row can be tapped; onLoadFinished is where it gets stopped.
        presenter.start();
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageHost.onBackPressed(true);
            }
        });
        titleView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_my_account_data",activity)));
        // Nickname and avatar get placeholder values before user info is requested;
        // showAccountInfo never writes nickNameView, so this nickname text is not replaced by it.
        nickNameView.setText(AccountConstants.DEFAULT_NICK_NAME);
        nickNameView.setTextColor(Color.parseColor("#333333"));
        // The callback sets the bitmap only when a view is handed back; on failure it does
        // nothing, so avatarView keeps the image its layout gave it.
        ImageLoader2.with(activity)
                .load(AccountConstants.DEFAULT_AVATAR_URL, avatarView, new ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
                        if (imageView != null){
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                    @Override
                    public void onLoadFailed(ImageView imageView, String url, String message) {
                    }
                });
        // Each row tap first records a tracking event with the session id and an event key, then
        // performs the row's own action.
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(activity,
                        DeviceInfo2.getSessionId(activity),
                        "sdkDot", "sdkDot",
                        "account_profile_button_avatar", "", DotConfig.DOT_CONFIG_ID, true,EventNames.PageEvents.descriptions.get("account_profile_button_avatar"));
              openPage("set_avatar");
            }
        });
        nickNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(activity,
                        DeviceInfo2.getSessionId(activity),
                        "sdkDot", "sdkDot",
                        "account_profile_button_sex", "", DotConfig.DOT_CONFIG_ID, true,EventNames.PageEvents.descriptions.get("account_profile_button_sex"));
                openPage("set_nick_name");
            }
        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(activity,
                        DeviceInfo2.getSessionId(activity),
                        "sdkDot", "sdkDot",
                        "account_profile_button_sex", "", DotConfig.DOT_CONFIG_ID, true,EventNames.PageEvents.descriptions.get("account_profile_button_sex"));
                showSexPicker();
            }
        });
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(activity,
                        DeviceInfo2.getSessionId(activity),
                        "sdkDot", "sdkDot",
                        "account_profile_button_birthday", "", DotConfig.DOT_CONFIG_ID, true,EventNames.PageEvents.descriptions.get("account_profile_button_birthday"));
                showBirthdayPicker();
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(activity,
                        DeviceInfo2.getSessionId(activity),
                        "sdkDot", "sdkDot",
                        "account_profile_button_area", "", DotConfig.DOT_CONFIG_ID, true,EventNames.PageEvents.descriptions.get("account_profile_button_area"));
                // A load is already running and its handler message will open the picker, so this
                // tap is dropped.
                if (regionLoading){
                    return;
                }
                // Region lists are loaded lazily on the first address tap; if either list is
                // missing or empty both are cleared and loaded again, and the picker is opened
                // later from handler rather than here.
                if (provinceNames == null || cityNames == null || provinceNames.isEmpty() || cityNames.isEmpty()){
                    if (provinceNames != null){
                        provinceNames.clear();
                    }
                    if (cityNames != null){
                        cityNames.clear();
                    }
                    // Set on the main thread before the worker starts, so a quick second tap hits
                    // the guard above; handleMessage clears it for both success and error.
                    regionLoading = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            /**
                             * 省市
                             */
                            loadRegionData();
                        }
                    }).start();
                    return;
                }
                // Later taps reuse the parsed lists without reading the asset again.
                showProvincePicker();
            }
        });
        //加载信息
        presenter.loadUserInfo();
        // Called here after the load request, and again by each picker's confirm after a change is
        // sent to the presenter.
        reloadAccountInfo();

    }
     //地区选择器
    private void showProvincePicker() {
        // Builds a fresh two-level picker on each call, drawn into rootLayout rather than as a
        // dialog; provinceNames and cityNames must already be filled and parallel, with
        // cityNames.get(i) listing the cities of provinceNames.get(i).
        provincePicker =  new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            // options1 indexes both lists in parallel and option2 indexes within the chosen
            // province's cities, so the third province and its first city give
            // provinceNames.get(2) and cityNames.get(2).get(0); both indices are saved and fed
            // back to setSelectOptions so the next picker opens on them.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectedProvince = provinceNames.get(options1);
                DeviceInfo2.saveProvinceIndex(activity,options1);
                selectedCity = cityNames.get(options1).get(option2);
                DeviceInfo2.saveCityIndex(activity,option2);
            }
        }).setDecorView(rootLayout)
                .isDialog(false)
                .setLayoutRes(ResourceUtils.getLayoutRes("rsdk_fw_picker_content",activity), new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvTitle = (TextView) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_ph_title_tv",activity));
                        Button btCancel = (Button) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_pa_header_cancel_btn",activity));
                        Button btConfirm = (Button) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_pc_confirm_btn",activity));
                        tvTitle.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_please_set_birth_address",activity)));
                        btCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                provincePicker.dismiss();
                            }
                        });
                        btConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.track(activity,
                                        DeviceInfo2.getSessionId(activity),
                                        "sdkDot", "sdkDot",
                                        "account_home_done", "", DotConfig.DOT_CONFIG_ID, true,EventNames.PageEvents.descriptions.get("account_home_done"));
                                // The fields read below are written only by the select listener,
                                // so returnData runs before they are used.
                                provincePicker.returnData();
                                provincePicker.dismiss();
                               // Address is sent as comma-separated country, province and city, so
                               // province A and city B give 中国,A,B, while showAccountInfo later
                               // displays them as A-B.
                               String address = "中国,"+ selectedProvince+","+ selectedCity;
                                presenter.setAddress(address);
                                reloadAccountInfo();
                            }
                        });
                    }
                })
                .setCyclic(false, false, false)
                .setSelectOptions(DeviceInfo2.getProvinceIndex(activity),DeviceInfo2.getCityIndex(activity))
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.0f)
                .build();
        provincePicker.setPicker(provinceNames, cityNames);
        provincePicker.show();
    }

    //出生日期选择器
    private void showBirthdayPicker() {
        //时间选择器 ，自定义布局

        Calendar selectedDate = Calendar.getInstance();
        // The picker opens on the year, month and day last saved by the select listener below; the
        // month is kept zero-based, as Calendar.set expects.
        int year=DeviceInfo2.getBirthYear(activity);
        int month=DeviceInfo2.getBirthMonth(activity);
        int day=DeviceInfo2.getBirthDay(activity);
        selectedDate.set(year,month,day);
        //时间选择器的范围设置
        Calendar endDate = Calendar.getInstance();
        // Selectable range runs from 1 January 1950 up to the current moment, which endDate holds
        // from getInstance.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);

        birthdayPicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted, then split back into parts: 1990-07-15 saves year 1990,
                // month 6 and day 15, the month lowered by one because Calendar counts January as
                // 0, matching selectedDate.set on the next opening.
                SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
                birthDate = simpleDateFormat.format(date);
                // A parse failure is only printed; birthDate stays set while the saved parts keep
                // their old values.
                try{
                    String arr[]=birthDate.split("-");
                    DeviceInfo2.saveBirthYear(activity,Integer.parseInt(arr[0]));
                    DeviceInfo2.saveBirthMonth(activity,Integer.parseInt(arr[1])-1);
                    DeviceInfo2.saveBirthDay(activity,Integer.parseInt(arr[2]));

                }catch (NumberFormatException e){
                    e.printStackTrace();

                }

            }
        })
                .setDecorView(rootLayout)
                 .isDialog(false)
                .setLayoutRes(ResourceUtils.getLayoutRes("rsdk_fw_time_picker_content",activity), new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvTitle = (TextView) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_ph_title_tv",activity));
                        Button btCancel = (Button) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_pa_header_cancel_btn",activity));
                        Button btConfirm = (Button) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_pc_confirm_btn",activity));
                        tvTitle.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_please_set_birthday",activity)));
                        btCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                birthdayPicker.dismiss();
                            }
                        });
                        btConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.track(activity,
                                        DeviceInfo2.getSessionId(activity),
                                        "sdkDot", "sdkDot",
                                        "account_birthday_done", "", DotConfig.DOT_CONFIG_ID, true,EventNames.PageEvents.descriptions.get("account_birthday_done"));
                                // birthDate is assigned only by the select listener, so returnData
                                // runs first; presenter.setBirthday then receives the yyyy-MM-dd
                                // text.
                                birthdayPicker.returnData();
                                birthdayPicker.dismiss();
                                presenter.setBirthday(birthDate);
                                reloadAccountInfo();
                            }
                        });
                    }
                })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(true)
                .build();

        birthdayPicker.show();
    }

    //性别选择器
     private  void showSexPicker() {

         // Option order fixes the saved index: 0 is 男 and 1 is 女, and getSexIndex restores that
         // index as the initial selection.
         final ArrayList<String> sexOptions = new ArrayList<>();
         sexOptions.add("男");
         sexOptions.add("女");
         sexPicker =  new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
             @Override
             public void onOptionsSelect(int options1, int option2, int options3, View v) {
                 sex = sexOptions.get(options1);
                 DeviceInfo2.saveSexIndex(activity,options1);
             }
         }).setDecorView(rootLayout)
                 .isDialog(false)
                 .setLayoutRes(ResourceUtils.getLayoutRes("rsdk_fw_picker_content",activity), new CustomListener() {

                     @Override
                     public void customLayout(View v) {
                         final TextView tvTitle = (TextView) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_ph_title_tv",activity));
                         Button btCancel = (Button) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_pa_header_cancel_btn",activity));
                         Button btConfirm = (Button) v.findViewById(ResourceUtils.getIdRes("rsdk_fw_pc_confirm_btn",activity));
                         tvTitle.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_please_select_sex",activity)));
                         btCancel.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 sexPicker.dismiss();
                             }
                         });
                         btConfirm.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 EventTracker.track(activity,
                                         DeviceInfo2.getSessionId(activity),
                                         "sdkDot", "sdkDot",
                                         "account_sex_done", "", DotConfig.DOT_CONFIG_ID, true,EventNames.PageEvents.descriptions.get("account_sex_done"));
                                 sexPicker.returnData();
                                 sexPicker.dismiss();
                                 // sex is set only by the select listener, which returnData above
                                 // precedes; 男 is sent as code 1 and 女 as code 2, the same codes
                                 // showAccountInfo reads back.
                                 if (sex.equals("男")){
                                     presenter.setSex("1");
                                 }else if (sex.equals("女")){
                                     presenter.setSex("2");
                                 }
                                 reloadAccountInfo();
                             }
                         });
                     }
                 })
                 .setCyclic(false, false, false)
                 .setSelectOptions(DeviceInfo2.getSexIndex(activity))
                 .setLineSpacingMultiplier(2.0f)
                 .setOutSideCancelable(true)
                 .build();
         sexPicker.setPicker(sexOptions);
          sexPicker.show();
     }

     //地区加载
    /**
     * 遍历本地的地址数据
     */
    private void loadRegionData() {
        // Runs on the worker thread started by the address row; reads rsdk/province.json from the
        // assets line by line into one string, dropping line breaks, which JSON parsing does not
        // need.
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = activity.getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open("rsdk" + File.separator + "province.json")));
            String content;
            while ((content = reader.readLine()) != null) {
                builder.append(content);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure reports the error and returns before the lists are touched; the
            // finally block still closes the reader.
            handler.sendEmptyMessage(MSG_REGION_ERROR);
            return;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Fresh lists replace the fields before parsing, so the main thread receives new objects
        // rather than the ones it cleared.
        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();


        try {
            // Expected shape is an array of provinces, each with a name and a city array whose
            // entries carry a name; a missing key throws JSONException, which reports an error.
            final JSONArray provinceArray = new JSONArray(builder.toString());
            for (int i = 0; i <provinceArray.length(); i++) {
                final JSONObject provinceObject = provinceArray.getJSONObject(i);
                final String provinceName = provinceObject.getString("name");
                provinceNames.add(provinceName);

                // One city list per province is added right after its name, keeping both lists the
                // same length and order.
                final ArrayList<String> singleCity = new ArrayList<>();
                JSONArray CityArray = provinceObject.getJSONArray("city");
                for (int j = 0; j <CityArray.length(); j++) {
                    JSONObject cityObject = CityArray.getJSONObject(j);
                    singleCity.add(cityObject.getString("name"));
                }
                cityNames.add(singleCity);
            }

            // Sent only after every province has been parsed.
            handler.sendEmptyMessage(MSG_SHOW_PROVINCES);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_REGION_ERROR);
        }
    }

    /**
     * Bound to the main looper, so the picker and toast run on the UI thread whichever thread sent
     * the message; any message clears regionLoading, so after a failed load a new tap can retry,
     * and codes other than the two known ones do nothing else.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            regionLoading = false;
            switch (msg.what) {
                case MSG_REGION_ERROR:
                    showToast("地区数据解析异常！");
                    break;
                case MSG_SHOW_PROVINCES:
                    showProvincePicker();
                    break;
            }
        }
    };

    @Override
    public void showError(String errorCode, String message) {
        // The error code is ignored; only the message is shown.
        showToast(message);
    }

    @Override
    public void onLoadFinished() {
        presenter.stop();
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, and every widget is looked up by resource name through
        // ResourceUtils; bindListeners dereferences these fields, so this lookup must come first.
        View contentView = LayoutInflater.from(activity).inflate( ResourceUtils.getLayoutRes("rsdk_fw_account_detail_layout",activity),null);
        rootLayout = (RelativeLayout)contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_content_rl",activity));
        avatarView = (ImageView) contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_avatar_img",activity));
        nickNameView = (TextView) contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_nick_name_tv",activity));
        sexView = (TextView) contentView.findViewById( ResourceUtils.getIdRes("rsdk_fw_adl_sex_tv",activity));
        birthdayView = (TextView) contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_birthday_tv",activity));
        addressView = (TextView) contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_birth_adress_tv",activity));
        nickNameLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_nick_name_ll",activity));
        sexLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_sex_ll",activity));
        birthdayLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_birthday_ll",activity));
        addressLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_birth_address_ll",activity));
        backLayout = (RelativeLayout)contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_header_back_rl",activity));
        titleView = (TextView)contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_header_title_tv",activity));
        avatarLayout = (RelativeLayout)contentView.findViewById(ResourceUtils.getIdRes("rsdk_fw_adl_avatar_ll",activity));
        return contentView;
    }

    @Override
    public void showAccountInfo(AccountInfo accountInfo) {

         // Sex code 2 shows the women string and 1 the man string, both in dark text; any other
         // non-empty code shows 未设置 (not set) without changing the color, and an empty or null
         // code leaves the view as it is.
         if (!TextUtils.isEmpty(accountInfo.sex)){
             if (accountInfo.sex.equals("2")){
                 sexView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_women",activity)));
                 sexView.setTextColor(Color.parseColor("#333333"));
             }else if (accountInfo.sex.equals("1")){
                 sexView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_man",activity)));
                 sexView.setTextColor(Color.parseColor("#333333"));
             }else {
                 sexView.setText("未设置");
             }
         }
         // Birthday text 未设置 is shown as is without darkening; any other non-empty value is shown
         // verbatim in dark text.
         if (!TextUtils.isEmpty(accountInfo.birthday)){
             if (accountInfo.birthday.equals("未设置")){
                 birthdayView.setText("未设置");
             }else{
                 birthdayView.setText(accountInfo.birthday);
                 birthdayView.setTextColor(Color.parseColor("#333333"));
             }
         }

         // Address is updated only when province and city are both non-empty; if country, province
         // or city is 未设置 it shows that placeholder, otherwise province-city such as A-B in dark
         // text.
         if (!TextUtils.isEmpty(accountInfo.province)&&!TextUtils.isEmpty(accountInfo.city)){
             if (accountInfo.country.equals("未设置")||accountInfo.province.equals("未设置")||accountInfo.city.equals("未设置")){
                 addressView.setText("未设置");
             }else{
                 addressView.setText(accountInfo.province+"-"+accountInfo.city);
                 addressView.setTextColor(Color.parseColor("#333333"));
             }

         }
         refreshAvatar();
    }



    @Override
    public void onLoadError(String code, String error) {
        // The loading indicator is dismissed before the error text is shown.
        dismissLoading();
        showToast(error);
    }

    /**
     * pageHost is cast to AccountCenterView, which receives the page name, set_avatar or
     * set_nick_name from the row listeners.
     */
    private void openPage(final String page){
        ((AccountCenterView)pageHost).openPage(page);
    }

}
