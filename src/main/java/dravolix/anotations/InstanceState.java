/*
 * Runtime-kept field annotation for public activity fields restored from the saved bundle under
 * their own name and passed to the save step.
 */
package dravolix.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InstanceState {
}
