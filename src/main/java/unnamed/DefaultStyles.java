package unnamed;

public abstract class DefaultStyles {
   public static final StyleConfig DEFAULT = StyleConfig.DEFAULT;

   static {
      // Reads StyleLoader so it is initialized together with this class.
      int loaderToken = StyleLoader.INIT_TOKEN;
   }
}
