/*
 * Checks three DAO singletons against the Robolectric app's storage: per-account ride state in
 * UserDaoImpl, the trade record queue in RecordDaoImpl and favourite stations in StationDaoImpl.
 * Each test adds, reads, updates and deletes rows, and checks that adding the same row a second
 * time neither duplicates nor overwrites it.
 */
package com.belralio.dc.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belralio.dc.base.model.AccountId;
import com.belralio.dc.base.model.BikeRecordBean;
import com.belralio.dc.base.model.UserModel;
import com.belralio.dc.beans.StationBean;
import com.belralio.dc.db.StationDao;
import com.belralio.dc.db.StationDaoImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built from "+48" and "501234567"; the DAO calls that take a string key use the two joined,
     * "+48501234567".
     */
    private final AccountId account = new AccountId.AccountIdBuilder().countryCode("+48").phone("501234567").build();

    @After
    public void release() {
        // Each DAO is got through getInstance and released after every test.
        UserDaoImpl.getInstance(context).release();
        RecordDaoImpl.getInstance(context).release();
        StationDaoImpl.getInstance(context).release();
    }

    /** The ride state: kept per account, updated, never overwritten by a second add. */
    @Test
    public void userRideStateIsKeptPerAccount() {
        UserDao dao = UserDaoImpl.getInstance(context);
        // Before any add, the lookup returns null rather than an empty model.
        assertNull(dao.getUerModel(account));
        dao.addUserModel(new UserModel("+48", "501234567"));

        UserModel model = dao.getUerModel(account);
        assertEquals("+48", model.countryCode);
        assertEquals("501234567", model.phone);
        // A new model starts with bType 0.
        assertEquals(0, model.bType);

        model.bType = 1;
        model.oType = 1;
        model.bikeCode = "123456789";
        model.beginTime = "1700000000000";
        dao.updateUserModel(model);
        // Adding the same account again keeps the updated row: bType 1, the bike code and the
        // begin time remain.
        dao.addUserModel(new UserModel("+48", "501234567"));
        UserModel read = dao.getUerModel(account);
        assertEquals(1, read.bType);
        assertEquals("123456789", read.bikeCode);
        assertEquals("1700000000000", read.beginTime);

        // deleteUser takes the country code and number joined.
        dao.deleteUser("+48501234567");
        assertNull(dao.getUerModel(account));
    }

    /** The offline queue: a record is stored once, read back with its account, tagged, deleted. */
    @Test
    public void tradeRecordsAreQueuedOnceAndReadBackWithTheirAccount() {
        RecordDao dao = RecordDaoImpl.getInstance(context);
        // The record id r1, set after construction, is the key for the later get, update and
        // delete.
        BikeRecordBean bean = new BikeRecordBean("0102030405060708090a0b0c0d", "1700000000", "01",
                "mackey", "01", "", "12", "3.90", "0");
        bean.setRecordId("r1");
        bean.setAccountId(account);
        bean.setGSPPointer(52.4, 20.9);
        dao.addTradeRecord(bean);
        // The same record added twice yields one row.
        dao.addTradeRecord(bean);

        List<BikeRecordBean> list = dao.getTradeRecordList("+48501234567");
        assertEquals(1, list.size());
        BikeRecordBean read = list.get(0);
        assertEquals(account, read.getAccountId());
        assertEquals("+48501234567", read.getPhone());
        // The latitude is set as the double 52.4 and read back as the string "52.4".
        assertEquals("52.4", read.getLat());
        assertTrue(read.isRentRecord());

        read.setTag("2");
        dao.updateBikeRecordBean(read);
        assertEquals("2", dao.getTradeRecord("r1").getTag());
        dao.deleteTradeRecord("r1");
        assertNull(dao.getTradeRecord("r1"));
    }

    /** Favourite stations are kept once each and deleted by code. */
    @Test
    public void favouriteStationsAreKeptOnceAndDeleted() {
        StationDao dao = StationDaoImpl.getInstance(context);
        dao.addStationBean(new StationBean("S0001", "Legionowo PKP"));
        // The same station code added twice gives one entry; queryStation reports whether a code
        // is kept.
        dao.addStationBean(new StationBean("S0001", "Legionowo PKP"));
        assertEquals(1, dao.getStationList().size());
        assertEquals("Legionowo PKP", dao.getStationList().get(0).getStationName());
        assertTrue(dao.queryStation("S0001"));
        dao.deleteStation("S0001");
        assertTrue(dao.getStationList().isEmpty());
    }
}
