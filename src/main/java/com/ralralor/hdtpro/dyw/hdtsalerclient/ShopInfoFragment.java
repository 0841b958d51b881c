/*
 * Collects a shop's registration details in a form and hands control back to the hosting activity
 * once the required parts are filled. The inputs are a name, an intro, a two-level category picked
 * from list dialogs, a province, city and county from a city picker, a detailed address, and two
 * photos taken from the gallery or the camera. Picker and photo results go straight into public
 * fields, while the typed text is copied into its fields only when the submit button is tapped.
 * The child-category dialog depends on parentPickedIndex, which the parent dialog sets, so the
 * parent must be picked first. Submitting checks the fields and then calls goPage on either
 * ComBeShopActivity or PersonBeShopActivity, depending on the flag given to setCompany.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.NewActionSheet;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.util.ToastUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopInfoFragment extends BaseFragment implements View.OnClickListener {
    private EditText etShopName;
    private TextView tvShopType1;
    private TextView tvShopType2;
    private TextView tvShopArea;
    private EditText etShopAreaDetail;
    private EditText etPshopIntro;
    private Button btnGo;
    private ImageView ivAddShopPic;
    private ImageView ivShopPic;

    private ImageView ivAddShopMainPic;
    private ImageView ivShopMainPic;

    private View view;
    /**
     * Holds the index of the chosen entry in shopParentTypes, with -1 meaning nothing is chosen
     * yet; the index picks the matching shopSonTypesN array, so choosing parent 5 shows
     * shopSonTypes5.
     */
    private int parentPickedIndex = -1;
    /**
     * Order matters: position i here pairs with the array shopSonTypes followed by i, so
     * reordering one list without the other mismatches the child dialog.
     */
    private String[] shopParentTypes = {"餐饮美食", "休闲娱乐", "生活服务", "精品购物", "我要结婚", "户外运动", "酒店旅游", "家居建材"};
    /**
     * Every child list begins with the same entry 全部, which is stored as the child type like any
     * other pick.
     */
    private String[] shopSonTypes0 = {"全部", "江浙菜", "东北菜", "粤菜", "川湘菜", "日本料理", "自助餐", "西餐", "火锅", "甜点饮品"};
    private String[] shopSonTypes1 = {"全部", "KTV", "洗浴/汗蒸", "美发", "美甲"};
    private String[] shopSonTypes2 = {"全部", "配镜", "母婴亲子", "照片冲印", "鲜花婚庆", "个性写真", "教育培训", "洗衣店"};
    private String[] shopSonTypes3 = {"全部", "精品男装", "精品女装", "母婴玩具", "家居日用", "美妆", "箱包", "食品", "内衣", "鞋靴"};
    private String[] shopSonTypes4 = {"全部", "相亲会", "婚宴酒店", "婚纱摄影", "旅游摄影", "婚戒首饰", "婚庆公司"};
    private String[] shopSonTypes5 = {"全部", "健身中心", "羽毛球馆", "桌球", "瑜伽", "游泳馆", "保龄球馆", "台球", "篮球场", "武术场", "体育场馆", "足球场", "乒乓球馆", "溜冰场", "骑马场"};
    private String[] shopSonTypes6 = {"全部", "快捷酒店", "商务酒店", "经济型酒店", "青年旅社"};
    private String[] shopSonTypes7 = {"全部", "精品家装"};


    /**
     * Set only by mOnHanlderResultCallback, and submitting is blocked while it is null.
     */
    public PhotoInfo shopPicInfo;
    /**
     * Set only by mOnHanlderSalerMainPicResultCallback; the submit checks do not look at it.
     */
    public PhotoInfo shopMainPicInfo;
    //shop parent type
    public String shopParentType;
    //shop child type
    public String shopChildType;
    //shop province
    public String shopProvince;
    //shop city
    public String shopCity;
    //shop county
    public String shopCounty;
    //详细区域
    public String shopAddress;
    /**
     * Unlike the picker fields, shopName, shopIntro and the fields above are written only on the
     * submit click; name and intro are trimmed, while the address is stored as typed.
     */
    public String shopName;
    public String shopIntro;
    /**
     * Defaults to false, so unless setCompany(true) runs before submit, the host is cast to
     * PersonBeShopActivity.
     */
    private boolean isCompany;

    /**
     * Both photo pickers use these same two request codes, so each result is told apart only by
     * the callback object passed in.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    public void setCompany(boolean company) {
        isCompany = company;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_shop_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widget lookup and listener wiring run here, after inflation, so findViewById on the new
        // view finds the layout's children.
        assignView(view);
    }

    @Override
    public void initView() {
    }

    @Override
    public void getData() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void assignView(View view) {
        etShopName = (EditText) view.findViewById(R.id.et_shop_name);
        tvShopType1 = (TextView) view.findViewById(R.id.tv_shop_type1);
        tvShopType2 = (TextView) view.findViewById(R.id.tv_shop_type2);
        tvShopArea = (TextView) view.findViewById(R.id.tv_shop_area);
        etShopAreaDetail = (EditText) view.findViewById(R.id.et_shop_area_detail);
        etPshopIntro = (EditText) view.findViewById(R.id.et_pshop_intro);
        ivAddShopPic = (ImageView) view.findViewById(R.id.iv_add_shop_pic);
        ivAddShopPic.setOnClickListener(this);

        ivShopPic = (ImageView) view.findViewById(R.id.iv_shop_pic);
        ivShopPic.setOnClickListener(this);

        ivAddShopMainPic = (ImageView) view.findViewById(R.id.iv_add_shop_main_pic);
        ivAddShopMainPic.setOnClickListener(this);

        ivShopMainPic = (ImageView) view.findViewById(R.id.iv_shop_main_pic);

        btnGo = (Button) view.findViewById(R.id.btn_go);
        btnGo.setOnClickListener(this);

        tvShopType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a parent stores its index and clears the child text, so a child chosen
                // under an earlier parent cannot stay paired with a new one.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setItems(shopParentTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvShopType1.setText(shopParentTypes[which]);
                        parentPickedIndex = which;
                        tvShopType2.setText("");
                    }
                }).show();
            }
        });

        tvShopType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text check gives the user a prompt, and the -1 check below is a second guard
                // that simply returns when no parent index has been recorded.
                if (TextUtils.isEmpty(tvShopType1.getText())) {
                    ToastUtil.showShort(getActivity(), "请先选择父类型");
                } else {
                    // Declared final so the anonymous dialog listener below can read the chosen
                    // array.
                    final String[] items;
                    if (parentPickedIndex == -1) {
                        return;
                    }
                    // Indices 0 to 6 map to their own arrays, and any other index falls through to
                    // shopSonTypes7, which is correct for the eighth parent, index 7.
                    if (parentPickedIndex == 0) {
                        items = shopSonTypes0;
                    } else if (parentPickedIndex == 1) {
                        items = shopSonTypes1;
                    } else if (parentPickedIndex == 2) {
                        items = shopSonTypes2;
                    } else if (parentPickedIndex == 3) {
                        items = shopSonTypes3;
                    } else if (parentPickedIndex == 4) {
                        items = shopSonTypes4;
                    } else if (parentPickedIndex == 5) {
                        items = shopSonTypes5;
                    } else if (parentPickedIndex == 6) {
                        items = shopSonTypes6;
                    } else {
                        items = shopSonTypes7;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tvShopType2.setText(items[which]);
                        }
                    }).show();
                }
            }
        });

        tvShopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap, opening with a fixed default province, city
                // and district; only the province wheel wraps around.
                CityPicker cityPicker2 = new CityPicker.Builder(getActivity()).textSize(20)
                        .titleTextColor("#000000")
                        .backgroundPop(0xa0000000)
                        .province("江苏省")
                        .city("南京")
                        .district("秦淮区")
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7).itemPadding(10).build();
                // The listener is attached after show(), which works because it is only called
                // later when the user confirms or cancels.
                cityPicker2.show();
                cityPicker2.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // The three selected values, province, city and district, are shown joined
                        // with no separator but stored separately, and it is these stored fields
                        // that the submit check reads.
                        tvShopArea.setText(citySelected[0] + citySelected[1] + citySelected[2]);
                        shopProvince = citySelected[0];
                        shopCity = citySelected[1];
                        shopCounty = citySelected[2];
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only shows a toast and leaves any earlier province, city and
                        // county values in place.
                        Toast.makeText(getActivity(), "您未选择", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // The form is read only at this point, so edits made after a failed check are
                // picked up on the next tap.
                shopName = etShopName.getText().toString().trim();
                shopIntro = etPshopIntro.getText().toString().trim();
                shopParentType = tvShopType1.getText().toString();
                shopChildType = tvShopType2.getText().toString();
                shopAddress = etShopAreaDetail.getText().toString();
                // shopAddress is not part of this check, so an empty detailed address still
                // passes.
                if (TextUtils.isEmpty(shopName) || TextUtils.isEmpty(shopIntro)
                        || TextUtils.isEmpty(shopParentType) || TextUtils.isEmpty(shopChildType)
                        || TextUtils.isEmpty(shopProvince) || TextUtils.isEmpty(shopCity)
                        || TextUtils.isEmpty(shopCounty)) {
                    ToastUtil.showShort(getActivity(), "请填写完整");
                    return;
                }
                // Runs only after the text checks pass, so at most one toast appears per tap.
                if (shopPicInfo == null) {
                    ToastUtil.showShort(getActivity(), "请添加店铺图片");
                    return;
                }
                // The page number passed differs by host, 3 for the company flow and 2 for the
                // personal flow, and the cast assumes the fragment sits in that activity.
                if (isCompany) {
                    ((ComBeShopActivity) getActivity()).goPage(3);
                } else {
                    ((PersonBeShopActivity) getActivity()).goPage(2);
                }
                break;
            case R.id.iv_add_shop_pic:
                // The action sheet's other buttons are at index 0 for the gallery and index 1 for
                // the camera; cancelling or dismissing does nothing.
                NewActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("打开相册", "拍照")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new NewActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(NewActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        // Even though the gallery opens in multi-select mode, the
                                        // shared config limits the pick to one photo.
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        break;

                                    case 1:
                                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                break;

            case R.id.iv_add_shop_main_pic:
                NewActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("打开相册", "拍照")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new NewActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(NewActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(NewActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        // Same sheet as for the shop picture, but results go to
                                        // the main-picture callback and land in shopMainPicInfo
                                        // instead.
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(), mOnHanlderSalerMainPicResultCallback);
                                        break;

                                    case 1:
                                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(), mOnHanlderSalerMainPicResultCallback);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * A new config is built on each call; the size limit of 1 makes each result list hold a single
     * photo, and the gallery screen also offers its own camera button and a preview.
     */
    private FunctionConfig initGalleyFunctionConfig() {
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(1);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        return functionConfigBuilder.build();
    }


    /**
     * Takes the first returned photo as the main picture, tags it with its own key and shows it in
     * ivShopMainPic, replacing any earlier choice.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderSalerMainPicResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                shopMainPicInfo = resultList.get(0);
                // The key set here differs from the one on shopPicInfo, which keeps the two images
                // apart once both are attached.
                shopMainPicInfo.setKey("FileUploadshtp");
                Picasso.with(getActivity()).load("file:///" + shopMainPicInfo.getPhotoPath()).into(ivShopMainPic);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // On failure only the message is shown, and the earlier photo and field stay as they
            // were.
            ToastUtil.showShort(getActivity(), errorMsg);
        }
    };


    /**
     * Fills shopPicInfo, the photo that submitting requires, and shows it in ivShopPic.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                shopPicInfo = resultList.get(0);
                // This key marks the shop picture, distinct from the main picture's key.
                shopPicInfo.setKey("FileUploadicon");
                Picasso.with(getActivity()).load("file:///" + shopPicInfo.getPhotoPath()).into(ivShopPic);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(getActivity(), errorMsg);
        }
    };
}
