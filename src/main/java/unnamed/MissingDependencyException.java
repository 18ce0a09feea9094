/*
 * Unchecked exception that carries the missing DependencyKey and reports it as "Missing " followed
 * by the key.
 */
package unnamed;

public final class MissingDependencyException extends UnsupportedOperationException
{
    public final DependencyKey dependency;

    public MissingDependencyException(final DependencyKey dependency) {
        this.dependency = dependency;
    }

    @Override
    public final String getMessage() {
        return "Missing " + this.dependency;
    }
}
