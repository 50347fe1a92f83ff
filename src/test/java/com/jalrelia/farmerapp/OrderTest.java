/*
 * Drives the five order lists reachable from Home (new, accepted, ready to pick up, label and
 * history) and the screens that move a sub-order from one list to the next: accept or reject,
 * sourcing, dispatch and the QR label. Rows are read by binding each adapter position to a fresh
 * holder and flattening its visible text with shown, so a row becomes fields joined by " | ". A
 * test picks a row by its sub-order number, presses a button, follows the started intent into the
 * next screen and checks the result dialog's text or the lists the order moved to. Failure cases
 * stop the server and check the toast or placeholder each screen shows.
 */
package com.jalrelia.farmerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrelia.farmerapp.activity.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** New, accepted (sourcing), ready to pick up (dispatch), label and history orders over SOAP. */
public class OrderTest extends AppTestBase {
    /**
     * The three arrays are parallel and indexed by the tile number orders takes: 0 new, 1
     * accepted, 2 ready to pick up, 3 label, 4 history; reordering one without the others pairs a
     * tile with the wrong list or screen.
     */
    private static final int[] TILES = {R.id.btnNewOrder, R.id.btnAcceptedOrder, R.id.btnReadyToPickup, R.id.btnLabelOrder, R.id.btnHistoryOrder};
    private static final int[] LISTS = {R.id.recycler_new_order, R.id.recycler_accepted_order, R.id.recycler_ready_pickup, R.id.recycler_label, R.id.recycler_history_order};
    private static final Class<?>[] SCREENS = {NewOrderActivity.class, AcceptedOrderActivity.class, ReadyToPickupActivity.class, LabelActivity.class, HistoryOrderActivity.class};

    /** Opens an order list from its Home tile (0 new ... 4 history) and waits for its rows. */
    private static RecyclerView orders(HomeActivity home, int tile) {
        click(home, TILES[tile]);
        // asSubclass turns the stored Class<?> into a Class of Activity so next can return the
        // opened screen, whose list is then awaited.
        return list(next(home, SCREENS[tile].asSubclass(Activity.class)), LISTS[tile]);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Waits only for a laid-out child, not an exact count, so callers check the count
        // themselves where it matters.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    /** Row i bound the way the list binds it (rows past the screen's end included). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int i) {
        // The adapter is driven directly: createViewHolder and bindViewHolder produce the row at
        // any position without it being on screen, but the holder is a new one, not the one the
        // RecyclerView shows.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    private static String rows(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        // One line per adapter position, each ending in a newline, so a whole list can be compared
        // as one string.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) sb.append(shown(row(rv, i))).append('\n');
        return sb.toString();
    }

    /** Clicks a button of the sub-order's row. */
    private static void tap(RecyclerView rv, String subOrder, int button) {
        // Every row whose text contains the sub-order number is clicked, not just the first, and
        // the click goes to a freshly bound holder rather than the one on screen; a number that is
        // part of another row's text would click that row too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            if (shown(row(rv, i)).contains(subOrder)) row(rv, i).findViewById(button).performClick();
    }

    /** Clicks a button of the sub-order's row; returns the screen it opens, or null once the detail dialog shows. */
    private static <T extends Activity> T press(RecyclerView rv, String subOrder, int button, Class<T> expected) {
        tap(rv, subOrder, button);
        Activity host = (Activity) rv.getContext();
        // With a class, waits for that screen's intent; with null the button must show the order
        // detail, recognised as a showing dialog whose class is exactly Dialog, so an AlertDialog
        // does not count.
        if (expected != null) return opened(host, expected);
        waitFor(() -> latestDialog() != null && latestDialog().getClass() == Dialog.class && latestDialog().isShowing());
        return null;
    }

    /** The intent with which the sub-order's update button opens its screen. */
    private static Intent opening(RecyclerView rv, String subOrder) {
        tap(rv, subOrder, R.id.btn_update_order);
        // peek leaves the intent queued while waiting, and the final get removes it, so the test
        // receives it once.
        waitFor(() -> shadowOf((Activity) rv.getContext()).peekNextStartedActivity() != null);
        return shadowOf((Activity) rv.getContext()).getNextStartedActivity();
    }

