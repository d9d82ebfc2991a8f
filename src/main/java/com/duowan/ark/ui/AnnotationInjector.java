/*
 * Fills a host's fields through reflection as FieldScanner walks them. onField sends each field by
 * its declared type: ViewFinder fields get a lazy finder aimed at getHost(), and Fragment fields
 * marked with FragmentId get the fragment found in getFragmentManager(). Subclasses supply those
 * two values. The result is always written into the field scanner's host. Write failures are
 * logged and not thrown.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.duowan.ark.ui.inject.FragmentId;
import com.duowan.ark.ui.inject.ViewId;
import com.duowan.ark.util.Log2;

import java.lang.reflect.Field;

public abstract class AnnotationInjector<T> extends FieldScanner<T> {

    public AnnotationInjector(T host) {
        super(host);
    }

    protected abstract FragmentManager getFragmentManager();

    protected abstract Object getHost();

    /**
     * Builds a resource-style name from a field name by dropping its first character and turning
     * each later capital into an underscore plus lower case, e.g. "mTitleText" gives "title_text".
     * The name needs at least two characters.
     */
    private String toSnakeCase(String src) {
        char firstChar = src.charAt(1); // 1st char is m
        String result = String.valueOf(Character.toLowerCase(firstChar));

        int len = src.length();
        for (int i = 2; i < len; i++) {
            char curChar = src.charAt(i);
            if (Character.isUpperCase(curChar)) {
                result += "_" + Character.toLowerCase(curChar);
            } else {
                result += curChar;
            }
        }
        return result;
    }

    @Override
    protected void onField(Class<?> fieldClass, Field field) {
        // ViewFinder fields are filled whether or not they carry ViewId, but Fragment fields are
        // only filled when FragmentId is present; any other type falls through to the base no-op.
        if (ViewFinder.class.isAssignableFrom(fieldClass)) {
            injectView(getHost(), field);

        } else if (Fragment.class.isAssignableFrom(fieldClass)) {
            injectFragment(getFragmentManager(), field);
        } else {
            super.onField(fieldClass, field);
        }

    }

    private void injectFragment(FragmentManager fragmentManager, Field field) {
        FragmentId fragmentId = field.getAnnotation(FragmentId.class);
        if (fragmentId != null) {
            // If no fragment has this id the field is set to null.
            Fragment fragment = fragmentManager.findFragmentById(fragmentId.value());
            field.setAccessible(true);
            try {
                field.set(host, fragment);
            } catch (Exception e) {
                Log2.logError(host, "initFragment failed. %s | %s", field, e);
            }
        }
    }

    private void injectView(Object target, Field field) {
        ViewId viewId = field.getAnnotation(ViewId.class);
        ViewFinder finder;
        // With no ViewId, or a ViewId of 0, the id is looked up later by the snake-case name; any
        // other value is used as the id directly.
        if (viewId == null) {
            finder = new ViewFinder<View>(target, toSnakeCase(field.getName()));
        } else {
            int id = viewId.value();
            if (id == 0) {
                finder = new ViewFinder<View>(target, toSnakeCase(field.getName()));
            } else {
                finder = new ViewFinder<View>(target, id);
            }
        }
        field.setAccessible(true);
        try {
            // The finder targets getHost() but is stored on the scanner's host; for fragments
            // these are different objects.
            field.set(host, finder);
        } catch (Exception e) {
            Log2.logError(host, "initView failed. %s | %s", field, e);
        }
    }
}
