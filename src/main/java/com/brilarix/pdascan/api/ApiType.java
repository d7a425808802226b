/*
 * Defines a fixed catalogue of remote API operations as enum constants, each carrying a numeric
 * request code, a Chinese description and the name of the backend service that handles it. Callers
 * pick a constant and read its code field directly, or read its description and service name
 * through the two getters. The enum holds no behaviour beyond storing these three values.
 * Constants are grouped by warehouse workflow, and the service name splits them into WMS, DPC and
 * CPS sets.
 */
package com.brilarix.pdascan.api;

/**
 * api类型枚举
 *
 * @类名 ApiType
 *
 */

public enum ApiType {

    /**
     * Codes are neither sorted nor checked when declared. Declaration order, which drives
     * ordinal() and values(), is independent of code order, so anything that needs the constants
     * in code order must sort them by the code field.
     */
    API_CHECK_VERSION_CODE(12000,"版本更新","WMS"),

    // 盘点
    API_CHECK_LIST_CODE(10002, "盘点列表查询接口","WMS"),
    API_CHECKTASK_GOODSINFO_CODE(10004, "任务盘点商品信息查询接口","WMS"),
    API_CHECKTASK_LOCATIONS_CODE(10012, "获取盘点推荐库位接口","WMS"),
    API_CHECKTASK_COMMIT_CODE(10005, "任务盘点提交接口","WMS"),
    // 上架
    API_CONTAINER_CODE(30001, "容器查询接口","WMS"),
    API_LOCATION_CODE(30002, "容器上架接口","WMS"),
    API_ORDER_ASN(30003, "按单（货品）上架查询接口","WMS"),
    API_ORDER_DETAIL(30004, "按单上架详情查询接口","WMS"),
    API_ORDER_PUTAWAY(30005, "按单上架提交接口","WMS"),
    API_ORDER_CHECKLOC(30006, "按单上架库位校验接口","WMS"),
    API_PA_GOODS_DETAIL(30007, "货品上架详情接口","WMS"),
    API_PA_GOODS_CONFIRM(30008, "货品上架确认接口","WMS"),
    API_PA_GOODS_QUERY_BATCH(30009, "上架获取批次管理接口","WMS"),

    API_PUTAWAY_RETURN_SCANCODE(30021,"上架-容器退货-扫描单号","WMS"),
    API_PUTAWAY_RETURN_SUBMIT(30022,"上架-容器退货-提交容器退货上架单","WMS"),


    // 移位
    API_MOVE_NOPLAN_CHECKLOC_CODE(60006, "无计划移位-校验库位接口","WMS"),
    /**
     * Worked example of that independence: 60001 is declared after 60006, so values() yields
     * API_MOVE_NOPLAN_CHECKLOC_CODE before API_GOODS_INFO even though its code is larger.
     */
    API_GOODS_INFO(60001, "无计划移位-库位商品信息查询接口","WMS"),
    API_MOVE_NOPLAN_COMMIT_CODE(60002, "无计划移位-提交","WMS"),
    API_MOVE_NOPLAN_COMPANY_CODE(60007, "无计划移位-查询货主","WMS"),
    API_MOVE_LIST_CODE(60003, "移位管理-获取有计划移位列表接口","WMS"),
    API_MOVE_DETAIL_CODE(60004, "任务移位-查询计划移位详情接口","WMS"),
    /**
     * This constant has the same description as API_MOVE_DETAIL_CODE on the line above. getName()
     * alone therefore cannot tell the two apart; use the code (60004 versus 60005) or the constant
     * itself.
     */
    API_MOVE_DETAIL_COMMIT_CODE(60005, "任务移位-查询计划移位详情接口","WMS"),

    // SN 码 采集
    API_SNCODE_OUTPUT_CHECK_CODE(60201, "出库采集-校验拣货单是否有效接口","WMS"),
    API_SNCODE_OUTPUT_GOODSINFO_CODE(60202, "出库采集-获取拣货单的采集信息接口","WMS"),
    API_SNCODE_OUTPUT_COMMIT_CODE(60204, "出库采集-SN码采集提交接口","WMS"),
    API_SNCODE_INPUT_CHECK_CODE(60301, "入库采集-校验拣货单是否有效接口","WMS"),
    API_SNCODE_INPUT_GOODSINFO_CODE(60302, "入库采集-获取拣货单的采集信息接口","WMS"),
    API_SNCODE_INPUT_COMMIT_CODE(60304, "入库采集-SN码采集提交接口","WMS"),

