/*
 * Checks EventUploader.checkChildrenDone on records whose details are built with chosen sizes for
 * their four maps. One record covers the start side and the other the end side. In each, an
 * unfinished detail comes first and a finished one follows, and both records must come back not
 * done.
 */
package app.stats.upload;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.stats.service.tracking.config.Record;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    // A record is done only when every detail's start and end conditions are: a finished detail after an
    // unfinished one doesn't make the record done.
    @Test
    public void aFinishedDetailAfterAnUnfinishedOneLeavesTheRecordUndone() {
        Record starts = new Record();
        // Two start children against one start ref leave this detail's start side unfinished; the
        // next detail, with one of each, is finished.
        starts.details.add(detail(2, 1, 0, 0));
        starts.details.add(detail(1, 1, 0, 0));
        Record ends = new Record();
        // The same case on the end side: one end child with no end ref, then one of each.
        ends.details.add(detail(0, 0, 1, 0));
        ends.details.add(detail(0, 0, 1, 1));

        assertFalse(EventUploader.getInstance().checkChildrenDone(starts));
        assertFalse(EventUploader.getInstance().checkChildrenDone(ends));
    }

    /**
     * Puts the given number of entries into each map, keyed "s0", "s1", … or "e0", …, each
     * pointing at the detail itself; detail(2, 1, 0, 0) gives startChildren {s0, s1}, startRefs
     * {s0} and empty end maps.
     */
    private static Record.Detail detail(int startChildren, int startRefs, int endChildren, int endRefs) {
        Record.Detail detail = new Record.Detail();
        for (int i = 0; i < startChildren; i++) detail.startChildren.put("s" + i, detail);
        for (int i = 0; i < startRefs; i++) detail.startRefs.put("s" + i, detail);
        for (int i = 0; i < endChildren; i++) detail.endChildren.put("e" + i, detail);
        for (int i = 0; i < endRefs; i++) detail.endRefs.put("e" + i, detail);
        return detail;
    }
}
