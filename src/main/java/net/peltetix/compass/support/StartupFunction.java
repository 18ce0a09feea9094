/*
 * Function1 whose kind byte, fixed at construction, selects one of many unrelated jobs on its
 * argument. These include creating app services from a Context, handling errors, reading geoid
 * data through ConfigProvider, building a case-insensitive regex, resolving hosts and drawing a
 * random number. The argument's expected type depends on the kind and is cast without checks, so a
 * wrong pairing throws ClassCastException. Kinds 6 and 9 run kinds 7 and 8 inside Single tasks, so
 * those pairs must stay in step.
 */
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

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.PreferencesFactory;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Function whose behaviour is selected by a kind byte.
 */
public final class StartupFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final byte kind;

    public StartupFunction(byte kind) {
        this.kind = kind;
    }

    /**
     * The owner argument is not stored; only the kind is kept.
     */
    public StartupFunction(Object owner, byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // Creates an EventLogger and attaches it to the same context before returning it.
                Context context = (Context) obj;
                EventLogger logger = new EventLogger(context);
                logger.attach(context);
                return logger;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                return kotlin.Unit.INSTANCE;
            }
            case 2:
                // Kinds 2 and 3 pass the application context, not the argument itself, to the new
                // manager.
                return new BillingManager(((Context) obj).getApplicationContext());
            case 3:
                return new ConsentManager(((Context) obj).getApplicationContext());
            case 4: {
                // Logs the preload failure together with its throwable and returns Unit, whereas
                // kind 1 ignores the throwable.
                Throwable error = (Throwable) obj;
                CrashlyticsLogger.SANITIZER.get();
                CrashlyticsLogger.log("CompassService : failed to preload EGM2008", error);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                Context context = (Context) obj;
                // The primary geoid model, read when subscribed, on the io scheduler.
                Scheduler scheduler = Schedulers.io();
                return Single.fromCallable(() -> (GeoidModel) new StartupFunction((byte) 7).invoke(context)).subscribeOn(scheduler);
            }
            case 7: {
                Context context = (Context) obj;
                // Kind 7 reads with defaults of kind 8 and kind 8 with defaults of kind 7, and
                // both wrap the opened stream in a StreamReader.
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
                // The secondary geoid model, read when subscribed, on the io scheduler.
                Scheduler scheduler = Schedulers.io();
                return Single.fromCallable(() -> (GeoidModel) new StartupFunction((byte) 8).invoke(context)).subscribeOn(scheduler);
            }
            case 10: {
                Object[] args = new Object[1];
                Byte value = (Byte) obj;
                args[0] = value;
                return String.format("", Arrays.copyOf(args, 1));
            }
            case 13: {
                // The corrupt store is replaced by empty preferences.
                CorruptionException request = (CorruptionException) obj;
                return PreferencesFactory.createEmpty();
            }
            case 14: {
                String text = (String) obj;
                StringBuilder builder = new StringBuilder();
                int length = text.length();
                // Example: "a1" yields [\QA\E\Qa\E]\Q1\E, since 'a' has distinct upper and lower
                // forms but '1' does not.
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
                // Returns an empty result with the flag true, the same as an unknown host in kind
                // 17.
                return new DnsResult(java.util.Collections.emptyList(), true);
            case 16: {
                InetAddress address = (InetAddress) obj;
                String hostAddress = address.getHostAddress();
                // An address without a host string maps to an empty string.
                if (hostAddress == null) {
                    hostAddress = "";
                }
                return hostAddress;
            }
            case 17: {
                String host = (String) obj;
                DnsResult result;
                // Every failure yields an empty list. The flag is true for UnknownHostException
                // and any other Throwable, and false for SecurityException and for a successful
                // lookup.
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(host);
                    List list = addresses != null ? Arrays.asList(addresses) : null;
                    if (list == null) {
                        list = java.util.Collections.emptyList();
                    }
                    result = new DnsResult(list, false);
                } catch (UnknownHostException e) {
                    result = new DnsResult(java.util.Collections.emptyList(), true);
                } catch (SecurityException e) {
                    result = new DnsResult(java.util.Collections.emptyList(), false);
                } catch (Throwable e) {
                    result = new DnsResult(java.util.Collections.emptyList(), true);
                }
                return result;
            }
            default:
                // Kinds 5, 11 and 12, and any unlisted value, land here. nextInt returns 0 to
                // 2147418111, so the result lies in 65536 to 2147483647 without overflowing.
                return kotlin.random.Random.Default.nextInt(2147418112) + 65536;
        }
    }

}
