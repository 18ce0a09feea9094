/*
 * Collects filter evaluation outcomes for one app id and turns them into a FilterReport. add folds
 * each FilterEvent into state keyed by filter id: result bits, presence bits, the latest time per
 * id and a list of times per id, all times in seconds. build turns that state into a FilterState,
 * attaches it as the current state next to any previous state, and sets the report's id and isNew
 * flag. The second constructor resumes from saved state, which makes isNew false.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class SampleAccumulator {

    /**
     * Supplies the AnalyticsService whose config decides, per app id, whether event times are
     * deduplicated.
     */
    public final ServiceHolder serviceHolder;

    public final String appId;

    public FilterState previousState;

    public final boolean isNew;

    public final BitSet resultBits;

    public final BitSet presenceBits;

    public final IndexedMap latestTimes;

    public final IndexedMap timeLists;

    public SampleAccumulator(ServiceHolder serviceHolder, String appId) {
        this.serviceHolder = serviceHolder;
        this.appId = appId;
        // A fresh accumulator has no previous state and starts with empty bits and maps.
        this.isNew = true;
        this.resultBits = new BitSet();
        this.presenceBits = new BitSet();
        this.latestTimes = new IndexedMap(0);
        this.timeLists = new IndexedMap(0);
    }

    public SampleAccumulator(ServiceHolder serviceHolder, String appId, FilterState previousState, BitSet resultBits, BitSet presenceBits, IndexedMap latestTimes, IndexedMap initialTimes) {
        this.serviceHolder = serviceHolder;
        this.appId = appId;
        this.resultBits = resultBits;
        this.presenceBits = presenceBits;
        this.latestTimes = latestTimes;
        this.timeLists = new IndexedMap(0);
        // Each saved time becomes a one-element list. Later events then append to it or clear it
        // exactly as they would for an id first seen here.
        for (Integer index : (Iterable<Integer>) (KeyView) initialTimes.keySet()) {
            ArrayList list = new ArrayList();
            list.add((Long) initialTimes.get(index));
            this.timeLists.put(index, list);
        }
        this.isNew = false;
        this.previousState = previousState;
    }

    public final FilterReport build(int id) {
        MessageBuilder reportBuilder = FilterReport.newBuilder();
        // The builder calls copyOnWrite before every setter so that its instance is copied if
        // needed before it changes. A message that has already been built is therefore not
        // altered.
        reportBuilder.copyOnWrite();
        ((FilterReport) reportBuilder.instance).setId(id);
        reportBuilder.copyOnWrite();
        ((FilterReport) reportBuilder.instance).setNew(this.isNew);
        FilterState previous = this.previousState;
        if (previous != null) {
            reportBuilder.copyOnWrite();
            ((FilterReport) reportBuilder.instance).setPreviousState(previous);
        }
        MessageBuilder diagnosticUnitSchedulerParams = FilterState.newBuilder();
        // Results and presence are written as separate word lists, so an id can be marked present
        // while its result bit is false.
        ArrayList resultWords = BitSets.toWords(this.resultBits);
        diagnosticUnitSchedulerParams.copyOnWrite();
        ((FilterState) diagnosticUnitSchedulerParams.instance).addAllResults(resultWords);
        ArrayList presenceWords = BitSets.toWords(this.presenceBits);
        diagnosticUnitSchedulerParams.copyOnWrite();
        ((FilterState) diagnosticUnitSchedulerParams.instance).addAllPresent(presenceWords);
        IndexedMap secondsList = this.latestTimes;
        ArrayList duration = new ArrayList(secondsList.size);
        // Null entries are skipped, so only ids with a recorded latest time produce a TimeEntry.
        for (Integer index : (Iterable<Integer>) (KeyView) secondsList.keySet()) {
            int intIndex = index;
            Long notifiedDate = (Long) secondsList.get(index);
            if (notifiedDate != null) {
                MessageBuilder promotionAdditionalParams = TimeEntry.newBuilder();
                promotionAdditionalParams.copyOnWrite();
                ((TimeEntry) promotionAdditionalParams.instance).setIndex(intIndex);
                long seconds = notifiedDate;
                promotionAdditionalParams.copyOnWrite();
                ((TimeEntry) promotionAdditionalParams.instance).setTime(seconds);
                duration.add((TimeEntry) promotionAdditionalParams.build());
            }
        }
        diagnosticUnitSchedulerParams.copyOnWrite();
        ((FilterState) diagnosticUnitSchedulerParams.instance).addAllTimes(duration);
        IndexedMap timeLists = this.timeLists;
        List timestamp;
        if (timeLists == null) {
            timestamp = Collections.EMPTY_LIST;
        } else {
            ArrayList eventTimestamps = new ArrayList(timeLists.size);
            for (Integer index : (Iterable<Integer>) (KeyView) timeLists.keySet()) {
                MessageBuilder promotionDisplayLimitParams = TimeListEntry.newBuilder();
                int intIndex = index;
                promotionDisplayLimitParams.copyOnWrite();
                ((TimeListEntry) promotionDisplayLimitParams.instance).setIndex(intIndex);
                // Every id gets a TimeListEntry, even when it has no times. Lists are sorted in
                // place here, so build also reorders the accumulator's own lists.
                List timestampList = (List) timeLists.get(index);
                if (timestampList != null) {
                    Collections.sort(timestampList);
                    promotionDisplayLimitParams.copyOnWrite();
                    ((TimeListEntry) promotionDisplayLimitParams.instance).addAllTimes(timestampList);
                }
                eventTimestamps.add((TimeListEntry) promotionDisplayLimitParams.build());
            }
            timestamp = eventTimestamps;
        }
        diagnosticUnitSchedulerParams.copyOnWrite();
        ((FilterState) diagnosticUnitSchedulerParams.instance).addAllTimeLists(timestamp);
        FilterState currentState = (FilterState) diagnosticUnitSchedulerParams.build();
        reportBuilder.copyOnWrite();
        ((FilterReport) reportBuilder.instance).setCurrentState(currentState);
        return (FilterReport) reportBuilder.build();
    }

    public final void add(FilterEvent event) {
        int id;
        // Kind 0 events are keyed by the EventFilter's id, and all other kinds by the
        // PropertyFilter's version. That key indexes both bit sets and both time maps.
        switch (event.kind) {
            case 0:
                id = ((EventFilter) event.filter).getId();
                break;
            default:
                id = ((PropertyFilter) event.filter).getVersion();
                break;
        }
        Boolean present = event.present;
        boolean clearTimes = true;
        // The presence bit is set whenever present is non-null, even when it holds false. The
        // result bit then records the actual boolean, and a null result leaves the existing bit
        // unchanged.
        if (present != null) {
            this.presenceBits.set(id, true);
        }
        Boolean result = event.result;
        if (result != null) {
            this.resultBits.set(id, result.booleanValue());
        }
        if (event.lastTime != null) {
            Integer key = id;
            IndexedMap latestTimes = this.latestTimes;
            Long latest = (Long) latestTimes.get(key);
            // Times arrive in milliseconds and are kept as whole seconds. Only a later second
            // replaces the stored value: a stored 5 from 5,999 ms is not replaced by 5,400 ms,
            // which also gives 5.
            long seconds = event.lastTime / 1000L;
            if (latest == null || seconds > latest) {
                latestTimes.put(key, seconds);
            }
        }
        if (event.eventTime != null) {
            Integer key = id;
            IndexedMap timeLists = this.timeLists;
            List list = (List) timeLists.get(key);
            if (list == null) {
                list = new ArrayList();
                timeLists.put(key, list);
            }
            boolean reset = false;
            // Kind 0 keeps its existing list. Other kinds clear the list first, so they hold only
            // the newest time.
            switch (event.kind) {
                case 0:
                    clearTimes = false;
                    break;
                default:
                    break;
            }
            if (clearTimes) {
                list.clear();
            }
            SingletonProvider.preload();
            AnalyticsService service = (AnalyticsService) this.serviceHolder.service;
            ConfigStore config = service.config;
            ConfigFlag flag = ConfigFlags.DEDUPE_EVENT_TIMES;
            String appId = this.appId;
            // When the app's DEDUPE_EVENT_TIMES flag is on, a kind 0 filter whose clearsTimes
            // returns true also empties its list before the new time is added.
            if (config.isEnabled(appId, flag)) {
                switch (event.kind) {
                    case 0:
                        reset = ((EventFilter) event.filter).clearsTimes();
                        break;
                    default:
                        break;
                }
                if (reset) {
                    list.clear();
                }
            }
            SingletonProvider.preload();
            boolean dedupe = service.config.isEnabled(appId, flag);
            Long eventTime = event.eventTime;
            // With the flag on, each second is stored only once.
            if (dedupe) {
                // Example: events at 7,100 ms and 7,900 ms both become 7, so the list holds a
                // single 7. With the flag off, it would hold 7 twice.
                Long seconds = eventTime / 1000L;
                if (!list.contains(seconds)) {
                    list.add(seconds);
                    return;
                }
            } else {
                list.add(Long.valueOf(eventTime.longValue() / 1000L));
            }
        }
    }
}