    //收货管理
    API_RECEIVING_CONTAINER(20009,"有单容器收货接口","WMS"),
    API_RECEIVING_STANDARD_DETAILS(20003,"标准收货详情","WMS"),
    API_RECEIVING_CONTAINER_DETAILS(20011,"有单容器收货详情","WMS"),
    API_RECEIVING_CONTAINER_DETAILS_POST(20013,"有单容器详情提交","WMS"),
    API_RECEIVING_STANDARD_DETAILS_POST(20005,"标准收货详情提交","WMS"),
    API_RECEIVING_NO_CONTAINER_DETAILS(20015,"无单容器收货详情","WMS"),
    API_RECEIVING_NO_CONTAINER_DETAILS_POST(20017,"无单容器收货详情提交","WMS"),
    API_RECEIVING_STANDARD(20001,"标准收货列表接口","WMS"),
    API_RECEIVING_NO_CONTAINER_CHECK(20019,"无单容器收货容器验证","WMS"),
    API_RECEIVING_CONTAINER_CHECK(20021,"有单容器收货容器验证","WMS"),
    API_RECEIVING_GET_STATUS(20023,"获取 标准/有单 状态","WMS"),
    API_RECEIVING_CONTAINER_POST_SN(20024,"有单容器收货容器提交SN码","WMS"),
    API_RECEIVING_CREATE_PUT_ORDER(20025,"收货创建上架单","WMS"),

    API_RECEIVING_RETURN_INIT(20040,"容器退货-初始化","WMS"),
    API_RECEIVING_RETURN_QUERY_COMPANY(20041,"容器退货-查询货主信息","WMS"),
    API_RECEIVING_RETURN_QUERY_CARRIER(20042,"容器退货-查询承运商信息","WMS"),
    API_RECEIVING_RETURN_SCAN_ITEM_BARCODE(20043,"容器退货-扫描货品条码","WMS"),
    API_RECEIVING_RETURN_SUBMIT(20044,"容器退货-提交容器退货单","WMS"),
    API_RECEIVING_SCAN_CODE(20045,"容器退货-扫描编码(物流单号或者入库单号)","WMS"),
    API_RECEIVING_SCAN_LOC_CODE(20046,"容器退货-扫描目标库位","WMS"),

    //越库收货相关接口
    API_RECEIVING_CROSS_LIST(20101, "越库收货列表", "WMS"),
    API_RECEIVING_CROSS_DETAILS(20102, "越库收货详情", "WMS"),
    API_RECEIVING_POST_CROSS_DATA(20103, "提交越库收货", "WMS"),
    API_RECEIVING_CONFIRM_CROSS_DATA(20104, "确认越库收货", "WMS"),
    API_RECEIVING_CROSS_SUPPLIER_DATA(20105, "越库收货详情-搜索供应商", "WMS"),

    // 补货收货
    API_REPLENISHMENT_LIST(10006,"补货收货列表","WMS"),
    API_REPLENISHMENT_DETAILS(10007,"补货收货详情","WMS"),
    API_REPLENISHMENT_DETAILS_POST(10008,"补货收货详情提交","WMS"),

    // 一拣成型
    API_ONESHOT_FORMING_QUERY_BOL(40001,"一拣成型-查询装车单","WMS"),
    API_ONESHOT_FORMING_QUERY_MOVEDOC(40002,"一拣成型-查询拣货单","WMS"),
    API_ONESHOT_FORMING_QUERY_BARCODE(40003,"一拣成型-查询拣货单货品条码","WMS"),
    API_ONESHOT_FORMING_SUBMIT_MOVEDOC(40004,"一拣成型-提交拣货单明细","WMS"),
    API_ONESHOT_FORMING_SUBMIT_BOL(40005,"一拣成型-提交装车单","WMS"),
    API_ONESHOT_FORMING_UNREVIEW_DELETE(40006, "一拣成型-未复核完成-删除", "WMS"),

