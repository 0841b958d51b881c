/*
 * Collects a person's name, ID number, phone and one photo, then moves the host activity to its
 * next page. assignView, called from onViewCreated, binds the views and makes this fragment their
 * click listener. Tapping the add-photo image opens an action sheet that starts the gallery or
 * camera. Both routes report to one shared callback, which stores the picked photo and shows it.
 * The go button checks that all fields and the photo are present, copies the trimmed text into the
 * public fields, then calls goPage on the host activity type chosen by isCompany.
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

public class PersonInfoFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText etPersonName,etPersonIdcard,etPersonTel;
    private ImageView ivAddPersonCard;
    private ImageView ivPersonCard;
    private Button btnGo;

    /**
     * Request codes handed to GalleryFinal; the shared callback does not branch on them.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Null until a pick succeeds; the go button will not proceed while it is null.
     */
    public PhotoInfo personPicInfo;

    /**
     * These three are set only when a go tap passes validation, and hold the trimmed text.
     */
    public String personName;
    public String personCard;
    public String personTel;
    /**
     * Defaults to false, so without setCompany the host is cast to PersonBeShopActivity.
     */
    private boolean isCompany;

    /**
     * Call before the go button is used, because this flag decides which activity class
     * getActivity() is cast to.
     */
    public void setCompany(boolean isCompany) {
        this.isCompany = isCompany;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_person_info,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView only inflates, so the views are bound and click listeners attached here.
        assignView(view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {
        this.etPersonName = ( EditText) view.findViewById(R.id.et_person_name);
        this.etPersonIdcard = ( EditText) view.findViewById(R.id.et_person_idcard);
        this.etPersonTel = ( EditText) view.findViewById(R.id.et_person_tel);

        this.ivAddPersonCard = ( ImageView) view.findViewById(R.id.iv_add_person_card);
        this.ivAddPersonCard.setOnClickListener(this);
        this.ivPersonCard = ( ImageView) view.findViewById(R.id.iv_person_card);
        this.ivPersonCard.setOnClickListener(this);
        this.btnGo = ( Button) view.findViewById(R.id.btn_go);
        this.btnGo.setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getData() {

    }
    /**
     * Gallery and camera results both arrive here, so a new pick from either source replaces the
     * earlier photo.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // The config caps selection at one photo, so the first entry is the whole result.
                personPicInfo = resultList.get(0);
                // Tags the photo with a fixed key string.
                personPicInfo.setKey("FileUploaddpfzr");
                Picasso.with(getActivity()).load("file:///" + personPicInfo.getPhotoPath()).into(ivPersonCard);

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // On failure the library's message is shown and any earlier photo stays in place.
            ToastUtil.showShort(getActivity(),errorMsg);
        }
    };

    /**
     * 配置相册
     */
    private FunctionConfig initGalleyFunctionConfig() {
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        // Limits selection to one photo, even though the gallery is opened in multi-select mode.
        functionConfigBuilder.setMutiSelectMaxSize(1);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        return functionConfigBuilder.build();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // Each field is trimmed before the check, so a name of only spaces counts as empty
                // and shows the fill-in message.
                if (!TextUtils.isEmpty(etPersonName.getText().toString().trim()) && !TextUtils.isEmpty(etPersonIdcard.getText().toString().trim())&& !TextUtils.isEmpty(etPersonTel.getText().toString().trim())) {
                    // The photo is checked only after all text is filled, so a user sees the
                    // missing-photo message last.
                    if (personPicInfo==null){
                        ToastUtil.showShort(getActivity(),"请添加手持身份证照片");
                        return;
                    }
                    personName = etPersonName.getText().toString().trim();
                    personCard = etPersonIdcard.getText().toString().trim();
                    personTel = etPersonTel.getText().toString().trim();
                    // The company flow advances to page 2, while the personal flow advances to
                    // page 1.
                    if(isCompany){
                        ((ComBeShopActivity)getActivity()).goPage(2);
                    }else{
                        ((PersonBeShopActivity)getActivity()).goPage(1);
                    }

                }else{
                    ToastUtil.showShort(getActivity(),"请填写完整");
                }
                break;
            case R.id.iv_add_person_card:
                // The sheet's button indexes follow the title order: 0 opens the gallery and 1
                // opens the camera, while cancel starts neither.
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
}
