/*
 * Lets a seller create or edit a cat listing through a form of text fields and radio groups plus a
 * grid of pictures and videos, and then either save it as a draft or publish it. When the extras
 * carry an id, the listing and its attachments are loaded from the server and the form is filled
 * from them; otherwise a new listing is started. Radio buttons write their choices into string
 * fields through onChecked, and picked media pass through selectList and showPhoto into the grid
 * adapter. Saving or publishing runs a chain of requests, each started from the previous one's
 * success: the listing itself, then the first local video if any, then each remaining picture in
 * grid order, after which the screen closes.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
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
import com.lorvalio.cat.MyTextWatch;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;
import com.lorvalio.cat.adapter.PhotoAlbumAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.dialog.SelectActionDialog;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.dialog.SelectVarietyDialog;
import com.lorvalio.cat.model.CatModel;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.Base64Utils;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.LocationUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.CircleAngleTitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类说明: 卖家发布
 */
public class SellerPublishActivity extends BaseActivity {

    /**
     * Used as the fragment tag for the action and variety dialogs.
     */
    private final static String TAG = "SellerPublishActivity";

    @BindView(R.id.et_other)
    EditText etOther;

    @BindView(R.id.et_promise)
    EditText etPromise;

    @BindView(R.id.rg_leibie)
    RadioGroup rgLeibie;

    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    @BindView(R.id.rg_health)
    RadioGroup rgHealth;

    @BindView(R.id.rg_postage)
    RadioGroup rgPostage;

