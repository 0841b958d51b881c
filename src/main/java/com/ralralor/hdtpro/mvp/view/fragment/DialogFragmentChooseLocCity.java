/*
 * Confirmation dialog shown when the city the user chose differs from the located city; it offers
 * to switch to the located city. getInstance stores both names as arguments and onCreate reads
 * them back. onCreateDialog builds an AlertDialog whose message colors each city name. Confirming
 * reports the located city to the parent fragment if the parent implements ChooseLocCityListener;
 * cancelling just closes the dialog.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseDialogFragment;
import com.ralralor.hdtpro.util.Res;

public class DialogFragmentChooseLocCity extends BaseDialogFragment {
    public static final String LOCA_CITY = "locacity";
    public static final String CHOOSE_CITY = "choosecity";

    //定位的城市
    private String locaCity;

    //选择的城市
    private String chooseCity;

    /**
     * Both names are required to be non-null, since onCreateDialog reads their lengths to place
     * the color spans.
     */
    public static DialogFragmentChooseLocCity getInstance(String locaCityName, String chooseCityName){
        DialogFragmentChooseLocCity dialogFragmentChooseLocCity = new DialogFragmentChooseLocCity();
        Bundle bundle = new Bundle();
        bundle.putString(LOCA_CITY, locaCityName);
        bundle.putString(CHOOSE_CITY,chooseCityName);
        dialogFragmentChooseLocCity.setArguments(bundle);
        return dialogFragmentChooseLocCity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null!=bundle){
            locaCity = bundle.getString(LOCA_CITY);
            chooseCity = bundle.getString(CHOOSE_CITY);
        }
    }

    @Override
    public void getData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void assignView(View view) {

    }

    @Override
    public void initView() {

    }

    /**
     * Implemented by the parent fragment that hosts this dialog; it receives the located city name
     * when the user confirms.
     */
    public interface ChooseLocCityListener{
        public void onChooseLocCity(String cityName);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The fixed text around the names has to stay exactly as written, because the span offsets
        // below count its characters.
        String combineStr = "您选择的城市是" + chooseCity + ",是否切换到当前定位的城市" + locaCity + "?";
        SpannableString messageSpanStr = new SpannableString(combineStr);
        ForegroundColorSpan cityWordSpan1 = new ForegroundColorSpan(Res.getColor(R.color.color_huodong2_tag));
        ForegroundColorSpan cityWordSpan2 = new ForegroundColorSpan(Res.getColor(R.color.color_huodong3_tag));
        // 7 为前缀文字的长度，13 为两个城市名之间文字的长度
        messageSpanStr.setSpan(cityWordSpan1,7, 7 + chooseCity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: for chooseCity "北京" and locaCity "上海", the first span covers 7 to 9 and the
        // second covers 22 to 24 (9 plus 13 to 24).
        messageSpanStr.setSpan(cityWordSpan2, 7 + chooseCity.length() + 13, 7 + chooseCity.length() + 13 + locaCity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle("提示").setMessage(messageSpanStr)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only the parent fragment is checked, so when this dialog is shown directly by an
                // activity, or the parent does not implement the listener, confirming only closes
                // it.
                if(DialogFragmentChooseLocCity.this.getParentFragment() instanceof ChooseLocCityListener){
                    ((ChooseLocCityListener)DialogFragmentChooseLocCity.this.getParentFragment()).onChooseLocCity(locaCity);
                }
            }
        })
        .setNegativeButton("取消", null);
        return builder.create();
    }
}
