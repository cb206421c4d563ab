/*
 * Collects a feedback report: the user picks one of four fixed categories, types a description and
 * attaches up to four pictures, then the report is posted as one request and the screen closes on
 * success. Picture state lives in selectList, the picker's LocalMedia results. showPhoto rebuilds
 * the photo grid from that list after each pick, and the grid is trimmed in place when a tile's
 * delete child is tapped. Submit checks category, text and at least one picture, in that order,
 * and builds numbered image entries. AddSuggestion then encodes each file as a base64 data URI and
 * sends everything through OkUtils.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;
import com.lorvalio.cat.adapter.PhotoAlbumAdapter;
import com.lorvalio.cat.adapter.SuggestionAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.model.SuggestImgModel;
import com.lorvalio.cat.model.SuggestionModel;
import com.lorvalio.cat.utils.Base64Utils;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.RecyclerViewUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Describe:意见反馈
 */
public class SuggestionBackActivity extends BaseActivity {

    @BindView(R.id.rv_suggest_type)
    RecyclerView rvSuggestType;
    @BindView(R.id.et_suggestion)
    EditText etSuggestion;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    /**
     * Read from the "id" key in SPUtils during setup and sent as both the "mid" and the "name"
     * field of the report.
     */
    private int mid;
    /**
     * Name of the tapped category; it stays null until the user taps one, which is what makes
     * onClick refuse to submit.
     */
    private String type;
    /**
     * Copied from the text box in onClick just before AddSuggestion reads it.
     */
    private String contents;
    private SuggestionAdapter suggestionAdapter;
    private List<SuggestionModel> suggestionData = new ArrayList<>();
    private PhotoAlbumAdapter photoAlbumAdapter;
    private List<PhotoMultiItem> photoData = new ArrayList<>();
    /**
     * The attached pictures; the grid in photoData is derived from this list, and the selector
     * dialog receives this same list under "selectList".
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("意见反馈");
        showBackButton();
        setStatusBar();

        mid = SPUtils.getInstance().getInt("id");

        suggestionData.add(new SuggestionModel("产品建议", "0"));
        suggestionData.add(new SuggestionModel("功能故障", "0"));
        suggestionData.add(new SuggestionModel("投诉举报", "0"));
        suggestionData.add(new SuggestionModel("其它问题", "0"));

        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid starts with only the camera tile, which opens the picker; picture tiles are
        // added later by showPhoto.
        photoData.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_CAMERA));
        photoAlbumAdapter = new PhotoAlbumAdapter(photoData);

        photoAlbumAdapter.setSize(93, 93);
        rvPhoto.setAdapter(photoAlbumAdapter);

        RecyclerViewUtils.setLinearLayout(rvSuggestType, this, 0, 0, false);
        suggestionAdapter = new SuggestionAdapter(R.layout.item_suggestion, suggestionData);
        rvSuggestType.setAdapter(suggestionAdapter);

        setListener();
    }

    private void setListener() {
        //type
        suggestionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-reads the adapter's list so the flags below are changed on the objects the
                // adapter is drawing.
                suggestionData = adapter.getData();
                //选中的重置未选中
                for (int i = 0; i < suggestionData.size(); i++) {
                    suggestionData.get(i).isSelected = false;
                }
                type = suggestionData.get(position).name;
                suggestionData.get(position).isSelected = true;
                suggestionAdapter.notifyDataSetChanged();
            }
        });

        //Photo
        photoAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                photoData = adapter.getData();
                // The camera tile opens the picker dialog; a picture tile opens a preview.
                switch (photoData.get(position).getItemType()) {
                    case PhotoMultiItem.TYPE_CAMERA:
                        SerializableMap serializable = new SerializableMap();
                        Map<String, Object> map = new HashMap<>();
                        // These options reach SelectPhotoDialog as a SerializableMap; maxCount 4
                        // matches the four-picture limit that showPhoto applies to the grid.
                        map.put("maxCount", 4);
                        map.put("isSingle", false);
                        map.put("selectList", selectList);
                        map.put("isShowVideo", false);
                        map.put("choose_photo_mode", false);
                        serializable.setMap(map);
                        SelectPhotoDialog dialog = SelectPhotoDialog.newInstance(serializable);
                        dialog.show(getSupportFragmentManager(), "TAG");
                        break;
                    case PhotoMultiItem.TYPE_LOACL_PICTURE:
                        // The preview opens on selectList at index 0, whichever picture tile was
                        // tapped.
                        GlideUtils.previewPhoto(SuggestionBackActivity.this, 0, selectList);
                        break;
                }
            }
        });
        photoAlbumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                photoData = adapter.getData();

                // Picture tiles carry the path from CatUtils.getRealPath, so it is matched against
                // both the compressed and the original path, and every matching entry is removed,
                // not just the first.
                String photo_path = photoData.get(position).getPath();
                for (Iterator<LocalMedia> iterator = selectList.iterator(); iterator.hasNext(); ) {
                    LocalMedia next = iterator.next();
                    if (photo_path.equals(next.getCompressPath()) || photo_path.equals(next.getPath())) {
                        iterator.remove();
                    }
                }
                // Removing the tile after trimming selectList keeps grid and list in step, since a
                // later showPhoto rebuilds the grid from selectList alone.
                adapter.removeAt(position);

                photoData = adapter.getData();
                // With four pictures there was no camera tile, so a delete must bring it back; for
                // example, 4 pictures, delete one, leaves 3 pictures plus the camera tile.
                if (!CatUtils.isHaveCamera(photoData)) {
                    adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_CAMERA));
                }
            }
        });
    }

    @OnClick({R.id.tv_suggestion})
    public void onClick() {
        // Each check below shows a toast and returns, so one tap gives at most one message and
        // sends nothing until all three pass.
        if (StringUtils.isEmpty(type)) {
            ToastUtils.show("请选择反馈类型");
            return;
        }
        contents = etSuggestion.getText().toString();
        if (StringUtils.isEmpty(contents)) {
            ToastUtils.show("请输入问题描述");
            return;
        }
        if (selectList.size() == 0) {
            ToastUtils.show("请添加图片");
            return;
        }
        List<SuggestImgModel> suggestImgModels = new ArrayList<>();
        // Keys are numbered from 1, so three pictures give img1, img2 and img3.
        for (int i = 0; i < selectList.size(); i++) {
            int j = i + 1;
            LocalMedia media = selectList.get(i);
            // The compressed path is uploaded when there is one, else the original.
            suggestImgModels.add(new SuggestImgModel("img" + j, CatUtils.getRealPath(media)));
        }
        AddSuggestion(suggestImgModels);
    }

    private void AddSuggestion(List<SuggestImgModel> suggestImgModels) {
        // All values go into one map, which Utils.createBody turns into the request body.
        Map<String, Object> bodyMaps = new HashMap<>();
        bodyMaps.put("type", type);
        bodyMaps.put("contents", contents);
        bodyMaps.put("mid", "" + mid);
        bodyMaps.put("name", "" + mid);

        for (int i = 0; i < suggestImgModels.size(); i++) {
            SuggestImgModel model = suggestImgModels.get(i);
            // fannex holds the path from getRealPath; Utils.getMediaPath resolves it before the
            // file is read, and the result is always prefixed as a JPEG data URI whatever the
            // image format.
            String encoded = "data:image/jpg;base64," + Base64Utils.imageToBase64(Utils.getMediaPath(this, model.fannex));
            bodyMaps.put(model.name, encoded);
        }
        // The screen closes only in onSuccess, so a failed request leaves the form as it was.
        OkUtils.upRequestBody(Utils.createBody(bodyMaps), "AddSuggestionbox", new DialogCallback<ResponseModel>(SuggestionBackActivity.this) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_back;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, leaving the current pictures unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SelectPhotoDialog.PHOTO_ALBUM:
                    // An album pick replaces the whole list with what the picker returned.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    showPhoto();
                    break;
                case SelectPhotoDialog.PHOTO_GRAPH:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // A camera shot appends only the first returned item to the pictures already
                    // chosen.
                    selectList.add(localMedias.get(0));
                    showPhoto();
                    break;
            }
        }
    }

    /**
     * Rebuilds the grid from scratch so the tiles match selectList exactly, with the camera tile
     * last.
     */
    private void showPhoto() {
        List<PhotoMultiItem> photoMultiItemList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            photoMultiItemList.add(new PhotoMultiItem(CatUtils.getRealPath(localMedia), PhotoMultiItem.TYPE_LOACL_PICTURE));
        }
        // The camera tile is added only while there are fewer than four pictures: 2 pictures give
        // 3 tiles, and 4 pictures give 4 tiles with no camera.
        if (photoMultiItemList.size() < 4) {
            photoMultiItemList.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_CAMERA));
        }
        photoAlbumAdapter.setList(photoMultiItemList);
    }
}
