package com.belralio.dc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import com.belralio.dc.R;
import com.belralio.dc.activity.BillActivity;
import com.belralio.dc.activity.CompleteActivity;
import com.belralio.dc.activity.HomeActivity;
import com.belralio.dc.activity.PackageActivity;
import com.belralio.dc.activity.ReturnWithdrawActivity;
import com.belralio.dc.activity.WalletActivity;
import com.belralio.dc.activity.WithdrawActivity;
import com.belralio.dc.activity.payment.ForegiftActivity;
import com.belralio.dc.server.RentalServer;
import com.belralio.dc.widget.StickyHeaderListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Deposit, card, wallet, bills, packages, withdrawals, the test menu. */
public class MoneyJobsTest extends JobTest {

    private static RentalServer.Bill bill(int id, String type, String money, long time) {
        RentalServer.Bill bill = new RentalServer.Bill();
        bill.accountRecordId = id;
        bill.tradeType = type;
        bill.tradeMoney = money;
        bill.timeStamp = time;
        bill.paid = "\u4ea4\u6613\u5b8c\u6bd5";
        return bill;
    }

    /** A voucher that covers the deposit brings it to 0 (no payment gateway) and stands for it; a tap before the amount comes pays nothing. */
    @Test
    public void depositWithAVoucher() throws Exception {
        RentalServer.User user = registered();
        ForegiftActivity foregift = start(ForegiftActivity.class);
        click(foregift, R.id.btnForegift);  // before the amount is there: nothing to pay yet
        waitFor(() -> text(foregift, R.id.tvAmount).equals("99"));
        type(foregift, R.id.etVoucherCode, "WELCOME");
        waitFor(() -> text(foregift, R.id.tvAmount).equals("0"));
        assertEquals(View.GONE, foregift.findViewById(R.id.layPayU).getVisibility());
        click(foregift, R.id.btnForegift);
        next(CompleteActivity.class);
        assertEquals("99", user.foregift);
        assertEquals("WELCOME", user.voucher);
    }

    /** A city card bound from the deposit screen is kept by the service and stands for the deposit. */
    @Test
    public void bindACard() throws Exception {
        RentalServer.User user = registered();
        ForegiftActivity foregift = start(ForegiftActivity.class);
        click(foregift, R.id.tvBindIC);
        View bind = dialog(foregift, "bind");
        type(bind, R.id.etName, "Jan Kowalski");
        type(bind, R.id.etIC, "ABC123456");
        type(bind, R.id.etCardNo, "44051401359");
        bind.findViewById(R.id.btnOK).performClick();
        next(CompleteActivity.class);
        assertEquals(List.of("44051401359"), user.cards);
    }

    /** The wallet shows the balance and deposit from the service and opens the bills. */
    @Test
    public void wallet() throws Exception {
        RentalServer.User user = registered();
        user.balance = 12.5;
        user.foregift = "99";
        WalletActivity wallet = start(WalletActivity.class);
        waitFor(() -> text(wallet, R.id.tvBalance).equals("12.50"));
        assertEquals("99", text(wallet, R.id.tvForegift));
        click(wallet, R.id.layBill);
        next(BillActivity.class);
    }

    /** The account records of the asked types, newest first, with their type and state. */
    @Test
    public void bills() throws Exception {
        RentalServer.User user = registered();
        user.bills.add(bill(1, "6", "99", 1700000000L));
        user.bills.add(bill(2, "5", "10", 1700100000L));
        user.bills.add(bill(3, "1", "2", 1700200000L));
        BillActivity bills = start(BillActivity.class);
        StickyHeaderListView list = bills.findViewById(R.id.stickyListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals(app.getString(R.string.bill_trade_type_1), text(newest, R.id.tvClass));
        assertEquals("2", text(newest, R.id.tvBalance));
        assertEquals(app.getString(R.string.bill_trade_status_paid), text(newest, R.id.tvState));
    }

    /** The packages come from the service; buying one orders it, unpaid until paid. */
    @Test
    public void packages() throws Exception {
        RentalServer.User user = registered();
        PackageActivity packages = start(PackageActivity.class);
        GridView grid = packages.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        click(packages, R.id.btnRecharge);
        waitFor(() -> !user.bills.isEmpty());
        assertEquals("3", user.bills.get(0).tradeType);
        assertEquals("19", user.bills.get(0).tradeMoney);
        assertNull(user.packageinfo);
    }

    /** More than the balance is refused; a withdrawal and the deposit's return are kept and confirmed. */
    @Test
    public void withdrawAndReturnTheDeposit() throws Exception {
        RentalServer.User user = registered();
        user.balance = 12.5;
        user.foregift = "99";
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        type(withdraw, R.id.etMoney, "20");
        click(withdraw, R.id.btnWithdraw);
        waitForToast(R.string.err_balance);
        type(withdraw, R.id.etMoney, "10");
        click(withdraw, R.id.btnWithdraw);
        ReturnWithdrawActivity done = next(ReturnWithdrawActivity.class);
        assertEquals(2.5, user.balance, 0);
        assertTrue(text(done, R.id.tvMoney).contains("10"));

        type(withdraw, R.id.etAccount, "PL61109010140000071219812874");
        click(withdraw, R.id.btnReturnForegift);
        done = next(ReturnWithdrawActivity.class);
        assertEquals("0", user.foregift);
        assertTrue(text(done, R.id.tvMoney).contains("99"));
    }

    /** Home's test menu clears the balance at the service. */
    @Test
    public void testMenu() throws Exception {
        RentalServer.User user = registered();
        user.balance = 12.5;
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.tvTitle);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> user.balance == 0);
    }
}
