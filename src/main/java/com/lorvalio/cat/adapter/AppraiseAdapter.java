/*
 * Binds one review per row, with load-more support. The name and avatar come from the seller or
 * the buyer side, depending on CatUtils.isPetShop(type). The row then shows the item photo and a
 * nested four-column grid of the attached photos. Each bind builds a new PhotoAlbumAdapter over
 * the attachments, and tapping one opens a preview of all of them at that position, hosted by the
 * fragment given to the constructor.
 */
package com.lorvalio.cat.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.AppraiseModel;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AppraiseAdapter extends BaseQuickAdapter<AppraiseModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used only as the host for the photo preview that a grid tap opens.
     */
    private Fragment fragment;

    public AppraiseAdapter(int layoutResId, Fragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppraiseModel appraiseModel) {
        // For a pet-shop type the row shows the seller's name and face; otherwise it shows the
        // buyer's. The price gets a yen-sign prefix, and an empty review text is replaced by a
        // fixed placeholder.
        holder.setText(R.id.tv_item_name, CatUtils.isPetShop(appraiseModel.type) ? appraiseModel.sellname : appraiseModel.buyname)
                .setText(R.id.tv_item_title, appraiseModel.title)
                .setText(R.id.tv_item_price, "\u00A5" + appraiseModel.price)
                .setText(R.id.tv_item_conetnt, StringUtils.isEmpty(appraiseModel.suggestcontents) ? "ta没有填写文字评价" : appraiseModel.suggestcontents)
                .setText(R.id.tv_item_time, appraiseModel.subtime)
                .setText(R.id.tv_item_grade, appraiseModel.suggestgrade);

        // The avatar loads as a 21dp square with icon_personal as fallback; the item photo below
        // uses 42dp with default_empty.
        int headSize = Utils.dipToPx(21);
        CircleImageView headImage = holder.getView(R.id.iv_item_head_image);
        GlideUtils.loadNetWorkImage(getContext(), CatUtils.isPetShop(appraiseModel.type)
                ? appraiseModel.sellface : appraiseModel.buyface, headImage, headSize, headSize, R.drawable.icon_personal, true);

        int catSize = Utils.dipToPx(42);
        RoundedImageView catImage = holder.getView(R.id.iv_item_cat_image);
        GlideUtils.loadNetWorkImage(getContext(), appraiseModel.images, catImage, catSize, catSize, R.drawable.default_empty, true);

        RecyclerView rvImage = holder.getView(R.id.rv_item_appraise_image);
        // A new grid layout manager is set on every bind, so a recycled row starts again from a
        // fresh four-column layout.
        rvImage.setLayoutManager(new GridLayoutManager(getContext(), 4));

        List<FannexModel> fannexModels = appraiseModel.fannex;
        List<PhotoMultiItem> data = new ArrayList<>();
        // With no attachments (a null or empty list) the grid is hidden. Otherwise it is shown
        // again, because a recycled row may have hidden it.
        if (fannexModels != null && fannexModels.size() > 0) {
            rvImage.setVisibility(View.VISIBLE);
            for (int i = 0; i < fannexModels.size(); i++) {
                PhotoMultiItem photoMultiItem = new PhotoMultiItem(fannexModels.get(i).fannex, PhotoMultiItem.TYPE_NETWORK_PICTURE);
                // These photos are read-only, so the remove icon is turned off for each one.
                photoMultiItem.isShowCancelIcon = false;
                data.add(photoMultiItem);
            }
            PhotoAlbumAdapter photoAlbumAdapter = new PhotoAlbumAdapter(data);
            photoAlbumAdapter.setSize(70, 70);
            rvImage.setAdapter(photoAlbumAdapter);

            photoAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    List<LocalMedia> selectImages = new ArrayList<>();
                    // Only type-2 items go into the preview list. Every item here is type 2, so
                    // the clicked position points at the same photo in the preview. Each stored path
                    // loads through getHttpUrl.
                    for (int i = 0; i < data.size(); i++) {
                        PhotoMultiItem image = data.get(i);
                        if (image.getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(StringUtils.getHttpUrl(image.getPath()));
                            selectImages.add(localMedia);
                        }
                    }
                    // position is the tapped grid index and becomes the starting page of the
                    // preview.
                    GlideUtils.previewPhoto(fragment, position, selectImages);
                }
            });
        } else {
            rvImage.setVisibility(View.GONE);
        }
    }

}
