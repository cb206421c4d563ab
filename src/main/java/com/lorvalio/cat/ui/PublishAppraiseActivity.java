/*
 * Lets the user publish an appraisal of an order, or view or edit an existing one, with a grade,
 * text and up to nine pictures. Intent extras pick the mode: a positive suggestid loads an
 * existing appraisal, and its "type" decides whether it may be edited. The grid adapter holds
 * stored pictures, pictures picked in this session (selectList) and an add tile that opens
 * SelectPhotoDialog. Picks return through onActivityResult, and showPhoto rebuilds the grid from
 * them. Confirming sends grade and text first, then uploads each picked picture one request at a
 * time under the returned id, posts an event and closes.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;
import com.lorvalio.cat.adapter.PhotoAlbumAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.model.AppraisePublihModel;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.Base64Utils;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.DataHolder;
import com.lorvalio.cat.utils.EventBusUtil;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PublishAppraiseActivity extends BaseActivity {

    @BindView(R.id.rg_grade)
    RadioGroup rgGrade;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * The adapter's list is the authoritative grid content; photoData is reassigned from
     * adapter.getData() after each change.
     */
    private PhotoAlbumAdapter adapter;
    /**
     * Grade text sent on submit. It comes from the extras when editing and from the radio listener
     * afterwards. Submit is refused while it is empty.
     */
    private String grade;
    private List<PhotoMultiItem> photoData = new ArrayList<>();
    /**
     * Pictures picked in this session that are not yet uploaded. Only these are uploaded after
     * submit.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String oid;
    private String sellid;
    /**
     * Index of the next selectList entry to upload. It advances only when an upload succeeds.
     */
    private int picNum;
    /**
     * Read from the extras, then replaced by the id the submit response returns, so uploads attach
     * to that appraisal.
     */
    private String id;
    /**
     * Number of pictures to upload, fixed when confirm is pressed.
     */
    private int picSize;
    /**
     * getInt yields 0 when the extra is absent, which selects the publish path below.
     */
    private int suggestId;
    /**
     * Name of the submit endpoint, chosen below by mode.
     */
    private String urlType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_appriase;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        showBackButton();
        setStatusBar();

        Bundle bundle = getIntent().getExtras();
        //订单ID
        oid = bundle.getString("oid");
        //宠主ID
        sellid = bundle.getString("sellid");
        id = bundle.getString("id");
        suggestId = bundle.getInt("suggestid");
        // Three tiles per row.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAlbumAdapter(photoData);
        adapter.setSize(93, 93);
        rvImage.setAdapter(adapter);
        if (suggestId > 0) {
            btnConfirm.setText("修改评价");
            urlType = "EditPinglun";
            grade = bundle.getString("suggestgrade");
            String content = bundle.getString("suggestcontents");
            // type 1: the appraisal may still be edited
            int type = bundle.getInt("type");

            etContent.setText(content);

            // The grade listener is only registered later in setListener, so these checks do not
            // touch grade, which already holds the stored text. Text matching no case leaves every
            // button unchecked.
            switch (grade) {
                case "一般":
                    rgGrade.check(R.id.rb_common);
                    break;
                case "满意":
                    rgGrade.check(R.id.rb_approving);
                    break;
                case "不满意":
                    rgGrade.check(R.id.rb_dissatisfied);
                    break;
                default:
                    break;
            }

            // Stored pictures come through DataHolder under "fannex", not through the intent. Each
            // becomes a network item that carries its server id for deletion and shows a cancel
            // icon only when editable.
            List<FannexModel> storedPictures = (List<FannexModel>) DataHolder.getInstance().getData("fannex");

            if (storedPictures != null && storedPictures.size() > 0) {
                for (int i = 0; i < storedPictures.size(); i++) {
                    PhotoMultiItem item = new PhotoMultiItem(storedPictures.get(i).fannex, PhotoMultiItem.TYPE_NETWORK_PICTURE);
                    item.id = storedPictures.get(i).id + "";
                    item.isShowCancelIcon = type == 1;
                    photoData.add(item);
                }
            }
            // The add tile appears only while fewer than 9 pictures are shown and editing is
            // allowed, with or without stored pictures. For example, 9 stored pictures leave no tile.
            if (photoData.size() < 9 && type == 1) {
                photoData.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_APPRAISE_CAMERA));
            }
            adapter.setList(photoData);

            // In read-only mode, confirm is hidden and the grade buttons and text field are
            // disabled.
            if (type == 1) {
                setMainTitle("修改评价");
                btnConfirm.setVisibility(View.VISIBLE);
                etContent.setEnabled(true);
            } else {
                setMainTitle("我的评价");
                btnConfirm.setVisibility(View.GONE);
                for (int i = 0; i < rgGrade.getChildCount(); i++) {
                    rgGrade.getChildAt(i).setEnabled(false);
                }
                etContent.setEnabled(false);
            }
        }else {
            urlType="AddPinglun";
            setMainTitle("发布评价");
            btnConfirm.setText("发布评价");
            // A new appraisal starts with only the add tile.
            photoData.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_APPRAISE_CAMERA));
            adapter.setList(photoData);
        }


        setListener();
    }

    private void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PhotoMultiItem> data = adapter.getData();
                int itemType = adapter.getItemViewType(position);
                // Tapping any picture previews them all, and tapping the add tile opens the
                // picker.
                switch (itemType) {
                    case PhotoMultiItem.TYPE_LOACL_PICTURE:
                    case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                        List<LocalMedia> mLocalMedia = new ArrayList<>();
                        // Stored paths are relative and load through getHttpUrl. The preview always
                        // opens at index 0.
                        for (int i = 0; i < photoData.size(); i++) {
                            PhotoMultiItem dataBean = photoData.get(i);
                            if (dataBean.getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(StringUtils.getHttpUrl(dataBean.getPath()));
                                mLocalMedia.add(localMedia);
                            } else if (dataBean.getItemType() == PhotoMultiItem.TYPE_LOACL_PICTURE) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(dataBean.getPath());
                                mLocalMedia.add(localMedia);
                            }
                        }
                        GlideUtils.previewPhoto(PublishAppraiseActivity.this, 0, mLocalMedia);
                        break;
                    case PhotoMultiItem.TYPE_APPRAISE_CAMERA:
                        //计算已上传图片的数量
                        int size = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) {
                                size++;
                            }
                        }
                        SerializableMap serializableMap = new SerializableMap();
                        Map<String, Object> map = new HashMap<>();
                        map.put("maxCount", 9 - size);
                        map.put("isSingle", false);
                        map.put("choose_photo_mode", false);
                        map.put("selectList", selectList);
                        map.put("isShowVideo", false);
                        map.put("photo_graph", SelectPhotoDialog.PHOTO_GRAPH);
                        map.put("photo_album", SelectPhotoDialog.PHOTO_ALBUM);
                        serializableMap.setMap(map);
                        SelectPhotoDialog dialog = SelectPhotoDialog.newInstance(serializableMap);
                        dialog.show(getSupportFragmentManager(), "TAG");
                        break;
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                photoData = adapter.getData();
                String path = photoData.get(position).getPath();
                String id = photoData.get(position).id;
                int itemType = adapter.getItemViewType(position);
                switch (itemType) {
                    // The local item is dropped from selectList when its path equals either the
                    // compressed or the original path, since showPhoto builds it with getRealPath.
                    // The tile is then removed, and the add tile is restored if absent, e.g. after
                    // removing one from a full grid of nine.
                    case PhotoMultiItem.TYPE_LOACL_PICTURE:
                        for (Iterator<LocalMedia> iterator = selectList.iterator(); iterator.hasNext(); ) {
                            LocalMedia media = iterator.next();
                            if (path.equals(media.getCompressPath()) || path.equals(media.getPath())) {
                                iterator.remove();
                            }
                        }
                        adapter.removeAt(position);
                        photoData = adapter.getData();
                        if (!CatUtils.isHaveCamera(photoData)) {
                            adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_APPRAISE_CAMERA));
                        }

                        break;
                    case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                        // Stored pictures are deleted on the server first, and the grid changes
                        // only once that succeeds. Deletion is only requested while the grid has
                        // more than one entry.
                        if (photoData.size() > 1) {
                            delFannex(position, id);
                        }
                        break;
                }
            }
        });
        // Maps the checked button to the grade text sent on submit.
        rgGrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_approving:
                        grade = "满意";
                        break;
                    case R.id.rb_common:
                        grade = "一般";
                        break;
                    case R.id.rb_dissatisfied:
                        grade = "不满意";
                        break;
                }
            }
        });
    }

    /**
     * The entry at position when the request is sent is the one removed when the server confirms,
     * wherever it has moved by then.
     */
    private void delFannex(final int position, String id) {
        PhotoMultiItem deleted = adapter.getData().get(position);
        // mid is the signed-in user's id stored under "id", and forkeyid ties the picture to this
        // appraisal.
        int userId = SPUtils.getInstance().getInt("id");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("forkeyid", suggestId + "");
        map.put("mid", userId + "");
        OkUtils.upRequestBody(Utils.createBody(map), "DelSuggestFannex", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                adapter.remove(deleted);
                photoData = adapter.getData();
                // The add tile is appended only if none is present. For example, deleting one of
                // nine stored pictures brings it back.
                if (CatUtils.isHaveCamera(photoData)) {
                    return;
                }
                adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_APPRAISE_CAMERA));
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        String content = etContent.getText().toString();
        // Only the grade is required; the text may be empty.
        if (StringUtils.isEmpty(grade)){
            ToastUtils.show("请选择交易态度");
            return;
        }
        int userId = SPUtils.getInstance().getInt("id");

        photoData = adapter.getData();
        picSize = selectList.size();
        Map<String, String> map = new HashMap<>();
        map.put("mid", userId + "");
        map.put("grade", grade);
        map.put("contents", content);

        // Editing sends the appraisal id. Publishing sends the order id and seller id instead.
        if (suggestId>0){
            map.put("id",suggestId+"");
        }else {
            map.put("oid", oid);
            map.put("rmid", sellid);
        }


        OkUtils.upRequestBody(Utils.createBody(map), urlType, new DialogCallback<ResponseModel<AppraisePublihModel>>(this) {
            @Override
            public void onSuccess(Response<ResponseModel<AppraisePublihModel>> response) {
                AppraisePublihModel data = response.body().data;
                // This id becomes forkeyid for every picture upload that follows.
                id = data.id + "";
                if (selectList.size() > 0) {
                    addFannex();
                } else {
                    // With no order id in the extras, MainActivity is started before this screen
                    // finishes.
                    if (StringUtils.isEmpty(oid)) {
                        ActivityUtils.startActivity(PublishAppraiseActivity.this, MainActivity.class);
                    }
                    EventBusUtil.sendEvent(new Event<Object>(129, 1));
                    ToastUtils.show("添加成功");
                    finish();
                }
            }
        });
    }

    private void addFannex() {
        // Begins the upload chain at selectList[picNum], which is 0 on the first submit.
        upLoadimage(CatUtils.getRealPath(selectList.get(picNum)));
    }


    /**
     * Only onSuccess continues the chain: each success increments picNum and uploads the next
     * entry until picSize is reached. The picture is read from its media path and sent as base64
     * text.
     */
    private void upLoadimage(String path) {
        String photoPath = Utils.getMediaPath(this, path);
        String base64Str = Base64Utils.imageToBase64(photoPath);
        // Prefixes a data URI header declaring JPEG to the encoded bytes.
        base64Str = "data:image/jpg;base64," + base64Str;
        Map<String, String> params = new HashMap<>();
        params.put("fannex", base64Str);
        params.put("title", "评论");
        params.put("forkeyid", id);
        params.put("type", "0");
        OkUtils.upRequestBody(Utils.createBody(params), "AddSugestFannex", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                picNum++;
                // Example: with three picks, entries 0, 1 and 2 upload in turn. After the third
                // success picNum is 3, which is not below picSize 3, so the screen finishes.
                if (picSize > picNum) {
                    upLoadimage(CatUtils.getRealPath(selectList.get(picNum)));
                } else {
                    if (StringUtils.isEmpty(oid)) {
                        ActivityUtils.startActivity(PublishAppraiseActivity.this, MainActivity.class);
                    }
                    EventBusUtil.sendEvent(new Event<Object>(129, 1));
                    ToastUtils.show("添加成功");
                    finish();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SelectPhotoDialog.PHOTO_GRAPH:
                    List<LocalMedia> captured = PictureSelector.obtainMultipleResult(data);
                    // The camera returns one picture, which is appended to the current picks.
                    selectList.add(captured.get(0));
                    showPhoto();
                    break;
                case SelectPhotoDialog.PHOTO_ALBUM:
                    //这里是多选回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    showPhoto();
                    break;
            }
        }
    }

    /**
     * Rebuilds the grid: stored pictures first in their current order, then one local item per
     * selectList entry, then the add tile if fewer than nine. Example: 3 stored plus 6 picked make
     * 9, so no tile.
     */
    private void showPhoto() {
        List<PhotoMultiItem> list = new ArrayList<>();
        List<PhotoMultiItem> photoMultiItems = new ArrayList<>();
        photoData = adapter.getData();
        for (int i = 0; i < photoData.size(); i++) {
            PhotoMultiItem multiItem = photoData.get(i);
            int itemType = multiItem.getItemType();
            if (itemType == PhotoMultiItem.TYPE_NETWORK_PICTURE){
                photoMultiItems.add(multiItem);
            }
        }
        list.addAll(photoMultiItems);
        for (LocalMedia localMedia : selectList) {
            list.add(new PhotoMultiItem(CatUtils.getRealPath(localMedia), PhotoMultiItem.TYPE_LOACL_PICTURE));
        }
        if (list.size() < 9) {
            list.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_APPRAISE_CAMERA));
        }
       adapter.setList(list);
    }

}
