/*
 * Callable whose call does one of two jobs, chosen by kind. Kind 0 hands out the next job
 * scheduler id from the work database's preference store, with id as the upper bound. Any other
 * kind returns one of four providers held by argument, picked by id. argument and id mean
 * different things for each kind, so the caller must pair them to match the kind.
 */
package net.peltetix.compass.support;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class SchedulerIdTask implements Callable {
    public final byte kind;
    public final Object argument;
    public final int id;

    public SchedulerIdTask(Object argument, int id, byte kind) {
        this.kind = kind;
        this.argument = argument;
        this.id = id;
    }

    @Override
    public final Object call() {
        int i;
        switch (this.kind) {
            case 0:
                // Returns the stored scheduler id and advances it; an id outside [0, id]
                // yields 0 and the stored value restarts at 1.
                WorkDatabase workDatabase = ((DatabaseHolder) this.argument).database;
                // A missing stored value counts as 0.
                Long stored = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id");
                int i2 = 0;
                if (stored != null) {
                    // Narrowing keeps only the low 32 bits of the stored long.
                    i = (int) stored.longValue();
                } else {
                    i = 0;
                }
                // The next value is written before the range check; at Integer.MAX_VALUE it wraps
                // to 0 instead of overflowing.
                int i3 = i != Integer.MAX_VALUE ? i + 1 : 0;
                workDatabase.preferenceDao().insertPreference(new PreferenceEntry("next_job_scheduler_id", (long) i3));
                // With id 10, a stored 5 returns 5 and leaves 6 stored. A stored 11 first writes
                // 12, then that is overwritten with 1, and the call returns 0.
                if (i >= 0 && i <= this.id) {
                    i2 = i;
                } else {
                    workDatabase.preferenceDao().insertPreference(new PreferenceEntry("next_job_scheduler_id", 1L));
                }
                return Integer.valueOf(i2);
            default:
                // Here id is a provider type. Its index 1, 2, 3 or 4 selects fields a, b, c or d
                // of cs3; any other index calls Errors.unexpected and returns null.
                dramerex.cs3 providers = (dramerex.cs3) this.argument;
                int type = this.id;
                int index = MathUtils.toIndex(type);
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                Errors.unexpected();
                                return null;
                            }
                            return (AdViewProvider) providers.d.get();
                        }
                        return (AdViewProvider) providers.c.get();
                    }
                    return (AdViewProvider) providers.b.get();
                }
                return (AdViewProvider) providers.a.get();
        }
    }
}