    @BindView(R.id.et_full_price)
    EditText etFullPrice;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.et_down_payment)
    EditText etDownPayment;

    @BindView(R.id.tv_final_payment)
    TextView tvFinalPayment;

    @BindView(R.id.rg_parasite)
    RadioGroup rgParasite;

    @BindView(R.id.rg_vaccine)
    RadioGroup rgVaccine;

    @BindView(R.id.tv_variety)
    TextView tvVatiety;

    @BindView(R.id.rg_aftersale)
    RadioGroup rgAftersale;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.rg_negotiated)
    RadioGroup rgNegotiated;

    @BindView(R.id.tv_publish)
    CircleAngleTitleView tvPublish;

    /**
     * Backs the three-column grid; every add, remove and rebuild of the grid goes through this
     * adapter.
     */
    private PhotoAlbumAdapter adapter;
    /**
     * Grid entries, reassigned to the adapter's list after most grid changes; addCat replaces it
     * with a pruned copy that the upload chain then indexes with picNum.
     */
    private List<PhotoMultiItem> photoData = new ArrayList<>();

    /**
     * Form values kept as text because they are sent as text fields; getCat fills them when
     * editing and onChecked fills the radio-driven ones.
     */
    private String pinzhong;
    private String tuoyun;
    /**
     * Endpoint name for the listing request, chosen once in initAllMembersView from whether id is
     * set.
     */
    private String urlType;
    private String yijia;
    private String grcn;
    private String leibie;
    private String grcnqt;
    private String isqc;
    private String isyimiao;
    private String isjk;
    private String tysh;
    private String price;
    private String deposit;
    private String title;
    /**
     * Server id of the cat being edited, taken from the extras; 0 means a new listing.
     */
    private int id;
    /**
     * 0 when saved and 1 when published, set by onClick just before addCat sends it.
     */
    private int state;
    /**
     * Current user's id from shared preferences, sent as mid with the listing.
     */
    private int mid;
    /**
     * Listing id that uploaded attachments are attached to; equals id when editing, and for a new
     * listing it is taken from the add response.
     */
    private int forkeyid;
    /**
     * Index into photoData of the next image to upload. It starts at 0 on each publish attempt
     * and goes up one step per successful upload.
     */
    private int picNum;
    /**
     * Number of photoData entries left to upload, counted after addCat drops the type 3, 4 and 5
     * entries.
     */
    private int picSize;
    /**
     * Place name built from the geocoded location; it stays null until gotLocation sets it.
     */
    private String fbdd;
    /**
     * Set only by the category buttons in onChecked and handed back to the caller by back.
     */
    private int sort;
    /**
     * Passed through unchanged from the starting extras to the result set in back.
     */
    private int pagenum;

    /**
     * Created in requestPermission, which always runs during setup, so onDestroy can cancel its
     * timer.
     */
    private LocationUtils locationUtils;
    /**
     * Media chosen in the picker or returned by the preview; after showPhoto it holds only local
     * items, because entries with a server id are removed there.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Sets the screen up once: reads the user id and any cat id from the extras, starts the
     * location lookup, builds the grid with its add entry, and then either loads the existing cat
     * or marks the form as new. The adapter is created before getCat and setListener, since both
     * the attachment callback and the listeners use it.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        tvPublish.setText("发布");
        setStatusBar();
        createMMDialog(this);
        requestPermission();
        mid = SPUtils.getInstance().getInt("id");
        Bundle bundle = getIntent().getExtras();
        // Without extras, id stays 0, so the screen acts as a new listing and forkeyid is only
        // filled when the add request returns.
        if (bundle != null) {
            id = bundle.getInt("id");
            pagenum = bundle.getInt("pagenum");
            state = bundle.getInt("state");
            // Edits attach uploads to the existing cat, so forkeyid starts equal to id.
            forkeyid = id;
        }
        String txtVideo = "出现落地猫瘟、腹水、死亡赔付全款" + "(需全程视频和当天专业医院证明)";
        SpannableString videoSpan = new SpannableString(txtVideo);
        // Characters 0 to 15 are exactly the text before the opening bracket, so only the
        // bracketed note keeps the view's own color.
        videoSpan.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_333)), 0, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRemark.setText(videoSpan);
        // The grid starts with the single add entry; loaded attachments are later inserted in
        // front of it.
        photoData.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));

        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAlbumAdapter(photoData);
        adapter.setSize(88, 88);
        rvImage.setAdapter(adapter);

        // urlType names the endpoint addPublish posts to, so adding and editing share one code
        // path.
        if (id > 0) {
            urlType = "EditCat";
            getCat();
        } else {
            urlType = "AddCat";
        }
        setListener();
    }


    /**
     * Asks for the location permission and, once it is granted, resolves the current position into
     * a place name kept in fbdd for the publish request. If the permission is denied, only a toast
     * is shown and fbdd stays unset.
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
                                if (location != null) {
                                    Geocoder gc = new Geocoder(SellerPublishActivity.this);
                                    List<Address> addresses = null;
                                    try {
                                        // Only the first match is needed. On IOException addresses
                                        // stays null, so the check below is skipped and fbdd keeps
                                        // its previous value.
                                        addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1); //解析经纬度;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (addresses != null && addresses.size() > 0) {
                                        Address address = addresses.get(0);
                                        address.getFeatureName();
                                        String admin = address.getAdminArea();
                                        String lacality = address.getLocality();
                                        // Admin area followed by locality; a missing one is left
                                        // out.
                                        fbdd = CatUtils.getEmptyStr(admin) + CatUtils.getEmptyStr(lacality);
                                    }
                                }


                            }
                        };
                        // The result arrives later through gotLocation; the helper's timer is
                        // cancelled in onDestroy.
                        locationUtils.getLocation(SellerPublishActivity.this, locationResult);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.show("未授权定位权限，无法获取到您的实时位置");
                    }
                })
                .request();
    }


    /**
     * Fetches the cat by id, copies its values both into the string fields that addCat sends and
     * into the visible inputs, and starts loading its attachments.
     */
    private void getCat() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        OkUtils.upRequestBody(Utils.createBody(map), "GetCat", new JsonCallback<ResponseModel<CatModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<CatModel>> response) {
                CatModel catModel = response.body().data;
                // This request runs on its own; its callback fills the grid whenever it returns,
                // independent of the rest of this method.
                getFannex();
                title = catModel.title;
                price = catModel.price + "";
                deposit = catModel.deposit + "";
                pinzhong = catModel.pinzhong;
                grcn = catModel.grcn;
                grcnqt = catModel.grcnqt;

                tvVatiety.setText(catModel.pinzhong);
                etContent.setText(catModel.title);
                // Setting the price and deposit fields fires their text watchers, which each write
                // the remaining payment with a currency sign.
                etFullPrice.setText(catModel.price + "");
                etDownPayment.setText(catModel.deposit + "");
                etPromise.setText(catModel.grcn);
                etOther.setText(catModel.grcnqt);

                // Computed after both fields are filled, so this plain value, shown without the
                // sign, replaces whatever the watchers wrote. For price 1000 and deposit 300 the
                // difference is 700.
                double sum = NumberArithmeticUtils.subtract(String.valueOf(catModel.price), String.valueOf(catModel.deposit));
                tvFinalPayment.setText(String.valueOf(sum));
                yijia = catModel.yijia + "";
                tuoyun = catModel.tuoyun + "";
                leibie = catModel.leibie;
                isqc = catModel.isqc + "";
                isyimiao = catModel.isyimiao + "";
                isjk = catModel.isjk + "";
                state = catModel.state;


                // When a button becomes checked, its onChecked writes the field again with the
                // value that button stands for. yijia 0 selects the yes button, and any other
                // value selects the no button, which stores 1.
                rgNegotiated.check(catModel.yijia == 0 ? R.id.rb_negotiated_yes : R.id.rb_negotiated_no);

                // tuoyun values outside 0 to 2 select no button and leave tuoyun as loaded.
                switch (catModel.tuoyun) {
                    case 0:
                        rgPostage.check(R.id.rb_postage_yes);
                        break;
                    case 1:
                        rgPostage.check(R.id.rb_postage_no);
                        break;
                    case 2:
                        rgPostage.check(R.id.rb_postage_other);
                        break;
                    default:
                }

                // Any leibie other than the one compared here selects the second button, whose
                // onChecked stores that button's own text and sets sort to 0. The first button
                // sets sort to 1. Loading gives sort a value only through this check.
                rgLeibie.check("普通批发".equals(catModel.leibie) ? R.id.rb_common : R.id.rb_special);
                // isqc 0 selects the no button, and any other value selects the yes button, which
                // onChecked turns into 1.
                rgParasite.check(catModel.isqc == 0 ? R.id.rb_parasite_no : R.id.rb_parasite_yes);

                // Vaccine values 0 to 3 map one to one onto the four buttons; any other value
                // selects none.
                switch (catModel.isyimiao) {
                    case 0:
                        rgVaccine.check(R.id.rb_vaccine0);
                        break;
                    case 1:
                        rgVaccine.check(R.id.rb_vaccine1);
                        break;
                    case 2:
                        rgVaccine.check(R.id.rb_vaccine2);
                        break;
                    case 3:
                        rgVaccine.check(R.id.rb_vaccine3);
                        break;
                    default:
                }

                // Health uses the reverse order from parasite: isjk 0 is the yes button, and any
                // other value ends as 1 through onChecked.
                rgHealth.check(catModel.isjk == 0 ? R.id.rb_health_yes : R.id.rb_health_no);
                tysh = catModel.tysh + "";

                // Loaded hours 0, 24 and 48 select a button. onChecked then stores the same value in tysh.
                switch (catModel.tysh) {
                    case 0:
                        rgAftersale.check(R.id.rb_aftersale_no);
                        break;
                    case 24:
                        rgAftersale.check(R.id.rb_aftersale24);
                        break;
                    case 48:
                        rgAftersale.check(R.id.rb_aftersale48);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Loads the cat's attachments into the grid. filetype 0 becomes a type 2 image whose address
     * comes from getHttpUrl; anything else becomes a type 5 video with its path as returned.
     */
    private void getFannex() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("forkeyid", id + "");
        // type 0 together with forkeyid asks for the attachments of this cat.
        OkUtils.upRequestBody(Utils.createBody(map), "GetFannex", new JsonCallback<ResponseModel<List<FannexModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<FannexModel>>> response) {
                List<FannexModel> fannexData = response.body().data;
                List<PhotoMultiItem> temp = new ArrayList<>();
                if (fannexData != null && fannexData.size() > 0) {
                    // Each attachment keeps its server id and tag. A set id later decides between
                    // deleting it on the server and sending only its tag instead of uploading the
                    // file again.
                    for (int i = 0; i < fannexData.size(); i++) {
                        String fannex = fannexData.get(i).fannex;
                        PhotoMultiItem photoItem;
                        if (fannexData.get(i).filetype == 0) {
                            photoItem = new PhotoMultiItem(StringUtils.getHttpUrl(fannex), PhotoMultiItem.TYPE_NETWORK_PICTURE);
                        } else {
                            photoItem = new PhotoMultiItem(fannex, PhotoMultiItem.TYPE_NETWORK_VIDEO);
                        }

                        photoItem.id = fannexData.get(i).id + "";
                        photoItem.setTag(fannexData.get(i).tag);
                        temp.add(photoItem);
                    }
                    // Inserting at index 0 keeps the add entry last. With a null or empty list
                    // nothing changes, and the grid keeps only the add entry.
                    photoData.addAll(0, temp);
                    adapter.setList(photoData);
                }

            }
        });
    }


    /**
     * Links both price fields to the remaining-payment label and installs the grid's tap and
     * delete handlers. Called once from initAllMembersView after the adapter exists.
     */
    private void setListener() {
        etFullPrice.addTextChangedListener(new MyTextWatch() {
                                               @Override
                                               public void afterTextChanged(Editable s) {
                                                   String fullPrice = StringUtils.replaceNullToZero(s.toString());
                                                   // The watcher is detached while it updates the label
                                                   // and attached again at the end, so a change to its
                                                   // own field during the update cannot re-enter it.
                                                   etFullPrice.removeTextChangedListener(this);
                                                   String downPayment = StringUtils.replaceNullToZero(etDownPayment.getText().toString());
                                                   // safeSubtract works on the text values: with full
                                                   // price 1000 and down payment 300 it gives 700,
                                                   // which getDecimals2Num then formats to two places
                                                   // before the ¥ sign is added.
                                                   double finalPrice = NumberArithmeticUtils.safeSubtract(fullPrice, downPayment);
                                                   String subtract = NumberArithmeticUtils.getDecimals2Num(String.valueOf(finalPrice), 2);
                                                   tvFinalPayment.setText("¥" + subtract);
                                                   etFullPrice.addTextChangedListener(this);
                                               }
                                           }

        );

        etDownPayment.addTextChangedListener(new MyTextWatch() {
                                                 @Override
                                                 public void afterTextChanged(Editable s) {
                                                     // Only this truncated value is subtracted; the down
                                                     // payment field itself keeps the text as typed.
                                                     String payMoney = String.valueOf(NumberArithmeticUtils.getNoDecimal(s.toString()).doubleValue());//自动去小数位
                                                     etDownPayment.removeTextChangedListener(this);
                                                     String fullPrice = etFullPrice.getText().toString();

                                                     // With no full price yet, the label stays as it was.
                                                     // The watcher is attached again before returning,
                                                     // because every exit has to restore it.
                                                     if (fullPrice.isEmpty()) {
                                                         etDownPayment.addTextChangedListener(this);
                                                         return;
                                                     }

                                                     String subtract = NumberArithmeticUtils.getDecimals2Num(String.valueOf(NumberArithmeticUtils.safeSubtract(fullPrice, payMoney)), 2);
                                                     tvFinalPayment.setText("¥" + subtract);
                                                     etDownPayment.addTextChangedListener(this);
                                                 }
                                             }

        );


        // 图片item 点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // Acts on a tap by entry type: pictures open the preview screen, the add entry opens
            // the media picker, and videos open an action dialog for playing or deleting.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Refreshed from the adapter because earlier removals and setList calls change
                // what the adapter holds.
                photoData = adapter.getData();
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case PhotoMultiItem.TYPE_LOACL_PICTURE:
                    case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                        // Every picture in grid order goes to the preview. Network pictures carry
                        // their server id as fid, which showPhoto later uses to tell them apart
                        // from local files.
                        List<LocalMedia> temp = new ArrayList<>();
                        for (int i = 0; i < photoData.size(); i++) {
                            PhotoMultiItem photoMultiItem = photoData.get(i);
                            if (photoMultiItem.getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setFid(photoData.get(i).id);
                                localMedia.setPath(photoMultiItem.getPath());
                                localMedia.setTag(photoData.get(i).getTag());
                                localMedia.setMimeType("image/jpeg");
                                temp.add(localMedia);
                            } else if (photoMultiItem.getItemType() == PhotoMultiItem.TYPE_LOACL_PICTURE) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(photoMultiItem.getPath());
                                localMedia.setTag(photoData.get(i).getTag());
                                localMedia.setMimeType("image/jpeg");
                                temp.add(localMedia);
                            }
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", 1);
                        mBundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) temp);
                        // Request code 130 brings the edited list back to onActivityResult.
                        ActivityUtils.startActivityForResult(mBundle, SellerPublishActivity.this, PublishImageShowActivity.class, 130);
                        break;

                    case PhotoMultiItem.TYPE_PURCHASER_CAMERA:
                        // This local count shadows the upload index field. Only network pictures
                        // and videos are counted here, since local media travel to the picker in
                        // selectList.
                        int picNum = 0;
                        int videoNum = 0;
                        for (int i = 0; i < photoData.size(); i++) {
                            int itemType = photoData.get(i).getItemType();
                            if (itemType == PhotoMultiItem.TYPE_NETWORK_PICTURE || itemType == PhotoMultiItem.TYPE_NETWORK_VIDEO) {
                                picNum++;
                            }
                            if (itemType == PhotoMultiItem.TYPE_NETWORK_VIDEO) {
                                videoNum++;
                            }
                        }
                        SerializableMap serializableMap = new SerializableMap();
                        Map<String, Object> dataMap = new HashMap<>();
                        // With 3 network pictures and 1 network video, picNum is 4, so up to 5
                        // more items may be picked and maxVideoCount is 0.
                        dataMap.put("maxCount", 9 - picNum);
                        dataMap.put("maxVideoCount", 1 - videoNum);
                        dataMap.put("isSingle", false);
                        dataMap.put("selectList", selectList);
                        dataMap.put("isShowVideo", true);
                        serializableMap.setMap(dataMap);
                        SelectPhotoDialog dialog = SelectPhotoDialog.newInstance(serializableMap);
                        dialog.show(getSupportFragmentManager(), "TAG");
                        break;
                    case PhotoMultiItem.TYPE_VIDEO:
                    case PhotoMultiItem.TYPE_NETWORK_VIDEO:
                        int photoType = photoData.get(position).getItemType();
                        String path = photoData.get(position).getPath();
                        String photoId = photoData.get(position).id;
                        // The dialog receives the entry's type and server id; action 0 plays the
                        // video and action 1 deletes it.
                        SelectActionDialog actionDialog = SelectActionDialog.newInstance(photoType, photoId);
                        actionDialog.show(getSupportFragmentManager(), TAG);
                        actionDialog.setOnPhotoClickListener(new SelectActionDialog.OnPhotoClickListener() {
                            @Override
                            public void onPhotoClick(int action) {
                                switch (action) {
                                    case 0:
                                        String url;
                                        String videoPath = photoData.get(position).videoPath;
                                        if (StringUtils.isNotEmpty(videoPath)) {
                                            url = videoPath;
                                            playVideo(url, photoId);
                                        } else {
                                            url = photoData.get(position).getPath();
                                            playVideo(url, photoId);
                                        }
                                        break;
                                    case 1:
                                        // A video without a server id is local. It is dropped from
                                        // selectList by matching either its compressed or its
                                        // original path, then removed from the grid, and the add
                                        // entry is restored if it is gone.
                                        if (StringUtils.isEmpty(photoId)) {
                                            Iterator<LocalMedia> it = selectList.iterator();
                                            while (it.hasNext()) {
                                                LocalMedia val = it.next();
                                                if (path.equals(val.getCompressPath()) || path.equals(val.getPath())) {
                                                    it.remove();
                                                }
                                            }
                                            adapter.removeAt(position);
                                            photoData = adapter.getData();
                                            boolean haveCamera = CatUtils.isHaveCamera(photoData);
                                            if (!haveCamera) {
                                                adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
                                            }
                                        } else {
                                            // A video with a server id is deleted on the server
                                            // first; the grid changes only in delFannex's
                                            // callback.
                                            delFannex(position, photoId);
                                        }
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        });

        // 图片删除点击事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            // Handles the delete icon on a grid entry. Only local and network pictures react;
            // every other type is ignored.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                photoData = adapter.getData();
                String path = photoData.get(position).getPath();
                String photoId = photoData.get(position).id;
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case PhotoMultiItem.TYPE_LOACL_PICTURE:
                        Iterator<LocalMedia> it = selectList.iterator();
                        while (it.hasNext()) {
                            LocalMedia val = it.next();
                            // Both paths are compared because a picked item may be shown by its
                            // compressed or its original path. If it stayed in selectList,
                            // showPhoto would put the picture back on the next rebuild.
                            if (path.equals(val.getCompressPath()) || path.equals(val.getPath())) {
                                it.remove();
                            }
                        }
                        adapter.removeAt(position);
                        photoData = adapter.getData();
                        boolean haveCamera = CatUtils.isHaveCamera(photoData);
                        if (!haveCamera) {
                            adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
                        }
                        break;
                    case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                        // A network picture is deleted only when the grid holds more than one
                        // entry, so a lone entry cannot be removed here.
                        if (photoData.size() > 1) {
                            delFannex(position, photoId);
                        }
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Opens the video player with the path to play and the entry's server id.
     */
    private void playVideo(String url, String id) {
        Bundle mBundle = new Bundle();
        mBundle.putString("path", url);
        mBundle.putString("id", id);
        ActivityUtils.startActivity(mBundle, this, VideoPlayActivity.class);
    }


    /**
     * 删除附件
     */
    private void delFannex(int position, String id) {
        PhotoMultiItem deleted = adapter.getData().get(position);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        // The server deletes by attachment id; the grid changes only if this request succeeds.
        OkUtils.upRequestBody(Utils.createBody(map), "DelFannex", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                // The entry that was at position when the dialog or click started, wherever it
                // is now.
                adapter.remove(deleted);
                photoData = adapter.getData();
                // A full grid of nine entries has no add entry, because showPhoto adds one only
                // below nine; after a deletion a new one is appended here.
                boolean haveCamera = CatUtils.isHaveCamera(photoData);
                if (!haveCamera) {
                    adapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
                }
            }
        });
    }


    /**
     * Collects media from the preview screen (code 130) and from the picker. Picked pictures pass
     * through the preview first, while a picked video goes straight into selectList. Results other
     * than RESULT_OK, or without data, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> resultList;
                Bundle mBundle = new Bundle();
                switch (requestCode) {
                    case 130:
                        // The preview returns the whole picture list, with network pictures marked
                        // by fid. It replaces selectList before the grid is rebuilt.
                        selectList = data.getExtras().getParcelableArrayList("result");
                        int type = data.getExtras().getInt("type");
                        showPhoto(type);
                        break;
                    case SelectPhotoDialog.PHOTO_ALBUM:
                    case SelectPhotoDialog.PHOTO_GRAPH:
                        resultList = PictureSelector.obtainMultipleResult(data);
                        mBundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) resultList);
                        // The preview answers with code 130 again, so picked pictures reach the
                        // grid only through that case.
                        ActivityUtils.startActivityForResult(mBundle, this, PublishImageShowActivity.class, 130);
                        break;
                    case SelectPhotoDialog.VIDEO:
                        resultList = PictureSelector.obtainMultipleResult(data);
                        String videoPath = Utils.getMediaPath(this, resultList.get(0).getPath());
                        resultList.get(0).setPath(videoPath);
                        // Earlier mp4 items are removed from selectList before the new video is
                        // added, so a new pick takes the place of the previous local video.
                        Iterator<LocalMedia> it = selectList.iterator();
                        while (it.hasNext()) {
                            LocalMedia val = it.next();
                            if ("video/mp4".equals(val.getMimeType())) {
                                it.remove();
                            }
                        }
                        selectList.add(resultList.get(0));
                        // Type 0 makes showPhoto keep the network pictures already in the grid.
                        showPhoto(0);
                        break;
                    default:
                }
            }
        }
    }


    /**
     * 二次选择图片处理
     */
    private void showPhoto(int type) {
        // Rebuilds the grid in this order: network videos, plus network pictures when type is 0,
        // in their current grid order; then one entry per selectList item; then the add entry
        // while there are fewer than nine. Local videos already in the grid are dropped and
        // rebuilt from the mp4 items in selectList.
        List<PhotoMultiItem> data = new ArrayList<>();
        List<PhotoMultiItem> video = new ArrayList<>();
        photoData = adapter.getData();
        for (int i = 0; i < photoData.size(); i++) {
            PhotoMultiItem photoMultiItem = photoData.get(i);
            if (photoMultiItem.getItemType() == PhotoMultiItem.TYPE_NETWORK_VIDEO) {
                video.add(photoMultiItem);
            }
            // For any other type, the list returned by the preview already carries the network
            // pictures with their fid, so taking them from the grid as well would list them twice.
            if (type == 0 && photoMultiItem.getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) {
                video.add(photoMultiItem);
            }
        }
        data.addAll(video);

        // Each selectList item becomes a local video, a network picture when it has a fid, or
        // otherwise a local picture.
        for (LocalMedia media : selectList) {
            if ("video/mp4".equals(media.getMimeType())) {
                String videoPath = Utils.getMediaPath(this, media.getPath());
                PhotoMultiItem videoItem = new PhotoMultiItem(videoPath, PhotoMultiItem.TYPE_VIDEO);
                data.add(videoItem);
            } else {
                if (StringUtils.isNotEmpty(media.getFid())) {
                    PhotoMultiItem photoItem = new PhotoMultiItem(media.getPath(), PhotoMultiItem.TYPE_NETWORK_PICTURE);
                    photoItem.id = media.getFid();
                    photoItem.setTag(media.getTag());
                    data.add(photoItem);
                } else {
                    PhotoMultiItem photoItem = new PhotoMultiItem(CatUtils.getRealPath(media), PhotoMultiItem.TYPE_LOACL_PICTURE);
                    photoItem.setTag(media.getTag());
                    data.add(photoItem);
                }
            }
        }

        // Network pictures are dropped from selectList once they are used, so only local media
        // remain there. That is why type 0 must take network pictures from the grid instead.
        Iterator<LocalMedia> it = selectList.iterator();
        while (it.hasNext()) {
            LocalMedia val = it.next();
            if (StringUtils.isNotEmpty(val.getFid())) {
                it.remove();
            }
        }

        // For example, 2 network pictures and 7 local pictures make nine entries, so no add entry
        // is shown and the picker cannot be opened from the grid.
        if (data.size() < 9) {
            data.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_PURCHASER_CAMERA));
        }
        adapter.setList(data);
    }


    @OnClick({R.id.rl_variety, R.id.tv_save, R.id.tv_cancel, R.id.tv_publish})
    public void onClick(View v) {
        // Save sends state 0 and publish sends state 1 through the same addCat path; cancel
        // returns type 0 and closes without any request.
        switch (v.getId()) {
            case R.id.tv_save:
                state = 0;
                addCat();
                break;
            case R.id.tv_publish:
                state = 1;
                addCat();
                break;
            case R.id.tv_cancel:
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_variety:
                SelectVarietyDialog selectVarietyDialog = SelectVarietyDialog.newInstance();
                selectVarietyDialog.show(getSupportFragmentManager(), TAG);
                selectVarietyDialog.setOnSelectVarietyListener(new SelectVarietyDialog.OnSelectVarietyListener() {
                    @Override
                    public void onSelect(String val) {
                        // The chosen variety goes into pinzhong and the label, and addCat reads it
                        // back from the label.
                        pinzhong = val;
                        tvVatiety.setText(pinzhong);
                    }
                });
                break;
            default:
        }
    }

    /**
     * 添加猫咪
     */
    private void addCat() {
        // Text values are read from the views at click time; the radio-driven fields were filled
        // earlier by onChecked or getCat.
        title = etContent.getText().toString();
        price = etFullPrice.getText().toString();
        deposit = etDownPayment.getText().toString();
        grcn = etPromise.getText().toString();
        grcnqt = etOther.getText().toString();
        pinzhong = tvVatiety.getText().toString();

        // Checks run in this order and stop at the first missing value with a toast. The
        // health-related fields are optional and are sent only when set.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show("请输入猫咪基本信息");
            return;
        }
        if (StringUtils.isEmpty(price)) {
            ToastUtils.show("请输入全款金额");
            return;
        }
        if (StringUtils.isEmpty(deposit)) {
            ToastUtils.show("请输入订金金额");
            return;
        }
        if (StringUtils.isEmpty(yijia)) {
            ToastUtils.show("请选择是否议价");
            return;
        }
        if (StringUtils.isEmpty(tuoyun)) {
            ToastUtils.show("请选择是否托运");
            return;
        }
        if (StringUtils.isEmpty(leibie)) {
            ToastUtils.show("请选择发布区域");
            return;
        }

        // A copy of the grid's list, pruned below, so the grid keeps its entries if the publishing
        // fails.
        photoData = new ArrayList<>(adapter.getData());
        // While the add entry is present, size minus one is the media count. Only a grid holding a
        // single entry stops here, for example one holding just the add entry.
        int picSize = photoData.size() - 1;
        if (picSize == 0) {
            ToastUtils.show("请上传宠物图片或视频");
            return;
        }

        // The loading dialog stays up across the whole request chain; back or the last picture
        // upload dismisses it.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("leibie", leibie);
        map.put("price", price);
        map.put("deposit", deposit);
        map.put("yijia", yijia);
        map.put("tuoyun", tuoyun);
        map.put("title", title);
        map.put("grcn", grcn);
        map.put("grcnqt", grcnqt);
        map.put("state", state + "");
        map.put("fbdd", fbdd);

        if (id > 0) {
            map.put("id", id + "");
        }
        if (StringUtils.isNotEmpty(pinzhong)) {
            map.put("pinzhong", pinzhong);
        }
        if (StringUtils.isNotEmpty(isqc)) {
            map.put("isqc", StringUtils.getEmptyChar(isqc));
        }
        if (StringUtils.isNotEmpty(isyimiao)) {
            map.put("isyimiao", StringUtils.getEmptyChar(isyimiao));
        }
        if (StringUtils.isNotEmpty(isjk)) {
            map.put("isjk", StringUtils.getEmptyChar(isjk));
        }
        if (StringUtils.isNotEmpty(tysh)) {
            map.put("tysh", StringUtils.getEmptyChar(tysh));
        }

        // Local videos are gathered before pruning, and addPublish uploads only the first of them.
        List<PhotoMultiItem> videoList = new ArrayList<>();
        for (PhotoMultiItem item : photoData) {
            if (item.getItemType() == PhotoMultiItem.TYPE_VIDEO) {
                videoList.add(item);
            }
        }

        Iterator<PhotoMultiItem> it = photoData.iterator();
        while (it.hasNext()) {
            PhotoMultiItem item = it.next();
            int type = item.getItemType();
            // The add entry and the videos (a local one goes up by addVideo) leave the list that
            // upLoadImage walks.
            if (type == PhotoMultiItem.TYPE_PURCHASER_CAMERA || type == PhotoMultiItem.TYPE_VIDEO || type == PhotoMultiItem.TYPE_NETWORK_VIDEO) {
                it.remove();
            }
        }

        // Example: a grid of network video, network picture, local picture, local video and add
        // entry leaves the local video in videoList, the two pictures in photoData, and picSize 2.
        this.picSize = photoData.size();
        // picNum restarts at 0 so that a later attempt uploads from the first picture again.
        picNum = 0;
        boolean isUpVideo = videoList.size() > 0;
        addPublish(map, isUpVideo, videoList);

    }

    /**
     * 发布相关逻辑
     */
    private void addPublish(Map<String, String> map, boolean isUpVideo, List<PhotoMultiItem> videoList) {
        // Posts the listing to AddCat or EditCat. It then goes on to the video upload, the first
        // picture, or straight to back when nothing is left to upload.
        OkUtils.upRequestBody(Utils.createBody(map), urlType, new JsonCallback<ResponseModel<CatModel>>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel<CatModel>> response) {
                // For a new listing, the id in the response becomes forkeyid, which the video and
                // picture uploads have to carry.
                if (id == 0) {
                    CatModel catModel = response.body().data;
                    forkeyid = catModel.id;
                }
                if (isUpVideo) {
                    addVideo(videoList.get(0).getPath());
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
     * 返回
     */
    private void back() {
        Intent intent = new Intent();
        // sort comes from the category buttons, and pagenum passes through from the starting
        // extras.
        intent.putExtra("sort", sort);
        intent.putExtra("pagenum", pagenum);
        setResult(RESULT_OK, intent);
        disDialog();
        ToastUtils.show("发布成功");
        finish();
    }

    /**
     * 上传视频
     */
    private void addVideo(String path) {
        // The video is uploaded against forkeyid, so it can only run after addPublish has set it.
        // On success the picture chain starts the same way addPublish would have started it.
        OkUtils.upLoadFile("UploadVideo", forkeyid + "", "0", Utils.getMediaPath(this, path), new JsonCallback<ResponseModel>(loading) {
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
     * 上传图片
     */
    private void upLoadImage(String url, String tag, String id) {
        String imageMsg = "data:image/jpg;base64," + Base64Utils.imageToBase64(Utils.getMediaPath(this, url));
        Map<String, String> map = new HashMap<>();
        // A picture without a server id is sent as a new attachment of forkeyid with its base64
        // data. A network picture sends only its id, title and tag, so its image is not uploaded
        // again.
        if (StringUtils.isEmpty(id)) {
            map.put("forkeyid", forkeyid + "");
            map.put("fannex", imageMsg);
            map.put("type", "0");
        } else {
            map.put("id", id);
        }
        map.put("title", "图片");
        map.put("tag", CatUtils.getEmptyStr(tag));

        // getImageUrl picks the endpoint from whether id is set.
        OkUtils.upRequestBody(Utils.createBody(map), CatUtils.getImageUrl(id), new JsonCallback<ResponseModel>(loading) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                // picNum advances only after a success, so pictures go up one at a time in list
                // order. With picSize 2, uploads run for indexes 0 and 1, and then picNum 2 ends
                // the chain by opening MainActivity and closing without going through back.
                picNum++;
                if (picNum < picSize) {
                    upLoadImage(photoData.get(picNum).getPath(), photoData.get(picNum).getTag(), photoData.get(picNum).id);
                } else {
                    ActivityUtils.startActivity(SellerPublishActivity.this, MainActivity.class);
                    disDialog();
                    ToastUtils.show("发布成功");
                    finish();
                }
            }
        });
    }


    @OnCheckedChanged({R.id.rb_negotiated_yes, R.id.rb_negotiated_no, R.id.rb_postage_yes, R.id.rb_postage_no, R.id.rb_postage_other, R.id.rb_common, R.id.rb_special
            , R.id.rb_parasite_yes, R.id.rb_parasite_no, R.id.rb_vaccine0, R.id.rb_vaccine1, R.id.rb_vaccine2, R.id.rb_vaccine3, R.id.rb_health_yes, R.id.rb_health_no, R.id.rb_aftersale_no, R.id.rb_aftersale24, R.id.rb_aftersale48})
    public void onChecked(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Only these two buttons change sort, which back returns to the caller.
            case R.id.rb_common:
                if (isChecked) {
                    leibie = "普通批发";
                    sort = 1;
                }
                break;
            case R.id.rb_special:
                if (isChecked) {
                    leibie = "精品零售";
                    sort = 0;
                }
                break;
            case R.id.rb_negotiated_no:
                if (isChecked) {
                    yijia = "1";
                }
                break;
            case R.id.rb_negotiated_yes:
                if (isChecked) {
                    yijia = "0";
                }
                break;
            case R.id.rb_parasite_yes:
                if (isChecked) {
                    isqc = "1";
                }
                break;
            case R.id.rb_parasite_no:
                if (isChecked) {
                    isqc = "0";
                }
                break;
            // Health maps yes to 0 and no to 1, the reverse of parasite; getCat uses the same
            // mapping when it checks the buttons.
            case R.id.rb_health_yes:
                if (isChecked) {
                    isjk = "0";
                }
                break;
            case R.id.rb_health_no:
                if (isChecked) {
                    isjk = "1";
                }
                break;
            case R.id.rb_aftersale_no:
                if (isChecked) {
                    tysh = "0";
                }
                break;
            case R.id.rb_aftersale24:
                if (isChecked) {
                    tysh = "24";
                }
                break;
            case R.id.rb_aftersale48:
                if (isChecked) {
                    tysh = "48";
                }
                break;
            // Postage values 0, 1 and 2 match the three cases getCat selects from tuoyun.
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
            // Vaccine buttons 0 to 3 store their own index, matching getCat's switch on isyimiao.
            case R.id.rb_vaccine0:
                if (isChecked) {
                    isyimiao = "0";
                }
                break;
            case R.id.rb_vaccine1:
                if (isChecked) {
                    isyimiao = "1";
                }
                break;
            case R.id.rb_vaccine2:
                if (isChecked) {
                    isyimiao = "2";
                }
                break;
            case R.id.rb_vaccine3:
                if (isChecked) {
                    isyimiao = "3";
                }
                break;
            default:
        }
    }

    /**
     * Cancels the timer of the location helper created in requestPermission.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationUtils.cancelTimer();
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_publish;
    }

}
