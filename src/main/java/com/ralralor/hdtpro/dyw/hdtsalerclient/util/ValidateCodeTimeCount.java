/*
 * Counts down on a TextView: each tick makes it unclickable and shows the whole seconds left, and
 * when time runs out the 获取二维码 prompt and clickability come back.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取二维码的倒计时Timer
 */
public class ValidateCodeTimeCount extends CountDownTimer
{
    private TextView mGetValidateCodeTv;

    /**
     * @param millisInFuture 倒计时的毫秒
     * @param countDownInterval 间隔时间
     * @param getValidateCodeTv 计时的对象TextView
     */
    public ValidateCodeTimeCount(long millisInFuture, long countDownInterval, TextView getValidateCodeTv)
    {
        // The constructor only stores the view; nothing changes on screen until the owner calls
        // start().
        super(millisInFuture, countDownInterval);
        this.mGetValidateCodeTv = getValidateCodeTv;
    }

    @Override
    public void onFinish()
    {
        mGetValidateCodeTv.setText("获取二维码");
        mGetValidateCodeTv.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        mGetValidateCodeTv.setClickable(false);
        // Integer division truncates, so 59999 ms left shows 59秒.
        mGetValidateCodeTv.setText(millisUntilFinished / 1000 + "秒");
    }
}
