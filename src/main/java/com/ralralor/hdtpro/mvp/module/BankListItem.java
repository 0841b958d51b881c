package com.ralralor.hdtpro.mvp.module;

/**
 * 开户银行列表中的一项 (ClientApi/getBankList). Bank is the name shown in the picker and sent
 * back as the chosen opening bank.
 */
public class BankListItem {

    private String Bank;

    public String getBank() {
        return Bank;
    }
}
