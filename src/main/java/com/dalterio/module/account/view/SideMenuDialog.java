/*
 * Builds a side-menu dialog: a vertical strip of four entries (account, two configurable items
 * taken from AccountConstants.floatItems positions 0 and 1, and "more") next to a content area
 * that shows one panel at a time. A tap on an entry goes through a per-entry 400 ms debounce into
 * openPanel. openPanel reports an analytics event, lazily creates the entry's PageHost, caches it
 * by key in the static panelCache and swaps its content view into contentLayout. The view tree,
 * panel cache and current panel are static and therefore outlive a dialog instance. clearCache
 * must reset them before another instance builds its own tree in onCreateView. Label badges are
 * redrawn by refreshItem on show() and when panels call dispatchEvent.
 */
package com.dalterio.module.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.device.DeviceInfo2;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader2;
import com.dalterio.framework.utils.DensityUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.account.model.FloatItem;
import com.dalterio.module.account.page.base.BasePage;
import com.dalterio.module.account.state.AccountConstants;
import com.dalterio.module.account.state.BadgeText;
import com.dalterio.module.account.state.GiftBadge;
import com.dalterio.module.account.state.MessageBadge;
import com.dalterio.module.account.state.MoreBadge;
import com.dalterio.module.account.state.ServiceBadge;
import com.dalterio.module.account.state.SessionState;
import com.dalterio.module.coupon.state.CouponBadge;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.api.DotConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Statics hold the single built hierarchy and the panels. Instance fields hold click timestamps
 * and the label views this instance inflated.
 */
public class SideMenuDialog extends BaseDialog<SideMenuDialog> {
    /**
     * Bundle keys under which openPanel hands an item's type, itemName, showName and targetUrl to
     * the first or second page host.
     */
    public static final String KEY_TYPE = "type";
    public static final String TYPE_USER = "user";
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_WEB = "web";
    public static final String TYPE_MORE = "more";
    public static final String KEY_ITEM_NAME = "float_item_name";
    public static final String KEY_SHOW_NAME = "float_show_name";
    public static final String KEY_TARGET_URL = "float_target_url";
    /**
     * Shares the string "user" with TYPE_USER, so the account entry passes the same value as both
     * its cache key and its type.
     */
    public static final String ID_USER = TYPE_USER;
    public static final String ITEM_ONE = "one";
    public static final String ITEM_TWO = "two";
    public static final String ITEM_MORE = "more";
    /**
     * Cast from the constructor's Context, so only an Activity can host this dialog.
     */
    private Activity activity;
    /**
     * Static, so this and the other view references below survive dismissal and are reused by the
     * next onCreateView of the same instance.
     */
    private static LinearLayout sideLayout;
    /**
     * Whichever cached panel openPanel last put into contentLayout. onBackPressed, show,
     * dispatchActivityResult and the debounce branches all act on it.
     */
    public static PageHost currentPanel;
    /**
     * Minimum gap between two taps on the same entry for the second one to reopen the panel. A tap
     * within this gap takes the entry's reload or reset branch instead.
     */
    private static final long CLICK_INTERVAL_MS = 400L;
    private static final boolean ENABLE_FLAG = true;
    /**
     * Maps an entry key ("user", "one", "two", "more") to its panel. It is created on the first
     * openPanel and set back to null by clearCache.
     */
    private static HashMap<String, PageHost> panelCache;
    /**
     * While this is non-null and was built by this dialog instance, onCreateView reuses the
     * existing hierarchy. A new instance rebuilds it after clearCache resets it.
     */
    private static View rootView;
    /**
     * Entry views in display order: account, item one, item two, more. addItemsToSide adds them to
     * sideLayout in that order.
     */
    private static ArrayList<View> sideItemViews;
    /**
     * One IconLoader per entry that switches icons. The account entry has none, so this list holds
     * the three other entries.
     */
    private static ArrayList<IconLoader> sideIconStates;
    private static ImageView avatarView;
    /**
     * Screen width in pixels, read once per build. panelWidth is derived from it.
     */
    private static int screenWidth;
    /**
     * Width given to contentLayout: 77% of screenWidth in portrait, 43% in landscape.
     */
    private static int panelWidth;
    private static LinearLayout rootContainer;
    private static RelativeLayout contentLayout;
    private static ImageButton shrinkButton;
    /**
     * Per-entry timestamps of the last tap that opened a panel. Each handler reads and writes only
     * its own field, so taps on different entries never debounce each other.
     */
    private long userLastClickTime;
    private long moreLastClickTime;
    /**
     * Each lastItemClickTimeN belongs to one handleWebItem* method, and each of those serves one
     * itemName kind. For example, lastItemClickTime6 is only touched for "msg_display" taps.
     */
    private long lastItemClickTime1;
    private long lastItemClickTime2;
    private long lastItemClickTime3;
    private long lastItemClickTime4;
    private long lastItemClickTime5;
    private long lastItemClickTime6;
    /**
     * Timestamp for the "setting_display" entry, the only one routed to TYPE_NORMAL.
     */
    private long lastNormalClickTime;
    private long lastItemClickTime7;
    private TextView accountNameText;
    private TextView moreNameText;
    /**
     * Label view per itemName, filled by createSideItem. refreshItem and the click listeners look
     * labels up here. If both configurable slots carry the same itemName, the later put replaces
     * the earlier label.
     */
    private HashMap<String, TextView> itemTextViews = new HashMap<>();
    private String userId;
    /**
     * False on a fresh instance even when rootView is still set from another instance. That forces
     * onCreateView to rebuild rather than reuse views bound to a different dialog.
     */
    private boolean ownsRootView;

