/*
 * Holds an overlay's named settings: the given item list plus alignment, anchor position, style,
 * values and two flags. Values start empty, alignment starts unknown and position starts at the
 * top right.
 */
package net.peltetix.compass.support;

import java.util.List;

public final class OverlayConfig extends NamedBase {
   public Alignment alignment;
   public final List items;
   public Anchor position;
   public QuirkSettings style;
   public List values;
   public boolean primaryFlag;
   public boolean secondaryFlag;

   public OverlayConfig(String name, List items) {
      super(name);
      this.items = items;
      this.values = EmptyListHolder.INSTANCE;
      this.alignment = Alignment.UNKNOWN;
      this.position = Anchor.TOP_RIGHT;
   }

   @Override
   public final AdRequestBuilder self() {
      return this;
   }
}
