/*
 * Drives the account opening form from the home screen and checks what it stores in RealmDataModel
 * and what it posts to the back end. openForm answers the joint-or-single dialog, the helpers find
 * inputs by the FormField tag on each view, and saveAndPost waits for a new posted request. One
 * test fills a form with two joint holders, checks the slot layout of the post, then reopens the
 * form and expects an identical post. The other checks a single form with a nominee, the
 * empty-field toast, and that clearing deletes the stored form.
 */
package com.mivevex.scstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivevex.scstock.Activity.AccountFormActivity;
import com.mivevex.scstock.Activity.MainActivity;
import com.mivevex.scstock.Database.RealmDataModel;
import com.mivevex.scstock.Fragment.DatePickerFragment;
import com.mivevex.scstock.Models.AppForm;
import com.mivevex.scstock.Models.FieldType;
import com.mivevex.scstock.Models.FormField;
import com.mivevex.scstock.Models.FormTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The account opening form, opened from the home screen's bottom bar.
 */
public class AccountFormTest extends AppTest {

    /** Opens the form from home; with no stored form, answers the selection dialog. */
    private AccountFormActivity openForm(MainActivity main, int joints) {
        main.findViewById(R.id.llAccount).performClick();
        AccountFormActivity form = next(AccountFormActivity.class);
        // A negative count means a form is already stored and no dialog is expected. A count of 0
        // leaves the choice at single and only confirms.
        if (joints >= 0) {
            Fragment dialog = form.getSupportFragmentManager().findFragmentByTag("tag");
            if (joints > 0) {
                ((Spinner) dialog.getView().findViewById(R.id.spJointOrNot)).setSelection(1);
                // The spinner reports its selection through the main looper, so idle lets that run
                // before the holder count is chosen.
                idle();
                ((Spinner) dialog.getView().findViewById(R.id.spNoOfJoints)).setSelection(joints - 1);
                idle();
            }
            dialog.getView().findViewById(R.id.tvOk).performClick();
            idle();
        }
        return form;
    }

    private static List<String> tabs(AccountFormActivity form) {
        ViewPager pager = form.findViewById(R.id.pager);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        return tabs;
    }

    /** The input of a field, found by the field it is tagged with. */
    private static View input(AccountFormActivity form, int tab, String key) {
        // page() moves the pager to the tab first, so that tab's fragment and views exist before
        // the search.
        View found = find(((Fragment) page(form.findViewById(R.id.pager), tab)).getView(), key);
        if (found == null)
            throw new AssertionError("no field " + key);
        return found;
    }

