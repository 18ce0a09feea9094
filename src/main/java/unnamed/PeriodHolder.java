/*
 * Tracks one playback period by uid and window index, plus an optional ad period id. It answers
 * two questions as timelines change: whether the holder can still be placed in a new timeline, and
 * whether a given playback position has moved past it. startPositionUs holds the period id's
 * sequence number, or -1 when there is no id.
 */
package unnamed;

public final class PeriodHolder {
    public final String periodUid;
    public int periodIndex;
    public boolean hasEnded;
    public boolean prepared;
    public long startPositionUs;
    public PeriodId mediaPeriodId;
    public final PeriodOwner owner;

    public PeriodHolder(PeriodOwner periodOwner, String uid, int index, PeriodId mediaPeriodId) {
        this.owner = periodOwner;
        this.periodUid = uid;
        this.periodIndex = index;
        // The value stored is a sequence number, not a time.
        this.startPositionUs = mediaPeriodId == null ? -1 : mediaPeriodId.sequenceNumber;

        // Only ad ids are kept. A non-ad id sets startPositionUs but leaves mediaPeriodId null.
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            this.mediaPeriodId = mediaPeriodId;
        }
    }

    /**
     * If the old index is valid, the method scans that window's periods in order and takes the
     * window of the first one still present in the new timeline. For example, with periods 5 to 7
     * where 5 is gone and 6 maps to a period in window 1, the index becomes 1. An index past the
     * old window count is kept only if it fits the new timeline; otherwise it becomes -1.
     */
    public final boolean updatePeriodIndex(PlaybackTimeline oldTimeline, PlaybackTimeline newTimeline) {
        int newIndex = -1;
        int index = this.periodIndex;
        if (index < oldTimeline.getWindowCount()) {
            Window2 window2 = this.owner.window;
            oldTimeline.getWindow(index, window2, 0);
            for (int period = window2.firstPeriodIndex; period <= window2.lastPeriodIndex; period++) {
                int indexInNew = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(period));
                if (indexInNew != -1) {
                    newIndex = newTimeline.getPeriod(indexInNew, this.owner.period, false).windowIndex;
                    break;
                }
            }
        } else if (index < newTimeline.getWindowCount()) {
            newIndex = index;
        }
        this.periodIndex = newIndex;

        if (newIndex == -1) {
            return false;
        }
        PeriodId mediaPeriodId = this.mediaPeriodId;
        if (mediaPeriodId != null) {
            // A kept ad id also requires its own period to survive in the new timeline.
            return newTimeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1;
        }
        return true;
    }

    /**
     * Decides whether positionInfo lies past this holder's position. A holder made without a period
     * id never is; for a position without one, any index change counts.
     */
    public final boolean isOutdated(PlaybackPosition positionInfo) {
        boolean outdated;
        long startPosition = this.startPositionUs;
        if (startPosition == -1) {
            return false;
        }
        PeriodId mediaPeriodId = positionInfo.periodId;
        if (mediaPeriodId == null) {
            return this.periodIndex != positionInfo.periodIndex;
        }
        // A sequence number above the holder's counts as outdated at once. At or below it, the
        // answer depends on the stored ad id.
        if (mediaPeriodId.sequenceNumber <= startPosition) {
            PeriodId current = this.mediaPeriodId;
            if (current == null) {
                return false;
            }
            int newPeriodIndex = positionInfo.timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
            int currentPeriodIndex = positionInfo.timeline.getIndexOfPeriod(current.periodUid);
            long sequenceNumber = mediaPeriodId.sequenceNumber;
            int groupIndex = current.groupIndex;
            // The position must be no earlier in sequence or in period order; a strictly later
            // period is outdated outright.
            if (sequenceNumber >= current.sequenceNumber && newPeriodIndex >= currentPeriodIndex) {
                if (newPeriodIndex > currentPeriodIndex) {
                    return true;
                }
                // Within the same period, an ad position counts when it is in a later group, or in
                // the same group at a later index. For example, stored group 1 index 2 against
                // position group 1 index 3 gives true.
                if (mediaPeriodId.isAd()) {
                    int newGroupIndex = mediaPeriodId.groupIndex;
                    int newIndexInGroup = mediaPeriodId.indexInGroup;
                    if (newGroupIndex > groupIndex || (newGroupIndex == groupIndex && newIndexInGroup > current.indexInGroup)) {
                        outdated = true;
                    } else {
                        outdated = false;
                    }
                } else if (mediaPeriodId.nextGroupIndex == -1 || mediaPeriodId.nextGroupIndex > groupIndex) {
                    outdated = true;
                } else {
                    outdated = false;
                }
                return outdated;
            }
            return false;
        }
        return true;
    }
}
