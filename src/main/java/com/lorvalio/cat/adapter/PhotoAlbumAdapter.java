/*
 * Binds a grid of picture, video and camera tiles for picking or showing media. Each item's type
 * picks its layout, and convert loads local or network media into it. Load sizes come from the dp
 * width and height stored by setSize. The only child click is the cancel icon, and only the two
 * picture types toggle its visibility.
 */
package com.lorvalio.cat.adapter;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.List;

public class PhotoAlbumAdapter extends BaseMultiItemQuickAdapter<PhotoMultiItem, BaseViewHolder> {

    /**
     * 图片的宽高
     */
    private int width, height;

    /**
     * Types 1/2 share item_photo and 4/5 share item_video; each pair splits local and network
     * sources. Types 0, 6 and 7 get no binding in convert.
     */
    public PhotoAlbumAdapter(List<PhotoMultiItem> data) {
        super(data);
        addItemType(PhotoMultiItem.TYPE_CAMERA, R.layout.item_camera);
        addItemType(PhotoMultiItem.TYPE_PURCHASER_CAMERA, R.layout.item_purchaser_camera);
        addItemType(PhotoMultiItem.TYPE_LOACL_PICTURE, R.layout.item_photo);
        addItemType(PhotoMultiItem.TYPE_NETWORK_PICTURE, R.layout.item_photo);
        addItemType(PhotoMultiItem.TYPE_VIDEO, R.layout.item_video);
        addItemType(PhotoMultiItem.TYPE_NETWORK_VIDEO, R.layout.item_video);
        addItemType(PhotoMultiItem.TYPE_REASON_CAMERA, R.layout.item_reason_camera);
        addItemType(PhotoMultiItem.TYPE_APPRAISE_CAMERA, R.layout.item_appraise_camera);
        addChildClickViewIds(R.id.iv_cancel);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoMultiItem item) {
        // For example, setSize(108, 108) at density 3 gives 324px requests.
        int picWidth = Utils.dipToPx(width);
        int picHeight = Utils.dipToPx(height);
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case PhotoMultiItem.TYPE_LOACL_PICTURE:
                // The cancel icon shows only when the item's isShowCancelIcon is set.
                helper.setVisible(R.id.iv_cancel, item.isShowCancelIcon);
                ImageView imageView = helper.getView(R.id.iv_image);
                // An empty path skips the load. Otherwise the path is resolved through
                // Utils.getMediaPath before loading.
                if (StringUtils.isNotEmpty(item.getPath())) {
                    GlideUtils.loadLocalImage(getContext(), Utils.getMediaPath(getContext(), item.getPath()), imageView,
                            picWidth, picHeight);
                }
                break;
            case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                helper.setVisible(R.id.iv_cancel, item.isShowCancelIcon);
                ImageView iv = helper.getView(R.id.iv_image);
                // Network pictures use default_bg_108 as the placeholder.
                GlideUtils.loadNetWorkImage(getContext(), item.getPath(), iv, picWidth, picHeight, R.drawable.default_bg_108, true);
                break;
            case PhotoMultiItem.TYPE_PURCHASER_CAMERA:
                TextView tvPurchaserRemark = helper.getView(R.id.tv_purchaser_remark);
                // The span replaces the first of the two leading spaces with the add icon. The
                // second space stays as the gap before the text.
                SpannableString spannable = new SpannableString("  添加优质\n首图更吸引人~");
                spannable.setSpan(new ImageSpan(getContext(), R.drawable.icon_purchaser_add), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPurchaserRemark.setText(spannable);
                break;
            case PhotoMultiItem.TYPE_VIDEO:
                ImageView iv_video = helper.getView(R.id.iv_video);
                // Local videos pass the raw path, without the getMediaPath step used for local
                // pictures.
                GlideUtils.loadLocalImage(getContext(), item.getPath(), iv_video, picWidth, picHeight);
                break;
            case PhotoMultiItem.TYPE_NETWORK_VIDEO:
                ImageView imageVideo = helper.getView(R.id.iv_video);
                // Network videos get their thumbnail through loadImageByVideo, with the same
                // placeholder as network pictures.
                GlideUtils.loadImageByVideo(getContext(), item.getPath(), imageVideo, picWidth, picHeight, R.drawable.default_bg_108, true);
                break;

        }
    }

    /**
     * 设置图片的宽高
     *
     * @param width 宽
     * @param height 高
     */
    public void setSize(int width, int height) {
        // Existing rows are not refreshed. Only rows bound after this call use the new size.
        this.width = width;
        this.height = height;
    }
}
