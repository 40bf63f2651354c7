package make.more.r2d2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * View injection by reflection. Fields marked InjectSameId get the view whose id (a field of
 * idClass, i.e. R.id) has the field's name, InjectId fields the view of the given id; methods
 * marked OnClickSameId / OnClickId become click handlers of such views (with no parameter or the
 * clicked View). The target's own class and its superclasses up to the framework are scanned.
 */
public class R2d2Knife {

    /** target is an Activity, a Dialog or a View, whose own views are searched. */
    public static void injectSameId(Object target, Class<?> idClass) {
        View root;
        if (target instanceof Activity) {
            root = ((Activity) target).getWindow().getDecorView();
        } else if (target instanceof Dialog) {
            root = ((Dialog) target).getWindow().getDecorView();
        } else {
            root = (View) target;
        }
        injectSameId(target, root, idClass);
    }

    /** The views are searched under root. */
    public static void injectSameId(final Object target, View root, Class<?> idClass) {
        for (Class<?> c = target.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int id = field.isAnnotationPresent(InjectSameId.class) ? idOf(idClass, field.getName())
                        : field.isAnnotationPresent(InjectId.class) ? field.getAnnotation(InjectId.class).value() : 0;
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                int id = method.isAnnotationPresent(OnClickSameId.class) ? idOf(idClass, method.getName())
                        : method.isAnnotationPresent(OnClickId.class) ? method.getAnnotation(OnClickId.class).value() : 0;
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null) {
                    method.setAccessible(true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (method.getParameterTypes().length == 0) {
                                    method.invoke(target);
                                } else {
                                    method.invoke(target, v);
                                }
                            } catch (InvocationTargetException e) {
                                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    /** The id named name in idClass, or 0 when there is none. */
    private static int idOf(Class<?> idClass, String name) {
        try {
            return idClass.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
