/*
 * Lets a buyer create or edit a cat purchase request, made of text fields, radio choices and a
 * grid of image and video cells, and sends it to the server as a chain of requests. When the "id"
 * extra is above zero, the screen loads the existing request and its attachments and later posts
 * to "EditPurchase"; otherwise it posts to "AddPurchase". The grid is driven by the adapter's
 * list, by photoData (often repointed at that list) and by selectList, which holds media picked on
 * the device. showPhoto rebuilds the grid from selectList each time the picker or preview screen
 * returns. Saving or publishing checks the form, posts it, uploads at most one local video, then
 * uploads the pictures one by one, counting picNum up to picSize before the screen finishes.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.Constant;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;
import com.lorvalio.cat.adapter.PhotoAlbumAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.dialog.SelectActionDialog;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.model.PurchaseDetailModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.Base64Utils;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.CompressUtils;
import com.lorvalio.cat.utils.FileSizeUtil;
import com.lorvalio.cat.utils.LocationUtils;
import com.lorvalio.cat.utils.LogUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.CircleAngleTitleView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发布界面
 */
public class PurchaserPublishActivity extends BaseActivity {
    /**
     * Also used as the fragment tag when the video action dialog is shown.
     */
    private static final String TAG = PurchaserPublishActivity.class.getSimpleName();
    @BindView(R.id.rg_need_time)
    RadioGroup rgNeedTime;

    @BindView(R.id.rg_negotiated_price)
    RadioGroup rgNegotiatedPrice;

    @BindView(R.id.rg_postage)
    RadioGroup rgPostage;

    @BindView(R.id.tv_publish)
    CircleAngleTitleView tvPublish;

    /**
     * Shown only while the question icon is held down; see the touch listener in setListener.
     */
    @BindView(R.id.rl_time_remark)
    View vTimeRemark;

