/*
 * Shows chat invite messages whose status is AGREED or BEAGREED as rows in an EaseUI recycler
 * adapter. isForViewType selects those messages by parsing the "status" string attribute into
 * InviteMessageStatus. The ViewHolder binds its views once in initView and fills them in setData
 * from the "from", "reason" and time fields. When no reason is stored, the text falls back to a
 * localized string chosen by the status.
 */
package com.lorvalio.cat;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseDelegate;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Date;

/**
 * 应答消息
 * */
public class AgreeMsgDelegate extends EaseBaseDelegate<EMMessage, AgreeMsgDelegate.ViewHolder> {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_item_invite_msg_agree;
    }

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Each message routed here must carry a status attribute naming an InviteMessageStatus
        // constant, since valueOf throws on null or an unknown name.
        String status = null;
        try {
            status = item.getStringAttribute("status");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        InviteMessageStatus value = InviteMessageStatus.valueOf(status);
        return value == InviteMessageStatus.BEAGREED || value == InviteMessageStatus.AGREED;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends EaseBaseRecyclerViewAdapter.ViewHolder<EMMessage> {

        private TextView name;
        private TextView time;
        private TextView message;
        private EaseImageView avatar;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View convertView) {
            name = findViewById(R.id.name);
            message = findViewById(R.id.message);
            avatar = findViewById(R.id.avatar);
            time = findViewById(R.id.time);
            // Avatar shape follows the app-wide EaseUI avatar options held by EMHelper, not a
            // per-row setting.
            avatar.setShapeType(EMHelper.getInstance().getEaseAvatarOptions().getAvatarShape());
        }

        @Override
        public void setData(EMMessage message, int position) {
            // If reading "from" throws, reason stays null and the status-based fallback below
            // supplies the text.
            String reason = null;
            try {
                name.setText(message.getStringAttribute("from"));
                reason = message.getStringAttribute("reason");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            // A stored reason always wins; a default is built only when it is null or empty.
            if(TextUtils.isEmpty(reason)){
                try {
                    InviteMessageStatus status = InviteMessageStatus.valueOf(message.getStringAttribute("status"));
                    if(status == InviteMessageStatus.AGREED){
                        // The AGREED string takes the sender name as a format argument, while the
                        // BEAGREED string takes none.
                        reason = name.getContext().getString(InviteMessageStatus.AGREED.getMsgContent(), message.getStringAttribute("from"));
                    }else if(status == InviteMessageStatus.BEAGREED){
                        reason = name.getContext().getString(InviteMessageStatus.BEAGREED.getMsgContent());
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
            // For any other status reason can still be null here, which leaves the message view
            // blank.
            this.message.setText(reason);
            // getMsgTime is in milliseconds, so it converts straight to a Date for formatting.
            time.setText(EaseDateUtils.getTimestampString(itemView.getContext(), new Date(message.getMsgTime())));
        }
    }
}
