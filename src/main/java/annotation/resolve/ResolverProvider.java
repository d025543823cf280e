/*
 * Supplies an AnnotationResolver for some annotation type on request.
 */
package annotation.resolve;

import java.lang.annotation.Annotation;

public interface ResolverProvider {
    AnnotationResolver<? extends Annotation> getResolver();
}
