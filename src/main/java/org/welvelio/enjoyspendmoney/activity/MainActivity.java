/*
 * Hosts five tab fragments in one container and swaps them by hiding and showing rather than
 * replacing. Checking a radio button is the only path to a switch. showTab just checks a button,
 * and the group's listener maps the checked id through TAB_IDS to a position and calls switchTo.
 * Fragments are created lazily and tagged by position, so after recreation initBaseView recovers
 * them from the FragmentManager by tag. On resume, a pending level id is consumed before its
 * request and put back if it cannot be shown.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.orhanobut.logger.Logger;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.fragment.BillFragment;
import org.welvelio.enjoyspendmoney.fragment.CreditFragment;
import org.welvelio.enjoyspendmoney.fragment.HelpFragment;
import org.welvelio.enjoyspendmoney.fragment.IndexFragment2;
import org.welvelio.enjoyspendmoney.fragment.MyFragment;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.widget.dialog.LevelUpDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The main screen: bottom tabs home, certification, bill, help and mine, each showing its fragment.
 * A level reached elsewhere (newCustomerLevelId) is announced with LevelUpDialog on resume.
 */
public class MainActivity extends WidgetActivity {

    /**
     * These values are positions into TAB_IDS and TAB_FRAGMENTS, so both arrays must keep this
     * order.
     */
    public static final int TAB_INDEX = 0;
    public static final int TAB_CREDIT = 1;
    public static final int TAB_BILL = 2;
    public static final int TAB_HELP = 3;
    public static final int TAB_MY = 4;

    /** Id of the customer level the user has just reached; 0 when there is none to announce. */
    public static int newCustomerLevelId;

    private static final int[] TAB_IDS = {R.id.main_tab_index, R.id.main_tab_credit, R.id.main_tab_bill,
            R.id.main_tab_help, R.id.main_tab_my};
    private static final Class<?>[] TAB_FRAGMENTS = {IndexFragment2.class, CreditFragment.class, BillFragment.class,
            HelpFragment.class, MyFragment.class};

    /**
     * Null for tabs not yet opened. A slot is filled either from the FragmentManager in
     * initBaseView or when switchTo first creates that fragment.
     */
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            // The tag format must match the one switchTo adds with. Otherwise a restored fragment
            // is not found and switchTo adds a second copy.
            mFragments[i] = manager.findFragmentByTag("main_tab_" + i);
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not in TAB_IDS, such as -1 when the group is cleared, switches nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        switchTo(i);
                    }
                }
            }
        });
        // A restored screen gets its tab back when the radio group restores its checked button.
        if (savedInstanceState == null) {
            showTab(TAB_INDEX);
        }
    }

    /** Selects a tab (TAB_INDEX .. TAB_MY) and shows its fragment. */
    public void showTab(int position) {
        ((RadioButton) findViewById(TAB_IDS[position])).setChecked(true);
    }

    private void switchTo(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every known fragment, the target included. The target is then shown or added in
        // the same transaction, so only it is visible after commit.
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (mFragments[position] == null) {
            // On a first visit the fragment is created by class name and added with its position
            // tag; for example, position 2 adds BillFragment as main_tab_2.
            mFragments[position] = Fragment.instantiate(this, TAB_FRAGMENTS[position].getName());
            transaction.add(R.id.main_content, mFragments[position], "main_tab_" + position);
        } else {
            transaction.show(mFragments[position]);
        }
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (newCustomerLevelId == 0) {
            return;
        }
        // The level's name and image from the server; on failure it is kept for the next resume.
        int levelId = newCustomerLevelId;
        // Cleared before the request so that another resume while the request is in flight does
        // not send a second one.
        newCustomerLevelId = 0;
        retrofit.create(ICertificationLogic.class).getCustomerLevel(levelId).enqueue(new BaseCallback<LevelBean>(getThis()) {
            @Override
            public void baseSuccess(Call<LevelBean> call, Response<LevelBean> response) {
                // If the screen is finishing when the reply arrives, no dialog is shown and the id
                // is put back for a later resume.
                if (isFinishing()) {
                    newCustomerLevelId = levelId;
                    return;
                }
                new LevelUpDialog(getThis()).setLevel(response.body().getData(), retrofit).show();
            }

            @Override
            public void baseError(Call<LevelBean> call, Throwable t, int errorCode) {
                Logger.w("level %d not loaded: %d %s", levelId, errorCode, t);
                newCustomerLevelId = levelId;
            }
        });
    }
}
