/*
 * Exercises the billing-summary table on a database tied to the Robolectric application: insert,
 * look up by row id and by billing/unit pair, then delete.
 */
package com.solnevex.community.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solnevex.community.model.BillingSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void billingSummaryIsStoredFoundByItsPairAndDeleted() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        long id = db.insertBillingSummary("B-7", "U-3");
        assertTrue(id > 0);

        BillingSummary byId = db.getBillingSummary(id);
        assertEquals("B-7", byId.getBillingId());
        assertEquals("U-3", byId.getResidenceUnitId());
        assertNull(db.getBillingSummary(id + 100));

        db.insertBillingSummary("B-7", "U-3");
        // The pair is now stored twice, yet the lookup returns the row with the first id.
        BillingSummary byPair = db.getBillingSummaryQuery("B-7", "U-3");
        assertNotNull(byPair);
        assertEquals(id, byPair.getId());
        assertNull(db.getBillingSummaryQuery("B-7", "U-4"));

        // The summary passed has id 0, so the delete is matched on the billing and unit ids;
        // afterwards neither inserted row is found by the pair.
        db.deleteBillingSummary(new BillingSummary(0, "B-7", "U-3"));
        assertNull(db.getBillingSummaryQuery("B-7", "U-3"));
    }
}
