/*
 * Compass skin that keeps an optional saved bearing and shows how far the live heading has turned
 * from it. The variant byte set at construction chooses avionics or marine resources, colours and
 * skin, and each overridden method switches on it. Outside preview, createView attaches a
 * SensorTracker with a SensorCallback listener and puts a click listener on the surface container;
 * resume and pause then start and stop that tracker. In preview no tracker is made and the saved
 * bearing is fixed at 0. onOrientationChanged turns each heading into a wrapped deviation from the
 * saved bearing and writes it to the delta view.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import net.peltetix.compass.R;

public final class HeadingDisplay extends CompassSkinView implements TargetToggle {
   /**
    * Null until createView runs outside preview, and it stays null in preview; resume and pause
    * skip it while it is null.
    */
   public SensorTracker orientationProvider;
   /**
    * Background, on-background, accent and north colours, wrapped in a VersionNumber built by the
    * constructor.
    */
   public final Object palette;
   /**
    * Nine values read in order from the variant's stop 0 to stop 8 dimen resources.
    */
   public final float[] gradientStops;
   public final float directionSize;
   public final float numberSize;
   /**
    * Saved bearing, where null means none is saved; onOrientationChanged only computes a deviation
    * while it is set.
    */
   public Float bearing;
   /**
    * Saved bearing minus heading, wrapped to the range -180 to 180, and reset to 0 on every
    * toggle.
    */
   public float deviation;
   // Sideways tilt from the device's roll and forward tilt from its pitch, each as a sine over
   // sin 45 degrees.
   public double tiltX;
   public double tiltY;
   /**
    * The constructor loads marine resources for 1 and avionics resources for any other value;
    * createSkin returns AvionicsSkin only for 0.
    */
   public final byte variant;

   public HeadingDisplay(Context context, boolean flag, byte variant) {
      super(context, flag);
      this.variant = variant;
      switch(variant) {
      case 1: {
         // Rich layouts swap the north colour for a themed one, falling back to accent when the
         // theme lacks it.
         boolean rich = AppUtils.isRichLayout(context);
         int accent = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
         int onBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
         int background = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
         int north = accent;
         if (rich) {
            north = DimenResolver.resolveThemeColorOrDefault(context, R.attr.marine_north, accent);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.marine_brass, accent);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.marine_brass_dark, background);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.marine_sea, background);
            DimenResolver.resolveThemeColorOrDefault(context, R.attr.marine_sea_deep, background);
         }

         // north is still accent unless the rich branch found a marine_north colour.
         this.palette = new VersionNumber(background, onBackground, accent, north, (byte)2);
         float[] stops = new float[9];
         stops[0] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_0);
         stops[1] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_1);
         stops[2] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_2);
         stops[3] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_3);
         stops[4] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_4);
         stops[5] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_5);
         stops[6] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_6);
         stops[7] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_7);
         stops[8] = AppUtils.getFloatResource(context, R.dimen.skin_marine_stop_8);
         this.gradientStops = stops;
         // The direction and number sizes come from the marine dimens, like the stops.
         this.directionSize = AppUtils.getFloatResource(context, R.dimen.skin_marine_direction_size);
         this.numberSize = AppUtils.getFloatResource(context, R.dimen.skin_marine_number_size);
         break;
      }
      default: {
         boolean rich = AppUtils.isRichLayout(context);
         int accent = DimenResolver.resolveThemeColor(context, R.attr.skinAccentOnBackground);
         int onBackground = DimenResolver.resolveThemeColor(context, R.attr.skinOnBackground);
         int background = DimenResolver.resolveThemeColor(context, R.attr.skinBackground);
         int north = accent;
         if (rich) {
            // The avionics north colour is read straight from the theme, and recycle must follow
            // the read so the TypedArray is returned for reuse.
            TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{R.attr.avionics_north});
            int color = array.getColor(0, accent);
            array.recycle();
            north = color;
         }

         this.palette = new VersionNumber(background, onBackground, accent, north, (byte)0);
         float[] stops = new float[9];
         stops[0] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_0);
         stops[1] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_1);
         stops[2] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_2);
         stops[3] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_3);
         stops[4] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_4);
         stops[5] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_5);
         stops[6] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_6);
         stops[7] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_7);
         stops[8] = AppUtils.getFloatResource(context, R.dimen.skin_avionics_stop_8);
         this.gradientStops = stops;
         this.directionSize = AppUtils.getFloatResource(context, R.dimen.skin_avionics_direction_size);
         this.numberSize = AppUtils.getFloatResource(context, R.dimen.skin_avionics_number_size);
      }
      }
   }

   @Override
   public final void toggleSavedAzimuth() {
      switch(this.variant) {
      case 0: {
         // Both set and clear zero the deviation and blank the delta text, so the old difference
         // is gone until the next orientation update writes a new one.
         this.deviation = 0.0F;
         if (this.bearing == null) {
            this.getDeltaView().setText((CharSequence)"");
            // Saves the inherited azimuth as it stands at the moment of the toggle.
            this.bearing = this.azimuth;
         } else {
            this.getDeltaView().setText((CharSequence)"");
            this.bearing = null;
         }

         AlignedText saveView = (AlignedText)this.getSaveView();
         Float saved = this.bearing;
         CharSequence text;
         // The save view shows the bearing through angleUnit when it is set and a dash when it is
         // cleared.
         if (saved != null) {
            text = (CharSequence)AngleUnit.formatDefault(this.angleUnit, saved.floatValue(), 6);
         } else {
            text = (CharSequence)"-";
         }

         saveView.setText(text);
         return;
      }
      default: {
         // Same toggle as variant 0: it sets the bearing when empty, clears it when set, then
         // refreshes the save text.
         this.deviation = 0.0F;
         if (this.bearing == null) {
            this.getDeltaView().setText((CharSequence)"");
            this.bearing = this.azimuth;
         } else {
            this.getDeltaView().setText((CharSequence)"");
            this.bearing = null;
         }

         AlignedText saveView = (AlignedText)this.getSaveView();
         Float saved = this.bearing;
         CharSequence text;
         if (saved != null) {
            text = (CharSequence)AngleUnit.formatDefault(this.angleUnit, saved.floatValue(), 6);
         } else {
            text = (CharSequence)"-";
         }

         saveView.setText(text);
      }
      }
   }

   @Override
   public final BaseSkin createSkin(Context context) {
      // Only variant 0 gets AvionicsSkin; any other value falls through to MarineDialSkin.
      switch(this.variant) {
      case 0:
         return new AvionicsSkin(this, context);
      default:
         return new MarineDialSkin(this, context);
      }
   }

   @Override
   public final View createView(Context context, ViewGroup group) {
      switch(this.variant) {
      case 0: {
         // The base class builds the view before the surface container is looked up in it.
         View view = super.createView(context, group);
         // Rich layouts recolour the delta text paint with a fixed ARGB value.
         if (this.rich) {
            this.getDeltaView().getPaint().setColor(-10238599);
         }

         // Live mode makes a new tracker on each call and starts the save text as a dash with an
         // empty delta.
         if (!this.preview) {
            this.orientationProvider = new SensorTracker(context);
            this.orientationProvider.listener = new SensorCallback(this, (byte)0);
            View container = view.findViewById(R.id.surface_container);
            SkinClickListener clickListener = new SkinClickListener(this, (byte)3);
            container.setOnClickListener(clickListener);
            ((AlignedText)this.getSaveView()).setText((CharSequence)"-");
            this.getDeltaView().setText((CharSequence)"");
         } else {
            // Preview pins the saved bearing at 0 and makes no tracker, so deviation is measured
            // from 0 and resume and pause only call the base class.
            this.bearing = 0.0F;
            this.getSaveView().setText((CharSequence)AngleUnit.formatDefault(this.angleUnit, 0.0F, 6));
         }

         return view;
      }
      default: {
         View view = super.createView(context, group);
         if (this.rich) {
            // Same steps as variant 0, with a different fixed delta colour.
            this.getDeltaView().getPaint().setColor(-670637);
         }

         if (!this.preview) {
            this.orientationProvider = new SensorTracker(context);
            this.orientationProvider.listener = new SensorCallback(this, (byte)0);
            View container = view.findViewById(R.id.surface_container);
            SkinClickListener clickListener = new SkinClickListener(this, (byte)3);
            container.setOnClickListener(clickListener);
            ((AlignedText)this.getSaveView()).setText((CharSequence)"-");
            this.getDeltaView().setText((CharSequence)"");
         } else {
            this.bearing = 0.0F;
            this.getSaveView().setText((CharSequence)AngleUnit.formatDefault(this.angleUnit, 0.0F, 6));
         }

         return view;
      }
      }
   }

   @Override
   public final void resume() {
      switch(this.variant) {
      case 0: {
         // The base class resumes before the tracker starts; in preview there is no tracker to
         // start.
         super.resume();
         SensorTracker provider = this.orientationProvider;
         if (provider != null) {
            if (provider == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationProvider");
               throw null;
            }

            provider.start();
         }
         break;
      }
      default: {
         // Same order as variant 0: the base class first, then the tracker if one exists.
         super.resume();
         SensorTracker provider = this.orientationProvider;
         if (provider != null) {
            if (provider == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationProvider");
               throw null;
            }

            provider.start();
         }
      }
      }
   }

   @Override
   public final void pause() {
      switch(this.variant) {
      case 0: {
         // The base class pauses first and then the tracker stops, matching the order in resume.
         super.pause();
         SensorTracker provider = this.orientationProvider;
         if (provider != null) {
            if (provider == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationProvider");
               throw null;
            }

            provider.stop();
         }
         break;
      }
      default: {
         // Same as variant 0: the base pause runs, then the tracker stops if present.
         super.pause();
         SensorTracker provider = this.orientationProvider;
         if (provider != null) {
            if (provider == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("orientationProvider");
               throw null;
            }

            provider.stop();
         }
      }
      }
   }

   @Override
   public final void onOrientationChanged(float heading, Float trueHeading, float[] orientation, float accuracy) {
      switch(this.variant) {
      case 0: {
         // The base class sees every update first; the steps after it only refresh the tilt and
         // the delta text.
         super.onOrientationChanged(heading, trueHeading, orientation, accuracy);
         // Tilt changes only in preview, and only when pitch and roll are present at indices 1 and
         // 2.
         if (this.preview && orientation.length >= 3) {
            double toDegrees = Math.toDegrees((double)orientation[1]);
            // Angles arrive in radians; a roll of 30 degrees gives -0.5 / 0.7071 ≈ -0.707, 45
            // degrees gives -1, and 90 degrees gives about -1.414.
            this.tiltX = -Math.sin(Math.toRadians(Math.toDegrees(orientation[2]))) / 0.7071067811865475;
            this.tiltY = -Math.sin(Math.toRadians(toDegrees)) / 0.7071067811865475;
         }

         Float saved = this.bearing;
         if (saved != null) {
            // Difference between saved bearing and current heading, wrapped to [-180, 180]
            float difference = (saved.floatValue() - heading) % 360.0F;
            // Example: saved 10 with heading 350 gives (10 - 350) % 360 = -340, which is below
            // -180, so the deviation becomes 20; saved 350 with heading 10 gives 340, which
            // becomes -20. Java's % keeps the dividend's sign, so both ends need a correction.
            this.deviation = difference;
            if (difference > 180.0F) {
               this.deviation = difference - 360.0F;
            } else if (difference < -180.0F) {
               this.deviation = difference + 360.0F;
            }

            AlignedText deltaView = (AlignedText)this.getDeltaView();
            StringBuilder builder = new StringBuilder();
            float current = this.deviation;
            String sign;
            // A positive deviation shows a minus sign, and zero or a negative value shows a plus,
            // followed by the magnitude in angleUnit; a deviation of 20 shows as minus 20.
            if (current > 0.0F) {
               sign = "−";
            } else {
               sign = "+";
            }

            builder.append(sign);
            builder.append(AngleUnit.formatDefault(this.angleUnit, Math.abs(current), 6));
            deltaView.setText((CharSequence)builder.toString());
         }
         break;
      }
      default: {
         super.onOrientationChanged(heading, trueHeading, orientation, accuracy);
         // Same preview tilt as variant 0; a pitch of -30 degrees gives tiltY = 0.5 / 0.7071 ≈
         // 0.707.
         if (this.preview && orientation.length >= 3) {
            double toDegrees = Math.toDegrees((double)orientation[1]);
            this.tiltX = -Math.sin(Math.toRadians(Math.toDegrees(orientation[2]))) / 0.7071067811865475;
            this.tiltY = -Math.sin(Math.toRadians(toDegrees)) / 0.7071067811865475;
         }

         Float saved = this.bearing;
         if (saved != null) {
            // Difference between saved bearing and current heading, wrapped to [-180, 180]
            float difference = (saved.floatValue() - heading) % 360.0F;
            // The checks are strict, so saved 180 with heading 0 keeps the deviation at exactly
            // 180, and saved 0 with heading 180 keeps it at -180.
            this.deviation = difference;
            if (difference > 180.0F) {
               this.deviation = difference - 360.0F;
            } else if (difference < -180.0F) {
               this.deviation = difference + 360.0F;
            }

            AlignedText deltaView = (AlignedText)this.getDeltaView();
            StringBuilder builder = new StringBuilder();
            float current = this.deviation;
            String sign;
            // Same sign rule as variant 0, so a deviation of -20 shows as plus 20.
            if (current > 0.0F) {
               sign = "−";
            } else {
               sign = "+";
            }

            builder.append(sign);
            builder.append(AngleUnit.formatDefault(this.angleUnit, Math.abs(current), 6));
            deltaView.setText((CharSequence)builder.toString());
         }
      }
      }
   }
}
