/*
 * Shows one question-and-answer record, found by the id in the intent extra. onCreate requests it
 * through the presenter. A success fills the asker header, title and detail, and fills the answer
 * header and text only when the record has an answer; otherwise the answer views are hidden. An
 * error only shows a toast.
 */
package com.ralralor.hdtpro.mvp.view.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.base.MvpActivity;
import com.ralralor.hdtpro.mvp.module.WenDaCardQuesAndAnsItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IWenDaCardDetailPresenter;
import com.ralralor.hdtpro.mvp.presenter.presenterImpl.WenDaCardDetailPresenterImpl;
import com.ralralor.hdtpro.mvp.view.views.WenDaCardDetailView;
import com.ralralor.hdtpro.util.CommonUtil;
import com.ralralor.hdtpro.util.Res;
import com.ralralor.hdtpro.util.ToastUtil;

/**
 * 问答卡答案详情
 */
public class ActivityWenDaCardDetail extends MvpActivity<IWenDaCardDetailPresenter> implements WenDaCardDetailView {

    private TextView tvQuesPersonInfo, tvQuesTitle, tvQuesDetail, tvAnsManInfo, tvAnsDetail;

    String mQuesAndAnsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wendacard_quesandans_detail);

        initTitleBar(null, null, "问答卡详情", true, null);

        initData();
        assignView();
        initView();

        getWenDaCardDetail();
    }

    @Override
    public IWenDaCardDetailPresenter createPresenter() {
        return new WenDaCardDetailPresenterImpl();
    }

    @Override
    public void initData() {
        // The id is passed to the presenter as given; null if the extra is missing.
        mQuesAndAnsId=getIntent().getStringExtra("wendacard_quesans_id");
    }

    @Override
    public void assignView() {
        tvQuesPersonInfo = (TextView) findViewById(R.id.tv_ques_person_info);
        tvQuesTitle = (TextView) findViewById(R.id.tv_ques_title);
        tvQuesDetail = (TextView) findViewById(R.id.tv_ques_detail);
        tvAnsManInfo = (TextView) findViewById(R.id.tv_ans_man_info);
        tvAnsDetail = (TextView) findViewById(R.id.tv_ans_detail);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getWenDaCardDetail() {

        presenter.getWenDaCardDetail(mQuesAndAnsId);
    }

    @Override
    public void onGetWenDaCardDetailSuccess(WenDaCardQuesAndAnsItem quesAndAnsItem) {

        // The header reads asker, "于", time, "提问:". The range from 0 to the asker name's length
        // goes to the span helper with the main and gray colors; for a three-character name that
        // range is 0 to 3.
        String quesPersonInfoStr = quesAndAnsItem.getAskPerson() + "于" + quesAndAnsItem.getAskTime() + "提问:";
        SpannableString quesPersonInfoSpStr = CommonUtil.getAimTextColorSpannableStr(quesPersonInfoStr,
                Res.getColor(R.color.color_main_color), Res.getColor(R.color.gray), 0, quesAndAnsItem.getAskPerson().length());
        tvQuesPersonInfo.setText(quesPersonInfoSpStr);

        tvQuesTitle.setText(quesAndAnsItem.getAskTitle());

        tvQuesDetail.setText(quesAndAnsItem.getAskDetail());

        // The answer views are filled only when the record reports an answer.
        if (quesAndAnsItem.isHasAnswer()) {

            String ansPersonInfoStr = quesAndAnsItem.getAnswerPerson() + "于" + quesAndAnsItem.getAnswerTime() + "回复:";
            // Same layout as the question header, with the range covering the answerer's name.
            SpannableString ansPersonInfoSpStr = CommonUtil.getAimTextColorSpannableStr(ansPersonInfoStr,
                    Res.getColor(R.color.color_main_color), Res.getColor(R.color.gray), 0, quesAndAnsItem.getAnswerPerson().length());
            tvAnsManInfo.setText(ansPersonInfoSpStr);

            tvAnsDetail.setText(quesAndAnsItem.getAnswer());
        } else {
            // GONE rather than INVISIBLE, so the empty answer area takes no space.
            tvAnsManInfo.setVisibility(View.GONE);
            tvAnsDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetWenDaCardDetailError(String tip) {
        // Nothing is filled in on error, so the text views keep their layout defaults.
        ToastUtil.showShort(ActivityWenDaCardDetail.this, tip);
    }

    @Override
    public void showLoading() {
        showProgressDialog(false, null);
    }

    @Override
    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showTip(String tip) {

    }
}
