/*
 * Protobuf-lite style message. Each optional field has a presence bit in bitField0_: timestamp 1,
 * name 2, version 4, durationMillis 8, rate 32. Setters set the bit, clear methods unset it and
 * restore the default, and has methods test it. dynamicMethod hands the runtime the message info,
 * new instances, builders, the shared default and a parser. All of these build on the default
 * instance that the static block registers.
 */
package net.peltetix.compass.support;

import java.util.Objects;

public final class PrefsMessage extends ProtoBase {

   /**
    * Created and registered in the static block; newBuilder and dynamicMethod both derive from it.
    */
   private static final PrefsMessage DEFAULT_INSTANCE;
   private double rate_;
   private int bitField0_;
   private long timestamp_;
   private long durationMillis_;
   private float weight_;
   private String name_;
   private String version_;
   static {
      PrefsMessage defaultInstance;
      defaultInstance = new PrefsMessage();
      DEFAULT_INSTANCE = defaultInstance;
      ProtoBase.registerDefaultInstance(PrefsMessage.class, defaultInstance);
   }

   public PrefsMessage() {
      name_ = "";
      version_ = "";
   }

   public static PrefsMessageBuilder newBuilder() {
      return (PrefsMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public void clearDurationMillis() {
      // -9 is ~8, which clears only the duration bit; for example, 13 (bits 1, 4, 8) becomes 5.
      this.bitField0_ &= -9;
      this.durationMillis_ = 0L;
   }

   public void clearRate() {
      // -33 is ~32, which clears only the rate bit.
      this.bitField0_ &= -33;
      this.rate_ = 0.0;
   }

   public void clearVersion() {
      // -5 is ~4. version_ is reset from the default instance, which holds "".
      this.bitField0_ &= -5;
      this.version_ = DEFAULT_INSTANCE.version_;
   }

   /**
    * Getters ignore the presence bits, so an unset field returns 0, 0.0 or "". Use the matching
    * has method to tell unset from a stored zero.
    */
   public long getDurationMillis() {
      return this.durationMillis_;
   }

   public String getName() {
      return this.name_;
   }

   public final double getRate() {
      return this.rate_;
   }

   public long getTimestamp() {
      return this.timestamp_;
   }

   public String getVersion() {
      return this.version_;
   }

   public boolean hasDurationMillis() {
      boolean result;
      if ((this.bitField0_ & 8) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasRate() {
      boolean result;
      if ((this.bitField0_ & 32) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasTimestamp() {
      boolean result;
      if ((this.bitField0_ & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean hasVersion() {
      boolean result;
      if ((this.bitField0_ & 4) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // The ordinal is shifted down by one; method 5, for example, gives index 4 and returns a new
      // builder. Indexes 2 to 6 map to message info, a new message, a builder, the default and a
      // parser; anything else returns null.
      int index = method - 1;
      if (index != 2) {
         if (index != 3) {
            if (index != 4) {
               if (index != 5) {
                  if (index != 6) {
                     return null;
                  }
                  return ProtoBase.parserFor(PrefsMessage.class);
               }
               return DEFAULT_INSTANCE;
            }
            return new PrefsMessageBuilder(DEFAULT_INSTANCE);
         }
         return new PrefsMessage();
      }
      Object[] objects = new Object[]{"", "", "", "", "", "", ""};
      PrefsMessage defaultInstance = DEFAULT_INSTANCE;
      return new ProtoMessageInfo(defaultInstance, "", objects);
   }

   public void setDurationMillis(long durationMillis) {
      this.bitField0_ |= 8;
      this.durationMillis_ = durationMillis;
   }

   public final void setName(String name) {
      // A null name throws NullPointerException before the presence bit changes.
      Objects.requireNonNull(name);
      this.bitField0_ |= 2;
      this.name_ = name;
   }

   public void setRate(double rate) {
      this.bitField0_ |= 32;
      this.rate_ = rate;
   }

   public void setTimestamp(long timestamp) {
      this.bitField0_ |= 1;
      this.timestamp_ = timestamp;
   }

   public void setVersion(String version) {
      this.bitField0_ |= 4;
      this.version_ = version;
   }
}
