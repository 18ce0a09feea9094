/*
 * Message holding a description string and a list of items; dispatch returns, by request number,
 * an init flag, schema info, a new instance, a builder or the shared default instance.
 */
package unnamed;

public final class StatusMessage extends PreferenceContext {
   private static final StatusMessage DEFAULT_INSTANCE;
   private int bitField0;
   private String description;
   private ProtoList items;

   static {
      StatusMessage instance = new StatusMessage();
      DEFAULT_INSTANCE = instance;
      PreferenceContext.registerDefault(StatusMessage.class, instance);
   }

   public StatusMessage() {
      // Fields start empty, not null: description as an empty string and items as the shared empty
      // list.
      this.description = "";
      this.items = ProtoArrayList.EMPTY;
   }

   public final String getDescription() {
      return this.description;
   }

   public final ProtoList getItems() {
      return this.items;
   }

   @Override
   public final Object dispatch(int method) {
      // The index is the method number minus 1: 0 gives byte 1, 2 schema info, 3 a new instance, 4
      // a builder and 5 the default instance, while 1 and any other value throw
      // NullPointerException through throw null; for example, method 6 returns DEFAULT_INSTANCE.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }
                  return DEFAULT_INSTANCE;
               }

               return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }

            return new StatusMessage();
         } else {
            // The field table lists StatusItem.class alongside its string entries.
            Object[] fields = new Object[]{"", "", "", StatusItem.class};
            StatusMessage defaultInstance = DEFAULT_INSTANCE;
            return new ProtoInfoFactory(defaultInstance, "", fields);
         }
      } else {
         return Byte.valueOf((byte)1);
      }
   }
}
