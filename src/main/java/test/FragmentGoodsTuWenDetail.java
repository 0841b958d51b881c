/*
 * Test subclass of the market picture-and-text detail fragment whose factory takes the description
 * string directly.
 */
package test;

import com.ralralor.hdtpro.mvp.view.fragment.FragmentMarketGoodsTuWenDetail;

/**
 * 测试商品页的“图文详情”，与 FragmentMarketGoodsTuWenDetail 相同，直接传入商品描述。
 */
public class FragmentGoodsTuWenDetail extends FragmentMarketGoodsTuWenDetail {

    /**
     * Places the description in the arguments built by descriptionArguments, which the parent
     * fragment reads.
     */
    public static FragmentGoodsTuWenDetail getInstance(String description) {
        FragmentGoodsTuWenDetail fragment = new FragmentGoodsTuWenDetail();
        fragment.setArguments(descriptionArguments(description));
        return fragment;
    }
}
