/*
 * Lets the user pick one of three roles before registering. initAllMembersView fills a fixed list,
 * shows it, and on each tap marks only the tapped row selected and shows its description. Confirm
 * requires a chosen role, then starts RegisterActivity with the role's type code under request
 * code 137. When that screen returns RESULT_OK with result 100, this screen finishes as well.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.SelectRoleAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.model.RoleModel;
import com.lorvalio.cat.utils.RecyclerViewUtils;
import com.lorvalio.cat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectRoleActivity extends BaseActivity {

    /**
     * The adapter is built over this list; each RoleModel's isSelected flag drives which row
     * appears chosen.
     */
    private List<RoleModel> data = new ArrayList<>();

    @BindView(R.id.rv_role)
    RecyclerView rvRole;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_role_des)
    TextView tvRoleDes;
    /**
     * Null until the first tap, which is what the confirm check relies on.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_role;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setCustomerBar(R.color.white, true);

        // List order and type codes differ. Position 0 carries "0", position 1 carries "2" and
        // position 2 carries "1", so tapping the second row sets type to "2".
        data.add(new RoleModel("养户", "0", "可以发布猫咪信息，进行销售；\n精品猫咪高价销售；\n宠物店直选，便捷、高效；"));
        data.add(new RoleModel("个人买家", "2", "海量货源，精挑细选；\n一键转发，扩充朋友圈；\n实名保障，交易安全；"));
        data.add(new RoleModel("宠物店", "1", "海量货源，精挑细选；\n求购货源，快捷寻猫；\n实名保障，交易安全；"));
        RecyclerViewUtils.setLinearLayout(rvRole, this, 0, 0, false);
        SelectRoleAdapter adapter = new SelectRoleAdapter(R.layout.item_select_role, data);
        rvRole.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag before setting the tapped one, so at most one role is marked.
                // notifyDataSetChanged then redraws all rows.
                data = adapter.getData();
                type = data.get(position).type;
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isSelected = false;
                }
                tvRoleDes.setText(data.get(position).des);
                data.get(position).isSelected = true;
                adapter.notifyDataSetChanged();
            }
        });



        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @OnClick({R.id.btn_confirm, R.id.tv_get_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Blocks confirm until a row has been tapped, since type is set only in the item
                // click listener.
                if (StringUtils.isEmpty(type)){
                    ToastUtils.show("请选择用户身份");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                // Request code 137 must match the case in onActivityResult, or the success result
                // from RegisterActivity is ignored.
                ActivityUtils.startActivityForResult(bundle, this, RegisterActivity.class, 137);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without data (for example, back pressed in RegisterActivity) leaves this
        // screen open.
        if (data == null)
            return;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 137:
                    int result = data.getIntExtra("result", 0);
                    // Only the value 100, which RegisterActivity sets on successful registration,
                    // closes this screen.
                    if (result == 100) {
                        finish();
                    }
                    break;
            }
        }
    }


}
