/*
 * Collects the company name, owner name, owner card number and one business-license photo on the
 * first page of ComBeShopActivity. The user picks the photo from the gallery or the camera through
 * an action sheet. The picker callback keeps the first result, tags it with its upload key and
 * previews it with Picasso. The next button checks all four inputs before calling goPage(1), which
 * reads this fragment's public fields.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.NewActionSheet;
import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view.fragment.base.BaseFragment;
import com.ralralor.hdtpro.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompanyInfoFragment extends BaseFragment implements View.OnClickListener {

    private EditText etCompanyName;

    private EditText etCompanyOwner;

    private EditText etCompanyOwnerCard;
    private ImageView ivAddZhizhao;
    private ImageView ivZhizhao;

    /**
     * Public so ComBeShopActivity.goPage(1) can read them. They are set only when the next button
     * is tapped.
     */
    public String comName;

    public String comOwnerName;
    public String comOwnerCardNo;
    private Button btnGo;

    /**
     * Stays null until a pick succeeds, and blocks the next step while null. goPage reads its key
     * and path.
     */
    public PhotoInfo comZhiZhaoPic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignView(view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        etCompanyName = (EditText) view.findViewById(R.id.et_company_name);

        etCompanyOwner = (EditText) view.findViewById(R.id.et_company_owner);

        etCompanyOwnerCard = (EditText) view.findViewById(R.id.et_company_owner_card);
        ivAddZhizhao = (ImageView) view.findViewById(R.id.iv_add_zhizhao);
        ivAddZhizhao.setOnClickListener(this);
        ivZhizhao = (ImageView) view.findViewById(R.id.iv_zhizhao);
        btnGo = (Button) view.findViewById(R.id.btn_go);
        btnGo.setOnClickListener(this);
    }


    @Override
    public void initView() {

    }

    @Override
    public void getData() {

    }

    private final int REQUEST_CODE_CAMERA = 1000;

    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * Caps selection at one photo, which is why the callback only looks at the first result.
     * Camera and preview are enabled.
     */
    private FunctionConfig initGalleyFunctionConfig() {
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setMutiSelectMaxSize(1);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        return functionConfigBuilder.build();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                comName = etCompanyName.getText().toString().trim();
                comOwnerName = etCompanyOwner.getText().toString().trim();
                comOwnerCardNo = etCompanyOwnerCard.getText().toString().trim();
                // Trimmed values must all be non-empty before the photo check. For example, an
                // owner typed as three spaces trims to empty and shows the fill-in toast.
                if (!(TextUtils.isEmpty(comName) || TextUtils.isEmpty(comOwnerName) || TextUtils.isEmpty(comOwnerCardNo))) {
                    if (comZhiZhaoPic == null) {
                        ToastUtil.showShort(getActivity(), "请添加营业执照副本照片");
                        return;
                    }
                    ((ComBeShopActivity) getActivity()).goPage(1);
                } else {
                    ToastUtil.showShort(getActivity(), "请填写完整");
                }
                break;
            case R.id.iv_add_zhizhao:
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
                                // The index follows the order of the button titles: 0 opens the
                                // gallery, 1 opens the camera.
                                switch (index) {
                                    case 0:
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        break;
                                    case 1:
                                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, initGalleyFunctionConfig(), mOnHanlderResultCallback);
                                        break;

                                }
                            }
                        }).show();
                break;
        }
    }


    /**
     * Serves both request codes and ignores the code, so gallery and camera results are handled
     * the same way.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {

                // The latest pick replaces any earlier photo. The fixed key travels with the photo
                // through goPage into the upload.
                comZhiZhaoPic = resultList.get(0);
                comZhiZhaoPic.setKey("FileUploadyyzz");

                Picasso.with(getActivity())
                        .load("file:///" + comZhiZhaoPic.getPhotoPath())
                        .into(ivZhizhao);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showShort(getActivity(), errorMsg);
        }
    };
}
