// Stand-in for Google's User Messaging Platform (UMP consent SDK): ConsentRequestParameters and its Builder (the
// stand-in's answer does not depend on them).
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            // The flag is dropped; the real builder keeps it in the request.
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
