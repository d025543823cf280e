package annotation.target;

/**
 * The element an annotation was found on, handed to an AnnotationResolver.
 */
public interface Target {
}
