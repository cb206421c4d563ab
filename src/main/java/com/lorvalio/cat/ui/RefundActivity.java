/*
 * Collects a refund request for one order and submits it, then uploads any attached photos one at
 * a time. The order id, buyid, price, title and image URL arrive as intent extras. The photo grid
 * mirrors selectList, with an add tile appended while fewer than six photos are chosen. On submit
 * the form is validated, "AddReturnOrder" returns a record id that is kept in forkeyid, and
 * upLoadImage sends each photo in selectList order, starting the next upload from each success.
 * After the last photo, or right away when there are none, it posts event 128 with forkeyid and
 * finishes.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.MyTextWatch;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;
import com.lorvalio.cat.adapter.PhotoAlbumAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.dialog.ReasonDialog;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.model.ReasonModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.Base64Utils;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.EventBusUtil;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RefundActivity extends BaseActivity {
    private static final String TAG = RefundActivity.class.getSimpleName();

    @BindView(R.id.iv_cat_image)
    ImageView ivCatImage;
    @BindView(R.id.tv_cat_title)
    TextView tvCatTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_reamrk)
    EditText etReamrk;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.et_refund_price)
    EditText etRefundPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Grid items: photo tiles in selectList order, with the add tile last when present.
     */
    private List<PhotoMultiItem> data = new ArrayList<>();
    /**
     * Media chosen in the picker. It is the source both for previews and for uploads.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private PhotoAlbumAdapter adapter;
    private String oid;
    private String price, buyid, remark, shuoming, forkeyid;
    /**
     * Index of the next photo to upload; reset to 0 on each submit.
     */
    private int picNum;
    /**
     * Count of photos to upload, taken from selectList when submit is pressed.
     */
    private int picSize;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("申请退款");
        showBackButton();
        setStatusBar();
        createMMDialog(this);
        Bundle bundle = getIntent().getExtras();
        oid = bundle.getString("oid");
        buyid = bundle.getString("buyid");
        price = bundle.getString("price");
        String title = bundle.getString("title");
        String images = bundle.getString("images");
        tvCatTitle.setText(title);
        // The same order price fills both labels and is the upper bound for the refund amount.
        tvPrice.setText("¥" + price);
        tvPrice2.setText("¥" + price);
        // Requests a 62dp square image in pixels, matching the 62x62 size given to the photo
        // adapter.
        int size = Utils.dipToPx(62);
        GlideUtils.loadNetWorkImage(this, images, ivCatImage, size, size, R.drawable.default_empty, true);
        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts with only the add tile (type 7); tapping it opens the picker.
        data.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_REASON_CAMERA));
        adapter = new PhotoAlbumAdapter(data);
        adapter.setSize(62, 62);
        rvImage.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        etReamrk.addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live remark length out of 200, e.g. "37/200".
                tvNum.setText(s.length() + "/200");
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                data = adapter.getData();
                int itemType = data.get(position).getItemType();
                switch (itemType) {
                    // Type 1 is a chosen photo; type 7 is the add tile.
                    case PhotoMultiItem.TYPE_LOACL_PICTURE:
                        // The adapter position is used directly as an index into selectList. This
                        // works because showPhoto builds the photo tiles in selectList order
                        // before the add tile.
                        GlideUtils.previewPhoto(RefundActivity.this, position, selectList);
                        break;
                    case PhotoMultiItem.TYPE_REASON_CAMERA:
                        SerializableMap serializableMap = new SerializableMap();
                        Map<String, Object> map = new HashMap<>();
                        // Caps the picker at 6 photos and passes the current selection in, so
                        // reopening it starts from what is already chosen.
                        map.put("maxCount", 6);
                        map.put("isSingle", false);
                        map.put("selectList", selectList);
                        map.put("isShowVideo", false);
                        map.put("choose_photo_mode", false);
                        serializableMap.setMap(map);
                        SelectPhotoDialog.newInstance(serializableMap).show(getSupportFragmentManager(), "TAG");
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                data = adapter.getData();
                String path = data.get(position).getPath();
                Iterator<LocalMedia> iterator = selectList.iterator();
                while (iterator.hasNext()) {
                    LocalMedia media = iterator.next();
                    // Removes every selected media whose compressed path or original path matches
                    // the tile's path, because getRealPath may have shown either one.
                    if (path.equals(media.getCompressPath()) || path.equals(media.getPath())) {
                        iterator.remove();
                    }
                }
                adapter.removeAt(position);
                data = adapter.getData();
                // Deleting a photo from a full grid of six leaves no add tile, so one is appended
                // whenever CatUtils.isHaveCamera reports none.
                if (!CatUtils.isHaveCamera(data)) {
                    adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_REASON_CAMERA));
                }
            }
        });
    }

    @OnClick({R.id.rl_refund_reason, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_refund_reason:
                ReasonDialog reasonDialog = ReasonDialog.newInstance();
                reasonDialog.show(getSupportFragmentManager(), TAG);
                reasonDialog.setOnSelectReasonListener(new ReasonDialog.OnSelectReasonListener() {
                    @Override
                    public void onSelect(String text) {
                        tvReason.setText(text);
                    }
                });
                break;
            case R.id.btn_submit:
                //备注
                remark = etReamrk.getText().toString();
                shuoming = tvReason.getText().toString();
                String refundPrice = etRefundPrice.getText().toString();
                if (StringUtils.isEmpty(refundPrice)) {
                    ToastUtils.show("请输入退款金额");
                    return;
                }
                // Both strings are compared as doubles. For example, price "50" and input "60" is
                // rejected, while "50" is accepted.
                if (NumberArithmeticUtils.getDoubleValue(refundPrice) > NumberArithmeticUtils.getDoubleValue(price)) {
                    ToastUtils.show("退款金额不能大于订金金额,请重新输入!");
                    return;
                }
                // The reason comes from the label filled by ReasonDialog, so the user must have
                // picked one before submitting.
                if (StringUtils.isEmpty(shuoming)) {
                    ToastUtils.show("请选择退款原因");
                    return;
                }
                data = adapter.getData();
                // number of selected photos; the add-photo placeholder is absent once the list is full
                picSize = selectList.size();
                picNum = 0;
                Map<String, String> map = new HashMap<>();
                map.put("oid", oid);
                map.put("buyid", buyid);
                map.put("remark", remark);
                map.put("shuoming", shuoming);
                map.put("price", refundPrice);
                showDialog();
                // The loading dialog stays up across the photo uploads and is dismissed on the
                // final success or on a failure.
                OkUtils.upRequestBody(Utils.createBody(map), "AddReturnOrder", new JsonCallback<ResponseModel<ReasonModel>>(loading) {
                    @Override
                    public void onSuccess(Response<ResponseModel<ReasonModel>> response) {
                        ReasonModel reasonModel = response.body().data;
                        // A null data payload is treated as failure, and the server's result text
                        // is shown in the toast.
                        if (reasonModel == null) {
                            ToastUtils.show("退款提交失败:" + response.body().result);
                            disDialog();
                            return;
                        }
                        forkeyid = reasonModel.id + "";
                        // Starts the upload chain at picNum 0. Each success in upLoadImage moves
                        // to the next photo.
                        if (picSize > 0) {
                            upLoadImage(CatUtils.getRealPath(selectList.get(picNum)));
                        } else {
                            ToastUtils.show("退款已提交");
                            // Event 128 carries the new refund record id so other screens can
                            // react to it.
                            EventBusUtil.sendEvent(new Event<>(128, forkeyid));
                            disDialog();
                            finish();
                        }
                    }
                });
                break;
        }
    }

    private void upLoadImage(String path) {
        // Reads the file and Base64-encodes it, then prefixes a data URI header that always
        // declares JPEG.
        String image = Base64Utils.imageToBase64(Utils.getMediaPath(this, path));
        image = "data:image/jpg;base64," + image;
        Map<String, String> map = new HashMap<>();
        map.put("forkeyid", forkeyid + "");
        map.put("fannex", image);
        // Each upload is tied to the refund record by forkeyid, with type "3".
        map.put("type", "3");
        map.put("title", "退款");
        map.put("tag", "");
        OkUtils.upRequestBody(Utils.createBody(map), "UploadImage", new JsonCallback<ResponseModel>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                // Photos upload in sequence; with 3 photos, successes move picNum from 1 to 2 to
                // 3, and reaching picSize ends the chain. A failed upload stops the chain and does
                // not retry.
                picNum++;
                if (picNum < picSize) {
                    upLoadImage(CatUtils.getRealPath(selectList.get(picNum)));
                } else {
                    ToastUtils.show("退款已提交");
                    EventBusUtil.sendEvent(new Event<>(128, forkeyid));
                    disDialog();
                    finish();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that are successful and carry data are used, so a cancelled picker leaves
        // the grid unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SelectPhotoDialog.PHOTO_ALBUM://选择图片
                    // The album result replaces the whole selection; the picker was given the
                    // previous selection, so earlier picks carry through.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    showPhoto();
                    break;
                case SelectPhotoDialog.PHOTO_GRAPH://拍照
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // A camera capture appends only the first returned item to the existing
                    // selection.
                    selectList.add(list.get(0));
                    showPhoto();
                    break;
            }
        }
    }

    /**
     * Rebuilds the grid from selectList alone, so the grid always reflects the selection.
     */
    private void showPhoto() {
        List<PhotoMultiItem> items = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            items.add(new PhotoMultiItem(CatUtils.getRealPath(media), PhotoMultiItem.TYPE_LOACL_PICTURE));
        }
        // Adds the add tile only while fewer than 6 photos are shown. For example, 4 photos give 5
        // tiles, and 6 photos give 6 tiles with no add tile.
        if (items.size() < 6) {
            items.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_REASON_CAMERA));
        }
        adapter.setList(items);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }
}