    // 波次拣货
    API_ORDER_PICKING_LIST(10030, "按单拣货-获取拣货列表接口", "WMS"),
    API_ORDER_PICKING_DETAIL(10032, "按单拣货-获取拣货详情接口", "WMS"),
    API_ORDER_PICKING_GOODSCODE(10131, "按单拣货-查询商品条码接口", "WMS"),
    API_WAVE_PICKING_GOODSCODE(10031, "波次拣货-查询商品条码接口", "WMS"),
    API_ORDER_PICKING_COMMIT(10033, "按单拣货-获取拣货确认接口", "WMS"),
    API_WAVE_PICKING_LIST(10040, "按波次拣货-获取拣货列表接口", "WMS"),
    API_GET_WAVE_PICKING_LIST(10042, "按波次拣货-获取拣货详情接口","WMS"),//获取波次拣货详情
    API_POST_WAVE_PICKING_LIST(10043, "按波次拣货-提交拣货详情接口","WMS"),//提交波次拣货详情
    API_POST_WAVE_PICKING_SEND_LIST(10044, "按波次拣货-获取边检边分页面数据接口","WMS"),
    API_GET_MY_WAVE_PICKING_LIST(10045, "按波次拣货-我的拣货列表接口","WMS"),//获取我的拣货列表
    API_GET_MY_WAVE_PICKING_CANCEL_TASK(10046, "按波次拣货-取消认领拣货任务","WMS"),//取消认领拣货任务
    API_WAVE_PICKING_LIST_CLAIM_TASK(10047, "按波次拣货-认领拣货任务", "WMS"),//认领拣货任务
    API_WAVE_PICKING_LIST_NEW(10050, "按波次拣货新-获取拣货列表接口", "WMS"),   //按波次拣货-获取拣货列表
    API_WAVE_PICKING_LIST_NEW_CLAIM_TASK(10051, "按波次拣货新-认领拣货任务", "WMS"),
    /**
     * This constant (10053) is declared before 10052 on the next line, so its ordinal is lower
     * even though its code is higher.
     */
    API_GET_MY_WAVE_PICKING_LIST_NEW(10053, "按波次拣货-我的拣货列表接口","WMS"),//获取我的拣货列表
    API_GET_MY_WAVE_PICKING_CANCEL_TASK_NEW(10052, "按波次拣货-取消认领拣货任务","WMS"),//取消认领拣货任务
    API_GET_WAVE_PICKING_DETAILS_NEW(10054, "按波次拣货新-获取拣货详情接口","WMS"),//获取波次拣货详情
    API_GET_WAVE_PICKING_SEND_LIST_NEW(10055, "按波次拣货新-边检边分页面数据","WMS"), //边检边分按钮点击时获取数据
    API_CONFIRM_WAVE_PICKING_DETAILS(10056,"按波次拣货-确认新波次拣货","WMS"),

    // 二次分拣
    API_POST_TWO_PICKING_CHECK_ORDER_NUM(10101,"二次分拣-提交拣货详情接口","WMS"),//提交拣货单节后，获取二次拣货信息
    API_POST_TWO_PICKING_GET_DETAILS(10102,"二次分拣-获取分拣详情接口","WMS"),//获取拣货单节点信息
    API_POST_TWO_PICKING_POST_DETAILS(10103,"二次分拣-提交分拣详情接口","WMS"),//提交拣货单节点信息

    // 明细拣货
    API_DETAIL_CHOOSE_CHECK_PACK_CODE(10201, "明细拣货-明细编码校验", "WMS"),
    API_DETAIL_CHOOSE_QUERY_BARCODE(10202, "明细拣货-货品明细查询", "WMS"),
    API_DETAIL_CHOOSE_SUBMIT(10203, "明细拣货-明细提交", "WMS"),

    // 明细复核
    API_DETAIL_REVIEW_QUERY_BOL(50001,"明细复核-查询装车单","WMS"),
    API_DETAIL_REVIEW_CHECK_PACK_CODE(50002,"明细复核-明细编码校验","WMS"),
    API_DETAIL_REVIEW_QUERY_BARCODE(50003,"明细复核-货品明细查询","WMS"),
    API_DETAIL_REVIEW_SUBMIT_PACK(50004,"明细复核-明细提交","WMS"),
    API_DETAIL_REVIEW_SUBMIT_BOL(50005,"明细复核-装车单提交","WMS"),
    API_DETAIL_REVIEW_UNREVIEW_DELETE(50006, "明细复核-未复核完成-删除", "WMS"),

