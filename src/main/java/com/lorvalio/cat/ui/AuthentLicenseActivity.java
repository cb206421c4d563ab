/*
 * Lets the user pick one business-licence photo, previews it in ivLicense, and uploads it as a
 * base64 data URI under "yyzz" to the backend action "YyzzYz". The licence frame opens
 * SelectPhotoDialog with request codes 122/123, and the result lands in selectList via
 * onActivityResult. showImage may swap the first item's path for a rotated, saved copy before
 * confirm reads it. On an "ok" reply the activity returns that path with RESULT_OK and finishes.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.Base64Utils;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthentLicenseActivity extends BaseActivity {

	private static final String TAG = AuthentNameActivity.class.getSimpleName();
	@BindView(R.id.iv_license)
	ImageView ivLicense;

	/**
	 * One list drives the whole flow: the dialog receives it, onActivityResult replaces it,
	 * showImage rewrites its first path, and confirm and the upload callback read it.
	 */
	private List<LocalMedia> selectList = new ArrayList<>();
	private String name;
	private String province;
	private String city;
	private String area;
	private String address;
	private int mid;
	private String sex;
	private String weixin;
	private String jianjie;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_authent_license;
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		setMainTitle("营业执照认证");
		showBackButton();
		setStatusBar();
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, or bundle is null here; an absent "id" falls
		// back to 0.
		mid = bundle.getInt("id",0);
		name = bundle.getString("name");
		province = bundle.getString("province");
		city = bundle.getString("city");
		area = bundle.getString("area");
		address = bundle.getString("address");
		sex = bundle.getString("sex");
		weixin = bundle.getString("weixin");
		jianjie = bundle.getString("jianjie");
	}

	@OnClick({R.id.ll_license, R.id.btn_confirm})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_license:
				// The camera and album codes sent to the dialog; only this pair is handled in
				// onActivityResult.
				showPhotoDialog(122, 123);
				break;
			case R.id.btn_confirm:
				// Without a picked photo the confirm tap is ignored.
				if (0==selectList.size()){
					return;
				}
				String path = selectList.get(0).getPath();
				addLicense(path);
				break;
		}
	}

	private void addLicense(String path) {
		// Resolve the media path, base64-encode the file, then add the data-URI header the request
		// expects.
		String file = Utils.getMediaPath(this,path);
		String photo = Base64Utils.imageToBase64(file);
		String imageBase64 = "data:image/jpg;base64,"+photo;
		Map<String,String> map = new HashMap<>();
		map.put("id",""+mid);
		map.put("yyzz",imageBase64);
		OkUtils.upRequestBody(Utils.createBody(map), "YyzzYz", new DialogCallback<ResponseModel>(AuthentLicenseActivity.this) {
			@Override
			public void onSuccess(Response<ResponseModel> response) {
				if ("ok".equals(response.body().result)){
					ToastUtils.show(response.body().result);
					Intent intent = new Intent();
					// Reads the first item's path at response time, which is the rotated copy if
					// showImage produced one.
					intent.putExtra("path",selectList.get(0).getPath());
					setResult(RESULT_OK,intent);
					finish();
				}else {
					ToastUtils.show("图片上传失败,请稍后重试!");
				}

			}
		});
	}

	private void showPhotoDialog(int photoGraph, int photoAlbum) {
		Map<String, Object> map = new HashMap<>();
		SerializableMap serializableMap = new SerializableMap();
		// Single selection, one image at most, and videos hidden.
		map.put("maxCount", 1);
		map.put("isSingle", true);
		map.put("isShowVideo", false);
		map.put("selectList", selectList);
		map.put("photo_graph", photoGraph);
		map.put("photo_album", photoAlbum);
		serializableMap.setMap(map);
		SelectPhotoDialog.newInstance(serializableMap).show(getSupportFragmentManager(), TAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Anything other than RESULT_OK with a non-null intent keeps the current selection and
		// preview.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
				case 122:
				case 123:
					// The whole list is replaced by the picker's result, and only its first entry
					// is shown.
					selectList = PictureSelector.obtainMultipleResult(data);
					showImage(CatUtils.getRealPath(selectList.get(0)));
					break;
			}
		}
	}

	private void showImage(String path) {
		Glide.with(this).load(Utils.getMediaPath(this,path))
				.into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						// This cast only works when Glide supplies a BitmapDrawable.
						Bitmap bitmap_pic = ((BitmapDrawable) resource).getBitmap();
						int width = bitmap_pic.getWidth();
						int height = bitmap_pic.getHeight();
						int screenWidth = Utils.getScreenWidth(AuthentLicenseActivity.this);
						// The preview is two-thirds of the screen width: 1440 px wide gives 960 px
						// high.
						int screenHeight = screenWidth*2/3;
						// An image that is not wider than it is tall gets a rotated copy saved as
						// "image". That path replaces the selection so the upload matches the
						// preview.
						if (width <= height) {
							Bitmap bitmap = Utils.rotateBitmap(bitmap_pic);
							File file = Utils.saveBitmap(bitmap, AuthentLicenseActivity.this, "image");
							String absolutePath = file.getAbsolutePath();
							selectList.get(0).setPath(absolutePath);
							GlideUtils.loadLocalImage(AuthentLicenseActivity.this, Utils.getMediaPath(AuthentLicenseActivity.this, absolutePath), ivLicense,screenWidth,screenHeight);
						} else {
							// Landscape images are loaded straight from the picked path and
							// selectList is left as it was.
							GlideUtils.loadLocalImage(AuthentLicenseActivity.this, Utils.getMediaPath(AuthentLicenseActivity.this, path), ivLicense,screenWidth,screenHeight);
						}
					}
				});
	}

}
