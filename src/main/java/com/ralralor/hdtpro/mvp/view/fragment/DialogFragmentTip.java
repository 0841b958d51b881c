/*
 * Shows a yes/no confirmation whose message is chosen from a fixed set of deal-type strings passed
 * to getInstance. Confirming calls the listener with that same deal type, so one listener can
 * route several kinds of confirmation, while cancelling only closes the dialog. The caller sets
 * the listener on the instance; it is not kept in the arguments.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralralor.hdtpro.R;

public class DialogFragmentTip extends DialogFragment {
    public AlertDialogPositionBtnClickListener getPositionBtnClickListener() {
        return positionBtnClickListener;
    }

    public void setPositionBtnClickListener(AlertDialogPositionBtnClickListener positionBtnClickListener) {
        this.positionBtnClickListener = positionBtnClickListener;
    }

    /**
     * When this is null, confirming just closes the dialog.
     */
    AlertDialogPositionBtnClickListener positionBtnClickListener;

    public static final String DEAL_TYPE = "detlType";
    private String mDealType;

    public static DialogFragmentTip getInstance(String argument) {
        DialogFragmentTip distributorManageActivity = new DialogFragmentTip();
        Bundle b = new Bundle();
        b.putString(DEAL_TYPE, argument);
        distributorManageActivity.setArguments(b);
        return distributorManageActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mDealType = b.getString(DEAL_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder uses the app's MyCustomTheme style instead of the default alert theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomTheme);

        String title = null;
        // A type outside this chain leaves title null, so the dialog shows only the fixed heading
        // and the two buttons.
        if (mDealType.equals("取消订单")) {
            title = "确定取消该订单?";
        } else if (mDealType.equals("删除订单")) {
            title = "确定删除该订单?";
        } else if (mDealType.equals("删除购物车商品")) {
            title = "确定删除该商品?";
        } else if (mDealType.equals("清除购物车")) {
            title = "确定清除购物车?";
        } else if (mDealType.equals("删除商城我的收藏")) {
            title = "确定取消对该商品的收藏?";
        } else if (mDealType.equals("action_market_order_ensure_shouhuo")) {
            title = "确定收到购买的物品?";
        } else if (mDealType.equals("action_delete_bank_card")) {
            title = "确定删除这张银行卡?";
        }
        builder.setTitle("提示")
                .setMessage(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positionBtnClickListener != null) {
                            // Passing mDealType back lets one listener tell which action, for
                            // example deleting a bank card or confirming receipt, was confirmed.
                            positionBtnClickListener.onPositionBtnClick(mDealType);
                        }
                    }
                })
                .setNegativeButton("取消", null);
        return builder.create();
    }

    public interface AlertDialogPositionBtnClickListener {
        void onPositionBtnClick(String dealType);
    }
}
