/*
 * Test subclass of the market goods spec fragment that adds a factory passing the goods detail as
 * arguments.
 */
package test;

import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentMarketGoodsGuigeDetail;

/**
 * 测试商品页的“规格参数”，与 FragmentMarketGoodsGuigeDetail 相同。
 */
public class FragmentGoodsGuigeDetail extends FragmentMarketGoodsGuigeDetail {

    /**
     * Arguments are used, not a constructor, so the goods detail survives the fragment being
     * recreated by the framework.
     */
    public static FragmentGoodsGuigeDetail getInstance(MarketGoodsDetail goodsDetail) {
        FragmentGoodsGuigeDetail fragment = new FragmentGoodsGuigeDetail();
        fragment.setArguments(goodsDetailArguments(goodsDetail));
        return fragment;
    }
}
