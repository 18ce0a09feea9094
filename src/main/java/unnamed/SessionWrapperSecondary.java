/*
 * Protobuf lite builder that only passes its message to the base Builder.
 */
package unnamed;

public final class SessionWrapperSecondary extends com.google.protobuf.GeneratedMessageLite.Builder
{
    public SessionWrapperSecondary(final com.google.protobuf.GeneratedMessageLite msg) {
        super(msg);
    }
}
