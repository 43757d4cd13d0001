// Stand-in for the AMap SDK class PoiSearch: there is no place server here, so it searches the few
// places it holds (fast-food shops and e-bike repair stations around the location stand-in's fixed
// point in Shanghai, and one shop in Beijing). A search keeps the places whose name, type or address
// holds one of the "|"-separated keywords and whose type holds one of the "|"-separated types; with a
// bound, those within its radius of the centre, nearest first, else those of the query's city (city
// code, area code or name); then the page asked for. A search by id answers the place of that id.
// Both answer on the main thread, after the caller has set its bound, as the real search does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** Result code of a search by an id that no place has. */
    private static final int CODE_NOT_FOUND = 1901;

    /** id, name, type, latitude, longitude, address, province, city, city code, district, area code, opening time, rating. */
    private static final String[][] PLACES = {
            {"B0SH000001", "黄焖鸡米饭(南京东路店)", "餐饮服务;快餐厅", "31.2352", "121.4790", "南京东路300号", "上海市", "上海市", "021", "黄浦区", "310101", "10:00-22:00", "4.5"},
            {"B0SH000002", "沙县小吃(福州路店)", "餐饮服务;快餐厅", "31.2330", "121.4800", "福州路500号", "上海市", "上海市", "021", "黄浦区", "310101", "07:00-21:00", "4.1"},
            {"B0SH000003", "兰州拉面(西藏中路店)", "餐饮服务;快餐厅", "31.2290", "121.4760", "西藏中路200号", "上海市", "上海市", "021", "黄浦区", "310101", "", ""},
            {"B0SH000004", "鲜肉包子铺(人民广场店)", "餐饮服务;快餐厅", "31.2320", "121.4700", "人民大道100号", "上海市", "上海市", "021", "黄浦区", "310101", "06:00-14:00", "4.3"},
            {"B0SH000005", "黄焖鸡米饭(徐家汇店)", "餐饮服务;快餐厅", "31.1950", "121.4370", "漕溪北路88号", "上海市", "上海市", "021", "徐汇区", "310104", "10:00-21:00", "4.0"},
            {"B0SH000006", "街角咖啡(人民广场店)", "餐饮服务;咖啡厅", "31.2310", "121.4740", "人民大道120号", "上海市", "上海市", "021", "黄浦区", "310101", "08:00-20:00", "4.6"},
            {"B0SH000007", "电动车维修(黄河路站)", "生活服务;维修站点", "31.2365", "121.4715", "黄河路50号", "上海市", "上海市", "021", "黄浦区", "310101", "09:00-19:00", "4.2"},
            {"B0SH000008", "电动车维修(淮海中路站)", "生活服务;维修站点", "31.2240", "121.4680", "淮海中路120号", "上海市", "上海市", "021", "黄浦区", "310101", "", ""},
            {"B0BJ000001", "兰州拉面(东城店)", "餐饮服务;快餐厅", "39.9288", "116.4160", "东单北大街10号", "北京市", "北京市", "010", "东城区", "110101", "07:00-22:00", "4.4"},
    };

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void requireSubPois(boolean subPois) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(search()), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void searchPOIIdAsyn(final String poiId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (String[] place : PLACES) {
                    if (place[0].equals(poiId)) {
                        listener.onPoiItemSearched(item(place), AMapException.CODE_AMAP_SUCCESS);
                        return;
                    }
                }
                listener.onPoiItemSearched(null, CODE_NOT_FOUND);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        final List<String[]> found = new ArrayList<>();
        for (String[] place : PLACES) {
            if (holdsOne(place[1] + place[2] + place[5], query.keyword) && holdsOne(place[2], query.type)
                    && (bound != null ? distance(place) <= bound.radiusInMeters
                    : query.city == null || query.city.isEmpty() || query.city.equals(place[8])
                    || query.city.equals(place[10]) || query.city.equals(place[7]))) {
                found.add(place);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<String[]>() {
                @Override
                public int compare(String[] a, String[] b) {
                    return Float.compare(distance(a), distance(b));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int first = Math.max(query.pageNum - 1, 0) * query.pageSize;
        for (int i = first; i < found.size() && i < first + query.pageSize; i++) {
            page.add(item(found.get(i)));
        }
        return page;
    }

    /** True when the words are empty or the text holds one of them. */
    private static boolean holdsOne(String text, String words) {
        if (words == null || words.isEmpty()) {
            return true;
        }
        for (String word : words.split("\\|")) {
            if (!word.isEmpty() && text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private float distance(String[] place) {
        return AMapUtils.calculateLineDistance(new LatLng(bound.center.getLatitude(), bound.center.getLongitude()),
                new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4])));
    }

    private static PoiItem item(String[] place) {
        PoiItem item = new PoiItem(place[0], new LatLonPoint(Double.parseDouble(place[3]), Double.parseDouble(place[4])), place[1], place[5]);
        item.setArea(place[2], place[6], place[7], place[9], place[10]);
        item.setPoiExtension(new PoiItemExtension(place[11], place[12]));
        return item;
    }
}
