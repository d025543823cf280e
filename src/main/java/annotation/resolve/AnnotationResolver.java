/*
 * Turns an annotation found on a target into a resolved value.
 */
package annotation.resolve;

import java.lang.annotation.Annotation;

import annotation.target.Target;

public interface AnnotationResolver<T extends Annotation> {
    Object resolve(Target target, Annotation annotation);
}