    API_REVIEW_FROM_DETAIL_QUERY_BOL(50010, "明细复核-查询装车单", "WMS"),
    API_REVIEW_FROM_DETAIL_CHECK_PACK_CODE(50011, "明细复核-扫描包裹条码", "WMS"),
    API_REVIEW_FROM_DETAIL_QUERY_BARCODE(50012, "明细复核-扫描商品条码", "WMS"),
    API_REVIEW_FROM_DETAIL_CONFIRM_LOCATION(50013, "明细复核-扫描库位条码", "WMS"),
    API_REVIEW_FROM_DETAIL_SUBMIT_PACK(50014, "明细复核-复核明细提交", "WMS"),
    API_REVIEW_FROM_DETAIL_SUBMIT_BOL(50015, "明细复核-装车单提交", "WMS"),


    // 仓库管理(库存查询)
    API_STOCK_CHOICE_SUPPLIER(10011,"仓库管理-供应商选择","WMS"),
    API_STOCK_SEARCH_GOODS(10010,"仓库管理-查询商品信息","WMS"),
    API_STOCK_WAREHOUSE_DETAILS(10013,"仓库管理-查询商品库位详情","WMS"),
    API_STOCK_LOOK_FOR(10014, "仓储管理-查询货品和库位", "WMS"),

    // 发货复核
    API_REVIEW_FROM_SHIP(60101, "发货复核-获取任务列表", "WMS"),
    API_REVIEW_FROM_SHIP_DETAILS(60102, "发货复核-获取任务详情", "WMS"),
    API_REVIEW_FROM_SHIP_REVIEW_TASK(60103, "发货复核-任务详情复核", "WMS"),
    API_REVIEW_FROM_SHIP_TRACKING_NO(60104, "发货复核-复核快递单号", "WMS"),
    
    //未复核包裹
    API_REVIEW_FROM_NOT_REVIEW(610001, "未复核包裹-获取列表", "WMS"),
    API_REVIEW_FROM_NOT_REVIEW_DETAILS(610002, "未复核包裹-获取列表详情", "WMS"),

    // 通用
    API_GET_GOODS_DETAILS_LIST(60105, "通用-获取商品明细列表", "WMS"),

    // SN码复核
    API_REVIEW_FROM_SN(61101, "SN码复核-获取任务列表", "WMS"),
    API_REVIEW_FROM_SN_POST(61102, "SN码复核-提交数据", "WMS"),
    API_MANAGE_SN_LIST(61201,"通用-SN码列表管理", "WMS"),
    API_MANAGE_SN_DELETE_ITEM(61202,"通用-SN码列表管理-删除", "WMS"),

    // 货主库存
    API_INVENTORY_QUERY_GOODS(10016, "货主库存-货品查询", "WMS"),
    API_INVENTORY_QUERY_LOC(10018, "货主库存-库位查询", "WMS"),
    // 无任务采集
    API_RECEIVING_NO_TASK_QUERY_NOT_FINISH_RECORD(61301, "无任务采集-查询未完成单据", "WMS"),
    API_RECEIVING_NO_TASK_SCAN_BARCODE(61302, "无任务采集-扫描条码", "WMS"),
    API_RECEIVING_NO_TASK_SCAN_SN(61303, "无任务采集-扫描SN码", "WMS"),
    API_RECEIVING_NO_TASK_COMMIT(61304, "无任务采集-提交", "WMS"),
    API_RECEIVING_NO_TASK_QUERY_SCANNED_DETAIL(61305, "无任务采集-查询已扫明细", "WMS"),

    // 标签拣货
    API_CHOOSE_FROM_LABEL_SCAN_TAG_CODE(62101, "标签拣货-扫描标签编码", "WMS"),
    API_CHOOSE_FROM_LABEL_SCAN_BARCODE(62102, "标签拣货-扫描条码编码", "WMS"),
    API_CHOOSE_FROM_LABEL_COMMIT(62103, "标签拣货-标签提交", "WMS"),

