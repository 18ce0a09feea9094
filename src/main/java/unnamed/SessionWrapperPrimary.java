/*
 * Protobuf lite builder that only passes its message to the base Builder.
 */
package unnamed;

public final class SessionWrapperPrimary extends com.google.protobuf.GeneratedMessageLite.Builder
{
    public SessionWrapperPrimary(final com.google.protobuf.GeneratedMessageLite msg)
    {
        super(msg);
    }
}
