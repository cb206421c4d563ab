/*
 * Sets up the forwarding record screen: the first radio button in the group is checked, and the
 * record list is filled with ten default-constructed TranspondModel rows. No request is made, and
 * the radio group has no listener attached here.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.TranspondAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.model.TranspondModel;

import java.util.ArrayList;
import java.util.List;

public class MineTranspondActivity extends BaseActivity {

    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    private List<TranspondModel>data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_transpond;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("我的转发");
        showBackButton();
        setStatusBar();

        int count = radiogroup.getChildCount();
        // Each child is cast to RadioButton, so a child of any other type would throw. Only index
        // 0 ends up checked.
        for(int i = 0;i<count;i++){
            RadioButton radioButton = (RadioButton) radiogroup.getChildAt(i);
            radioButton.setChecked(i==0);
        }

        // The ten rows are created locally; nothing here loads real records.
        for(int i=0;i<10;i++){
            data.add(new TranspondModel());
        }
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        TranspondAdapter adapter = new TranspondAdapter(R.layout.item_transpond,data);
        rvRecord.setAdapter(adapter);
    }
}
