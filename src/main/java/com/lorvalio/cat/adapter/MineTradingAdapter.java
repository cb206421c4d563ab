/*
 * Binds the user's trade orders as five view types spread over four layouts. Every row first gets
 * the same header: the counterpart's name, a contact label, the title, an avatar and the item
 * picture. The view type then sets the state text, the price fields and which buttons show.
 * setPrice works out the remaining amount as price minus deposit.
 */
package com.lorvalio.cat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.OrderItemModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.List;

/**
 * 业务描述：我的交易-适配器
 */
public class MineTradingAdapter extends BaseMultiItemQuickAdapter<OrderItemModel, BaseViewHolder> {

    public MineTradingAdapter(List<OrderItemModel> data) {
        super(data);
        // The agreement and to-pay types share item_agreement. convert tells them apart by showing
        // either the delete view or the to-pay view.
        addItemType(OrderItemModel.TYPE_AGREEMENT, R.layout.item_agreement);
        addItemType(OrderItemModel.TYPE_TO_PAY, R.layout.item_agreement);
        addItemType(OrderItemModel.TYPE_TRADING, R.layout.item_trading);
        addItemType(OrderItemModel.TYPE_PURCHASER_PAYMENT, R.layout.item_purchaser_payment);
        addItemType(OrderItemModel.TYPE_SELLER_PAYMENT, R.layout.item_seller_payment);
        // Clicks on these buttons are sent to the adapter's child-click listener rather than the
        // row click.
        addChildClickViewIds(R.id.tv_refund, R.id.tv_pay_final_payment, R.id.tv_item_type, R.id.tv_modify_appraise
                , R.id.tv_look_appraise);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderItemModel item) {
        // When isPetShop(item.type) is true, the row shows the seller's name with "联系卖家".
        // Otherwise it shows the buyer's name with "联系买家".
        holder.setText(R.id.tv_item_name, CatUtils.isPetShop(item.type) ? item.sellname : item.buyname)
                .setText(R.id.tv_item_type, CatUtils.isPetShop(item.type) ? "联系卖家" : "联系买家")
                .setText(R.id.tv_item_title, item.title);
        RoundedImageView riv_item_face = holder.getView(R.id.iv_item_face);
        // The avatar is chosen by whether item.type is positive: seller face if so, buyer face
        // otherwise.
        String headFace = item.type > 0 ? item.sellface : item.buyface;
        int headFaceDimension = Utils.dipToPx(21f);
        GlideUtils.loadNetWorkImage(getContext(), headFace, riv_item_face, headFaceDimension, headFaceDimension, R.drawable.icon_personal, true);
        RoundedImageView riv_item_image = holder.getView(R.id.iv_item_image);
        //图片的尺寸
        int imageDimension = Utils.dipToPx(62f);
        //猫的图片
        GlideUtils.loadNetWorkImage(getContext(), item.images, riv_item_image, imageDimension, imageDimension, R.drawable.default_empty, true);
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case OrderItemModel.TYPE_TRADING:
                holder.setText(R.id.tv_item_state, "交易中");
                // A trading row shows both the deposit and the remaining payment through setPrice.
                setPrice(item.deposit, item.price, holder);
                break;
            case OrderItemModel.TYPE_PURCHASER_PAYMENT:
                // Buyer rows show only the deposit. The appraise button reads "修改评价" when
                // suggestid is positive, meaning an appraisal exists, and "去评价" otherwise.
                holder.setText(R.id.tv_price, "¥" + item.deposit)
                        .setText(R.id.tv_modify_appraise, item.suggestid > 0 ? "修改评价" : "去评价")
                        .setText(R.id.tv_item_state, "交易成功");
                break;
            case OrderItemModel.TYPE_SELLER_PAYMENT:
                holder.setText(R.id.tv_item_state, "交易成功")
                        .setText(R.id.tv_price, "¥" + item.deposit);
                break;
            case OrderItemModel.TYPE_AGREEMENT:
                // Agreement rows show the delete view, hide the to-pay view and take their state
                // text from CatUtils.getAgreement using sellagree and the order type.
                setPrice(item.deposit, item.price, holder);
                holder.getView(R.id.tv_item_delete).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_item_to_pay).setVisibility(View.GONE);
                holder.setText(R.id.tv_item_state, CatUtils.getAgreement(item.sellagree, item.type));
                break;
            case OrderItemModel.TYPE_TO_PAY:
                // To-pay rows flip the two views' visibility. They set no state text here.
                setPrice(item.deposit, item.price, holder);
                holder.getView(R.id.tv_item_delete).setVisibility(View.GONE);
                holder.getView(R.id.tv_item_to_pay).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置订单价格
     */
    private void setPrice(double deposit, double price, final BaseViewHolder holder) {
        //尾款 = 价格 - 定金
        final double calcPrice = NumberArithmeticUtils.safeSubtract(String.valueOf(price), String.valueOf(deposit));
        // The deposit is shown as Java's default double text, so 300.0 prints "¥300.0". The
        // remainder goes through getDecimals2Num at two places. For example, with price 1500.0 and
        // deposit 300.0, safeSubtract("1500.0", "300.0") gives 1200.0, which is then formatted.
        holder.setText(R.id.tv_item_deposit, "¥" + deposit)
                .setText(R.id.tv_item_final_payment, "¥" + NumberArithmeticUtils.getDecimals2Num(String.valueOf(calcPrice), 2));

    }
}
