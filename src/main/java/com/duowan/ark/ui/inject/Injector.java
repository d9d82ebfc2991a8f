/*
 * Fills a fragment's fields by reflection. inject walks from the fragment's runtime class up
 * through its superclasses and stops before the class named rootClassName. For each class, the
 * declared fields are sorted by type. ViewFinder fields get a new ViewFinder built from the view
 * and a view id. Fragment fields marked with FragmentId get the fragment that the fragment's
 * FragmentManager finds by that id.
 */
package com.duowan.ark.ui.inject;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;

import com.duowan.ark.ui.ViewFinder;
import com.duowan.ark.util.Log2;

import java.lang.reflect.Field;

public class Injector {

    public static void inject(Fragment fragment, View view, String rootClassName ){

        Class<?> clazz = fragment.getClass();

        // inject the fields of every class up to the root class
        while (!clazz.getName().equals(rootClassName)) {
            injectClass(fragment, view, clazz);
            clazz = clazz.getSuperclass();
        }
    }

    private static void injectClass(Fragment fragment, View view, Class<?> clazz) {
        final Field fields[] = clazz.getDeclaredFields();
        if (fields == null) {
            return;
        }

        for(Field field : fields) {
            Class<?> classType = field.getType();
            if (ViewFinder.class.isAssignableFrom(classType)) {
                injectField(view, fragment, field);
            } else if (Fragment.class.isAssignableFrom(classType)) {
                // Fragment fields without FragmentId are left unset, because injectFragmentField
                // returns early for them.
                injectFragmentField(fragment.getFragmentManager(), fragment, field);
            }
        }
    }

    private static void injectField(Object parent, Object object, Field field) {

        ViewId viewId = field.getAnnotation(ViewId.class);

        ViewFinder viewFinder;
        // Without ViewId, or with its default 0, the id comes from the field name in snake case,
        // e.g. mTitleText gives title_text.
        if (viewId == null) {
            viewFinder = new ViewFinder(parent, toSnakeCase(field.getName()));
        }else{
            int id = viewId.value();
            if(id==0){
                viewFinder = new ViewFinder(parent, toSnakeCase(field.getName()));
            }else {
                viewFinder = new ViewFinder(parent, id);
            }
        }

        // setAccessible lets private fields be written; if set fails, the error is logged and the
        // remaining fields are still injected.
        field.setAccessible(true);
        try {
            field.set(object, viewFinder);
        } catch (Exception e) {
            Log2.logError(object, "initView failed. %s | %s", field, e);
        }
    }

    private static void injectFragmentField(FragmentManager fm, Object object, Field field) {

        FragmentId fragmentId = field.getAnnotation(FragmentId.class);
        if (fragmentId == null) {
            return;
        }

        Fragment fragment = fm.findFragmentById(fragmentId.value());

        field.setAccessible(true);
        try {
            field.set(object, fragment);
        } catch (Exception e) {
            Log2.logError(object, "initFragment failed. %s | %s", field, e);
        }
    }

    private static String toSnakeCase(String name) {
        StringBuilder snakeCasePropName = new StringBuilder();
        // Starts at the second character, so the first character of the field name is always
        // dropped; names shorter than two characters throw StringIndexOutOfBoundsException.
        snakeCasePropName.append(Character.toLowerCase(name.charAt(1)));
        for (int i = 2, n = name.length(); i < n; i++) {
            char ch = name.charAt(i);
            if (Character.isUpperCase(ch)) {
                snakeCasePropName.append("_").append(Character.toLowerCase(ch));
            } else {
                snakeCasePropName.append(ch);
            }
        }
        return snakeCasePropName.toString();
    }

}
