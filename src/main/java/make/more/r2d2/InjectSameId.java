/*
 * Marker annotation for fields, taking no value and retained at runtime so reflection can find it.
 */
package make.more.r2d2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectSameId {
}
