/*
 * Static helpers turn numeric and string codes from cat listings into display labels, pick media
 * paths and upload endpoints, and style verification views. No state is kept, and each method
 * reads only its arguments and constants. Several helpers branch on whether legalIdFannex is
 * non-empty, so a non-empty value means verified across the icon, percent and member-state views
 * alike. Annex lists are scanned for filetype 1 to find video entries, and photo grids for camera
 * placeholder item types.
 */
package com.lorvalio.cat.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvalio.cat.Api;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.model.PhotoMultiItem;

import java.util.List;

public class CatUtils {


    /**
     * Prefers the compressed copy when the media was compressed; otherwise the original path is
     * returned.
     */
    public static String getRealPath(LocalMedia media) {
        if (media.isCompressed()) {
            return media.getCompressPath();
        } else {
            return media.getPath();
        }
    }

    /**
     * Zero gives the none label; any other count, negatives included, gets the suffix, e.g. 3
     * becomes "3针".
     */
    public static String getVaccineNum(int vaccineNum) {
        if (vaccineNum == 0) {
            return "无";
        } else {
            return vaccineNum + "针";
        }
    }

    /**
     * Same pattern as getVaccineNum: 0 maps to the no-after-sale label, and 48 becomes "48小时".
     */
    public static String getAfterSale(int hours) {
        if (hours == 0) {
            return "无售后";
        } else {
            return hours + "小时";
        }
    }

    //判断有无视频
    public static boolean isHaveVideo(List<FannexModel> annexModels) {
        // A null or empty list yields false without looping; otherwise the first entry with
        // filetype 1 ends the scan.
        if (annexModels != null && annexModels.size() > 0) {
            for (int i = 0; i < annexModels.size(); i++) {
                if (annexModels.get(i).filetype == 1) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    //获取视频的完整路径
    public static String getVideoPathFromFannxex(List<FannexModel> annexModels) {
        // Starts empty, so callers get "" when the list is null or empty or holds no filetype 1
        // entry.
        String path = "";
        if (annexModels != null && annexModels.size() > 0) {
            // The loop does not stop at a match, so with several video entries the last one wins.
            for (int i = 0; i < annexModels.size(); i++) {
                int filetype = annexModels.get(i).filetype;
                String fannex = annexModels.get(i).fannex;
                if (filetype == 1) {
                    // getVideoUrl strips one leading "/" before getHttpUrl joins it to file_url.
                    path = StringUtils.getHttpUrl(getVideoUrl(fannex));
                }
            }
        }
        return path;
    }

    //判断照片九宫格中有无照相
    public static boolean isHaveCamera(List<PhotoMultiItem> multiItems) {
        // A null list throws.
        for (int i = 0; i < multiItems.size(); i++) {
            // Any of the four camera placeholder types counts, and the first match returns true.
            if (multiItems.get(i).getItemType() == PhotoMultiItem.TYPE_PURCHASER_CAMERA || multiItems.get(i).getItemType() == PhotoMultiItem.TYPE_CAMERA || multiItems.get(i).getItemType() == PhotoMultiItem.TYPE_APPRAISE_CAMERA || multiItems.get(i).getItemType() == PhotoMultiItem.TYPE_REASON_CAMERA) {
                return true;
            }
        }
        return false;
    }

    //视频路径的处理
    public static String getVideoUrl(String url) {
        // Only the first slash is removed, e.g. "/v/a.mp4" becomes "v/a.mp4" and "//v" becomes
        // "/v".
        if (url.startsWith("/")) {
            return url.replaceFirst("/", "");
        } else {
            return url;
        }
    }

    public static void setImageAuthtenRes(ImageView image, String legalIdFannex) {
        // Any non-empty legalIdFannex shows the authenticated icon, and an empty one shows the
        // unverified icon.
        image.setBackgroundResource(StringUtils.isNotEmpty(legalIdFannex) ? R.drawable.icon_authenticated : R.drawable.icon_unverified);
    }

    public static String getUserPercent(String legalIdFannex, int type) {
        // Nested ternary: an empty legalIdFannex gives "0"; otherwise type 1 gives "20" and any
        // other type gives "25".
        return String.valueOf(StringUtils.isNotEmpty(legalIdFannex) ? type==1?20: 25 : 0);
    }

    public static String getImageUrl(String fannexId) {
        // A non-empty fannexId selects the UPDATA_FANNEX endpoint, and an empty one selects
        // UPLOAD_IMAGE.
        return StringUtils.isNotEmpty(fannexId) ? Api.UPDATA_FANNEX : Api.UPLOAD_IMAGE;
    }

    public static void setMemberState(TextView legalState, String legalIdFannex) {
        legalState.setText(StringUtils.isNotEmpty(legalIdFannex) ? "已认证" : "去认证");
        legalState.setTextColor(ColorUtils.getColor(StringUtils.isEmpty(legalIdFannex) ? R.color.color_333 : R.color.color_blue2));
        // Compound drawables are cleared only in the verified case; the unverified branch leaves
        // whatever the view already had.
        if (StringUtils.isNotEmpty(legalIdFannex)) {
            legalState.setCompoundDrawables(null, null, null, null);
        }
        // The view stays enabled only while legalIdFannex is empty, so taps work only in the
        // unverified state.
        legalState.setEnabled(StringUtils.isEmpty(legalIdFannex));
    }

    public static String getAgreement(String status, int type) {
        String statusStr = "";
        // Statuses other than "0", "1" and "2" match no case and return ""; for "1" and "2", a
        // positive type picks the seller wording and zero or a negative type picks the buyer
        // wording.
        switch (status) {
            case "0":
                statusStr = "协议中";
                break;
            case "1":
                statusStr = type > 0 ? "卖家已同意" : "买家已同意";
                break;
            case "2":
                statusStr = type > 0 ? "卖家已拒绝" : "买家已拒绝";
                break;
        }
        return statusStr;
    }

    public static String getEmptyStr(String str) {
        // Maps null to ""; any other value is returned unchanged.
        return str == null ? "" : str;
    }

    public static String getHealthState(int healthy) {
        // Only 0 is healthy, and every other code maps to the generic other label.
        return healthy == 0 ? "健康" : "其他";
    }

    public static String getImageTag(int memo) {
        return memo > 0 ? "添加说明标签可被更多人看见" : "点击添加标签";
    }

    public static String getParasiteState(int insect) {
        // Here 0 means not dewormed and any other value means dewormed, the opposite of
        // getHealthState, where 0 is the positive state.
        return insect == 0 ? "未驱虫" : "已驱虫";
    }

    public static String getPostageState(int shipping) {
        // Codes 0 to 2 have labels, and anything else gives an empty string.
        switch (shipping) {
            case 0:
                return "包邮";
            case 1:
                return "不包邮";
            case 2:
                return "其他";
            default:
                return "";
        }
    }

    public static boolean isPetShop(int type) {
        // Any positive type counts as a pet shop, the same test getAgreement uses to choose seller
        // wording.
        return type > 0;
    }

}