    private static View find(View view, String key) {
        if (view.getTag() instanceof FormField && ((FormField) view.getTag()).getKey().equals(key))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void type(AccountFormActivity form, int tab, String key, String text) {
        ((EditText) input(form, tab, key)).setText(text);
    }

    private static String stored(String tab, String key) {
        // Reads storage, not the views, so only values the form has saved count.
        return RealmDataModel.getAppForm().getTabWithKey(tab).getFieldWithKey(key).getValue();
    }

    /** Fills each field still empty with "1", as a user completing the form would. */
    private static void fillTheRest(AccountFormActivity form) {
        // Saving first writes the typed values to storage, so the loop below sees only the fields
        // still empty there.
        form.findViewById(R.id.tvSave).performClick();
        for (FormTab tab : RealmDataModel.getAppForm().getTabs())
            for (FormField field : tab.getFields())
                if (field.getType() != FieldType.Label && (field.getValue() == null || field.getValue().isEmpty()))
                    form.onFieldChanged(tab.getName(), field.getKey(), "1");
    }

    private String saveAndPost(AccountFormActivity form) {
        // The post count is taken beforehand, so the new request is the one at that index. The
        // wait also requires the dialog shown after posting.
        int before = posted().size();
        form.findViewById(R.id.tvSavePost).performClick();
        await(() -> posted().size() > before && ShadowDialog.getLatestDialog().isShowing());
        return posted().get(before);
    }

    @Test
    public void jointFormIsFilledStoredAndPostedTheSameWhenReopened() {
        MainActivity main = startHome();
        AccountFormActivity form = openForm(main, 2);
        assertEquals("[Primary, Joint 1, Joint 2]", tabs(form).toString());
        type(form, 0, "Name", "Ann");
        type(form, 0, "Bank Account Title", "Ann Khan");
        ((Spinner) input(form, 0, "Occupation")).setSelection(4);
        idle();
        input(form, 0, "Expiry CNIC").performClick();
        idle();
        ((DatePickerFragment) form.getSupportFragmentManager().findFragmentByTag("Expiry CNIC")).onDateSet(null, 2030, 0, 31);
        type(form, 1, "Name1", "Bob");
        type(form, 2, "Name2", "Cat");
        form.findViewById(R.id.tvSave).performClick();
        AppForm saved = RealmDataModel.getAppForm();
        assertTrue(saved.isJoint());
        assertEquals("Ann", stored("Primary", "Name"));
        assertEquals("STUDENT", stored("Primary", "Occupation"));
        assertEquals("01/31/2030", stored("Primary", "Expiry CNIC"));
        assertEquals("Bob", stored("Joint 1", "Name1"));

        fillTheRest(form);
        String request = saveAndPost(form);
        // Slots: "AForm", the primary tab's first 24 fields less its 4 labels, 19 for each joint
        // holder's 23 fields less 4 labels, 23 empty ones for the missing third holder, 18 empty
        // ones for the nominee, and the primary tab's last 5 fields less 1 label.
        String[] slots = request.split("\\|", -1);
        assertEquals(1 + 20 + 19 + 19 + 23 + 18 + 4, slots.length);
        assertEquals("AForm", slots[0]);
        assertEquals("Ann", slots[1]);
        assertEquals("01/31/2030", slots[10]);
        assertEquals("STUDENT", slots[17]);
        // Slots 1 to 20 are the primary's fields. The first joint holder starts at 1 + 20 = 21,
        // the second at 21 + 19 = 40, and the primary's tail at 1 + 20 + 19 + 19 + 23 + 18 = 100.
        assertEquals("Bob", slots[21]);
        assertEquals("Cat", slots[40]);
        // Slot 59 is the first of the 23 empty slots for the missing third holder.
        assertEquals("", slots[59]);
        assertEquals("Ann Khan", slots[100]);

        // The form is stored now, so the screen must open without the selection dialog and rebuild
        // the joint tabs from storage.
        AccountFormActivity reopened = openForm(main, -1);
        assertNull(reopened.getSupportFragmentManager().findFragmentByTag("tag"));
        assertEquals("[Primary, Joint 1, Joint 2]", tabs(reopened).toString());
        assertEquals(request, saveAndPost(reopened));
    }

    @Test
    public void singleFormHasANomineeAndClearRemovesIt() {
        MainActivity main = startHome();
        // A count of 0 confirms single, which gives a Nominee tab in place of joint tabs.
        AccountFormActivity form = openForm(main, 0);
        assertEquals("[Primary, Nominee]", tabs(form).toString());
        type(form, 1, "Nominee Name", "Dan");
        ((Spinner) input(form, 1, "Nominee Relationship")).setSelection(3);
        idle();
        form.findViewById(R.id.tvSavePost).performClick();
        assertEquals("please fill Name in Primary", ShadowToast.getTextOfLatestToast());
        fillTheRest(form);
        String[] slots = saveAndPost(form).split("\\|", -1);
        // 1 + 20 primary slots, then 3 × 23 = 69 empty slots for absent holders, put Nominee Name
        // at 90, with its relationship two slots later at 92.
        assertEquals(1 + 20 + 3 * 23 + 15 + 4, slots.length);
        assertEquals("Dan", slots[90]);
        assertEquals("Brother", slots[92]);
        assertFalse(RealmDataModel.getAppForm().isJoint());

        form.findViewById(R.id.tvClear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(RealmDataModel.isExistingForm());
        assertTrue(form.isFinishing());

        form = openForm(main, -1);
        // With the stored form gone, the selection dialog appears again, and Cancel on it closes
        // the form screen.
        Fragment dialog = form.getSupportFragmentManager().findFragmentByTag("tag");
        dialog.getView().findViewById(R.id.tvCancel).performClick();
        assertTrue(form.isFinishing());
    }
}
