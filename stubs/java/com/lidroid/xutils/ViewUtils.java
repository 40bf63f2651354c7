// Stand-in for xUtils 2 view injection (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnTabChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Fills annotated fields from a view tree and wires annotated methods to its views' events. */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View root) {
        Resources res = root.getResources();
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String n = c.getName();
            if (n.startsWith("android.") || n.startsWith("androidx.")) break;
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                ResInject ri = f.getAnnotation(ResInject.class);
                if (vi == null && ri == null) continue;
                Object value = vi != null ? root.findViewById(vi.value())
                        : ri.type() == ResType.Color ? (Object) res.getColor(ri.id()) : res.getString(ri.id());
                if (value == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(handler, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                OnClick oc = m.getAnnotation(OnClick.class);
                OnTabChange ot = m.getAnnotation(OnTabChange.class);
                if (oc != null) {
                    for (int id : oc.value()) {
                        View v = root.findViewById(id);
                        if (v != null) v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                call(m, handler, view);
                            }
                        });
                    }
                }
                if (ot != null) {
                    for (int id : ot.value()) {
                        View v = root.findViewById(id);
                        // Only a ViewPager gets a listener, and it is called with the selected
                        // page index. This differs from xUtils, whose @OnTabChange hooks a
                        // TabHost's tab-change listener and passes the tab's tag. A view of any
                        // other type is skipped silently.
                        if (v instanceof ViewPager) ((ViewPager) v).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                call(m, handler, position);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void call(Method m, Object handler, Object arg) {
        try {
            m.setAccessible(true);
            if (m.getParameterTypes().length == 0) m.invoke(handler);
            else m.invoke(handler, arg);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