    /**
     * The BaseDialog arguments (false, "fw") are passed through unchanged. The window flags are
     * cleared right after construction, before any view is created.
     */
    public SideMenuDialog(Context context) {
        super(context, false, "fw");
        // Clearing both translucent flags means the status and navigation bars are no longer drawn
        // over this dialog's window.
        clearWindowFlags();
        activity = (Activity) context;
    }

    /**
     * Debounced tap handler for "msg_display". A tap more than 400 ms after the last opening tap
     * opens the web panel and records its time. A closer tap reloads the web page instead, when
     * the matching host is current. Because a reloading tap does not update the timestamp, taps at
     * 1000, 1300 and 1500 ms open, reload, then open again.
     */
    private void handleWebItemClick(String itemKey, FloatItem item) {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime6 > CLICK_INTERVAL_MS) {
            lastItemClickTime6 = now;
            openPanel(itemKey, TYPE_WEB, item);
        } else {
            // The reload only applies when the current panel belongs to the same slot. A quick tap
            // after switching to a different entry's panel does nothing.
            if (ITEM_ONE.equals(itemKey) && currentPanel instanceof FirstPageHost) {
                ((FirstPageHost) currentPanel).reloadWeb();
            }
            if (ITEM_TWO.equals(itemKey) && currentPanel instanceof SecondPageHost) {
                ((SecondPageHost) currentPanel).reloadWeb();
            }
        }
    }

    /**
     * The close event is reported after super.dismiss, so it fires for every dismiss path: the
     * shrink button, tapping outside, and back with no page left.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                "close_button_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("close_button_index"));
    }

    /**
     * Back goes to the current panel first; the dialog only closes when the panel reports it did
     * not consume the back press.
     */
    @Override
    public void onBackPressed() {
        if (!currentPanel.handleBack()) {
            dismiss();
        }
    }

    @Override
    public View onCreateView() {
        // The view tree and its static references are built once per dialog instance and then
        // kept. clearCache runs first so panels from a previous build are not reused with new views.
        if (rootView == null || !ownsRootView) {
            clearCache();
            ownsRootView = true;
            // Everything below depends on the screen width and orientation at build time. The
            // width is not recomputed while the tree is reused. For example, 1080 px in portrait
            // gives panelWidth (int)(1080 × 0.77) = 831.
            screenWidth = ScreenUtils.getScreenWidth(activity);
            rootView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_fw_main_layout", mContext), null);
            rootContainer = rootView.findViewById(ResourceUtils.getViewId("rsdk_fw_ml_container_rl", activity));
            sideLayout = rootView.findViewById(ResourceUtils.getViewId("rsdk_fw_ml_side_ll", activity));
            contentLayout = rootView.findViewById(ResourceUtils.getViewId("rsdk_fw_ml_content_rl", activity));
            shrinkButton = rootView.findViewById(ResourceUtils.getViewId("rsdk_fw_ml_shrink_ibtn", activity));
            // Landscape uses a narrower share. For example, a 2340 px wide landscape screen gives
            // (int)(2340 × 0.43) = 1006 px.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                panelWidth = (int) ((double) screenWidth * 0.77);
            } else {
                panelWidth = (int) ((double) screenWidth * 0.43);
            }
            // The layout params object is mutated in place before the view is attached, so the
            // width applies at the first layout pass.
            contentLayout.getLayoutParams().width = panelWidth;
            // The empty listeners make the strip and content area clickable. A tap on them is then
            // handled there instead of falling through to an enclosing clickable view such as
            // rootContainer, whose tap dismisses the dialog.
            sideLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Both the shrink button and a tap on the outer container close the dialog through
            // dismiss, so the close event is reported for each.
            shrinkButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SideMenuDialog.this.dismiss();
                }
            });
            rootContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SideMenuDialog.this.dismiss();
                }
            });
            // Entries must exist before the first openPanel. This populates sideItemViews,
            // sideIconStates and the label fields that refreshItem later reads.
            addItemsToSide();
            // The account panel is the one shown after every fresh build.
            openPanel(ID_USER, TYPE_USER, null);
        }
        return rootView;
    }

    /**
     * Badges are refreshed after super.show. By then onCreateView has built the labels, so a
     * reused tree shows badge state that changed while it was hidden.
     */
    @Override
    public void show() {
        super.show();
        refreshItem(ID_USER, TYPE_USER, null);
        // Reads floatItems positions 0 and 1, the same items createDefaultItems used for the two
        // configurable entries.
        refreshItem(ITEM_ONE, TYPE_WEB, AccountConstants.floatItems.get(0));
        refreshItem(ITEM_TWO, TYPE_WEB, AccountConstants.floatItems.get(1));
        refreshItem(ITEM_MORE, TYPE_MORE, null);
        // A stack size of 1 means the more panel is on its root page. Only then is it reloaded, so
        // a page the user navigated into is left as it was.
        if (currentPanel instanceof MorePageHost && ((MorePageHost) currentPanel).getPageStack().size() == 1) {
            ((MorePageHost) currentPanel).reload();
            ((MorePageHost) currentPanel).getContentView();
        }
    }

    /**
     * Same debounce as handleWebItemClick, but with its own timestamp. It is used only by the
     * "coupon_display" entry.
     */
    private void handleWebItemTap(String itemKey, FloatItem item) {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime7 > CLICK_INTERVAL_MS) {
            lastItemClickTime7 = now;
            openPanel(itemKey, TYPE_WEB, item);
        } else {
            if (ITEM_ONE.equals(itemKey) && currentPanel instanceof FirstPageHost) {
                ((FirstPageHost) currentPanel).reloadWeb();
            }
            if (ITEM_TWO.equals(itemKey) && currentPanel instanceof SecondPageHost) {
                ((SecondPageHost) currentPanel).reloadWeb();
            }
        }
    }

    /**
     * Debounced handler for the "id_display" entry, with its own timestamp field.
     */
    private void handleWebItemPress(String itemKey, FloatItem item) {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime2 > CLICK_INTERVAL_MS) {
            lastItemClickTime2 = now;
            openPanel(itemKey, TYPE_WEB, item);
        } else {
            if (ITEM_ONE.equals(itemKey) && currentPanel instanceof FirstPageHost) {
                ((FirstPageHost) currentPanel).reloadWeb();
            }
            if (ITEM_TWO.equals(itemKey) && currentPanel instanceof SecondPageHost) {
                ((SecondPageHost) currentPanel).reloadWeb();
            }
        }
    }

    /**
     * Debounced handler for the "kf_display" entry, with its own timestamp field.
     */
    private void handleWebItemTouch(String itemKey, FloatItem item) {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime3 > CLICK_INTERVAL_MS) {
            lastItemClickTime3 = now;
            openPanel(itemKey, TYPE_WEB, item);
        } else {
            if (ITEM_ONE.equals(itemKey) && currentPanel instanceof FirstPageHost) {
                ((FirstPageHost) currentPanel).reloadWeb();
            }
            if (ITEM_TWO.equals(itemKey) && currentPanel instanceof SecondPageHost) {
                ((SecondPageHost) currentPanel).reloadWeb();
            }
        }
    }

    /**
     * Debounced handler for the "lt_display" entry, with its own timestamp field.
     */
    private void handleWebItemSelect(String itemKey, FloatItem item) {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime4 > CLICK_INTERVAL_MS) {
            lastItemClickTime4 = now;
            openPanel(itemKey, TYPE_WEB, item);
        } else {
            if (ITEM_ONE.equals(itemKey) && currentPanel instanceof FirstPageHost) {
                ((FirstPageHost) currentPanel).reloadWeb();
            }
            if (ITEM_TWO.equals(itemKey) && currentPanel instanceof SecondPageHost) {
                ((SecondPageHost) currentPanel).reloadWeb();
            }
        }
    }

    /**
     * Builds the entries and stacks them in sideLayout, with a transparent spacer inserted before
     * every entry, the first one included.
     */
    private void addItemsToSide() {
        createDefaultItems();

        // Spacer height in dp: 25 in portrait, 15 in landscape. It is converted to pixels per
        // spacer by DensityUtils.
        int spacer = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 25 : 15;
        // With four entries, sideLayout ends up with eight children: spacer, entry, spacer, entry,
        // and so on.
        for (int i = 0; i < sideItemViews.size(); i++) {
            if (i < sideItemViews.size()) {
                View separator = new View(activity);
                separator.setBackgroundColor(Color.TRANSPARENT);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, spacer));
                sideLayout.addView(separator, lp);
            }
            // Entries are added after their spacer, so the visual order matches sideItemViews.
            sideLayout.addView(sideItemViews.get(i));
        }
    }

    /**
     * Creates fresh lists on every build, so icons and views from an earlier build are never mixed
     * in. The account and more entries are built here; the middle two come from createSideItem.
     */
    private void createDefaultItems() {
        sideItemViews = new ArrayList<>();
        sideIconStates = new ArrayList<>();
        View accountItem = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_side_out_item_layout", activity), null);
        avatarView = accountItem.findViewById(ResourceUtils.getViewId("rsdk_fw_soi_icon_img", activity));
        accountNameText = accountItem.findViewById(ResourceUtils.getViewId("rsdk_fw_soi_name_tv", activity));
        // The account label shows a badge when SessionState.shouldShow() is true.
        BadgeText.applyRes(SessionState.shouldShow(), accountNameText, "rsdk_fw_my");
        // Only the account icon is forced to 35 × 35 dp. The other entries keep the size from the
        // inflated layout.
        LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
        imgLp.width = DensityUtils.dp2px(activity, 35.0F);
        imgLp.height = DensityUtils.dp2px(activity, 35.0F);
        avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // DotConfig.defaultAccountIcon picks which of the two account drawables is shown. This
        // icon has no IconLoader, so it does not change on selection.
        if (DotConfig.defaultAccountIcon) {
            avatarView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_account_icon", activity));
        } else {
            avatarView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_account_icon_selected", activity));
        }
        // The account entry deselects all other icons. A quick second tap resets the account panel
        // to its main page instead of reopening it.
        accountItem.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Every loader switches to its second image, so after an account tap no other
                // entry looks selected.
                setIconsSelected(false);
                long now = System.currentTimeMillis();
                // Same 400 ms rule as the other handlers. For example, a tap 250 ms after the last
                // opening tap resets the account panel rather than reopening it.
                if (now - SideMenuDialog.this.userLastClickTime > CLICK_INTERVAL_MS) {
                    SideMenuDialog.this.userLastClickTime = now;
                    SideMenuDialog.this.openPanel(ID_USER, TYPE_USER, null);
                } else if (SideMenuDialog.currentPanel instanceof AccountCenterView) {
                    ((AccountCenterView) SideMenuDialog.currentPanel).resetToMain();
                }

            }
        });
        // Order here fixes the on-screen order and the sideItemViews indexes.
        sideItemViews.add(accountItem);
        // createSideItem dereferences the item, so both floatItems entries must be non-null when
        // the tree is built.
        sideItemViews.add(createSideItem(ITEM_ONE, AccountConstants.floatItems.get(0)));
        sideItemViews.add(createSideItem(ITEM_TWO, AccountConstants.floatItems.get(1)));
        View moreItem = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_side_out_item_layout", activity), null);
        ImageView moreIcon = moreItem.findViewById(ResourceUtils.getViewId("rsdk_fw_soi_icon_img", activity));
        moreNameText = moreItem.findViewById(ResourceUtils.getViewId("rsdk_fw_soi_name_tv", activity));
        BadgeText.applyRes(MoreBadge.shouldShow(), moreNameText, "rsdk_fw_more");
        moreIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_more_icon", activity));
        // Arguments follow the other entries: the selected drawable first, then the normal one.
        // loadPrimaryIcon is what the click listener calls on the tapped entry.
        final IconLoader loader = new IconLoader(activity, moreIcon, "rsdk_fw_more_icon_selected", "rsdk_fw_more_icon");
        sideIconStates.add(loader);
        // Clears the selection on every loader, then marks this one. The result is that exactly
        // the tapped entry shows its selected icon.
        moreItem.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SideMenuDialog.this.setIconsSelected(false);
                // Marked before the debounce check, so even a quick second tap leaves this icon
                // selected.
                loader.loadPrimaryIcon();
                long now = System.currentTimeMillis();
                if (now - SideMenuDialog.this.moreLastClickTime > CLICK_INTERVAL_MS) {
                    SideMenuDialog.this.moreLastClickTime = now;
                    SideMenuDialog.this.openPanel(ITEM_MORE, TYPE_MORE, null);
                } else if (SideMenuDialog.currentPanel instanceof MorePageHost) {
                    ((MorePageHost) SideMenuDialog.currentPanel).resetToMain();
                }

            }
        });
        sideItemViews.add(moreItem);
    }

    /**
     * Drops everything the static fields carry between dialog instances. Each cached panel's page
     * stack is emptied before the cache is released. A later onCreateView, or a new instance,
     * builds a fresh tree and opens a fresh account panel.
     */
    public static void clearCache() {
        if (panelCache != null) {
            // Emptying each stack drops pages a host may still reference after the map itself is
            // released.
            for (Map.Entry<String, PageHost> entry : panelCache.entrySet()) {
                PageHost host = entry.getValue();
                host.getPageStack().clear();
            }
        }

        // With panelCache and currentPanel null, the next openPanel recreates panels. Any method
        // that uses currentPanel before that sees null.
        panelCache = null;
        currentPanel = null;
        rootView = null;
        sideItemViews = null;
        sideIconStates = null;
        avatarView = null;
        screenWidth = 0;
        panelWidth = 0;
        rootContainer = null;
        sideLayout = null;
        contentLayout = null;
        shrinkButton = null;
    }

    /**
     * getWindow may be null at construction, in which case the flags are left as they are.
     */
    private void clearWindowFlags() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Debounced handler for the "gf_display" entry, with its own timestamp field.
     */
    private void handleWebItemAction(String itemKey, FloatItem item) {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime1 > CLICK_INTERVAL_MS) {
            lastItemClickTime1 = now;
            openPanel(itemKey, TYPE_WEB, item);
        } else {
            if (ITEM_ONE.equals(itemKey) && currentPanel instanceof FirstPageHost) {
                ((FirstPageHost) currentPanel).reloadWeb();
            }
            if (ITEM_TWO.equals(itemKey) && currentPanel instanceof SecondPageHost) {
                ((SecondPageHost) currentPanel).reloadWeb();
            }
        }
    }

    /**
     * Redraws the label and badge of one entry from the current badge flags. Keys "user" and
     * "more" use their fixed labels. Keys "one" and "two" use the label registered under
     * item.itemName, or nothing if item is null. A custom showName replaces the default string
     * resource in the label.
     */
    public void refreshItem(String itemKey, String itemType, FloatItem item) {
        switch (itemKey) {
            case ID_USER:
                BadgeText.applyRes(SessionState.shouldShow(), accountNameText, "rsdk_fw_my");
                break;
            case ITEM_ONE:
            case ITEM_TWO:
                if (item != null) {
                    // Only message, coupon, service and gift labels carry badges.
                    // "setting_display", "id_display", "lt_display" and unknown names are left
                    // unchanged.
                    switch (item.itemName) {
                        case "setting_display":
                            break;
                        case "msg_display":
                            if (TextUtils.isEmpty(item.showName)) {
                                BadgeText.applyRes(MessageBadge.shouldShow(), itemTextViews.get("msg_display"), "rsdk_fw_message");
                            } else {
                                BadgeText.applyText(MessageBadge.shouldShow(), itemTextViews.get("msg_display"), item.showName);
                            }
                            break;
                        case "coupon_display":
                            if (TextUtils.isEmpty(item.showName)) {
                                BadgeText.applyRes(CouponBadge.shouldShow(), itemTextViews.get("coupon_display"), "rsdk_fw_coupon");
                            } else {
                                BadgeText.applyText(CouponBadge.shouldShow(), itemTextViews.get("coupon_display"), item.showName);
                            }
                            break;
                        case "id_display":
                            break;
                        case "kf_display":
                            if (TextUtils.isEmpty(item.showName)) {
                                BadgeText.applyRes(ServiceBadge.shouldShow(), itemTextViews.get("kf_display"), "rsdk_fw_services");
                            } else {
                                BadgeText.applyText(ServiceBadge.shouldShow(), itemTextViews.get("kf_display"), item.showName);
                            }
                            break;
                        case "lt_display":
                            break;
                        case "gf_display":
                            if (TextUtils.isEmpty(item.showName)) {
                                BadgeText.applyRes(GiftBadge.shouldShow(), itemTextViews.get("gf_display"), "rsdk_fw_git");
                            } else {
                                BadgeText.applyText(GiftBadge.shouldShow(), itemTextViews.get("gf_display"), item.showName);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            // The more label shows a badge from MoreBadge.shouldShow(). createSideItem clears
            // parts of that state for the kinds placed in the two slots.
            case ITEM_MORE:
                BadgeText.applyRes(MoreBadge.shouldShow(), moreNameText, "rsdk_fw_more");
                break;
            default:
        }

    }

    /**
     * A panel's page changed what an entry shows, e.g. ("user", "user", null) after the profile
     * was edited: the entry is redrawn.
     */
    public void dispatchEvent(String itemKey, String itemType, FloatItem item) {
        refreshItem(itemKey, itemType, item);
    }

    /**
     * The logged-in user's id, as the account panel loaded it.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Debounced handler for "setting_display". It opens the panel as TYPE_NORMAL, and a quick
     * second tap calls reloadNormal instead of reloadWeb.
     */
    private void handleNormalItemClick(String itemKey, FloatItem item) {
        long now = System.currentTimeMillis();
        if (now - lastNormalClickTime > CLICK_INTERVAL_MS) {
            lastNormalClickTime = now;
            openPanel(itemKey, TYPE_NORMAL, item);
        } else {
            if (ITEM_ONE.equals(itemKey) && currentPanel instanceof FirstPageHost) {
                ((FirstPageHost) currentPanel).reloadNormal();
            }
            if (ITEM_TWO.equals(itemKey) && currentPanel instanceof SecondPageHost) {
                ((SecondPageHost) currentPanel).reloadNormal();
            }
        }
    }

    /**
     * Forwards a result only while the dialog is showing. It goes to the page on top of the
     * current panel's stack, the page that most likely started the activity.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentPanel != null && this.isShowing()
                && currentPanel.getPageStack() != null && currentPanel.getPageStack().peek() != null) {
            ((BasePage) currentPanel.getPageStack().peek()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passing false switches every loader to its second image. Callers then call loadPrimaryIcon
     * on the tapped entry, so one entry at a time appears selected. The list must have been built
     * by createDefaultItems first.
     */
    public void setIconsSelected(boolean primary) {

        for (int i = 0; i < sideIconStates.size(); i++) {
            if (primary) {
                sideIconStates.get(i).loadPrimaryIcon();
            } else {
                sideIconStates.get(i).loadSecondaryIcon();
            }
        }

    }

    /**
     * Builds one configurable entry from its FloatItem. itemName picks the icon, label, icon
     * loader and debounced handler. Unlisted names fall to the default branch, which loads icons
     * from the item's URLs. Each branch registers its label in itemTextViews for refreshItem.
     */
    private View createSideItem(String itemKey, FloatItem item) {
        View itemView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_side_out_item_layout", activity), null);
        ImageView iconView = itemView.findViewById(ResourceUtils.getViewId("rsdk_fw_soi_icon_img", activity));
        TextView nameView = itemView.findViewById(ResourceUtils.getViewId("rsdk_fw_soi_name_tv", activity));
        switch (item.itemName) {
            case "setting_display":
                iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_setting_icon", activity));
                // Fixed drawable names are used for built-in kinds. The coupon and default
                // branches pass the item's selectedIconUrl and iconUrl instead.
                final IconLoader settingLoader = new IconLoader(activity, iconView, "rsdk_fw_setting_icon_selected", "rsdk_fw_setting_icon");
                sideIconStates.add(settingLoader);
                // Every entry's listener follows the same order: deselect all, select this icon,
                // then run the debounced handler that opens or reloads the panel.
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setIconsSelected(false);
                        settingLoader.loadPrimaryIcon();
                        // itemKey ("one" or "two") tells openPanel which slot's panel and page
                        // host to use. The item supplies the bundle values when the panel is first
                        // created.
                        handleNormalItemClick(itemKey, item);

                    }
                });
                if (TextUtils.isEmpty(item.showName)) {
                    nameView.setText(ResourceUtils.getString("rsdk_fw_setting", activity));
                } else {
                    nameView.setText(item.showName);
                }
                // The setting label has no badge; it is stored so the map covers every built-in
                // kind.
                itemTextViews.put("setting_display", nameView);
                break;
            case "id_display":
                iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_icon", activity));
                final IconLoader idLoader = new IconLoader(activity, iconView, "rsdk_fw_verify_icon_selected", "rsdk_fw_verify_icon");
                sideIconStates.add(idLoader);
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setIconsSelected(false);
                        idLoader.loadPrimaryIcon();
                        handleWebItemPress(itemKey, item);

                    }
                });
                if (TextUtils.isEmpty(item.showName)) {
                    nameView.setText(ResourceUtils.getString("rsdk_fw_real_name", activity));
                } else {
                    nameView.setText(item.showName);
                }
                itemTextViews.put("id_display", nameView);
                break;
            case "coupon_display":
                // The coupon icon comes from the item's iconUrl. The packaged default icon is used
                // if loading fails.
                ImageLoader2.getInstance(activity).load(item.iconUrl, iconView, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageView imageView, Bitmap bitmap, String url) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(ImageView imageView, String url, String msg) {
                        imageView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_icon", activity));
                    }
                });
                // The coupon loader switches between the two remote URLs, the selected one first.
                final IconLoader couponLoader = new IconLoader(activity, iconView, item.selectedIconUrl, item.iconUrl);
                sideIconStates.add(couponLoader);
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setIconsSelected(false);
                        couponLoader.loadPrimaryIcon();
                        handleWebItemTap(itemKey, item);
                        // A tap clears both the coupon flag and its copy in MoreBadge, then
                        // redraws this label so the badge disappears right away.
                        CouponBadge.hasNew = MoreBadge.couponNew = false;
                        if (TextUtils.isEmpty(item.showName)) {
                            BadgeText.applyRes(CouponBadge.shouldShow(), itemTextViews.get("coupon_display"), "rsdk_fw_coupon");
                        } else {
                            BadgeText.applyText(CouponBadge.shouldShow(), itemTextViews.get("coupon_display"), item.showName);
                        }

                    }
                });
                // The coupon kind is shown in the strip, so its contribution to the more badge is
                // cleared as soon as the entry is built.
                MoreBadge.couponNew = false;
                if (TextUtils.isEmpty(item.showName)) {
                    BadgeText.applyRes(CouponBadge.shouldShow(), nameView, "rsdk_fw_coupon");
                } else {
                    BadgeText.applyText(CouponBadge.shouldShow(), nameView, item.showName);
                }
                itemTextViews.put("coupon_display", nameView);
                break;
            case "kf_display":
                iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_service_icon", activity));
                final IconLoader kfLoader = new IconLoader(activity, iconView, "rsdk_fw_service_icon_selected", "rsdk_fw_service_icon");
                sideIconStates.add(kfLoader);
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setIconsSelected(false);
                        kfLoader.loadPrimaryIcon();
                        handleWebItemTouch(itemKey, item);
                        ServiceBadge.hasNew = MoreBadge.serviceNew = false;
                        if (TextUtils.isEmpty(item.showName)) {
                            BadgeText.applyRes(ServiceBadge.shouldShow(), itemTextViews.get("kf_display"), "rsdk_fw_services");
                        } else {
                            BadgeText.applyText(ServiceBadge.shouldShow(), itemTextViews.get("kf_display"), item.showName);
                        }

                    }
                });
                // Same rule as for coupons: a kind shown in the strip no longer counts toward the
                // more badge.
                MoreBadge.serviceNew = false;
                if (TextUtils.isEmpty(item.showName)) {
                    BadgeText.applyRes(ServiceBadge.shouldShow(), nameView, "rsdk_fw_services");
                } else {
                    BadgeText.applyText(ServiceBadge.shouldShow(), nameView, item.showName);
                }
                itemTextViews.put("kf_display", nameView);
                break;
            case "lt_display":
                iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_forum_icon", activity));
                final IconLoader ltLoader = new IconLoader(activity, iconView, "rsdk_fw_forum_icon_selected", "rsdk_fw_forum_icon");
                sideIconStates.add(ltLoader);
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setIconsSelected(false);
                        ltLoader.loadPrimaryIcon();
                        // The forum entry opens a web panel and has no badge flags to clear.
                        handleWebItemSelect(itemKey, item);

                    }
                });

                if (TextUtils.isEmpty(item.showName)) {
                    nameView.setText(ResourceUtils.getString("rsdk_fw_form", activity));
                } else {
                    nameView.setText(item.showName);
                }
                itemTextViews.put("lt_display", nameView);
                break;
            case "msg_display":
                iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_news_icon", activity));
                final IconLoader msgLoader = new IconLoader(activity, iconView, "rsdk_fw_news_icon_selected", "rsdk_fw_news_icon");
                sideIconStates.add(msgLoader);
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setIconsSelected(false);
                        msgLoader.loadPrimaryIcon();
                        handleWebItemClick(itemKey, item);
                        MessageBadge.hasNew = MoreBadge.msgNew = false;
                        if (TextUtils.isEmpty(item.showName)) {
                            BadgeText.applyRes(MessageBadge.shouldShow(), itemTextViews.get("msg_display"), "rsdk_fw_message");
                        } else {
                            BadgeText.applyText(MessageBadge.shouldShow(), itemTextViews.get("msg_display"), item.showName);
                        }

                    }
                });
                // Message badge state moves from the more entry to this entry once it is built.
                MoreBadge.msgNew = false;
                if (TextUtils.isEmpty(item.showName)) {
                    BadgeText.applyRes(MessageBadge.shouldShow(), nameView, "rsdk_fw_message");
                } else {
                    BadgeText.applyText(MessageBadge.shouldShow(), nameView, item.showName);
                }
                itemTextViews.put("msg_display", nameView);
                break;
            case "gf_display":
                iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_gif_icon", activity));
                final IconLoader gfLoader = new IconLoader(activity, iconView, "rsdk_fw_git_icon_selected", "rsdk_fw_gif_icon");
                sideIconStates.add(gfLoader);
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setIconsSelected(false);
                        gfLoader.loadPrimaryIcon();
                        handleWebItemAction(itemKey, item);

                        GiftBadge.hasNew = MoreBadge.giftNew = false;
                        if (TextUtils.isEmpty(item.showName)) {
                            BadgeText.applyRes(GiftBadge.shouldShow(), itemTextViews.get("gf_display"), "rsdk_fw_git");
                        } else {
                            BadgeText.applyText(GiftBadge.shouldShow(), itemTextViews.get("gf_display"), item.showName);
                        }
                    }
                });
                // Gift badge state moves from the more entry to this entry once it is built.
                MoreBadge.giftNew = false;
                if (TextUtils.isEmpty(item.showName)) {
                    BadgeText.applyRes(GiftBadge.shouldShow(), nameView, "rsdk_fw_git");
                } else {
                    BadgeText.applyText(GiftBadge.shouldShow(), nameView, item.showName);
                }
                itemTextViews.put("gf_display", nameView);
                break;
            // Fallback for names not handled above. The label defaults to the generic extends
            // string, and the icon is loaded from iconUrl with the default drawable on failure.
            default:
                if (TextUtils.isEmpty(item.showName)) {
                    nameView.setText(ResourceUtils.getString("rsdk_fw_extends", activity));
                } else {
                    nameView.setText(item.showName);
                }
                // Loading is asynchronous, so the entry can be added before its icon arrives. The
                // callback sets either the bitmap or the fallback.
                ImageLoader2.getInstance(activity).load(item.iconUrl, iconView, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(ImageView imageView, Bitmap bitmap, String url) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(ImageView imageView, String url, String msg) {
                        imageView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_icon", activity));
                    }
                });
                final IconLoader defaultLoader = new IconLoader(activity, iconView, item.selectedIconUrl, item.iconUrl);
                sideIconStates.add(defaultLoader);
                itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        setIconsSelected(false);
                        defaultLoader.loadPrimaryIcon();
                        // Extra kinds share handleWebItemOpen and its timestamp. openPanel still
                        // reports "ext_01_display" and "ext_02_display" by name.
                        handleWebItemOpen(itemKey, item);

                    }
                });
        }

        return itemView;
    }

    /**
     * Debounced handler for every itemName not given its own branch in createSideItem.
     */
    private void handleWebItemOpen(String itemKey, FloatItem item) {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime5 > CLICK_INTERVAL_MS) {
            lastItemClickTime5 = now;
            openPanel(itemKey, TYPE_WEB, item);
        } else {
            if (ITEM_ONE.equals(itemKey) && currentPanel instanceof FirstPageHost) {
                ((FirstPageHost) currentPanel).reloadWeb();
            }
            if (ITEM_TWO.equals(itemKey) && currentPanel instanceof SecondPageHost) {
                ((SecondPageHost) currentPanel).reloadWeb();
            }
        }
    }

    /**
     * Shows the user's avatar in the account entry and falls back to the default avatar on
     * failure. avatarView must already exist, so this has to run after the tree is built.
     */
    public void loadAvatar(String avatarUrl) {
        ImageLoader2.getInstance(activity).load(avatarUrl, avatarView, new ImageLoadCallback() {
            @Override
            public void onLoaded(ImageView imageView, Bitmap bitmap, String url) {
                // The callback may run after clearCache has released the views; the null check
                // guards that case.
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onFailed(ImageView imageView, String url, String msg) {
                if (imageView != null) {
                    imageView.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_avatar", activity));
                }

            }
        });
    }

    /**
     * Switches the content area to the panel for itemKey. First it reports the page event for the
     * key, or for item.itemName on "one" and "two". Then it creates the panel on first use and
     * caches it. For "one" and "two", item must be non-null, since its fields are read both for
     * the event and for the first creation.
     */
    public void openPanel(String itemKey, String itemType, FloatItem item) {
        // Event names come from the key for "user" and "more", and from the item's kind otherwise.
        // Unlisted kinds report nothing.
        switch (itemKey) {
            case ID_USER:
                EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                        "account_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("account_index"));
                break;
            case ITEM_MORE:
                EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                        "more_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("more_index"));
                break;
            case ITEM_ONE:
            case ITEM_TWO:
                // Several kinds map to differently named events, for example "gf_display" reports
                // "code_index" and "kf_display" reports "kefu_index".
                switch (item.itemName) {
                    case "setting_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "setting_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("setting_index"));
                        break;
                    case "id_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "id_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("id_index"));
                        break;
                    case "gf_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "code_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("code_index"));
                        break;
                    case "ext_02_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "ext_02_display", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("ext_02_display"));
                        break;
                    case "guess_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "guess_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("guess_index"));
                        break;
                    // Coupon taps report no page event here.
                    case "coupon_display":
                        break;
                    case "kf_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "kefu_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("kefu_index"));
                        break;
                    case "lt_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "bbs_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("bbs_index"));
                        break;
                    case "ext_01_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "ext_01_display", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("ext_01_display"));
                        break;
                    case "msg_display":
                        EventTracker.report(activity, DeviceInfo2.getInfo(activity), "sdkDot", "sdkDot",
                                "news_index", "", DotConfig.dotValue, true, EventNames.PageEvents.descriptions.get("news_index"));
                }
        }

        // Created lazily, so the first openPanel after clearCache starts a fresh cache.
        if (panelCache == null) {
            panelCache = new HashMap<>();
        }

        // A cached panel is reused on later taps. itemType and item from later calls do not change
        // a panel that already exists.
        if (panelCache.get(itemKey) == null) {
            switch (itemKey) {
                case ID_USER:
                    AccountCenterView panel = new AccountCenterView(activity, this);
                    panelCache.put(itemKey, panel);
                    break;
                case ITEM_MORE:
                    MorePageHost panelMore = new MorePageHost(activity, this);
                    panelCache.put(itemKey, panelMore);
                    break;
                case ITEM_ONE:
                    FirstPageHost panelOne = new FirstPageHost(activity, this);
                    // The bundle carries the item's type, name, display name and target URL. It is
                    // stored in the static params field after the host object has been
                    // constructed.
                    Bundle parameters1 = new Bundle();
                    parameters1.putString(KEY_TYPE, itemType);
                    parameters1.putString(KEY_ITEM_NAME, item.itemName);
                    parameters1.putString(KEY_SHOW_NAME, item.showName);
                    parameters1.putString(KEY_TARGET_URL, item.targetUrl);
                    // Static, so it holds the values of the most recent first-slot panel creation.
                    FirstPageHost.params = parameters1;
                    panelCache.put(itemKey, panelOne);
                    break;
                case ITEM_TWO:
                    SecondPageHost panelTwo = new SecondPageHost(activity, this);
                    Bundle parameters2 = new Bundle();
                    parameters2.putString(KEY_TYPE, itemType);
                    parameters2.putString(KEY_ITEM_NAME, item.itemName);
                    parameters2.putString(KEY_SHOW_NAME, item.showName);
                    parameters2.putString(KEY_TARGET_URL, item.targetUrl);
                    SecondPageHost.params = parameters2;
                    panelCache.put(itemKey, panelTwo);
                    break;
                // Unknown keys get an account panel of their own, cached under that key.
                default:
                    AccountCenterView defaultPanel = new AccountCenterView(activity, this);
                    panelCache.put(itemKey, defaultPanel);
            }
        }

        // currentPanel changes before the view swap, so handlers that read it already see the
        // newly chosen panel.
        currentPanel = panelCache.get(itemKey);
        // Only one panel's view is attached at a time; the previous panel stays in panelCache with
        // its pages intact.
        contentLayout.removeAllViews();
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The panel fills contentLayout, whose width was fixed to panelWidth in onCreateView.
        contentLayout.addView(currentPanel.getContentView(), contentParams);
    }

    /**
     * Left empty; the badge refresh happens in show() after super.show().
     */
    @Override
    public void setUiBeforeShow() {

    }
}
