/*
 * Runs one permission or settings request inside its own activity. It is started by the static
 * request helpers with an intent carrying the request type, a request code and, for runtime
 * permissions, the names and whether to show a description. handleIntent switches on the type.
 * Runtime permissions are asked for one name at a time in list order, and each result is recorded
 * before the next request. Settings types open a system screen for a result. When the last runtime
 * result arrives, or a screen started for a result returns, the request code goes to
 * BridgeDispatcher and the activity finishes. Progress is saved and restored across recreation.
 */
package com.dallevex.permissions.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dallevex.berry.client.R;
import com.dallevex.permissions.delegate.ActivityDelegate;
import com.dallevex.permissions.delegate.Delegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BridgeActivity extends Activity {
    private static final String TAG = "BridgeActivity";

    /**
     * Intent extra keys read by handleIntent; the static request helpers write the same keys, so
     * both sides must keep them in step.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_SHOW_PERMISSION_DESC = "KEY_SHOW_PERMISSION_DESC";

    /**
     * Bundle keys shared only by onSaveInstanceState and restoreState; the two must agree on every
     * key.
     */
    private static final String SAVE_TYPE = "SAVE_TYPE";
    private static final String SAVE_PERMISSION_LIST = "SAVE_PERMISSION_LIST";
    private static final String CUR_REQ_IDX = "CUR_REQ_IDX";
    private static final String SAVE_CODE = "SAVE_CODE";
    private static final String SAVE_SHOW_PERMISSION_DESC = "SAVE_SHOW_PERMISSION_DESC";

    /**
     * Request type codes sent under KEY_TYPE and matched in handleIntent's switch. They must stay
     * distinct. A missing type reads as -1 and, like any unknown value, falls to the default
     * branch and does nothing.
     */
    private final static int RUNTIME_PERMISSION = 2;
    private final static int LAUNCH_APP_DETAILS = 1;
    private final static int LAUNCH_INSTALL = 3;
    private final static int LAUNCH_OVERLAY_SETTING = 5;
    private final static int LAUNCH_ALERT_WINDOW_SETTING = 4;
    private final static int LAUNCH_NOTIFICATION_SETTING = 6;
    private final static int LAUNCH_WRITE_SETTING = 7;



    /**
     * Type of the current request, from the intent or the saved state; restoreState rebuilds
     * permission state only when it is RUNTIME_PERMISSION.
     */
    private int permissionType;
    /**
     * Names exactly as received, duplicates and nulls included, while permissionMap keeps one
     * entry per non-null name; onSaveInstanceState walks this array to order the saved list.
     */
    String[] permissionNames;
    /**
     * Kept in insertion order so that position n matches the n-th distinct name, which
     * getPermissionAt relies on as requestIndex moves forward.
     */
    private final LinkedHashMap<String, Permission> permissionMap = new LinkedHashMap<>();
    private int requestCode;// one request will has the only request code
    /**
     * Index of the next entry to request, not the current one: requestPermissionAt(requestIndex++)
     * asks for entry n and leaves requestIndex at n + 1.
     */
    private int requestIndex = 0;//request permission list index
    /**
     * Defaults to true when the intent lacks the extra; when false, updateDescription hides the
     * description panel.
     */
    boolean showDesc;// Show the permission desc

    /**
     * Panel views looked up in onCreate; updateDescription uses them, so it must not run before
     * onCreate has set them.
     */
    private FrameLayout descContainer;
    private TextView titleView;
    private TextView contentView;

    /**
     * Per-name progress record that survives recreation as a Parcelable; reqCnt counts requests
     * sent and retCnt counts results received for the name.
     */
    public static class Permission implements Parcelable {

        public String name;
        public int reqCnt = 0;
        public int retCnt = 0;
        /**
         * Set only when a result for this name arrives; while retCnt is still zero it holds the
         * int default 0, which is also the value of PERMISSION_GRANTED.
         */
        public int grantResult;// PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED

        public static final Creator<Permission> CREATOR = new Creator<Permission>() {
            @Override
            public Permission createFromParcel(Parcel source) {
                return new Permission(source);
            }

            @Override
            public Permission[] newArray(int size) {
                return new Permission[size];
            }
        };

        public Permission(String name) {
            this.name = name;
        }

        /**
         * Reads fields in the same order writeToParcel writes them; changing one order without the
         * other corrupts restored entries.
         */
        private Permission(Parcel source) {
            name = source.readString();
            reqCnt = source.readInt();
            retCnt = source.readInt();
            grantResult = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(reqCnt);
            dest.writeInt(retCnt);
            dest.writeInt(grantResult);
        }
    }

    /**
     * Starts the bridge through the delegate with an explicit intent; this is the only helper that
     * carries permission names and the description flag.
     */
    static void requestPermissions(Delegate delegate, int requestCode, String[] permissions, boolean showDesc) {
        Intent intent = new Intent(delegate.getContext(), BridgeActivity.class);
        intent.putExtra(KEY_TYPE, RUNTIME_PERMISSION);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.putExtra(KEY_CODE, requestCode);
        intent.putExtra(KEY_SHOW_PERMISSION_DESC, showDesc);
        delegate.startActivity(intent);

        // When the caller is an activity, its transition is replaced by none, so the bridge
        // appears without animation.
        if (delegate.getContext() instanceof Activity){
            ((Activity)delegate.getContext()).overridePendingTransition(0, 0);
        }
    }

    /**
     * This helper and the settings helpers below send only a type and a request code; handleIntent
     * picks the screen to open from the type.
     */
    static void requestAppDetails(Delegate delegate, int requestCode) {
        Intent intent = new Intent(delegate.getContext(), BridgeActivity.class);
        intent.putExtra(KEY_TYPE, LAUNCH_APP_DETAILS);
        intent.putExtra(KEY_CODE, requestCode);
        delegate.startActivity(intent);
    }

    static void requestInstall(Delegate delegate, int requestCode) {
        Intent intent = new Intent(delegate.getContext(), BridgeActivity.class);
        intent.putExtra(KEY_TYPE, LAUNCH_INSTALL);
        intent.putExtra(KEY_CODE, requestCode);
        delegate.startActivity(intent);
    }

    static void requestOverlay(Delegate delegate, int requestCode){
        Intent intent = new Intent(delegate.getContext(), BridgeActivity.class);
        intent.putExtra(KEY_TYPE, LAUNCH_OVERLAY_SETTING);
        intent.putExtra(KEY_CODE, requestCode);
        delegate.startActivity(intent);
    }


    static void requestAlertWindow(Delegate delegate, int requestCode){
        Intent intent = new Intent(delegate.getContext(), BridgeActivity.class);
        intent.putExtra(KEY_TYPE, LAUNCH_ALERT_WINDOW_SETTING);
        intent.putExtra(KEY_CODE, requestCode);
        delegate.startActivity(intent);
    }

    static void requestNotify(Delegate delegate, int requestCode){
        Intent intent = new Intent(delegate.getContext(), BridgeActivity.class);
        intent.putExtra(KEY_TYPE, LAUNCH_NOTIFICATION_SETTING);
        intent.putExtra(KEY_CODE, requestCode);
        delegate.startActivity(intent);
    }

    static void requestWriteSetting(Delegate delegate, int requestCode){
        Intent intent = new Intent(delegate.getContext(), BridgeActivity.class);
        intent.putExtra(KEY_TYPE, LAUNCH_WRITE_SETTING);
        intent.putExtra(KEY_CODE, requestCode);
        delegate.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The layout and views are set up before restoring or handling the intent, because both
        // paths can call updateDescription.
        setContentView(R.layout.hyzs_activity_bridge);
        descContainer = (FrameLayout) findViewById(R.id.cv_desc);
        titleView = (TextView) findViewById(R.id.tv_heads_up_title);
        contentView = (TextView) findViewById(R.id.tv_heads_up_content);
        // A saved state means the activity is being recreated mid-request, so progress is restored
        // rather than handling the intent again, which would restart the sequence from entry 0.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            handleIntent();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition also runs without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleIntent read the new extras; for a runtime request, initPermissions
        // then discards the previous map and index.
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState ");
        outState.putInt(SAVE_TYPE, permissionType);
        // The list is written in permissionNames order, and only when there are names and a
        // non-empty map; otherwise restoreState finds no list.
        if (permissionNames != null && !permissionMap.isEmpty()) {
            ArrayList<Permission> permissions = new ArrayList<>();
            for (String permission : permissionNames) {
                permissions.add(permissionMap.get(permission));
            }
            outState.putParcelableArrayList(SAVE_PERMISSION_LIST, permissions);
        }
        outState.putInt(SAVE_CODE, requestCode);
        outState.putInt(CUR_REQ_IDX, requestIndex);
        outState.putBoolean(SAVE_SHOW_PERMISSION_DESC, showDesc);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged " + newConfig.orientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every screen started for a result ends here whatever resultCode and data are; only the
        // request code is passed on before the bridge closes.
        BridgeDispatcher.getInstance().notifyResult(requestCode);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never closes the bridge.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //back键按下，不做任何处理
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored; every runtime request of this bridge
        // uses requestCode.
        if (requestCode != this.requestCode) {
            return;
        }
        // An empty permission list still ends the current step: the next entry is requested, or
        // after the last one the dispatcher is told and the bridge closes.
        if (permissions == null || permissions.length < 1) {
            Log.w(TAG, "onRequestPermissionsResult ret empty permission list:" + permissions, new Exception("stacktrace"));
            if (requestIndex < permissionMap.size()) {
                requestPermissionAt(requestIndex++);
            } else {
                BridgeDispatcher.getInstance().notifyResult(requestCode);
                this.finish();
            }
            return;
        }
        // With no grant results, the entry is left unchanged, and this call neither requests
        // another name nor finishes.
        if (grantResults == null || grantResults.length < 1) {
            Log.w(TAG, "onRequestPermissionsResult ret empty grantResults list:" + grantResults, new Exception("stacktrace"));
            return;
        }
        // Each request carries a single name, so only the first slot is read; a name not in the
        // map records nothing but still advances the sequence.
        String name = permissions[0];
        Permission permission = permissionMap.get(name);
        if (permission != null) {
            permission.grantResult = grantResults[0];
            permission.retCnt++;
        }
        // With three entries, handleIntent asks for entry 0 and sets the index to 1. The first two
        // results then ask for entry 1 (index 2) and entry 2 (index 3). The third result finds 3 <
        // 3 false, so it notifies BridgeDispatcher and finishes.
        if (requestIndex < permissionMap.size()) {
            requestPermissionAt(requestIndex++);
        } else {
            BridgeDispatcher.getInstance().notifyResult(requestCode);
            this.finish();
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras read as -1 for both type and code, and a code of -1 is then used as the
        // request code as it is.
        permissionType = intent.getIntExtra(KEY_TYPE, -1);
        requestCode = intent.getIntExtra(KEY_CODE, -1);
        showDesc = intent.getBooleanExtra(KEY_SHOW_PERMISSION_DESC, true);
        switch (permissionType) {
            // initPermissions resets requestIndex to 0, so this asks for entry 0 and leaves the
            // index at 1; with no usable names the map is empty, getPermissionAt returns null and
            // no request is made.
            case RUNTIME_PERMISSION:
                permissionNames = intent.getStringArrayExtra(KEY_PERMISSIONS);
                initPermissions(permissionNames);
                requestPermissionAt(requestIndex++);
                break;
            case LAUNCH_APP_DETAILS:
                // Opens this app's page in system settings, addressed by a package: URI built from
                // the package name.
                Intent launch_app_details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                launch_app_details.addCategory(Intent.CATEGORY_DEFAULT);
                launch_app_details.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(launch_app_details, requestCode);
                break;
            case LAUNCH_INSTALL:
                // The unknown-sources screen is opened only on API 26 (O) and later; on older
                // versions this branch starts nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent onlineUpgradeIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    onlineUpgradeIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(onlineUpgradeIntent, requestCode);
                }
                break;
            case LAUNCH_OVERLAY_SETTING:
                // The overlay and alert-window types hand the work to setting classes that get
                // this activity as their delegate, so their screens are started from the bridge.
                new com.dallevex.permissions.setting.overlay.OverlaySetting(new ActivityDelegate(this)).start(requestCode);
                break;
            case LAUNCH_ALERT_WINDOW_SETTING:
                new com.dallevex.permissions.setting.overlay.AlertWindowSetting(new ActivityDelegate(this)).start(requestCode);
                break;
            case LAUNCH_NOTIFICATION_SETTING:
                // The notification settings screen is opened only on API 26 (O) and later, with
                // the package passed as EXTRA_APP_PACKAGE.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    Intent intent1 = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent1.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivityForResult(intent1, requestCode);
                }
                break;
            case LAUNCH_WRITE_SETTING:
                // Opens the modify-system-settings screen for this package, identified by a
                // package URI.
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent2.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent2, requestCode);
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the map order from the saved list and shows the description for the entry just
     * before the saved requestIndex again. A runtime request with no saved list closes the bridge.
     */
    private void restoreState(Bundle savedInstanceState) {
        requestCode = savedInstanceState.getInt(SAVE_CODE);
        permissionType = savedInstanceState.getInt(SAVE_TYPE);
        requestIndex = savedInstanceState.getInt(CUR_REQ_IDX);
        ArrayList<Permission> permissions = savedInstanceState.getParcelableArrayList(SAVE_PERMISSION_LIST);
        showDesc = savedInstanceState.getBoolean(SAVE_SHOW_PERMISSION_DESC);
        // A runtime request without its saved list cannot resume, so the bridge closes.
        if (permissionType == RUNTIME_PERMISSION && permissions == null) {
            finish();
            return;
        }
        if (permissionType == RUNTIME_PERMISSION) {
            // The map is rebuilt in saved order, so position n again matches the n-th entry for
            // getPermissionAt.
            List<String> permissionNames = new ArrayList<>();
            permissionMap.clear();
            for (Permission permission : permissions) {
                permissionNames.add(permission.name);
                permissionMap.put(permission.name, permission);
            }
            this.permissionNames = permissionNames.toArray(new String[0]);
            if (permissionNames != null) {
                // For example, with three saved entries and requestIndex 2, entry 1 is shown
                // again; with requestIndex 0 nothing is shown.
                if (requestIndex >= 1 && requestIndex - 1 < permissionNames.size()) {
                    Permission perhapsRequestedPermission = permissionMap.get(permissionNames.get(requestIndex - 1));
                    if (perhapsRequestedPermission != null) {
                        updateDescription(perhapsRequestedPermission);
                    }
                }
            }
        }
    }

    /**
     * Each non-null name gets a new Permission with zero counts; a repeated name keeps a single
     * map entry, so the map can be shorter than the array.
     */
    private void initPermissions(String[] permissions) {
        requestIndex = 0;
        permissionMap.clear();
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            if (permission == null) {
                continue;
            }
            permissionMap.put(permission, new Permission(permission));
        }
    }

    /**
     * Walks the map in insertion order to reach position index, so each call takes up to index
     * steps; an index at or past the size gives null.
     */
    private Permission getPermissionAt(int index) {
        if (index >= permissionMap.size()) {
            return null;
        }
        int curIndex = 0;
        Permission v = null;
        for (Map.Entry<String, Permission> entry : permissionMap.entrySet()) {
            if (index == curIndex++) {
                v = entry.getValue();
                break;
            }
        }
        return v;
    }

    private void requestPermissionAt(int index) {
        final Permission permission = getPermissionAt(index);
        if (permission == null) {
            return;
        }
        // runOnUiThread runs the update at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateDescription(permission);
            }
        });

        // reqCnt is counted before the system call, and each call asks for one name under the
        // shared requestCode; onRequestPermissionsResult continues from there.
        permission.reqCnt++;
        ActivityCompat.requestPermissions(this, new String[]{permission.name}, requestCode);
    }

    private void updateDescription(Permission permission) {
        if (permission == null) {
            return;
        }
        // With descriptions off, the panel is hidden and its texts are left as they were.
        if (!showDesc) {
            descContainer.setVisibility(View.GONE);
            return;
        }
        descContainer.setVisibility(View.VISIBLE);
        // Names outside the groups below keep these empty strings, so the panel is shown with a
        // blank title and content.
        String permissionTitle = "";
        String permissionContent = "";
        if (Manifest.permission.READ_PHONE_STATE.equals(permission.name)) {
            permissionTitle = getString(R.string.hyzs_permission_title_devices);
            permissionContent = getString(R.string.hyzs_permission_desc_devices);
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name)) {
            permissionTitle = getString(R.string.hyzs_permission_title_storage);
            permissionContent = getString(R.string.hyzs_permission_desc_storage);
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name) ||Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name) ) {
            permissionTitle = getString(R.string.hyzs_permission_title_location);
            permissionContent = getString(R.string.hyzs_permission_desc_location);
        }else if (Manifest.permission.CAMERA.equals(permission.name)) {
            permissionTitle = getString(R.string.hyzs_permission_title_camera);
            permissionContent = getString(R.string.hyzs_permission_desc_camera);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission.name)) {
            permissionTitle = getString(R.string.hyzs_permission_title_record_audio);
            permissionContent = getString(R.string.hyzs_permission_desc_record_audio);
        }
        titleView.setText(permissionTitle);
        contentView.setText(permissionContent);
    }

}
