/*
 * Robolectric tests for the dashboard as the launcher opens it. start checks each time that the
 * manifest's launcher entry resolves to DashboardActivity and then builds it with that intent. The
 * tests read the two totals and the combined list. They also drive the exit dialog and the storage
 * permission request through SweetAlert button ids.
 */
package com.galrelia.incomemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrelia.incomemanager.activity.DashboardActivity;
import com.galrelia.incomemanager.utils.PermissionModelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Starts the activity that the manifest names for the launcher, as a home screen does. */
    private static DashboardActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Fails if the manifest's MAIN/LAUNCHER entry points at another activity.
        assertEquals(DashboardActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String totals(DashboardActivity dashboard) {
        View window = dashboard.getWindow().getDecorView();
        return text(window, R.id.tvIncomeTotal) + " " + text(window, R.id.tvExpenseTotal);
    }

    @Test
    public void startShowsEveryRecordNewestFirstInItsColourAndBothTotals() {
        DashboardActivity empty = start();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llNoDataIncome).getVisibility());
        // An empty database shows the no-data layout and both totals as zero with a dollar sign.
        assertEquals("$ 0 $ 0", totals(empty));

        Records.income("Salary", 1500, "05-03-2026", "$", "United States", "US");
        Records.expense("Rent", 400, "06-03-2026", "€", "Germany", "DE");
        Records.income("Bonus", 700.5, "10-04-2026", "$", "United States", "US");
        DashboardActivity dashboard = start();
        assertEquals(View.GONE, dashboard.findViewById(R.id.llNoDataIncome).getVisibility());
        // Incomes 1500 + 700.5 = 2200.5 show as 2200; the euro expense still shows under the
        // dollar sign.
        assertEquals("$ 2200 $ 400", totals(dashboard));
        ListView list = dashboard.findViewById(R.id.lvAllIncomeExpenseData);
        ListAdapter rows = list.getAdapter();
        int income = dashboard.getColor(R.color.incomeColor);
        int expense = dashboard.getColor(R.color.expenseColor);
        // Rows appear in reverse order of insertion, each title coloured by its category.
        String[] titles = {"Bonus", "Rent", "Salary"};
        int[] colours = {income, expense, income};
        assertEquals(3, rows.getCount());
        for (int i = 0; i < 3; i++) {
            TextView title = rows.getView(i, null, list).findViewById(R.id.tvViewExpeseTitle);
            assertEquals(titles[i], title.getText().toString());
            assertEquals(colours[i], title.getCurrentTextColor());
        }
    }

    @Test
    public void backAsksFirstThenCancelStaysAndExitLeaves() {
        DashboardActivity dashboard = start();
        dashboard.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you Sure Want to Exit?", text(dialog.getWindow().getDecorView(),
                cn.pedant.SweetAlert.R.id.content_text));
        // The confirm button closes the dialog and keeps the dashboard.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Lets the dialog's dismissal run before isShowing is checked.
        Records.settle();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        // The cancel button leaves: the dashboard finishes and a home-category intent is started.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(dashboard.isFinishing());
        assertTrue(shadowOf(dashboard).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theStorageRationaleAsksForStorageAndTheNetworkRequestReachesTheDashboard() {
        // Makes the rationale due, so starting the dashboard shows a dialog before anything is
        // requested.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        DashboardActivity dashboard = start();
        // Cancelling the rationale dialog requests read storage with its own request code.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(PermissionModelUtil.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, request.requestCode);

        // Called with no activity argument, yet the request is expected to arrive through the
        // dashboard just started, with code 1.
        PermissionModelUtil.requestPermissions();
        request = shadowOf(dashboard).getLastRequestedPermission();
        assertArrayEquals(PermissionModelUtil.NECESSARY_PERMISSIONS, request.requestedPermissions);
        assertEquals(1, request.requestCode);
    }
}
