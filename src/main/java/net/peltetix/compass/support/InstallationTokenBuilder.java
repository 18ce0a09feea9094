/*
 * Mutable builder for ApiResult whose build method checks that the status and both time fields
 * were supplied.
 */
package net.peltetix.compass.support;

public final class InstallationTokenBuilder {
    public String installationId;
    public int registrationStatus;
    public String authToken;
    public String refreshToken;
    public long expiresInSecs;
    public long tokenCreationEpochInSecs;
    public String errorMessage;
    // bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set
    public byte setFlags;

    public final ApiResult build() {
        // setFlags must equal 3, meaning both bits are set, and the status must be nonzero, since
        // a status of 0 counts as unset. The class never sets the bits itself, so code that
        // assigns the time fields must also set their bits.
        if (this.setFlags == 3 && this.registrationStatus != 0) {
            return new ApiResult(this.installationId, this.registrationStatus, this.authToken, this.refreshToken, this.expiresInSecs, this.tokenCreationEpochInSecs, this.errorMessage);
        }
        StringBuilder sb = new StringBuilder();
        // Otherwise each missing property is named; for example, status 2 with flags 1 yields the
        // message " tokenCreationEpochInSecs".
        if (this.registrationStatus == 0) {
            sb.append(" registrationStatus");
        }
        if ((this.setFlags & 1) == 0) {
            sb.append(" expiresInSecs");
        }
        if ((this.setFlags & 2) == 0) {
            sb.append(" tokenCreationEpochInSecs");
        }
        Exceptions.illegalState(StringHelper.withPrefix(sb, "Missing required properties:"));
        return null;
    }
}
