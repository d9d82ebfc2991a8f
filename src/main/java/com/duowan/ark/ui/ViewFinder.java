/*
 * Holds a weak reference to a View or Activity and finds a child view on the first getView() call.
 * The result is cached and never looked up again. When viewId is -1, the id is first found from
 * idName through ResourceIds. The found id then replaces -1, so the name lookup also happens once.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.view.View;

import com.duowan.ark.EventBusUtil;
import com.duowan.ark.ui.resource.ResourceIds;

import java.lang.ref.WeakReference;

/**
 * 在View或Activity中延迟查找控件；id为-1时按资源名称查找，只在第一次getView()时查找。
 * 查找出错时不会抛出异常，只会返回null。
 */
public class ViewFinder<T extends View> {

    private String idName;
    private String packageName;
    /**
     * Weak, so the finder does not keep the host alive. Once the host is collected, lookups return
     * null.
     */
    private WeakReference<Object> target;
    private int viewId;
    private boolean searched;
    private T view;

    public ViewFinder(Object target, String idName) {
        // A viewId of -1 selects name lookup using idName.
        this(target, -1);
        this.idName = idName;
    }

    public ViewFinder(Object target, int viewId) {
        this.target = null;
        this.searched = false;
        this.packageName = null;
        this.target = new WeakReference<>(target);
        this.viewId = viewId;
    }

    /**
     * Resolves against a View's children or an Activity's content; any other target type, or a
     * collected target, gives null.
     */
    private View resolveView() {
        Object o = target.get();
        if (o == null) {
            return null;
        } else if (o instanceof View) {
            View view = (View) o;
            if (this.viewId == -1) {
                if (packageName == null) {
                    this.viewId = ResourceIds.findIdByName(view.getContext(), idName);
                } else {
                    this.viewId = ResourceIds.findIdByNameAndPackage(view.getContext(), idName,
                            packageName);
                }
            }
            return view.findViewById(this.viewId);
        } else if (o instanceof Activity) {
            Activity activity = (Activity) o;
            if (this.viewId == -1) {
                if (packageName == null) {
                    this.viewId = ResourceIds.findIdByName(activity, idName);
                } else {
                    this.viewId = ResourceIds.findIdByNameAndPackage(activity, idName, packageName);
                }
            }
            return activity.findViewById(this.viewId);
        } else {
            return null;
        }
    }

    public T getView() {
        if (!this.searched) {
            // Set before the lookup, so a null result or an exception is also final. Later calls
            // return the same value, even null.
            this.searched = true;

            try {
                this.view = (T) this.resolveView();
            } catch (Exception e) {
                EventBusUtil.logError(e, "findView crashed", new Object[0]);
            }
        }

        return this.view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Requires the view to have been found; these helpers call it without a null check.
        this.getView().setOnClickListener(listener);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.getView().setOnFocusChangeListener(listener);
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        this.getView().setOnTouchListener(listener);
    }
}
