/*
 * Shows the signed-in member's profile and lets them edit it. Nickname, sex and introduction are
 * edited on separate screens that report back through onActivityResult. The address is picked in
 * place from a three-level province/city/area picker. The avatar and a grid of up to nine pictures
 * are chosen through SelectPhotoDialog. Startup loads the member record and then its pictures from
 * the server, while a background thread parses the bundled province list that showPickerView waits
 * on. Grid pictures upload one at a time, chained through picNum and picSize, and the grid is
 * reloaded from the server once the batch ends.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;
import com.lorvalio.cat.adapter.PhotoAlbumAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.JsonBean;
import com.lorvalio.cat.model.MemberModel;
import com.lorvalio.cat.model.PhotoMultiItem;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.Base64Utils;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.EventBusUtil;
import com.lorvalio.cat.utils.FileoOperations;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//修改资料
public class ModifyInformationActivity extends BaseActivity {
    private static final String TAG = ModifyInformationActivity.class.getSimpleName();


    @BindView(R.id.iv_head_image)
    ImageView ivHeadImage;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_brief_introduction)
    TextView tvBriefIntroduction;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_name)
    LinearLayout llName;


    private PhotoAlbumAdapter photoAlbumAdapter;
    /**
     * Member id read from SPUtils at startup; every request and every editor bundle uses it.
     */
    private int id;
    /**
     * Cached copies of the member record, filled by getData. Each is changed only after its edit
     * succeeds, and createBundle and requestAddress read them.
     */
    private String name;
    private String province;
    private String city;
    private String area;
    private String address;
    private String sex;
    private String weixin;
    private String jianjie;
    private String headPath;
    /**
     * Three lists filled in parallel by initJsonData: index i in each refers to the same province,
     * and in the two lower levels index c refers to the same city.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Parser thread; showPickerView joins it before reading the option lists.
     */
    private Thread thread;
    /**
     * Last avatar selection, handed back to the avatar picker as its current selection.
     */
    private List<LocalMedia> headList = new ArrayList<>();
    /**
     * Pictures waiting to upload to the grid; it is emptied when a batch ends or fails.
     */
    private List<LocalMedia> environmentList = new ArrayList<>();
    /**
     * Grid contents: server pictures first, then at most one camera tile while fewer than nine
     * pictures exist.
     */
    private List<PhotoMultiItem> photoData = new ArrayList<>();
    /**
     * Batch size fixed when an upload batch starts, and the index of the picture now uploading.
     */
    private int picSize;
    private int picNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_information;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("修改资料");
        showBackButton();
        setStatusBar();
        createMMDialog(this);
        // Loaded before getData runs, because getData's request body uses it.
        id = SPUtils.getInstance().getInt("id");
        // Three columns, so nine pictures fill three rows.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        photoAlbumAdapter = new PhotoAlbumAdapter(photoData);
        photoAlbumAdapter.setSize(93, 93);
        rvImage.setAdapter(photoAlbumAdapter);
        setListener();

        // getData also triggers getFannexData after the member loads, so the grid fills after the
        // profile fields.
        getData();
        // The province data is parsed off the main thread. showPickerView waits for this thread
        // to end, then reads the three lists it filled.
        if (thread == null) {//如果已创建就不再重新创建子线程了
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    initJsonData();
                }
            });
            thread.start();
        }
    }

    private void setListener() {
        // A camera tile opens the multi-picture picker, and a picture tile opens a preview of
        // every server picture.
        photoAlbumAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PhotoMultiItem> data = photoAlbumAdapter.getData();
                int itemViewType = adapter.getItemViewType(position);
                switch (itemViewType) {
                    case PhotoMultiItem.TYPE_CAMERA:
                        SerializableMap serializableMap = new SerializableMap();
                        Map<String, Object> map = new HashMap<>();
                        // Remaining slots: the list holds the pictures plus the camera tile, so 3
                        // pictures make 4 items and 9 - 4 + 1 = 6 more may be picked.
                        map.put("maxCount", 9 - data.size() + 1);
                        map.put("isSingle", false);
                        map.put("choose_photo_mode", false);
                        map.put("selectList", environmentList);
                        map.put("isShowVideo", false);
                        // Request codes the picker reports back with; onActivityResult handles 109
                        // as a camera shot and 108 as an album pick.
                        map.put("photo_graph", 109);
                        map.put("photo_album", 108);
                        serializableMap.setMap(map);
                        SelectPhotoDialog selectPhotoDialog1 = SelectPhotoDialog.newInstance(serializableMap);
                        selectPhotoDialog1.show(getSupportFragmentManager(), "TAG");
                        break;
                    case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                        List<LocalMedia> selectList = new ArrayList<>();
                        // Pictures always come before the camera tile in these lists, so the
                        // adapter position also indexes selectList for the preview.
                        for (int i = 0; i < data.size(); i++) {
                            PhotoMultiItem photoMultiItem = data.get(i);
                            if (photoMultiItem.getItemType() == PhotoMultiItem.TYPE_NETWORK_PICTURE) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(StringUtils.getHttpUrl(photoMultiItem.getPath()));
                                selectList.add(localMedia);
                            }
                        }
                        GlideUtils.previewPhoto(ModifyInformationActivity.this, position, selectList);
                        break;
                }
            }
        });
        photoAlbumAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This local id is the picture's record id and hides the member id field.
                String id = ((PhotoMultiItem) adapter.getData().get(position)).id;
                int itemViewType = adapter.getItemViewType(position);
                switch (itemViewType) {
                    case PhotoMultiItem.TYPE_NETWORK_PICTURE:
                        // Deletion is requested only while the list holds more than one item,
                        // counting the camera tile.
                        if (photoData.size() > 1) {
                            delFannex(position, id);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Deletes one picture record on the server; the grid changes only on success.
     */
    private void delFannex(final int position, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String json = Utils.createBody(map);
        OkUtils.upRequestBody(json, "DelFannex", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                photoAlbumAdapter.removeAt(position);
                // The field now points at the adapter's list, so later reads see the removal.
                photoData = photoAlbumAdapter.getData();
                // A full grid of nine has no camera tile; after a deletion one is appended. For
                // example, 9 pictures become 8 pictures plus a camera tile.
                if (!CatUtils.isHaveCamera(photoData)) {
                    photoAlbumAdapter.addData(new PhotoMultiItem("", PhotoMultiItem.TYPE_CAMERA));
                }
            }
        });
    }


    /**
     * Runs on the parser thread. It reads province.json and splits it into the province, city and
     * area lists the picker reads by matching indexes.
     */
    private void initJsonData() {//解析数据
        String JsonData = Utils.getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = Utils.parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据,建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A single empty string keeps the third column the same length as the city
                    // column.
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Loads the member record, caches its fields and fills the views. A sex of "0" shows as male
     * and any other non-empty value as female.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", "" + id);
        String json = Utils.createBody(map);
        OkUtils.upRequestBody(json, "GetMmember", new JsonCallback<ResponseModel<MemberModel>>() {
            @Override
            public void onSuccess(Response<ResponseModel<MemberModel>> response) {
                // The picture request starts before the fields are read, so the two responses can
                // arrive in either order.
                getFannexData();
                MemberModel data = response.body().data;
                name = data.name;
                province = data.province;
                city = data.city;
                area = data.area;
                address = data.address;
                sex = data.sex;
                weixin = data.weixin;
                jianjie = data.jianjie;
                tvNickname.setText(data.name);
                if (StringUtils.isNotEmpty(data.sex)) {
                    tvSex.setText("0".equals(data.sex) ? "男" : "女");
                }

                if (StringUtils.isNotEmpty(data.province)) {
                    // The address is shown only when a province is set, joined as
                    // province-city-area.
                    tvAddress.setText(data.province + "-" + data.city + "-" + data.area);
                }

                tvBriefIntroduction.setText(data.jianjie);

                // The name row and picture grid are shown only for the member types
                // CatUtils.isPetShop accepts.
                if (CatUtils.isPetShop(data.type)){
                    llName.setVisibility(View.VISIBLE);
                    llImage.setVisibility(View.VISIBLE);
                }else {
                    llName.setVisibility(View.GONE);
                    llImage.setVisibility(View.GONE);
                }
                // The avatar is 52 dp square; an empty userface falls back to the bundled default
                // image.
                int size = Utils.dipToPx(52);
                if (StringUtils.isEmpty(data.userface)) {
                    GlideUtils.loadLocalImage(ModifyInformationActivity.this, R.drawable.icon_head_image, ivHeadImage, size, size);
                } else {
                    GlideUtils.loadNetWorkImage(ModifyInformationActivity.this, data.userface, ivHeadImage, size, size, R.drawable.icon_head_image, true);
                }
            }
        });
    }

    /**
     * Fetches type "1" picture records for this member and appends them to photoData, so photoData
     * must be cleared before a reload.
     */
    private void getFannexData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("forkeyid", "" + id);
        String json = Utils.createBody(map);
        OkUtils.upRequestBody(json, "GetFannex", new JsonCallback<ResponseModel<List<FannexModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<FannexModel>>> response) {
                List<FannexModel> data = response.body().data;
                List<PhotoMultiItem> temp = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        String path = data.get(i).fannex;
                        PhotoMultiItem photoMultiItem = new PhotoMultiItem(path, PhotoMultiItem.TYPE_NETWORK_PICTURE);
                        photoMultiItem.id = "" + data.get(i).id;
                        temp.add(photoMultiItem);
                    }
                }
                // The camera tile is added only while fewer than nine pictures exist: 4 pictures
                // give 4 plus the tile, 9 give none.
                if (temp.size() < 9) {
                    temp.add(new PhotoMultiItem("", PhotoMultiItem.TYPE_CAMERA));
                }
                photoData.addAll(temp);
                photoAlbumAdapter.setList(photoData);
            }
        });
    }

    /**
     * Request codes 101, 102 and 105 here match the cases in onActivityResult.
     */
    @OnClick({R.id.rl_name, R.id.rl_sex, R.id.rl_address, R.id.rl_brief_introduction, R.id.rl_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_name://姓名
                ActivityUtils.startActivityForResult(createBundle(), this, ModifyNameActivity.class, 101);
                break;
            case R.id.rl_sex://性别
                ActivityUtils.startActivityForResult(createBundle(), this, SelectSexActivity.class, 102);
                break;
            case R.id.rl_address://地址
                showPickerView();
                break;
            case R.id.rl_brief_introduction://简介
                ActivityUtils.startActivityForResult(createBundle(), this, ModifyBriefActivity.class, 105);
                break;
            case R.id.rl_image://头像
                showPhotoDialog();
                break;
        }
    }

    /**
     * Opens the picker for exactly one picture; the result comes back under
     * SelectPhotoDialog.PHOTO_ALBUM or PHOTO_GRAPH and goes to showHeadPhotoData.
     */
    private void showPhotoDialog() {
        SerializableMap serializableMap = new SerializableMap();
        Map<String, Object> map = new HashMap<>();
        map.put("maxCount", 1);
        map.put("isSingle", true);
        map.put("isShowVideo", false);
        map.put("selectList", headList);
        serializableMap.setMap(map);
        SelectPhotoDialog selectPhotoDialog = SelectPhotoDialog.newInstance(serializableMap);
        selectPhotoDialog.show(getSupportFragmentManager(), TAG);
    }


    private void showPickerView() {// 弹出选择器
        try {
            // Blocks until the province lists are fully built; if the wait is interrupted, no
            // picker is shown.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = options1Items.get(options1).getPickerViewText();
                // The three selected indexes go down the parallel lists: options1 picks the
                // province, options2 a city inside it, and options3 an area inside that city.
                String city = options2Items.get(options1).get(options2);
                String area = options3Items.get(options1).get(options2).get(options3);
                requestAddress(province, city, area);
            }
        })
                .setTitleText("住址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Saves the whole profile with the new address. The cached name, sex, street address and
     * introduction are sent with their current values; the screen and cache update only on
     * success.
     */
    private void requestAddress(final String province, final String city, final String area) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("sex", sex);
        map.put("address", address);
        map.put("jianjie", jianjie);
        map.put("id", "" + id);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        String body = Utils.createBody(map);
        OkUtils.upRequestBody(body, "UpdateMember", new JsonCallback<ResponseModel<Void>>() {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                tvAddress.setText(province + "-" + city + "-" + area);
                ModifyInformationActivity.this.province = province;
                ModifyInformationActivity.this.city = city;
                ModifyInformationActivity.this.area = area;
            }
        });
    }

    /**
     * Carries the cached profile into each editor screen.
     */
    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        bundle.putString("province", province);
        bundle.putString("city", city);
        bundle.putString("area", area);
        bundle.putString("address", address);
        bundle.putString("sex", sex);
        bundle.putString("weixin", weixin);
        bundle.putString("jianjie", jianjie);
        return bundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 101://姓名
                    name = data.getStringExtra("name");
                    tvNickname.setText(name);
                    break;
                case 102://性别
                    sex = data.getStringExtra("sex");
                    tvSex.setText("0".equals(sex) ? "男" : "女");
                    break;
                case 105://简介
                    jianjie = data.getStringExtra("jianjie");
                    tvBriefIntroduction.setText(jianjie);
                    break;
                case SelectPhotoDialog.PHOTO_ALBUM://相册
                case SelectPhotoDialog.PHOTO_GRAPH://相机
                    showHeadPhotoData(data);
                    break;
                case 108://相册
                    // An album pick replaces the pending list with the full selection.
                    environmentList = PictureSelector.obtainMultipleResult(data);
                    showDialog();
                    showEnvironmentPhotoData();
                    break;
                case 109://相机
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // A camera shot appends its one picture to the pending list.
                    environmentList.add(localMedias.get(0));
                    showDialog();
                    showEnvironmentPhotoData();
                    break;
            }
        }
    }

    /**
     * Starts a batch at index picNum, which is 0 after the previous batch's reset, and fixes its
     * size.
     */
    private void showEnvironmentPhotoData() {
        picSize = environmentList.size();
        String realPath = CatUtils.getRealPath(environmentList.get(picNum));
        upLoadImage(realPath);
    }

    /**
     * Sends one picture as a base64 data URI of type "1". Each success uploads the next index. For
     * 3 pictures, picNum moves 0→1→2→3, and at 3 the batch ends: the lists are cleared, counters
     * reset and the grid reloaded.
     */
    private void upLoadImage(String realPath) {
        String result = Base64Utils.imageToBase64(Utils.getMediaPath(this, realPath));
        // The data URI prefix always says jpg, whatever the source file format.
        String imageBase64 = "data:image/jpg;base64," + result;
        Map<String, Object> map = new HashMap<>();
        map.put("forkeyid", "" + id);
        map.put("fannex", imageBase64);
        map.put("title", "图片");
        map.put("tag", "");
        map.put("type", "1");
        OkUtils.upRequestBody(Utils.createBody(map), "UploadImage", new JsonCallback<ResponseModel>() {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                picNum = picNum + 1;
                if (picNum < picSize) {
                    LocalMedia localMedia = environmentList.get(picNum);
                    String realPath = CatUtils.getRealPath(localMedia);
                    upLoadImage(realPath);
                } else {
                    environmentList.clear();
                    // Emptied before getFannexData because that method appends to photoData.
                    photoData.clear();
                    picSize = 0;
                    picNum = 0;
                    getFannexData();
                    disDialog();
                    ToastUtils.show("添加图片成功");
                }
            }

            @Override
            public void onError(Response<ResponseModel> response) {
                super.onError(response);
                // A failed upload ends the batch, so the next one starts at index 0 of its own list.
                environmentList.clear();
                picNum = 0;
                disDialog();
            }
        });
    }

    /**
     * Uses the first selected picture as the new avatar. It is encoded as a base64 data URI,
     * written to the "base64" download folder as "head", and uploaded with a progress dialog.
     */
    private void showHeadPhotoData(Intent data) {
        headList = PictureSelector.obtainMultipleResult(data);
        headPath = CatUtils.getRealPath(headList.get(0));
        Map<String, Object> map = new HashMap<>();


        String result = Base64Utils.imageToBase64(Utils.getMediaPath(ModifyInformationActivity.this, headPath));
        String imageBase64 = "data:image/jpg;base64," + result;

        FileoOperations.writeData(Utils.getDownloadPath(ModifyInformationActivity.this, "base64"), "head", imageBase64);


        map.put("id", "" + id);
        map.put("userface", imageBase64);


        OkUtils.upRequestBody(Utils.createBody(map), "UpdateFace", new DialogCallback<ResponseModel>(ModifyInformationActivity.this) {
            @Override
            public void onSuccess(Response<ResponseModel> response) {
                // The new avatar is 60 dp square, loaded from the local file instead of the
                // server.
                int dimension = ScreenUtils.dip2px(ModifyInformationActivity.this, 60);
                GlideUtils.loadLocalImage(ModifyInformationActivity.this, Utils.getMediaPath(ModifyInformationActivity.this, headPath), ivHeadImage, dimension, dimension);

                // Event code 107 carries the local path so other screens can update their avatar.
                EventBusUtil.sendEvent(new Event<>(107, headPath));
            }
        });
    }
}
