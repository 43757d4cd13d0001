/*
 * Lists the catering shops near the location fix on the knight post's shop tab, in the order the
 * adapter holds them, and opens one shop's detail. The names are joined with a trailing space each
 * and compared as one string, so the order is checked as well as the contents.
 */
package com.prisalin.clddst.function.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;
import com.prisalin.clddst.function.home.activity.YDPCateringShopDetailActivity;
import com.prisalin.clddst.function.home.activity.YDPKnightPostActivity;
import com.prisalin.clddst.function.home.bean.ChangeLocation;

import org.junit.Test;

public class ShopsTest extends JobTest {

    @Test
    public void theShopsTabListsTheFastFoodPlacesNearTheFixNearestFirstAndOpensOnesDetail() {
        Activity post = tap(AppStart.logIn("13850000001", "abc123"), R.id.tv_knight_post);
        tap(post, R.id.tv_shop);
        // The list is reached through the post factory's fragment at index 1, the one shown after
        // the shop tab is tapped.
        ListView shops = (ListView) YDPKnightPostActivity.PostFragmentFactory.createFragment(1).getView().findViewById(R.id.lv_location);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            names.append(((ChangeLocation) shops.getAdapter().getItem(i)).getName()).append(' ');
        }
        assertEquals("兰州拉面(西藏中路店) 鲜肉包子铺(人民广场店) 沙县小吃(福州路店) 黄焖鸡米饭(南京东路店) ", names.toString());

        // Position 1 is the second shop in the list, so its detail screen shows that shop's name,
        // address and opening hours.
        shops.performItemClick(null, 1, 1);
        Activity detail = AppStart.settle(post);
        assertEquals(YDPCateringShopDetailActivity.class, detail.getClass());
        assertEquals("鲜肉包子铺(人民广场店)", text(detail, R.id.tv_name));
        assertEquals("人民大道100号", text(detail, R.id.tv_address));
        assertEquals("营业时间：06:00-14:00", text(detail, R.id.open_time));
    }
}
