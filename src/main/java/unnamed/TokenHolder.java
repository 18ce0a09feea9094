/*
 * Immutable pair of a RemoteDisconnectReason and an int version; the token is checked with
 * AdsLog.checkNotNull before it is stored.
 */
package unnamed;

public final class TokenHolder {
   public final RemoteDisconnectReason token;
   public final int version;

   public TokenHolder(RemoteDisconnectReason token, int version) {
      AdsLog.checkNotNull(token);
      this.token = token;
      this.version = version;
   }
}
