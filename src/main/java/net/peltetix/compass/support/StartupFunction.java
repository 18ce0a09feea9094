package net.peltetix.compass.support;

import android.content.Context;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import net.peltetix.compass.CompassService;

/**
 * Function whose behaviour is selected by a kind byte.
 */
public final class StartupFunction implements Converter {
    public final byte kind;

    public StartupFunction(byte kind) {
        this.kind = kind;
    }

    public StartupFunction(Object owner, byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                Context context = (Context) obj;
                EventLogger logger = new EventLogger(context);
                logger.attach(context);
                return logger;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                return InitializedMarker.INSTANCE;
            }
            case 2:
                return new BillingManager(((Context) obj).getApplicationContext());
            case 3:
                return new ConsentManager(((Context) obj).getApplicationContext());
            case 4: {
                Throwable error = (Throwable) obj;
                int serviceState = CompassService.state;
                AppLog.instance.get();
                AppLog.error("CompassService : failed to preload EGM2008", error);
                return InitializedMarker.INSTANCE;
            }
            case 5: {
                Source source = (Source) obj;
                if (source instanceof CachedSource) {
                    return (CachedSource) source;
                } else {
                    return null;
                }
            }
            case 6: {
                Context context = (Context) obj;
                ContextSource contextSource = new ContextSource(context, (byte) 0);
                DelayedSource delayedSource = new DelayedSource(contextSource, (byte) 1);
                Scheduler scheduler = Schedulers.io;
                NullChecks.requireNonNull(scheduler, "scheduler is null");
                return new ObservableWrapper(delayedSource, scheduler, (byte) 2);
            }
            case 7: {
                Context context = (Context) obj;
                SettingsDefaults defaults = new SettingsDefaults((byte) 8);
                InputStream stream = ConfigProvider.getInstance(context).read(context, "", defaults);
                return new StreamReader(stream);
            }
            case 8: {
                Context context = (Context) obj;
                SettingsDefaults defaults = new SettingsDefaults((byte) 7);
                InputStream stream = ConfigProvider.getInstance(context).read(context, "", defaults);
                return new StreamReader(stream);
            }
            case 9: {
                Context context = (Context) obj;
                ContextSource contextSource = new ContextSource(context, (byte) 1);
                DelayedSource delayedSource = new DelayedSource(contextSource, (byte) 1);
                Scheduler scheduler = Schedulers.io;
                NullChecks.requireNonNull(scheduler, "scheduler is null");
                return new ObservableWrapper(delayedSource, scheduler, (byte) 2);
            }
            case 10: {
                Object[] args = new Object[1];
                Byte value = (Byte) obj;
                args[0] = value;
                return String.format("", Arrays.copyOf(args, 1));
            }
            case 11: {
                Request request = (Request) obj;
                return SessionCodec.emptyConfig;
            }
            case 12: {
                MutablePreferences preferences = (MutablePreferences) obj;
                Map map = preferences.asMap();
                Map values = preferences.snapshotValues;
                long count = 0;

                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    Key key = (Key) entry.getKey();
                    Set oldDayStringsList = (Set) entry.getValue();
                    String todayDayString = TimeUtils.formatDay(System.currentTimeMillis());
                    if (!oldDayStringsList.contains(todayDayString)) {
                        // Today is not in the set: remove this preference.
                        preferences.checkNotFrozen();
                        values.remove(key);
                        continue;
                    }
                    // Today is in the set: keep only today's entry.
                    Object[] elements = {todayDayString};
                    HashSet set = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!set.add(element)) {
                        SetChecks.failDuplicate(element, "duplicate element: ");
                        return null;
                    }
                    preferences.setPreference(key, Collections.unmodifiableSet(set));
                    count += 1;
                }
                Key countKey = TimeUtils.COUNT_KEY;
                if (count == 0) {
                    preferences.checkNotFrozen();
                    values.remove(countKey);
                } else {
                    preferences.setPreference(countKey, count);
                }
                return null;
            }
            case 13: {
                Request request = (Request) obj;
                ClassRefs.of(DataStoreProvider.class).describe();
                android.os.Process.myPid();
                return new MutablePreferences(true);
            }
            case 14: {
                String text = (String) obj;
                GeoHelper origin = CoordinateFormatter.ORIGIN;
                StringBuilder builder = new StringBuilder();
                int length = text.length();
                for (int i = 0; i < length; i++) {
                    char current = text.charAt(i);
                    char upper = Character.toUpperCase(current);
                    char lower = Character.toLowerCase(current);

                    // Letters match in either case, everything else literally.
                    if (upper != lower) {
                        builder.append('[')
                                .append(Pattern.quote(String.valueOf(upper)))
                                .append(Pattern.quote(String.valueOf(lower)))
                                .append(']');
                    } else {
                        builder.append(Pattern.quote(String.valueOf(current)));
                    }
                }
                return builder.toString();
            }
            case 15:
                return new DnsResult(DefaultDependencies.INSTANCE, true);
            case 16: {
                InetAddress address = (InetAddress) obj;
                String hostAddress = address.getHostAddress();
                if (hostAddress == null) {
                    hostAddress = "";
                }
                return hostAddress;
            }
            case 17: {
                String host = (String) obj;
                DnsResult result;
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(host);
                    List list = addresses != null ? Arrays2.asList(addresses) : null;
                    if (list == null) {
                        list = DefaultDependencies.INSTANCE;
                    }
                    result = new DnsResult(list, false);
                } catch (UnknownHostException e) {
                    result = new DnsResult(DefaultDependencies.INSTANCE, true);
                } catch (SecurityException e) {
                    result = new DnsResult(DefaultDependencies.INSTANCE, false);
                } catch (Throwable e) {
                    result = new DnsResult(DefaultDependencies.INSTANCE, true);
                }
                return result;
            }
            default:
                return RandomSource.DEFAULT.nextInt(2147418112) + 65536;
        }
    }

}
