/*
 * Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which
 * is not served to this build and whose consent server cannot be reached. Only the members the app
 * calls. An update answers "consent not required" (as outside regulated regions), so no form is
 * ever shown; a test may set another status through ConsentInformation.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {
    private final boolean underAge;

    private ConsentRequestParameters(boolean underAge) {
        this.underAge = underAge;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return underAge;
    }

    public static final class Builder {
        private boolean underAge;

        public Builder setTagForUnderAgeOfConsent(boolean value) {
            this.underAge = value;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAge);
        }
    }
}