    @BindView(R.id.iv_question)
    ImageView ivQuestion;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_delivery_time)
    EditText etDeliveryTime;

    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    /**
     * Its data list is what the grid shows, and most handlers read the current cells back from it
     * through getData.
     */
    private PhotoAlbumAdapter adapter;

    /**
     * Starts as the list the adapter is built on. Click handlers and showPhoto repoint it at
     * adapter.getData(), and addPurchase points it at a pruned copy that the upload chain then
     * indexes.
     */
    private List<PhotoMultiItem> photoData = new ArrayList<>();
    /**
     * Media picked on this device for the current session. showPhoto removes entries that carry a
     * server fid, so between rebuilds it holds only local pictures and at most one local mp4
     * video.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Codes taken from the radio groups or from a loaded request, all null until then. addPurchase
     * refuses to submit while any of them is empty.
     */
    private String xqjzrq, yijia, tuoyun;

    /**
     * mid is the user id read from preferences. id is the request being edited, 0 for a new one.
     * forkeyId is the key that attachments are uploaded under: it equals id when editing and is
     * replaced by the server's new id after AddPurchase.
     */
    private int mid, id, forkeyId;
    /**
     * state is sent as 0 by save and 1 by publish. picSize is the number of pictures left to
     * upload after pruning, and picNum is the index of the next one.
     */
    private int state, picSize, picNum;
    /**
     * Endpoint name for the form post, fixed once in initAllMembersView by whether id is above
     * zero.
     */
    private String urlType;
    private LocationUtils locationUtils;
    /**
     * Place name from reverse geocoding. It stays null if no address was found.
     */
    private String fbdd;

    /**
     * The add cell goes into photoData before the adapter is built, so the grid always starts as
     * one add cell. Attachments fetched later are placed in front of it.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        tvPublish.setText("发布");
        setStatusBar();
        createMMDialog(this);
        // Runs before the extras are read, so a location lookup is requested for both new and
        // edited requests.
        requestPermission();
        mid = SPUtils.getInstance().getInt("id");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            forkeyId = id;
            // With no extras, id stays 0 and the screen works in create mode.
            state = extras.getInt("state");
        }
        photoData.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
        // Three columns; each cell is sized 88 by 88 through setSize.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAlbumAdapter(photoData);
        adapter.setSize(88, 88);
        rvImage.setAdapter(adapter);
        if (id > 0) {
            urlType = "EditPurchase";
            getPurchase();
        } else {
            urlType = "AddPurchase";
        }
        setListener();
    }

    /**
     * locationUtils is created before the permission result is known, so onDestroy can cancel its
     * timer even when permission is denied.
     */
    private void requestPermission() {
        locationUtils = new LocationUtils();
        PermissionUtils.permission(Constant.PERMISSION_LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LocationUtils.LocationResult locationResult = new LocationUtils.LocationResult() {

                            @Override
                            public void gotLocation(Location location) {
                                if (null != location) {
                                    List<Address> addresses = null;
                                    Geocoder geocoder = new Geocoder(PurchaserPublishActivity.this);
                                    try {
                                        // Asks for at most one address. The IOException is only
                                        // printed, which leaves addresses null.
                                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // fbdd is set only when geocoding returns an address, as admin
                                    // area and locality joined with no separator, a missing one left
                                    // out. If permission is denied or the lookup throws, fbdd stays
                                    // null and is put into the request map as null.
                                    if (null != addresses && addresses.size() > 0) {
                                        Address address = addresses.get(0);
                                        address.getFeatureName();
                                        String adminArea = address.getAdminArea();
                                        String locality = address.getLocality();
                                        fbdd = CatUtils.getEmptyStr(adminArea) + CatUtils.getEmptyStr(locality);
                                    }
                                }
                            }

                        };

                        locationUtils.getLocation(PurchaserPublishActivity.this, locationResult);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.show("未授权定位权限，无法获取到您的实时位置");
                    }
                })
                .request();
    }


    /**
     * Loads the request being edited and copies it into the form. The attachment fetch starts at
     * the top of the success handler, so both responses can arrive in either order.
     */
    private void getPurchase() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        OkUtils.upRequestBody(Utils.createBody(map), "GetPurchase", new JsonCallback<ResponseModel<PurchaseDetailModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<PurchaseDetailModel>> response) {
                PurchaseDetailModel data = response.body().data;
                getFannex();
                // The codes are built from the numbers even when no radio button matches. For
                // example, xqjzrq 7 gives "7" with nothing checked in rgNeedTime, and it still
                // passes validation.
                xqjzrq = data.xqjzrq + "";
                yijia = data.yijia + "";
                tuoyun = data.tuoyun + "";
                // Overwrites the state from the extras, although save and publish set state again
                // before posting.
                state = data.state;
                etContent.setText(data.contents);
                etNumber.setText(data.num + "");
                etPrice.setText(data.price + "");
                etDeliveryTime.setText(data.fhtime + "");
                // Checking a button also fires onChecked, which writes the same code back into
                // xqjzrq. The same happens for the other two groups.
                switch (data.xqjzrq) {
                    case 0:
                        rgNeedTime.check(R.id.rb0);
                        break;
                    case 5:
                        rgNeedTime.check(R.id.rb5);
                        break;
                    case 10:
                        rgNeedTime.check(R.id.rb10);
                        break;
                    case 30:
                        rgNeedTime.check(R.id.rb30);
                        break;
                }
                // 0 selects the negotiable button, and any other value selects the non-negotiable
                // one.
                rgNegotiatedPrice.check(data.yijia == 0 ? R.id.rb_negotiated_yes : R.id.rb_negotiated_no);
                switch (data.tuoyun) {
                    case 0:
                        rgPostage.check(R.id.rb_postage_yes);
                        break;
                    case 1:
                        rgPostage.check(R.id.rb_postage_no);
                        break;
                    case 2:
                        rgPostage.check(R.id.rb_postage_other);
                        break;
                }
            }
        });
    }

    /**
     * Fetches the attachments stored under the request id. Type "2" matches the type that
     * upLoadImage and upLoadFile send when adding files.
     */
    private void getFannex() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("forkeyid", id + "");
        OkUtils.upRequestBody(Utils.createBody(map), "GetFannex", new JsonCallback<ResponseModel<List<FannexModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<FannexModel>>> response) {
                List<FannexModel> data = response.body().data;
                List<PhotoMultiItem> tempList = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        PhotoMultiItem item;
                        String fannex = data.get(i).fannex;
                        // filetype 0 marks an image, whose stored name loads through getHttpUrl.
                        // Any other value is treated as a video and kept as returned.
                        if (data.get(i).filetype == 0) {
                            item = new PhotoMultiItem(StringUtils.getHttpUrl(fannex), PhotoMultiItem.TYPE_NETWORK_PICTURE);
                        } else {
                            item = new PhotoMultiItem(fannex, PhotoMultiItem.TYPE_NETWORK_VIDEO);
                        }

                        item.id = data.get(i).id + "";
                        item.setTag(data.get(i).tag);
                        tempList.add(item);
                    }
                    // Inserted at index 0 in server order, ahead of whatever cells are already
                    // there. For example, two attachments and the add cell give [picture, picture,
                    // add].
                    photoData.addAll(0, tempList);
                    adapter.setList(photoData);
                }
            }
        });
    }

    private void setListener() {
        // Returning true consumes the whole gesture, so the remark stays visible only while the
        // finger is down.
        ivQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        vTimeRemark.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        vTimeRemark.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repoints photoData at the adapter's live list so that later reads and removals
                // match the grid.
                photoData = adapter.getData();
                int itemViewType = adapter.getItemViewType(position);
                switch (itemViewType) {
                    case PhotoMultiItem.TYPE_PURCHASER_CAMERA:
                        // imageNum counts every network cell, videos included, and videoNum counts
                        // only network videos. For example, 2 network pictures and 1 network video
                        // give maxCount 9 - 3 = 6 and maxVideoCount 1 - 1 = 0. Local cells are not
                        // counted here; selectList is passed in instead.
                        int imageNum = 0, videoNum = 0;
                        for (int i = 0; i < photoData.size(); i++) {
                            int type = photoData.get(i).getItemType();
                            if (type == PhotoMultiItem.TYPE_NETWORK_PICTURE || type == PhotoMultiItem.TYPE_NETWORK_VIDEO) {
                                imageNum++;
                            }
                            if (type == PhotoMultiItem.TYPE_NETWORK_VIDEO) {
                                videoNum++;
                            }
                        }
                        SerializableMap serializableMap = new SerializableMap();
                        Map<String, Object> map = new HashMap<>();
                        map.put("maxCount", 9 - imageNum);
                        map.put("maxVideoCount", 1 - videoNum);
                        map.put("isSingle", false);
                        map.put("selectList", selectList);
                        map.put("isShowVideo", true);
                        serializableMap.setMap(map);
                        SelectPhotoDialog fragment = SelectPhotoDialog.newInstance(serializableMap);
                        fragment.show(getSupportFragmentManager(), "TAG");
                        break;
                    // Opens the preview screen with every picture in grid order, whichever picture
                    // was tapped. Its result comes back through onActivityResult with request code
                    // 130.
                    case PhotoMultiItem.TYPE_LOACL_PICTURE:
                    case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                        List<LocalMedia> tempList = new ArrayList<>();
                        // Only image cells (types 1 and 2) go to the preview screen; videos are
                        // skipped.
                        for (int i = 0; i < photoData.size(); i++) {
                            PhotoMultiItem item = photoData.get(i);
                            if (item.getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) { //本地的网络请求返回的图片
                                LocalMedia media = new LocalMedia();
                                // The fid marks a picture as already stored on the server.
                                // showPhoto uses it to rebuild the cell as a network picture.
                                media.setFid(photoData.get(i).id);
                                media.setPath(item.getPath());
                                media.setTag(photoData.get(i).getTag());
                                media.setMimeType("image/jpeg");
                                tempList.add(media);
                            } else if (item.getItemType() == PhotoMultiItem.TYPE_LOACL_PICTURE) { //本地选择的图片
                                LocalMedia media = new LocalMedia();
                                media.setPath(item.getPath());
                                media.setTag(photoData.get(i).getTag());
                                media.setMimeType("image/jpeg");
                                tempList.add(media);
                            }
                        }
                        Bundle bundle = new Bundle();
                        // The preview screen receives type 1 here, while the post-picker launch in
                        // onActivityResult sends no type. The type handed back later decides
                        // whether showPhoto keeps network pictures.
                        bundle.putInt("type", 1);
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) tempList);
                        ActivityUtils.startActivityForResult(bundle, PurchaserPublishActivity.this, PublishImageShowActivity.class, 130);
                        break;
                    case PhotoMultiItem.TYPE_VIDEO:
                    case PhotoMultiItem.TYPE_NETWORK_VIDEO:
                        // Values are captured at click time because the dialog answers later,
                        // after the grid may have changed.
                        final int itemType = photoData.get(position).getItemType();
                        final String id = photoData.get(position).id;
                        final String delPath = photoData.get(position).getPath();
                        // Index 0 of the dialog plays the video and index 1 deletes it.
                        final SelectActionDialog selectActionDialog = SelectActionDialog.newInstance(itemType, id);
                        selectActionDialog.show(getSupportFragmentManager(), TAG);
                        selectActionDialog.setOnPhotoClickListener(new SelectActionDialog.OnPhotoClickListener() {
                            @Override
                            public void onPhotoClick(int index) {
                                switch (index) {
                                    case 0:
                                        // A stored videoPath is preferred; otherwise the cell's
                                        // own path is played.
                                        String videoPath = photoData.get(position).videoPath;
                                        if (StringUtils.isNotEmpty(videoPath)) {
                                            playVideo(videoPath, id);
                                        } else {
                                            playVideo(photoData.get(position).getPath(), id);
                                        }
                                        break;
                                    case 1:
                                        // An empty id means the video was picked locally, so it is
                                        // dropped from selectList and from the grid without a
                                        // server call.
                                        if (StringUtils.isEmpty(id)) {
                                            Iterator<LocalMedia> iterator = selectList.iterator();
                                            while (iterator.hasNext()) {
                                                LocalMedia media = iterator.next();
                                                if (delPath.equals(media.getCompressPath()) || delPath.equals(media.getPath()))
                                                    iterator.remove();
                                            }
                                            adapter.removeAt(position);

                                            photoData = adapter.getData();
                                            // Re-adds an add cell if the grid holds none after the
                                            // removal.
                                            if (!CatUtils.isHaveCamera(photoData)) {
                                                adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
                                            }
                                        } else {
                                            // A video stored on the server is deleted there first.
                                            // The cell goes away only when the server confirms.
                                            delFannex(position, id);
                                        }
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                photoData = adapter.getData();
                // Path and id are read before the removal so the matching selectList entry can
                // still be found.
                final String delPath = photoData.get(position).getPath();
                final String id = photoData.get(position).id;
                int itemViewType = adapter.getItemViewType(position);

                switch (itemViewType) {
                    case PhotoMultiItem.TYPE_LOACL_PICTURE:
                        Iterator<LocalMedia> iterator = selectList.iterator();
                        // Picked media is matched by either its compressed or its original path.
                        // The cell is removed either way, and an add cell is appended if none is left.
                        if (photoData.size() > 1 && selectList.size() > 0) {
                            while (iterator.hasNext()) {
                                LocalMedia media = iterator.next();
                                if (delPath.equals(media.getCompressPath()) || delPath.equals(media.getPath()))
                                    iterator.remove();
                            }
                        }

                        // removeAt updates the same list photoData points to, so the camera check
                        // on the next line sees the shortened grid.
                        adapter.removeAt(position);
                        if (!CatUtils.isHaveCamera(photoData)) adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
                        break;
                    case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                        // A network picture is deleted only while the grid holds more than one
                        // cell. The removal itself waits for the server reply in delFannex.
                        if (photoData.size() > 1) {
                            delFannex(position, id);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens the player with the path and the attachment id. The id is empty for local videos.
     */
    private void playVideo(String videoPath, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("path", videoPath);
        bundle.putString("id", id);
        ActivityUtils.startActivity(bundle, this, VideoPlayActivity.class);
    }

    /**
     * The cell is removed only after the server confirms: the one at position at click time,
     * wherever it has moved by then.
     */
    private void delFannex(final int position, final String id) {
        // Holding the item rather than the index means a remove at the reply removes the right
        // cell even if others shifted.
        PhotoMultiItem deleted = adapter.getData().get(position);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        OkUtils.upRequestBody(Utils.createBody(map), "DelFannex", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                adapter.remove(deleted);
                // Tested against photoData, which the click handlers have pointed at the adapter's
                // live list.
                if (!CatUtils.isHaveCamera(photoData)) {
                    adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
                }
            }
        });
    }

    /**
     * Only RESULT_OK with a non-null intent is handled; cancelled results leave the grid as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    Bundle bundle = new Bundle();
                    switch (requestCode) {
                        case SelectPhotoDialog.PHOTO_ALBUM:
                        case SelectPhotoDialog.PHOTO_GRAPH:
                            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                            // A single mp4 from the album or camera skips the preview and becomes
                            // a video cell at once. Anything else, including several items, opens
                            // the preview screen first.
                            if (localMedia.size() == 1 && "video/mp4".equals(localMedia.get(0).getMimeType())) {
                                selectList.add(localMedia.get(0));
                                showPhoto(0);
                            } else {
                                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) localMedia);
                                ActivityUtils.startActivityForResult(bundle, this, PublishImageShowActivity.class, 130);
                            }
                            break;
                        case SelectPhotoDialog.VIDEO:
                            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                            // The path is normalised before it is stored, since later uploads read
                            // it from selectList.
                            String mediaPath = Utils.getMediaPath(this, media.get(0).getPath());
                            media.get(0).setPath(mediaPath);
                            // Every earlier local mp4 is removed first, so selectList keeps at
                            // most one local video.
                            Iterator<LocalMedia> iterator = selectList.iterator();
                            while (iterator.hasNext()) {
                                LocalMedia media1 = iterator.next();
                                if ("video/mp4".equals(media1.getMimeType())) {
                                    iterator.remove();
                                }
                            }
                            selectList.add(media.get(0));
                            showPhoto(0);
                            break;
                        case 130: //从展示图片界面返回
                            // The preview returns the full list it ended with, which replaces
                            // selectList wholesale. That list may include network pictures that
                            // carry a fid.
                            selectList = data.getExtras().getParcelableArrayList("result");
                            showPhoto(data.getExtras().getInt("type"));
                            break;
                    }
                }
                break;
        }
    }


    /**
     * 展示图片
     *
     * @param type 为0时保留已上传的网络图片
     */
    private void showPhoto(int type) {
        // Network videos are carried over from the old grid, followed by every selectList entry in
        // order. This makes selectList, not the grid, the source for local pictures.
        List<PhotoMultiItem> list = new ArrayList<>();
        List<PhotoMultiItem> tempList = new ArrayList<>();

        photoData = adapter.getData();
        for (int i = 0; i < photoData.size(); i++) {
            PhotoMultiItem item = photoData.get(i);
            if (item.getItemType() == PhotoMultiItem.TYPE_NETWORK_VIDEO) { //本地的网络请求返回的视频
                tempList.add(item);
            }
            // With type 0, network pictures stay in the grid as they were. With any other type
            // they are left out here, because the preview's result carries them back in selectList
            // with their fid.
            if (type == 0 && item.getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) {
                tempList.add(item);
            }
        }

        list.addAll(tempList);
        for (LocalMedia media : selectList) {
            if ("video/mp4".equals(media.getMimeType())) {
                list.add(new PhotoMultiItem(Utils.getMediaPath(this, media.getPath()), PhotoMultiItem.TYPE_VIDEO));
            } else {
                // An entry with a fid is a server picture returned by the preview, so it keeps its
                // id and tag and stays a network cell.
                if (StringUtils.isNotEmpty(media.getFid())) {
                    PhotoMultiItem item = new PhotoMultiItem(media.getPath(), PhotoMultiItem.TYPE_NETWORK_PICTURE);
                    item.id = media.getFid();
                    item.setTag(media.getTag());
                    list.add(item);
                } else {
                    String realPath = CatUtils.getRealPath(media);
                    PhotoMultiItem item = new PhotoMultiItem(realPath, PhotoMultiItem.TYPE_LOACL_PICTURE);
                    item.setTag(media.getTag());
                    list.add(item);
                }
            }
        }
        // Server pictures now live only in the grid, so they are removed from selectList.
        // Otherwise the next rebuild would add them twice.
        Iterator<LocalMedia> iterator = selectList.iterator();
        while (iterator.hasNext()) {
            LocalMedia media = iterator.next();
            if (StringUtils.isNotEmpty(media.getFid())) {
                iterator.remove();
            }
        }
        // The add cell is appended only below nine cells. For example, 8 media cells become 9 with
        // the add cell, while 9 media cells get none, which stops further picking.
        if (list.size() < 9) list.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
        adapter.setList(list);
    }

    /**
     * Save and publish run the same submission and differ only in the state they send. Cancel
     * returns RESULT_OK with type 1 to the caller.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_save, R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                state = 0;
                addPurchase();
                break;
            case R.id.tv_publish:
                state = 1;
                addPurchase();
                break;
            case R.id.tv_cancel:
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with its own toast. Only
     * then does it build the request and start the upload chain.
     */
    private void addPurchase() {
        String content = etContent.getText().toString();
        String number = etNumber.getText().toString();
        String price = etPrice.getText().toString();
        String deliveryTime = etDeliveryTime.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show("请输入猫咪需求信息");
            return;
        }
        if (StringUtils.isEmpty(number)) {
            ToastUtils.show("请输入需求数量");
            return;
        }
        if (StringUtils.isEmpty(price)) {
            ToastUtils.show("请输入需求预算");
            return;
        }
        if (StringUtils.isEmpty(deliveryTime)) {
            ToastUtils.show("请输入发货日期");
            return;
        }
        if (StringUtils.isEmpty(xqjzrq)) {
            ToastUtils.show("请选择需求截止日期");
            return;
        }
        if (StringUtils.isEmpty(yijia)) {
            ToastUtils.show("请选择议价方式");
            return;
        }
        if (StringUtils.isEmpty(tuoyun)) {
            ToastUtils.show("请选择其他需求");
            return;
        }
        // photoData is pointed at a copy of the grid's list, pruned below, so the grid keeps its cells
        // if the publishing fails. The upload chain then indexes items by picNum in that pruned
        // order, from 0 on each attempt, not in the order the grid showed.
        List<PhotoMultiItem> data = new ArrayList<>(adapter.getData());
        photoData = data;
        // A grid of a single cell is taken as no media picked, since that cell is the add cell
        // whenever fewer than nine cells exist.
        if (data.size() - 1 == 0) {
            ToastUtils.show("请上传宠物图片或视频");
            return;
        }
        // The dialog opened here is closed by back, by the final image upload, or by a compression
        // failure event.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("contents", content);
        map.put("num", number);
        map.put("price", price);
        map.put("fhtime", deliveryTime);
        map.put("xqjzrq", xqjzrq);
        map.put("yijia", yijia);
        map.put("tuoyun", tuoyun);
        map.put("state", state + "");
        // May be null when location was denied or no address was found.
        map.put("fbdd", fbdd);
        // The id goes into the request only when editing; a new request gets its id from the
        // server reply.
        if (id > 0) {
            map.put("id", id + "");
        }

        // Only local videos are collected. Network videos are already stored and are not uploaded
        // again.
        List<PhotoMultiItem> videoList = new ArrayList<>();
        for (PhotoMultiItem item : data) {
            if (item.getItemType() == PhotoMultiItem.TYPE_VIDEO) {  //本地的视频
                videoList.add(item);
            }
        }

        // 去掉添加按钮和视频，剩下的为待提交的图片
        Iterator<PhotoMultiItem> iterator = data.iterator();
        while (iterator.hasNext()) {
            PhotoMultiItem item = iterator.next();
            // What remains are the local and network picture cells in grid order. Local ones are
            // uploaded as base64, and network ones are sent again by id so their tag is updated.
            if (item.getItemType() >= 3) {
                iterator.remove();
            }
        }
        picSize = data.size();
        picNum = 0;
        // picNum restarts at 0 so that a retry after a failed chain starts from the first picture.
        addPublish(map, videoList.size() > 0, videoList);
    }

    /**
     * Posts the form to urlType, then continues the chain: first the video if there is one, then
     * the pictures, and back when nothing is left.
     */
    private void addPublish(Map<String, String> map, final boolean isUpVideo, final List<PhotoMultiItem> videoData) {
        OkUtils.upRequestBody(Utils.createBody(map), urlType, new JsonCallback<ResponseModel<PurchaseDetailModel>>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel<PurchaseDetailModel>> response) {
                // A new request's attachments must be stored under the id the server just created;
                // when editing, forkeyId already equals id.
                if (id == 0) {
                    forkeyId = response.body().data.id;
                }
                if (isUpVideo) {
                    // Only the first local video is uploaded; showPhoto and onActivityResult keep
                    // at most one in selectList.
                    uploadVideo(videoData.get(0).getPath());
                } else {
                    if (picSize > 0) {
                        upLoadImage(photoData.get(picNum).getPath(), photoData.get(picNum).getTag(), photoData.get(picNum).id);
                    } else {
                        back();
                    }
                }
            }
        });
    }

    /**
     * Opens the main screen, closes the progress dialog, shows the success toast and finishes this
     * screen.
     */
    private void back() {
        ActivityUtils.startActivity(this, MainActivity.class);
        disDialog();
        ToastUtils.show("发布成功");
        finish();
    }

    /**
     * Hands the path straight to upLoadFile.
     */
    private void uploadVideo(String mediaPath) {
        FileSizeUtil.getFileOrFilesSize(mediaPath, 3);
        upLoadFile(mediaPath);
    }

    private void upLoadFile(String mediaPath) {
        // Sends the file under forkeyId with type "2", after normalising the path. On success it
        // starts the picture uploads from the current picNum, or finishes if there are none.
        OkUtils.upLoadFile("UploadVideo", forkeyId + "", 2 + "", Utils.getMediaPath(this, mediaPath), new JsonCallback<ResponseModel>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                if (picSize > 0) {
                    upLoadImage(photoData.get(picNum).getPath(), photoData.get(picNum).getTag(), photoData.get(picNum).id);
                } else {
                    back();
                }
            }
        });
    }

    /**
     * Compresses the file into a path under the download directory named "publish_video".
     */
    private void compressVideo(File file) {
        String downloadPath = Utils.getDownloadPath(this, "publish_video");
        CompressUtils.compressVideoBySilicompress(this, file.getAbsolutePath(), downloadPath);
    }

    /**
     * Events arrive because isRegisterEventBus returns true. Code 124 carries a video path, which
     * is logged with its size and uploaded; code 125 carries an error message.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 124:
                String path = (String) event.getData();
                // Width and height are read only for the log line. The retriever is released
                // before the upload starts.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                String imageWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String imageHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LogUtils.e("compress path= " + path + " width=" + imageWidth + " height==" + imageHeight + " size==" + FileUtils.getSize(path));
                upLoadFile(path);
                break;
            case 125:
                String message = (String) event.getData();
                // Closes the progress dialog so the user can retry the submission.
                disDialog();
                ToastUtils.show("压缩失败请重试! " + message);
                break;
        }
    }

    /**
     * Uploads one picture, and on success calls itself for the next index until picNum reaches
     * picSize. This way the pictures go up strictly one after another.
     */
    private void upLoadImage(String path, String tag, String fannexid) {
        Map<String, String> map = new HashMap<>();

        // With no fannexid the picture is new: it is sent as a base64 data URI under forkeyId with
        // type 2. Otherwise only its id is sent, together with the title and tag.
        if (StringUtils.isEmpty(fannexid)) {
            String encode = Base64Utils.imageToBase64(Utils.getMediaPath(this, path));
            map.put("forkeyid", forkeyId + "");
            map.put("fannex", "data:image/jpg;base64," + encode);
            map.put("type", 2 + "");
        } else {
            map.put("id", fannexid);
        }

        map.put("title", "图片");
        map.put("tag", CatUtils.getEmptyStr(tag));
        // The endpoint is chosen by CatUtils.getImageUrl from fannexid, so new and existing
        // pictures can go to different endpoints.
        OkUtils.upRequestBody(Utils.createBody(map), CatUtils.getImageUrl(fannexid), new JsonCallback<ResponseModel>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                // picNum is incremented before the check. For example, with picSize 3 the calls
                // run for indexes 0, 1 and 2, and the third success raises picNum to 3, which ends
                // the chain.
                if (++picNum < picSize) {
                    upLoadImage(photoData.get(picNum).getPath(), photoData.get(picNum).getTag(), photoData.get(picNum).id);
                } else {
                    // Does the same steps as back.
                    ActivityUtils.startActivity(PurchaserPublishActivity.this, MainActivity.class);
                    disDialog();
                    ToastUtils.show("发布成功");
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationUtils is always set by requestPermission during initAllMembersView, so it is not
        // null here.
        locationUtils.cancelTimer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchaser_publish;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Turns on delivery of events to receiveEvent.
        return true;
    }

    /**
     * Each button writes its code only when it becomes checked; the unchecking of the previous
     * button in the group is ignored. Values are 0, 5, 10 or 30 for the deadline, 0 or 1 for price
     * negotiation, and 0, 1 or 2 for the other requirement.
     */
    @OnCheckedChanged({R.id.rb0, R.id.rb5, R.id.rb10, R.id.rb30, R.id.rb_negotiated_yes, R.id.rb_negotiated_no,
            R.id.rb_postage_yes, R.id.rb_postage_other, R.id.rb_postage_no})
    public void onChecked(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.rb0:
                if (isChecked) {
                    xqjzrq = "0";
                }
                break;
            case R.id.rb5:
                if (isChecked) {
                    xqjzrq = "5";
                }
                break;
            case R.id.rb10:
                if (isChecked) {
                    xqjzrq = "10";
                }
                break;
            case R.id.rb30:
                if (isChecked) {
                    xqjzrq = "30";
                }
                break;

            case R.id.rb_negotiated_yes:
                if (isChecked) {
                    yijia = "0";
                }
                break;
            case R.id.rb_negotiated_no:
                if (isChecked) {
                    yijia = "1";
                }
                break;
            case R.id.rb_postage_yes:
                if (isChecked) {
                    tuoyun = "0";
                }
                break;
            case R.id.rb_postage_no:
                if (isChecked) {
                    tuoyun = "1";
                }
                break;
            case R.id.rb_postage_other:
                if (isChecked) {
                    tuoyun = "2";
                }
                break;
        }
    }
}
