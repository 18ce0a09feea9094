/*
 * Handles a dialog button click in one of two ways, fixed by the constructor used. Built with
 * calendar details, it prefills a calendar-event edit intent with title, location, description and
 * optional begin and end times, then passes it to handler.c.a. Built with a z22 owner, it launches
 * a coroutine through CoroutineLauncher with a y22 holding the owner, the three text fields, the
 * callback and the activity. primary, secondary and tertiary hold different types in each mode.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

public final class EventOrAdClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; the casts there only hold because each constructor stores the
     * matching types in primary, secondary and tertiary.
     */
    public final byte mode;
    public final Object primary;
    public final String title;
    public final String location;
    public final String description;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Either time may be null and is then left out of the intent rather than sent as a value.
     */
    public EventOrAdClickListener(String str, String str2, String str3, Long l, Long l2, dramerex.z02 handler) {
        this.mode = 1;
        this.title = str;
        this.location = str2;
        this.description = str3;
        this.primary = l;
        this.secondary = l2;
        this.tertiary = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.mode;
        Object obj = this.tertiary;
        Object obj2 = this.secondary;
        Object obj3 = this.primary;
        switch (b) {
            case 0:
                dramerex.z22 owner = (dramerex.z22) obj3;
                Activity activity = (Activity) obj2;
                dramerex.d61 callback = (dramerex.d61) obj;
                CoroutineLauncher.launch(owner.d, null, new dramerex.y22(owner, this.title, callback, this.location, this.description, activity, null), 3);
                return;
            // Reached for mode 1, which only the calendar constructor sets.
            default:
                Long l = (Long) obj3;
                Long l2 = (Long) obj2;
                dramerex.z02 handler = (dramerex.z02) obj;
                Intent data = new Intent("android.intent.action.EDIT").setData(CalendarContract.Events.CONTENT_URI);
                data.putExtra("title", this.title);
                data.putExtra("eventLocation", this.location);
                data.putExtra("description", this.description);
                if (l != null) {
                    data.putExtra("beginTime", l.longValue());
                }
                if (l2 != null) {
                    data.putExtra("endTime", l2.longValue());
                }
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                data.setFlags(268435456);
                handler.c.a(data);
                return;
        }
    }

    public EventOrAdClickListener(dramerex.z22 owner, String str, String str2, String str3, Activity activity, dramerex.d61 callback) {
        this.mode = 0;
        this.primary = owner;
        this.title = str;
        this.location = str2;
        this.description = str3;
        this.secondary = activity;
        this.tertiary = callback;
    }
}