    // 复核发运数量查询接口
    API_REVIEW_FROM_SHIP_COUNT_QUERY_COUNT(63001, "复核-发运管理-查询发运当日操作量", "WMS"),
    PI_REVIEW_FROM_SHIP_COUNT_COMMIT(63002, "复核-发运管理-发运确认", "WMS"),

    // SN码退扫
    PI_REVIEW_FROM_SN_RESCAN_COMMIT(60401, "复核-SN退扫-确认", "WMS"),


    // 大件合单复核
    API_REVIEW_FROM_LARGE(50016, "大件合单复核-查询合单复核任务列表", "WMS"),
    API_REVIEW_FROM_LARGE_DETAILS(50018, "大件合单复核-扫描大件包裹号", "WMS"),
    API_REVIEW_FROM_LARGE_DETAILS_LIST(50017, "大件合单复核-查询合单复核任务明细列表", "WMS"),

    // 包裹退拣
    API_RETURNPACK_SCAN_PACKCODE(30025, "包裹退拣-扫描包裹号", "WMS"),
    API_RETURNPACK_SCAN_BARCODE(30026, "包裹退拣- 扫描商品条码", "WMS"),
    API_RETURNPACK_COMMIT_PACKDETAIL(30027, "包裹退拣-提交包裹退拣明细", "WMS"),
    API_RETURNPACK_QUERY_PACKDETAIL(30028, "包裹退拣-查询包裹退拣明细", "WMS"),

    // 容器拣货
    API_CHOOSE_CONTAINER_INIT(10301,"容器拣货-初始化","WMS"),
    API_CHOOSE_CONTAINER_SCAN_CODE(10302,"容器拣货-扫描包裹号","WMS"),
    API_CHOOSE_CONTAINER_SCAN_BARCODE(10303,"容器拣货-扫描货品条码","WMS"),
    API_CHOOSE_CONTAINER_SUBMIT(10304,"容器拣货-提交","WMS"),

    // 集货
    API_REVIEW_STOREGOODS_INITDATA(50020, "集货-初始化展示集货列表", "WMS"),
    API_REVIEW_STOREGOODS_CLICKSUB(50021, "集货-点击集货", "WMS"),

    // 扫码采集
    API_CHOOSE_FROM_SCAN_COLLECT_INIT(10401,"扫码采集-初始化","WMS"),
    API_CHOOSE_FROM_SCAN_COLLECT_SCAN_CODE(10402,"扫码采集-扫码拣货单","WMS"),
    API_CHOOSE_FROM_SCAN_COLLECT_DETAIL_INIT(10403,"扫码采集-明细初始化","WMS"),
    API_CHOOSE_FROM_SCAN_COLLECT_SUBMIT(10404,"扫码采集-明细提交","WMS"),


    //快速复核
    API_REVIEW_FROM_FAST_SHIP(62101, "快速复核-获取任务列表", "WMS"),
    API_REVIEW_FROM_FAST_SHIP_REVIEW_TASK(62102, "快速复核-任务详情复核", "WMS"),

    //标签复核
    API_REVIEW_FROM_LABEL_SCAN_TAG(62105, "标签复核-扫描标签码", "WMS"),
    API_REVIEW_FROM_LABEL_SUBMIT(62106, "标签复核-提交", "WMS"),

    API_REVIEW_FROM_SCAN_PACKAGE_SCAN_CODE(63101, "扫描打包-扫描条码", "WMS"),
    API_REVIEW_FROM_SCAN_PACKAGE_SUBMIT(63102, "扫描打包-提交", "WMS"),

