/*
 * Checks the agreement screen: opened with type 1 it shows the agreement, and each button finishes
 * it with RESULT_OK and a type extra of 1 for agree or 0 for refuse; type 0 hides ll_bottom.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvalio.cat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.lorvalio.cat.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void buyerAgreesOrRefusesAndTheChatOnlyReads() {
        // Each button gets a freshly built screen, because the first click leaves its screen
        // finishing.
        for (int button : new int[]{R.id.btn_agree, R.id.btn_disagree}) {
            AgreementActivity activity = open(1);
            assertTrue(texts(activity).contains("交易协议"));
            assertTrue(texts(activity).get(1).startsWith("猫咪交易协议"));
            activity.findViewById(button).performClick();
            ShadowActivity shadow = shadowOf(activity);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            // The extra is read with a default of -1, so a missing extra fails the check instead
            // of passing as refusal.
            assertEquals(button == R.id.btn_agree ? 1 : 0, shadow.getResultIntent().getIntExtra("type", -1));
        }
        assertEquals(View.GONE, open(0).findViewById(R.id.ll_bottom).getVisibility());
    }

    private static AgreementActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("type", type);
        // setup() runs the lifecycle through resume, so views exist and the intent has been read
        // before any click.
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }
}
