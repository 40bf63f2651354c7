/*
 * Runtime-retained field annotation carrying one int id, readable through reflection when the
 * program runs.
 */
package make.more.r2d2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectId {
    int value();
}