    // DPC模块
        //DPC-扫描入库新增
    API_DPC_DISTRIBUTION_QUERY_LIST(70005,"DPC-扫描入库-新增","DPC"),
    API_DPC_DISTRIBUTION_QUERY_LIST_DETAIL_LIST(70006, "DPC-扫描入库-列表详情", "DPC"),
        //DPC-扫描入库新增-推荐库位
    API_DPC_DISTRIBUTION_QUERY_RECOMMEND_LOCATION(70002,"DPC-扫描入库-新增","DPC"),
        //DPC-扫描入库新增-搜索库位
    API_DPC_DISTRIBUTION_SEARCH_LOCATION(70003,"DPC-扫描入库-查询库位","DPC"),
        //DPC-扫描入库新增-提交推荐的库位
    API_DPC_DISTRIBUTION_COMMIT_RECOMMEND_LOCATION(70004,"DPC-扫描入库-提交新增","DPC"),
    // DPC出库扫描
        //DPC-出库扫描-扫描查询配载信息列表
    API_DPC_OUTPUT_QUERY_LIST(71001,"DPC-出库扫描-查询配载信息列表","DPC"),
        //DPC-出库扫描-扫描查询司机配载信息
    API_DPC_OUTPUT_QUERY_DRIVER(71002,"DPC-出库扫描-查询司机配载信息","DPC"),
        //DPC-出库扫描-出库扫描确认
    API_DPC_OUTPUT_CONFIRM(71003,"DPC-出库扫描确认","DPC"),
    //DPC 库内盘点, 初始化站点获取, 查询盘点单接口
    API_DPC_INVENTORY_LIST(72001, "DPC-查询盘点单", "DPC"),
    API_DPC_INVENTORY_LIST_ITEM_DETAILS(72002, "DPC-查询盘点单明细", "DPC"),
    API_DPC_INVENTORY_SCAN(72003, "DPC-盘点扫描录入", "DPC"),

    //DPC移位接口
    API_DPC_MOVE_QUERY_PACKAGE(73001, "DPC-移位管理-查询包裹详情","DPC"),
    API_DPC_MOVE_CONFIRM(73002, "DPC-移位管理-移位","DPC"),

    //CPS签收
    API_CPS_ORDER_SIGN_LIST(90001, "CPS-查询门店订单列表", "CPS"),
    API_CPS_GET_ORDER_DETAILS_LIST(90002, "CPS-查询订单明细", "CPS"),
    API_CPS_GET_ORDER_DETAILS(90003, "CPS-扫描订单明细", "CPS"),
    API_CPS_ORDER_SIGN(90004, "CPS-商品明细提交", "CPS"),
    API_CPS_TOTAL_SIGN(90005, "CPS-整单签收", "CPS"),
    /**
     * This constant ends the list, and the semicolon on the next line closes it. A new constant
     * must be inserted before that semicolon, with a comma added after this one, and it must
     * supply all three constructor arguments.
     */
    API_CPS_ABNORMAL_SIGN(90006, "CPS-异常签收", "CPS")
    ;

    /**
     * This field is public and not final, so callers read it directly rather than through a
     * getter. Each constant is a single instance shared by the whole process, so any assignment to
     * it would be seen by every user of that constant.
     */
    public int code;
    /**
     * This field holds the Chinese description and is separate from Enum.name(), which is final
     * and always returns the identifier. For example, API_CPS_TOTAL_SIGN.name() gives
     * "API_CPS_TOTAL_SIGN", while its field holds "CPS-整单签收".
     */
    private String name;
    /**
     * In the constants shown, this field takes one of three values: "WMS", "DPC" or "CPS".
     */
    private String serverName;

    /**
     * @方法名 ApiType
     * @param code
     *            消息码
     * @param name
     *            消息值
     * @param serverName
     *            服务名
     * @描述 构造函数
     */
    ApiType(int code, String name, String serverName) {
        // Enum constructors are implicitly private, and this one runs once per constant when the
        // enum class is initialised, in declaration order. No code outside the constant list can
        // create further instances.
        this.code = code;
        this.name = name;

        // None of the three arguments is validated. A null name or server name, or a duplicate
        // code, would be stored exactly as given.
        this.serverName = serverName;
    }

    /**
     * @方法名 getName
     * @return 枚举的name
     * @描述 获取name的方法
     */
    public String getName() {
        // This returns the stored description, not the identifier. For example,
        // API_DPC_MOVE_CONFIRM.getName() returns "DPC-移位管理-移位", while name() on the same constant
        // returns "API_DPC_MOVE_CONFIRM".
        return name;
    }

    /**
     * @方法名 getServerName
     * @return 枚举的serverName
     * @描述 获取serverName的方法
     */
    public String getServerName() {
        // This returns the service string stored at construction. For example,
        // API_DPC_MOVE_CONFIRM yields "DPC", API_CPS_ABNORMAL_SIGN yields "CPS", and
        // API_CHECK_VERSION_CODE yields "WMS".
        return serverName;
    }

}
