package unnamed;

public final class MessageWrapper extends BasePreference {
   public MessageWrapper(PreferenceContext context) {
      super(context);
   }
}
