/*
 * Shows ReasonDialog and SelectVarietyDialog on a bare FragmentActivity and checks that each hands
 * the chosen entry to its listener and then dismisses itself. The breed names are fetched from
 * GetCatPinZhong first, so the dialog's list can be compared row for row with what the server
 * holds.
 */
package com.lorvalio.cat.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.TextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PickDialogsTest {

    @Test
    public void reasonAndBreedDialogsHandOnTheChosenOne() {
        List<String> breeds = new ArrayList<>();
        // post() calls server() first, so the server is already running when the variety dialog
        // later loads its own list.
        for (JsonElement breed : post("GetCatPinZhong", new HashMap<>()).getAsJsonArray("data")) {
            breeds.add(breed.getAsJsonObject().get("Name").getAsString());
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] chosen = new String[1];

        ReasonDialog reasons = ReasonDialog.newInstance();
        reasons.show(host.getSupportFragmentManager(), "reason");
        // The listener is set after show(); this works because it is read only when a choice is
        // confirmed.
        reasons.setOnSelectReasonListener(text -> chosen[0] = text);
        idle();
        RecyclerView reasonList = reasons.getDialog().findViewById(R.id.rv_reason);
        // Clicking a row only marks it: the check icon moves to row 1, row 0's becomes GONE, and
        // nothing reaches the listener until btn_confirm is clicked.
        reasonList.getChildAt(1).performClick();
        idle();
        assertEquals(View.VISIBLE, reasonList.getChildAt(1).findViewById(R.id.iv_reason).getVisibility());
        assertEquals(View.GONE, reasonList.getChildAt(0).findViewById(R.id.iv_reason).getVisibility());
        assertNull(chosen[0]);
        reasons.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("猫咪健康问题", chosen[0]);
        // isAdded false shows the dialog removed itself after handing the text on.
        assertFalse(reasons.isAdded());

        SelectVarietyDialog varieties = SelectVarietyDialog.newInstance();
        varieties.show(host.getSupportFragmentManager(), "variety");
        varieties.setOnSelectVarietyListener(val -> chosen[0] = val);
        idle();
        RecyclerView breedList = varieties.getDialog().findViewById(R.id.rv_variety);
        // Rows appear only after the breed list arrives, and row 2 is clicked below, so at least
        // three children are needed.
        waitFor(() -> breedList.getChildCount() > 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < breedList.getAdapter().getItemCount(); i++) {
            shown.add(((TextAdapter) breedList.getAdapter()).getItem(i).name);
        }
        assertEquals(breeds, shown);
        assertEquals(breeds.get(0), ((TextView) breedList.getChildAt(0)).getText().toString());
        // Unlike the reason dialog, a breed click hands the name on and closes the dialog at once,
        // with no confirm step.
        breedList.getChildAt(2).performClick();
        idle();
        assertEquals(breeds.get(2), chosen[0]);
        assertFalse(varieties.isAdded());
    }
}
