/*
 * Pager adapter that builds one MinePublishFragment per title entry, passing that entry's state
 * and categray. The page count follows whatever list setData last stored, and the list is empty
 * before that.
 */
package com.lorvalio.cat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvalio.cat.base.BaseFragmentPagerAdapter;
import com.lorvalio.cat.fragment.MinePublishFragment;
import com.lorvalio.cat.model.PublishTitleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务描述：我发布数据适配器
 */
public class MinePublishFragmentAdapter extends BaseFragmentPagerAdapter {
    private List<PublishTitleModel> data;

    public MinePublishFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment instance. The position must lie within the current
        // list.
        return MinePublishFragment.newInstance(data.get(position).state,data.get(position).categray);
    }

    /**
     * 添加数据
     */
    public void setData(List<PublishTitleModel> data) {
        // Only the list reference is replaced. The pager is not notified here.
        this.data = data;
    }
}
