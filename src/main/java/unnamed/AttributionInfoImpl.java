/*
 * Serves attribution data (a text, a list of items, colors, a text size and dimensions) as a
 * binder object under the IAttributionInfo descriptor. onTransact answers code 2 with the text and
 * code 3 with the item list, and asInterface turns a binder back into an AttributionInfo, local or
 * proxied.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class AttributionInfoImpl extends BaseBinder implements AttributionInfo {
   public final String text;
   public final ArrayList items = new ArrayList();
   public final ArrayList readonlyItems = new ArrayList();
   public final int backgroundColor;
   public final int textColor;
   public final int textSize;
   public final int width;
   public final int height;

   public AttributionInfoImpl(String text, List images, Integer backgroundColor, Integer textColor, Integer textSize, int width, int height) {
      super("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
      this.text = text;

      // Each element must be an AttributionItem or the cast throws ClassCastException; both lists
      // end up holding the same item references in the same order.
      for(int i = 0; i < images.size(); ++i) {
         AttributionItem item = (AttributionItem)images.get(i);
         this.items.add(item);
         this.readonlyItems.add(item);
      }

      // A null boxed argument falls back to a fixed default; textSize, for example, becomes 12.
      this.backgroundColor = backgroundColor != null ? backgroundColor.intValue() : -3355444;
      this.textColor = textColor != null ? textColor.intValue() : -15946034;
      this.textSize = textSize != null ? textSize.intValue() : 12;
      this.width = width;
      this.height = height;
   }

   public static AttributionInfo asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
         // A binder from the same process yields its local object; otherwise calls go through a
         // new AttributionInfoProxy.
         return (AttributionInfo)(local instanceof AttributionInfo ? (AttributionInfo)local : new AttributionInfoProxy(binder));
      }
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply) {
      // Codes other than 2 and 3 return false without writing to reply.
      if (code != 2) {
         if (code != 3) {
            return false;
         }

         reply.writeNoException();
         reply.writeList(this.readonlyItems);
      } else {
         reply.writeNoException();
         reply.writeString(this.text);
      }

      return true;
   }

   @Override
   public final String getText() {
      return this.text;
   }

   @Override
   public final ArrayList getItems() {
      return this.readonlyItems;
   }
}
