/*
 * Static lookup tables of provinces, their cities and four-digit city code strings, plus linear
 * searches that map between names, indices and codes. The three arrays are read in parallel: row i
 * of cityNames and of cityCodes belongs to provinceNames[i], and position j in a cityCodes row is
 * the code of the city at position j in the same cityNames row. indexOfCode and getCode take a
 * province index such as indexOfProvince returns, while getCityName goes straight from a code to a
 * name. Failure is reported with -1 or an empty string, not exceptions.
 */
package com.fenrirex.mergelife.util;

public final class RegionData {
    /**
     * 33 entries; the position of each name is the province index that the other arrays and
     * methods use. The first six are single-city regions whose city row repeats their own name.
     */
    public static final String[] provinceNames = {"北京市", "上海市", "天津市", "重庆市", "香港", "澳门", "河北省",
            "浙江省", "辽宁省", "湖北省", "江苏省", "内蒙古", "江西省", "山西省", "甘肃省", "山东省",
            "黑龙江省", "福建省", "广东省", "四川省", "湖南省", "河南省", "云南省", "安徽省", "吉林省",
            "广西省", "贵州省", "陕西省", "青海省", "海南省", "新疆", "宁夏", "西藏"};
    /**
     * 33 rows in the same order as provinceNames. getCityName reads the name at [i][j] for the
     * code found at cityCodes[i][j], so a city added, removed or moved here must change at the
     * same position in cityCodes.
     */
    public static final String[][] cityNames = {{"北京市"}, {"上海市"}, {"天津市"}, {"重庆市"},
            {"香港"}, {"澳门"}, {"邯郸市", "石家庄", "保定市", "张家口",
            "承德市", "唐山市", "廊坊市", "沧州市", "衡水市", "邢台市", "秦皇岛"}, {"衢州市", "杭州市", "湖州市", "嘉兴市",
            "宁波市", "绍兴市", "台州市", "温州市", "丽水市", "金华市", "舟山市"}, {"沈阳市", "铁岭市", "大连市", "鞍山市",
            "抚顺市", "本溪市", "丹东市", "锦州市", "营口市", "阜新市", "辽阳市", "朝阳市",
            "盘锦市", "葫芦岛"}, {"武汉市", "襄樊市", "鄂州市", "孝感市", "黄冈市", "黄石市", "咸宁市", "荆州市",
            "宜昌市", "恩施市", "十堰市", "随州市", "荆门市", "江汉市"}, {"南京市", "无锡市", "镇江市", "苏州市",
            "南通市", "扬州市", "盐城市", "徐州市", "淮安市", "连云港", "常州市", "泰州市", "宿迁"},
                                                        {"海拉尔", "呼和浩特", "包头市", "乌海市",
            "集宁市", "通辽市", "赤峰市", "东胜市", "临河市", "锡林浩特", "乌兰浩特", "阿拉善左旗"},
                                                        {"新余市", "南昌市", "九江市", "上饶市",
            "抚州市", "宜春市", "吉安市", "赣州市", "景德镇", "萍乡市", "鹰潭市"},
                                                        {"忻州市", "太原市", "大同市", "阳泉市",
            "榆次市", "长治市", "晋城市", "临汾市", "离石市", "运城市"}, {"临夏市", "兰州市",
            "定西市", "平凉市", "西峰市", "武威市", "张掖市", "酒泉市",
            "天水市", "甘南州", "白银市", "陇南市"}, {"菏泽市", "济南市", "青岛市", "淄博市", "德州市",
            "烟台市", "潍坊市", "济宁市", "泰安市", "临沂市", "滨州市", "东营市",
            "威海市", "枣庄市", "日照市", "莱芜市", "聊城市"},
                                                        {"阿城市", "哈尔滨", "齐齐哈尔", "牡丹江",
            "佳木斯", "绥化市", "黑河市", "加格达奇", "伊春市", "大庆市"}, {"福州市", "厦门市", "宁德市",
            "莆田市", "泉州市", "漳州市", "龙岩市", "三明市", "南平市"}, {"广州市", "韶关市", "惠州市", "梅州市",
            "汕头市", "深圳市", "珠海市", "佛山市", "肇庆市", "湛江市", "中山市", "江门市", "河源市", "清远市",
            "顺德市", "云浮市", "潮州市", "东莞市", "汕尾市", "阳江市", "揭阳市"}, {"成都市", "攀枝花", "自贡市",
            "绵阳市", "南充市", "达州市", "遂宁市", "广安市", "巴中市", "泸州市", "宜宾市", "内江市",
            "乐山市", "西昌市", "雅安市", "康定市", "马尔康", "德阳市", "广元市"}, {"岳阳市", "长沙市", "湘潭市",
            "株洲市", "衡阳市", "郴州市", "常德市", "益阳市", "娄底市", "邵阳市", "吉首市", "张家界",
            "怀化市", "永州市"}, {"商丘市", "郑州市", "安阳市", "新乡市", "许昌市", "平顶山", "信阳市",
            "南阳市", "开封市", "洛阳市", "焦作市", "鹤壁市", "濮阳市", "周口市", "漯河市", "驻马店",
            "三门峡"}, {"昭通市", "昆明市", "大理市", "个旧市", "曲靖市", "保山市", "文山市", "玉溪市",
            "楚雄市", "思茅市", "景洪市", "潞西市", "东川市", "临沧市", "六库市", "中甸市",
            "丽江市"}, {"滁州市", "合肥市", "蚌埠市", "芜湖市", "淮南市", "马鞍山", "安庆市", "宿州市",
            "阜阳市", "黄山市", "淮北市", "铜陵市", "宣城市", "六安市", "巢湖市", "贵池市"},
                                                        {"长春市", "吉林市", "延吉市", "四平市",
            "通化市", "白城市", "辽源市", "松原市", "浑江市", "珲春市"}, {"防城港", "南宁市", "柳州市", "桂林市",
            "梧州市", "玉林市", "百色市", "钦州市", "河池市", "北海市"}, {"贵阳市", "遵义市", "安顺市", "都均市",
            "凯里市", "铜仁市", "毕节市", "六盘水", "兴义市"}, {"西安市", "咸阳市", "延安市", "榆林市",
            "渭南市", "商洛市", "安康市", "汉中市", "宝鸡市", "铜川市"}, {"西宁市", "海东市", "同仁市", "共和市",
            "玛沁市", "玉树市", "德令哈"}, {"儋州市", "海口市", "三亚市"}, {"克拉玛依", "乌鲁木齐", "吐鲁番", "库尔勒",
            "喀什市", "阿图什"}, {"银川市", "石嘴山", "吴忠市", "固原市", "中卫市"}, {"拉萨市", "日喀则", "山南市"}};
    /**
     * 33 rows aligned with provinceNames. Codes are strings compared with equals, so they must
     * match character for character. Within a row they are not sorted, and a row may begin with a
     * code far from the rest, so every lookup scans linearly.
     */
    public static final String[][] cityCodes = {{"2100"}, {"2210"}, {"2220"}, {"2230"}, {"2862"}, {"2863"}, {"2310",
            "2311", "2312", "2313", "2314", "2315", "2316", "2317", "2318", "2319", "2335"},
                                                 {"2570", "2571", "2572", "2573", "2574", "2575", "2576", "2577",
                                                 "2578", "2579", "2580"},
                                                 {"2240", "2410", "2411", "2412", "2413", "2414", "2415", "2416",
                                                 "2417", "2418", "2419", "2421", "2427", "2429"},
                                                 {"2270", "2710", "2711", "2712", "2713", "2714", "2715", "2716",
                                                 "2717", "2718", "2719", "2722", "2724", "2728"},
                                                 {"2250", "2510", "2511", "2512", "2513", "2514", "2515", "2516",
                                                 "2517", "2518", "2519", "2523", "2527"},
                                                 {"2470", "2471", "2472", "2473", "2474", "2475", "2476", "2477",
                                                 "2478", "2479", "2482", "2483"},
                                                 {"2790", "2791", "2792", "2793", "2794", "2795", "2796", "2797",
                                                 "2798", "2799", "2701"},
                                                 {"2350", "2351", "2352", "2353", "2354", "2355", "2356", "2357",
                                                 "2358", "2359"},
                                                 {"2930", "2931", "2932", "2933", "2934", "2935", "2936", "2937",
                                                 "2938", "2941", "2943", "2939"},
                                                 {"2530", "2531", "2532", "2533", "2534", "2535", "2536", "2537",
                                                 "2538", "2539", "2543", "2546", "2631", "2632", "2633", "2634",
                                                 "2635"},
                                                 {"2450", "2451", "2452", "2453", "2454", "2455", "2456", "2457",
                                                 "2458", "2459"},
                                                 {"2591", "2592", "2593", "2594", "2595", "2596", "2597", "2598",
                                                 "2599"},
                                                 {"2200", "2751", "2752", "2753", "2754", "2755", "2756", "2757",
                                                 "2758", "2759", "2760", "2750", "2762", "2763", "2765", "2766",
                                                 "2768", "2769", "2660", "2662", "2663"},
                                                 {"2280", "2812", "2813", "2816", "2817", "2818", "2825", "2826",
                                                 "2827", "2830", "2831", "2832", "2833", "2834", "2835", "2836",
                                                 "2837", "2838", "2839"},
                                                 {"2730", "2731", "2732", "2733", "2734", "2735", "2736", "2737",
                                                 "2738", "2739", "2743", "2744", "2745", "2746"},
                                                 {"2370", "2371", "2372", "2373", "2374", "2375", "2376", "2377",
                                                 "2378", "2379", "2391", "2392", "2393", "2394", "2395", "2396",
                                                 "2398"},
                                                 {"2870", "2871", "2872", "2873", "2874", "2875", "2876", "2877",
                                                 "2878", "2879", "2691", "2692", "2881", "2883", "2886", "2887",
                                                 "2888"},
                                                 {"2550", "2551", "2552", "2553", "2554", "2555", "2556", "2557",
                                                 "2558", "2559", "2561", "2562", "2563", "2564", "2565", "2566"},
                                                 {"2431", "2432", "2433", "2434", "2435", "2436", "2437", "2438",
                                                 "2439", "2440"},
                                                 {"2770", "2771", "2772", "2773", "2774", "2775", "2776", "2777",
                                                 "2778", "2779"},
                                                 {"2851", "2852", "2853", "2854", "2855", "2856", "2857", "2858",
                                                 "2859"},
                                                 {"2290", "2910", "2911", "2912", "2913", "2914", "2915", "2916",
                                                 "2917", "2919"},
                                                 {"2971", "2972", "2973", "2974", "2975", "2976", "2977"},
                                                 {"2890", "2898", "2899"},
                                                 {"2990", "2991", "2993", "2996", "2998", "2908"},
                                                 {"2951", "2952", "2953", "2954", "2955"}, {"2891", "2892", "2893"}};

