/*
 * Finds three hidden list-view methods by reflection once, when the class is initialized:
 * AbsListView.positionSelector and AdapterView's setSelectedPositionInt and
 * setNextSelectedPositionInt. Each is made accessible. available reports whether all three lookups
 * succeeded.
 */
package net.peltetix.compass.support;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ReflectionHelper {

    public static final boolean available;

    public static final Method positionSelectorMethod;

    public static final Method setNextSelectedPositionIntMethod;

    public static final Method setSelectedPositionIntMethod;

    static {
        // The lookups share one try block and run in order (positionSelector,
        // setSelectedPositionInt, setNextSelectedPositionInt). A missing method leaves available
        // false: methods found before it stay set and later ones stay null.
        boolean initialized = false;
        Method positionSelector = null;
        Method nextInt = null;
        Method selectedInt = null;
        try {
            positionSelector =
                    AbsListView.class.getDeclaredMethod("positionSelector", new Class[]{int.class, View.class, boolean.class, float.class, float.class});
            positionSelector.setAccessible(true);
            selectedInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", new Class[]{int.class});
            selectedInt.setAccessible(true);
            nextInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", new Class[]{int.class});
            nextInt.setAccessible(true);
            initialized = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Callers must check available before invoking any of these Method fields, since any of
        // them can be null.
        available = initialized;
        positionSelectorMethod = positionSelector;
        setNextSelectedPositionIntMethod = nextInt;
        setSelectedPositionIntMethod = selectedInt;
    }
}
