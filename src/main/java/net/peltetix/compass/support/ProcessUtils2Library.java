/*
 * Reads process information for the app from the activity manager. getAppProcesses keeps only the
 * running processes of this app's uid and turns each one into an AppProcess. getCurrentProcess
 * picks the entry with this pid, or builds one from the process-name APIs. lookupProfile reads one
 * camera characteristic and maps it through DynamicRangeTable.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of ProcessUtils2 as they were: kinds and members that no app path
 * reaches, with the imports they used. They stand here as plain source, and this file is left out
 * of the build.
 */
public final class ProcessUtils2Library {

    /**
     * Lists the running processes that share this app's uid. The last AppProcess flag is true only
     * where the name equals the app's declared process name. Returns an empty list when the
     * activity manager is missing or reports nothing.
     */
    public static ArrayList getAppProcesses(Context context) {
        // Fails with NullPointerException at once if context is null.
        context.getClass();
        int myUid = context.getApplicationInfo().uid;
        String myProcessName = context.getApplicationInfo().processName;
        // "activity" is the value of Context.ACTIVITY_SERVICE. The instanceof check also turns a
        // null service into a null manager.
        Object systemService = context.getSystemService("activity");
        ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List runningAppProcesses = manager != null ? manager.getRunningAppProcesses() : null;
        if (runningAppProcesses == null) {
            // A null list from the manager counts as no processes rather than an error.
            runningAppProcesses = DefaultDependencies.EMPTY;
        }
        Iterable allProcesses = (Iterable) runningAppProcesses;
        ArrayList nonNullProcesses = new ArrayList();
        for (Object element : allProcesses) {
            // Null entries are dropped before the uid filter casts each element.
            if (element != null) {
                nonNullProcesses.add(element);
            }
        }
        ArrayList ownProcesses = new ArrayList();
        for (Object element : nonNullProcesses) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) element;
            if (info.uid == myUid) {
                ownProcesses.add(element);
            }
        }
        // The capacity from CollectionUtils2.sizeOrDefault only sizes the list; it does not limit
        // how many entries are added.
        ArrayList result = new ArrayList(CollectionUtils2.sizeOrDefault(ownProcesses, 10));
        for (Object item : ownProcesses) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) item;
            // requireNonNull throws for an unnamed process, which also guards the equals call that
            // follows.
            result.add(new AppProcess(Objects.requireNonNull(info.processName),
                    info.pid, info.importance, info.processName.equals(myProcessName)));
        }
        return result;
    }

    /**
     * Returns the entry whose pid matches this process. If the manager does not list it, a
     * fallback is built with importance 0 and the flag false.
     */
    public static AppProcess getCurrentProcess(Context context) {
        context.getClass();
        int myPid = android.os.Process.myPid();
        // Every call queries the activity manager again, because nothing is cached.
        Iterable processes = getAppProcesses(context);
        Object match = null;
        for (Object candidate : processes) {
            // The first entry with this pid wins. Running processes have distinct pids, so at most
            // one entry can match.
            if (((AppProcess) candidate).pid == myPid) {
                match = candidate;
                break;
            }
        }
        AppProcess process = (AppProcess) match;
        if (process != null) {
            return process;
        }
        // Not listed by the activity manager: build an entry from the best available process name
        String processName;
        // Above API 33 the platform name is used. From 28 to 33 Application.getProcessName is
        // tried. Below 28, or when that returns null, the compat lookup is used, and an empty
        // string if it also gives null.
        if (Build.VERSION.SDK_INT > 33) {
            // Process.myProcessName exists from API 33 on, and this branch runs only above it.
            processName = android.os.Process.myProcessName();
            // Throws at once if the platform returns null.
            processName.getClass();
        } else if (Build.VERSION.SDK_INT < 28 || (processName = Application.getProcessName()) == null) {
            processName = AndroidCompat.getProcessName();
            if (processName == null) {
                processName = "";
            }
        }
        // The fallback always reports importance 0 and false, even for the main process, since no
        // name comparison is made here.
        return new AppProcess(processName, myPid, 0, false);
    }
    {
    }

    /**
     * Returns null when the key is absent or when the profile value has no entry in the table.
     */
    public static DynamicRangeSpec lookupProfile(CharacteristicsWrapper characteristics) {
        Object obj;
        // get gives null when the camera does not report the key, and the branch below then
        // returns null without a table lookup.
        Long l = (Long) characteristics.get(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE);
        if (l != null) {
            obj = (DynamicRangeSpec) DynamicRangeTable.PROFILE_MAP.get(l);
        } else {
            obj = null;
        }
        return (DynamicRangeSpec) obj;
    }
}