    private static <T extends Activity> T opened(Activity a, Class<T> c) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a, c);
    }

    /** Waits for the screen's result dialog, returns its text and presses OK. */
    private static String answer() {
        // Only a showing AlertDialog counts as the result; the flattened text of its window,
        // message and button label together, is read before OK is pressed, for example "Order has
        // been rejected. | OK | ".
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog d = (AlertDialog) latestDialog();
        String text = shown(d.getWindow().getDecorView());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
        return text;
    }

    private static void quantity(Activity a, int bags, String bagCount, String kg) {
        // The bag count goes to the given field and the weight per bag in kilograms to the pack
        // quantity; the screens show the result in quintals, so 30 bags of 50 kg show as 15.0.
        type(a, bags, bagCount);
        type(a, R.id.et_pack_qty, kg);
    }

    /** Waits for a sourcing or dispatch screen's remaining quantity and spinners. */
    private static <T extends Activity> T loaded(T a) {
        Spinner cold = a.findViewById(R.id.spinner_cold_storage), pack = a.findViewById(R.id.spinner_package_type);
        // The regex "|N/A" matches an empty text or N/A, so the wait lasts until a real remaining
        // quantity arrives; where the cold-storage spinner is absent, its selection and the farm
        // quantity are not waited for.
        waitFor(() -> !text(a, R.id.tv_remaining_qty).matches("|N/A") && pack.getSelectedItem() != null
                && (cold == null || cold.getSelectedItem() != null && !text(a, R.id.tv_farm_qty).isEmpty()));
        return a;
    }

    private static void deleteFirst(RecyclerView rv, int left) {
        // Unlike row, this clicks the holder the list itself shows at position 0, then waits for
        // the adapter to shrink to the expected count.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_sourcing).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == left);
    }

    @Test
    public void newOrderIsViewedAndAccepted() {
        HomeActivity home = loginAsFarmer();
        RecyclerView fresh = orders(home, 0);
        // Two new orders, each flattened as order, sub-order, crop, quantity, status, amount and
        // the two button labels.
        assertEquals("7001 | 700101 | Soybean | 20 Quintals | New | 87000.00 | View order | Update order | \n"
                + "7002 | 700201 | Tur | 10 Quintals | New | 72500.00 | View order | Update order | \n", rows(fresh));
        press(fresh, "700101", R.id.btn_view_order, null);
        String detail = shown(latestDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("700101 | 87000.00 | Online | Soybean | Marathwada Soya Processors | MIDC Area, Latur 413531 | 9822022222 | 10/03/2025"));
        latestDialog().dismiss();

        UpdateNewOrderActivity upd = press(fresh, "700101", R.id.btn_update_order, UpdateNewOrderActivity.class);
        // Submitting without choosing reject accepts the order.
        click(upd, R.id.btn_submit);
        assertEquals("Order has been accepted successfully. | OK | ", answer());
        // Acceptance moves the sub-order: the new list drops to one row and it appears under
        // accepted.
        assertEquals(1, orders(home, 0).getAdapter().getItemCount());
        String accepted = rows(orders(home, 1));
        assertTrue(accepted, accepted.contains("700101 | Soybean | 20 Quintals | Accepted"));
    }

    @Test
    public void newOrdersLoadOnceAndADetailThatFailsShowsNoEarlierOrder() {
        HomeActivity home = loginAsFarmer();
        click(home, R.id.btnNewOrder);
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add); // the loads wait, as on a slow network
        ActivityController<NewOrderActivity> c = Robolectric.buildActivity(NewOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        c.pause().resume(); // left and come back while the first load still runs
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Running the queued loads after the resume must still give two rows, not a doubled list.
        loads.forEach(Runnable::run);
        RecyclerView fresh = list(c.get(), R.id.recycler_new_order);
        assertEquals(2, fresh.getAdapter().getItemCount());
        RecyclerView history = orders(home, 4);
        // Both details are opened once while the server is up, so data from an earlier successful
        // load exists when the later loads fail.
        press(fresh, "700101", R.id.btn_view_order, null);
        latestDialog().dismiss();
        press(history, "699001", R.id.btn_view_order, null);
        latestDialog().dismiss();

        server.stop();
        tap(fresh, "700201", R.id.btn_update_order);
        waitFor(() -> "Failed to load the order details.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed detail load behind the update button starts no screen.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        ShadowToast.reset();
        tap(history, "700101", R.id.btn_view_order);
        waitFor(() -> "Failed to load the order details.".equals(ShadowToast.getTextOfLatestToast()));
        // Nor may the history's view button show a detail dialog holding an earlier order; only
        // the failure toast appears.
        assertFalse(latestDialog().getClass() == Dialog.class && latestDialog().isShowing());
    }

    @Test
    public void rejectionNeedsAReasonAndCannotBeUpdatedAgain() {
        HomeActivity home = loginAsFarmer();
        RecyclerView fresh = orders(home, 0);
        UpdateNewOrderActivity upd = press(fresh, "700201", R.id.btn_update_order, UpdateNewOrderActivity.class);
        assertFalse(upd.findViewById(R.id.ll_rejection_reason).isShown());
        click(upd, R.id.rb_reject);
        assertTrue(upd.findViewById(R.id.ll_rejection_reason).isShown());
        click(upd, R.id.btn_submit);
        // Rejecting with an empty reason is stopped with an error on the reason field.
        assertEquals("Enter reason for rejecting order.", ((EditText) upd.findViewById(R.id.et_rejection_reason)).getError().toString());
        type(upd, R.id.et_rejection_reason, "No stock left");
        click(upd, R.id.btn_submit);
        assertEquals("Order has been rejected. | OK | ", answer());
        // the order is no longer new: a second update is refused
        click(upd, R.id.btn_submit);
        waitFor(() -> "Failed to update the order".equals(ShadowToast.getTextOfLatestToast()));

        String history = rows(orders(home, 4));
        assertTrue(history, history.contains("700201 | Tur | 10 Quintals | Rejected"));
    }

    @Test
    public void acceptedOrderIsSourcedAndSubmittedForPickup() {
        HomeActivity home = loginAsFarmer();
        SourcingDetailActivity s = loaded(press(orders(home, 1), "700301", R.id.btn_update_order, SourcingDetailActivity.class));
        // Sub-order 700301 still needs 15 quintals and the farm quantity shows 30.
        assertEquals("15.0", text(s, R.id.tv_remaining_qty));
        assertEquals("30", text(s, R.id.tv_farm_qty));
        quantity(s, R.id.et_source_bag, "30", "50");
        // 30 bags × 50 kg = 1500 kg, shown as 15.0 quintals, exactly the remaining need.
        assertEquals("15.0", text(s, R.id.tv_sourced_qty));
        click(s, R.id.btn_save_proceed);
        ViewSourcingDetailActivity v = opened(s, ViewSourcingDetailActivity.class);
        RecyclerView rv = list(v, R.id.recycler_sourcing_list);
        // The saved row: a code, the bag type, 30 bags and 15 quintals.
        assertEquals("8901001000018 | Jute Bag | 30 | 15 | Delete | \n", rows(rv));
        click(v, R.id.btn_submit);
        assertEquals("Sourcing Details Submitted Successfully. | OK | ", answer());
        // After the success dialog the screen goes back to Home, and the sub-order moves to the
        // ready list.
        assertEquals(HomeActivity.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        String ready = rows(orders(home, 2));
        assertTrue(ready, ready.contains("700301 | Soybean | 15 Quintals | Ready to Pickup"));
    }

    @Test
    public void sourcingRefusesTooMuchAndSubmitNeedsTheWholeOrder() {
        HomeActivity home = loginAsFarmer();
        SourcingDetailActivity s = loaded(press(orders(home, 1), "700301", R.id.btn_update_order, SourcingDetailActivity.class));
        click(s, R.id.btn_add_more);
        // Adding with no bag count is stopped on the bag field.
        assertEquals("No. of Bag can not be empty.", ((EditText) s.findViewById(R.id.et_source_bag)).getError().toString());
        // 40 × 50 kg = 20 quintals against 15 remaining, so the dialog refuses it.
        quantity(s, R.id.et_source_bag, "40", "50");
        click(s, R.id.btn_add_more);
        assertEquals("Sourced quantity is exceeding the required one | OK | ", answer());
        // 20 × 50 kg = 10 quintals fits; add more saves it and reopens the sourcing screen, where
        // 15 − 10 = 5.0 remain and the farm quantity falls from 30 to 20.
        quantity(s, R.id.et_source_bag, "20", "50");
        click(s, R.id.btn_add_more);
        s = loaded(opened(s, SourcingDetailActivity.class));
        assertEquals("Sourcing Details added successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("5.0", text(s, R.id.tv_remaining_qty));
        assertEquals("20", text(s, R.id.tv_farm_qty));
        assertEquals("View updated Sourcing Details (1)", text(s, R.id.sourcing_detail_count));
        // 10 × 50 kg = 5 quintals more; save and proceed adds it and opens the list of saved rows.
        quantity(s, R.id.et_source_bag, "10", "50");
        click(s, R.id.btn_save_proceed);
        ViewSourcingDetailActivity v = opened(s, ViewSourcingDetailActivity.class);
        RecyclerView rv = list(v, R.id.recycler_sourcing_list);
        // Deleting the first saved row (10 quintals) leaves only 5, so submit reports 15 − 5 = 10
        // Qt still to source and the order stays accepted.
        deleteFirst(rv, 1);
        assertEquals("Sourcing Detail deleted successfully.", ShadowToast.getTextOfLatestToast());
        click(v, R.id.btn_submit);
        assertEquals("10 Qt of the order is still to be sourced. | OK | ", answer());
        String accepted = rows(orders(home, 1));
        assertTrue(accepted, accepted.contains("700301 | Soybean | 15 Quintals | Accepted"));
    }

    @Test
    public void sourcingAndDispatchTellWhenTheServerFails() {
        HomeActivity home = loginAsFarmer();
        // Both lists are opened and their rows bound while the server still answers.
        RecyclerView accepted = orders(home, 1), ready = orders(home, 2);
        SourcingDetailActivity s = loaded(press(accepted, "700301", R.id.btn_update_order, SourcingDetailActivity.class));
        quantity(s, R.id.et_source_bag, "30", "50");
        click(s, R.id.btn_save_proceed);
        ViewSourcingDetailActivity vs = opened(s, ViewSourcingDetailActivity.class);
        list(vs, R.id.recycler_sourcing_list);
        UpdateReadyPickupActivity u = loaded(press(ready, "700401", R.id.btn_update_order, UpdateReadyPickupActivity.class));
        quantity(u, R.id.et_dispatched_bag, "24", "50");
        click(u, R.id.btn_save_proceed);
        ViewDispatchDetailActivity vd = opened(u, ViewDispatchDetailActivity.class);
        list(vd, R.id.recycler_sourcing_list);
        // The intents the update buttons start are captured now so the screens can be rebuilt from
        // them after the server stops.
        Intent toSource = opening(accepted, "700301"), toDispatch = opening(ready, "700401");

        server.stop(); // the screens open, their remaining quantities fail to load
        s = Robolectric.buildActivity(SourcingDetailActivity.class, toSource).setup().get();
        waitFor(() -> "Failed to load the remaining quantity.".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // Without a remaining quantity, save and proceed is refused with the same message.
        click(s, R.id.btn_save_proceed);
        assertEquals("Failed to load the remaining quantity.", ShadowToast.getTextOfLatestToast());
        u = Robolectric.buildActivity(UpdateReadyPickupActivity.class, toDispatch).setup().get();
        Dialog loading = latestDialog();
        // The dispatch screen shows N/A once its loading dialog closes, and saving is then refused
        // the same way.
        waitFor(() -> !loading.isShowing());
        assertEquals("N/A", text(u, R.id.tv_remaining_qty));
        ShadowToast.reset();
        click(u, R.id.btn_save_proceed);
        assertEquals("Failed to load the remaining quantity.", ShadowToast.getTextOfLatestToast());
        // The view screens opened earlier still hold their rows, but their submits fail with a
        // try-again toast.
        click(vs, R.id.btn_submit);
        waitFor(() -> "Sourcing Details not submitted Try again.".equals(ShadowToast.getTextOfLatestToast()));
        click(vd, R.id.btn_submit);
        waitFor(() -> "Dispatch Details not submitted Try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readyOrderIsDispatchedAndMovesToLabel() {
        HomeActivity home = loginAsFarmer();
        UpdateReadyPickupActivity u = loaded(press(orders(home, 2), "700401", R.id.btn_update_order, UpdateReadyPickupActivity.class));
        // 12 quintals remain; 24 × 50 kg = 1200 kg shows as 12.0, the whole amount.
        assertEquals("12.0", text(u, R.id.tv_remaining_qty));
        quantity(u, R.id.et_dispatched_bag, "24", "50");
        assertEquals("12.0", text(u, R.id.tv_dispatched_qty));
        click(u, R.id.btn_save_proceed);
        ViewDispatchDetailActivity v = opened(u, ViewDispatchDetailActivity.class);
        RecyclerView rv = list(v, R.id.recycler_sourcing_list);
        // A dispatch row has no code column, unlike a sourcing row.
        assertEquals("Jute Bag | 24 | 12 | Delete | \n", rows(rv));
        click(v, R.id.btn_submit);
        assertEquals("Dispatch Details Submitted successfully. | OK | ", answer());
        String label = rows(orders(home, 3));
        assertTrue(label, label.contains("700401 | Cotton | 12 Quintals | Label"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // both rows on screen, so the second keeps the holder it was bound to
    public void dispatchRefusesTooMuchAndDeletedRowsMustBeDispatchedAgain() {
        HomeActivity home = loginAsFarmer();
        UpdateReadyPickupActivity u = loaded(press(orders(home, 2), "700401", R.id.btn_update_order, UpdateReadyPickupActivity.class));
        // 30 × 50 kg = 15 quintals against 12 remaining is refused.
        quantity(u, R.id.et_dispatched_bag, "30", "50");
        click(u, R.id.btn_add_more);
        assertEquals("Dispatch quantity is exceeding the required one | OK | ", answer());
        // 10 × 50 kg = 5 quintals is saved and the screen reopens with 12 − 5 = 7.0 remaining and
        // a count of one saved row.
        quantity(u, R.id.et_dispatched_bag, "10", "50");
        click(u, R.id.btn_add_more);
        u = loaded(opened(u, UpdateReadyPickupActivity.class));
        assertEquals("Dispatch Details added successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("7.0", text(u, R.id.tv_remaining_qty));
        assertEquals("View updated Dispatched Detail (1)", text(u, R.id.btn_dispatched_list));
        // 14 × 50 kg = 7 quintals, the rest of the order, so both rows together make the full 12.
        quantity(u, R.id.et_dispatched_bag, "14", "50");
        click(u, R.id.btn_save_proceed);
        ViewDispatchDetailActivity v = opened(u, ViewDispatchDetailActivity.class);
        RecyclerView rv = list(v, R.id.recycler_sourcing_list);
        assertEquals("Jute Bag | 10 | 5 | Delete | \nJute Bag | 14 | 7 | Delete | \n", rows(rv));
        // With both rows deleted nothing is dispatched, so submit reports all 12 Qt still due and
        // the order stays ready to pick up.
        deleteFirst(rv, 1);
        deleteFirst(rv, 0); // the row that moved up is deleted by its new position
        click(v, R.id.btn_submit);
        assertEquals("12 Qt of the order is still to be dispatched. | OK | ", answer());
        String stillReady = rows(orders(home, 2));
        assertTrue(stillReady, stillReady.contains("700401 | Cotton | 12 Quintals | Ready to Pickup"));
    }

    @Test
    public void labelShowsTheSubOrdersQrCode() throws Exception {
        HomeActivity home = loginAsFarmer();
        RecyclerView labels = orders(home, 3);
        assertEquals("7005 | 700501 | Wheat | 8 Quintals | Label | 21200.00 | View order | View/Update Label | \n", rows(labels));
        UpdateLabelActivity l = press(labels, "700501", R.id.btn_update_order, UpdateLabelActivity.class);
        click(l, R.id.btn_print_qr);
        // The QR bitmap on the label screen is read back pixel by pixel and decoded with ZXing, so
        // the test checks its content rather than just its presence.
        Bitmap qr = ((BitmapDrawable) ((ImageView) l.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // Only the end of the decoded text is fixed: it must carry the sub-order number as the
        // SubOrderId query parameter.
        assertTrue(decoded, decoded.endsWith("QrResult1?SubOrderId=700501"));
    }

    @Test
    public void historyListsEveryOrderWithItsDetail() {
        HomeActivity home = loginAsFarmer();
        RecyclerView history = orders(home, 4);
        assertEquals(6, history.getAdapter().getItemCount());
        String all = rows(history);
        assertTrue(all, all.contains("699001 | Soybean | 5 Quintals | Rejected | 21500.00"));
        press(history, "699001", R.id.btn_view_order, null);
        String detail = shown(latestDialog().getWindow().getDecorView());
        // The detail is checked with contains because the dialog's text holds more fields than the
        // ones asserted.
        assertTrue(detail, detail.contains("6990 | 699001 | 21500.00 | Online | Soybean | Shree Ganesh Agro Traders"));
    }
}
