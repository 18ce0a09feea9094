/*
 * Runs one of three actions against an HsdpContext's pending reports, chosen by the action byte.
 * Action 0 saves each pending key into a shared-preferences string set as an entry ending in
 * ":4:5". Action 1 reads that set back, parses each "id:int:int" entry into a PendingReport and
 * hands the list to the worker. Any other value completes every pending callback with 4 and
 * removes it. Preference access is locked on NavigationUtils.class.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ReportCacheTask implements Runnable {
   public final byte action;
   public final HsdpContext reporter;

   public ReportCacheTask(HsdpContext reporter, byte action) {
      this.action = action;
      this.reporter = reporter;
   }

   @Override
   public final void run() {
      int action = this.action;
      HsdpContext reporter = this.reporter;
      if (action != 0) {
         if (action != 1) {
            // Removing through the iterator deletes each callback's entry from pending right after
            // it completes.
            Iterator callbacks = reporter.pending.values().iterator();

            while (callbacks.hasNext()) {
               ((ReportCallback)callbacks.next()).complete(4);
               callbacks.remove();
            }
         } else {
            Context context = reporter.context;
            ArrayList reports;
            synchronized (NavigationUtils.class) {
               Set stored = context.getSharedPreferences("hsdp_report_cache", 0).getStringSet("pending_reports", new HashSet());
               reports = new ArrayList();
               Iterator entries = stored.iterator();

               while (entries.hasNext()) {
                  // A limit of -1 keeps trailing empty fields, so "a:1:" gives three parts and
                  // then fails to parse, rather than being read as two parts.
                  String[] parts = ((String)entries.next()).split(":", -1);
                  PendingReport report = null;
                  if (parts.length == 3) {
                     try {
                        String id = parts[0];
                        int first = Integer.parseInt(parts[1]);
                        report = new PendingReport(id, first, Integer.parseInt(parts[2]));
                     } catch (NumberFormatException e) {
                     }
                  }

                  if (report != null) {
                     reports.add(report);
                  }
               }
            }

            // Nothing is submitted when no entry parses.
            if (!reports.isEmpty()) {
               reports.size();
               reporter.worker.submit(new ReportDispatchTask((byte)1, reports, reporter));
            }
         }
      } else {
         // Keys are only read here and stay in pending.
         Iterator keys = reporter.pending.keySet().iterator();

         while (keys.hasNext()) {
            String key = (String)keys.next();
            Context context = reporter.context;
            // The lock is taken once per key, and the set is read again each time, so each add
            // keeps the entries already saved.
            synchronized (NavigationUtils.class) {
               SharedPreferences preferences = context.getSharedPreferences("hsdp_report_cache", 0);
               Set stored = preferences.getStringSet("pending_reports", new HashSet());
               // The set returned by getStringSet must not be modified, so a copy is changed and
               // stored back. apply saves in the background.
               HashSet updated = new HashSet(stored);
               // Key "x" is stored as "x:4:5", which action 1 parses back as id x with values 4
               // and 5.
               updated.add(key + ":4:5");
               preferences.edit().putStringSet("pending_reports", updated).apply();
            }
         }
      }
   }
}
