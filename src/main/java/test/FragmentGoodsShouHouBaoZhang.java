/*
 * Test subclass of the market after-sales fragment; its only addition is a static factory, and
 * every behaviour comes from the parent class.
 */
package test;

import com.ralralor.hdtpro.mvp.module.MarketGoodsDetail;
import com.ralralor.hdtpro.mvp.view.fragment.FragmentMarketGoodsShouHouBaoZhang;

/**
 * 测试商品页的“售后保障”，与 FragmentMarketGoodsShouHouBaoZhang 相同。
 */
public class FragmentGoodsShouHouBaoZhang extends FragmentMarketGoodsShouHouBaoZhang {

    public static FragmentGoodsShouHouBaoZhang getInstance(MarketGoodsDetail goodsDetail) {
        return new FragmentGoodsShouHouBaoZhang();
    }
}
