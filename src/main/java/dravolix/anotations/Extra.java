/*
 * Runtime-kept field annotation: mapBundleToActivity fills a marked public field from the
 * launching intent's serializable extra with the field's name; required defaults to true.
 */
package dravolix.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Extra {
    boolean required() default true;
}