    /**
     * Matches only the first two characters, so a longer text that starts with a province, such as
     * a full address, still resolves; e.g. input beginning 广东 returns 18. Input shorter than two
     * characters never matches, because regionMatches returns false when the range runs past the
     * end of either string.
     */
    public static int indexOfProvince(String cityName) {
        int idx = 0;
        for (String pn : provinceNames) {
            // The first province in array order whose two leading characters match wins.
            if (pn.regionMatches(0, cityName, 0, 2)) {
                return idx;
            }
            idx++;
        }
        // No match gives -1, which indexOfCode and getCode both reject as out of range.
        return -1;
    }

    public static int indexOfCode(int provinceIndex, String code) {
        int idx = 0;
        // The range check comes first, so an unknown province such as -1 from indexOfProvince
        // returns -1 instead of throwing.
        if (provinceIndex < 0 || provinceIndex >= cityCodes.length) {
            return -1;
        }
        // Returns the position of the first equal code; e.g. province 6 with code 2335 returns 10.
        for (String c : cityCodes[provinceIndex]) {
            if (c.equals(code)) {
                return idx;
            }
            idx++;
        }
        return -1;
    }

    public static String getCode(int provinceIndex, int cityIndex) {
        // Short-circuit order matters: provinceIndex is validated before cityCodes[provinceIndex]
        // is read for the city bound. The province bound uses provinceNames.length, which equals
        // cityCodes.length at 33.
        if (provinceIndex < 0 || provinceIndex >= provinceNames.length
                || cityIndex < 0 || cityIndex >= cityCodes[provinceIndex].length) {
            // Out-of-range indices give an empty string rather than null.
            return "";
        }
        // e.g. getCode(6, 10) returns 2335, the reverse of indexOfCode(6, "2335").
        return cityCodes[provinceIndex][cityIndex];
    }

    /**
     * Needs no province index: it searches every province in order and returns the first match in
     * array order.
     */
    public static String getCityName(String code) {
        String result = null;
        int provIdx = 0;
        for (; provIdx < provinceNames.length; provIdx++) {
            if (provIdx < 0 || provIdx >= cityNames.length) {
                continue;
            }
            int cityIdx = 0;
            // cityIdx advances in step with the code row so it indexes the matching name; e.g.
            // 2335 is found at [6][10], which yields 秦皇岛.
            for (String c : cityCodes[provIdx]) {
                if (c.equals(code)) {
                    result = cityNames[provIdx][cityIdx];
                    // This break leaves only the inner loop; the result check below stops the
                    // outer one.
                    break;
                }
                cityIdx++;
            }
            if (result != null) {
                break;
            }
        }
        // No match gives an empty string, and so does a null code, since String.equals(null) is
        // false.
        return result != null ? result : "";
    }
}
